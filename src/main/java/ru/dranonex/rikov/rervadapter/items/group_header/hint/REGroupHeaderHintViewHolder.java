/*
 * Shows a REGroupHeaderHint's title in the hint TextView of the item_hint layout. In the
 * constructor it uses the group-header holder and background colours from RESettings, with the
 * hint colour in place of the header text colour. refresh leaves these colours unchanged.
 */
package ru.dranonex.rikov.rervadapter.items.group_header.hint;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.rervadapter.R;
import ru.dranonex.rikov.rervadapter.RESettings;
import ru.dranonex.rikov.rervadapter.REViewHolder;

public class REGroupHeaderHintViewHolder extends REViewHolder<REGroupHeaderHint>
{
    private TextView hintView;

    public REGroupHeaderHintViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.item_hint);

        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

        hintView = itemView.findViewById(R.id.hint);
        hintView.setTextColor(RESettings.getHintColor());
        hintView.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());
    }

    @Override
    public void initView(REGroupHeaderHint item)
    {
        super.initView(item);
        hintView.setText(item.getTitle());
    }

    @Override
    public void refresh()
    {
        // nothing
    }
}
