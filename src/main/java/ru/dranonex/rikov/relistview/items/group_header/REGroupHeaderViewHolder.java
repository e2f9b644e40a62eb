/*
 * Displays an REGroupHeader by inflating item_group_header and colouring the row and title from
 * RESettings once, in the constructor. initView then writes the item's title into the text view.
 */
package ru.dranonex.rikov.relistview.items.group_header;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.RESettings;
import ru.dranonex.rikov.relistview.REViewHolder;

public class REGroupHeaderViewHolder extends REViewHolder<REGroupHeader> {

    private TextView title;

    public REGroupHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_group_header);
        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

        title = itemView.findViewById(R.id.groupHeaderTitle);
        title.setTextColor(RESettings.getGroupHeaderTextColor());
        title.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());
    }

    @Override
    public void initView(REGroupHeader item) {
        super.initView(item);
        title.setText(item.getTitle());
    }

    /**
     * Colours read at construction are not reapplied here.
     */
    @Override
    public void refresh() {

    }
}
