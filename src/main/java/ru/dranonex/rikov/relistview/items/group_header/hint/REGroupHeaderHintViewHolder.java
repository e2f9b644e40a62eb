/*
 * Displays an REGroupHeaderHint with the item_hint layout. The constructor uses the group header
 * background colours and the RESettings hint colour, and initView shows the item's title as the
 * hint.
 */
package ru.dranonex.rikov.relistview.items.group_header.hint;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.RESettings;
import ru.dranonex.rikov.relistview.REViewHolder;

public class REGroupHeaderHintViewHolder extends REViewHolder<REGroupHeaderHint> {

    private TextView hintView;

    public REGroupHeaderHintViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_hint);
        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

        hintView = itemView.findViewById(R.id.hint);
        hintView.setTextColor(RESettings.getHintColor());
        hintView.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());
    }

    @Override
    public void initView(REGroupHeaderHint item) {
        super.initView(item);
        hintView.setText(item.getTitle());
    }

    @Override
    public void refresh() {

    }
}
