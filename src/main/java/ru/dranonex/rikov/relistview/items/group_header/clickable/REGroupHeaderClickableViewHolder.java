/*
 * Displays an REGroupHeaderClickable with the item_group_header_clickable layout. The constructor
 * colours the row and title from RESettings and tints the chevron image with the accent colour.
 * initView only sets the title text, and refresh leaves the constructor's styling unchanged. The
 * data object is not read here.
 */
package ru.dranonex.rikov.relistview.items.group_header.clickable;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.RESettings;
import ru.dranonex.rikov.relistview.REViewHolder;

public class REGroupHeaderClickableViewHolder extends REViewHolder<REGroupHeaderClickable> {

    private TextView title;

    public REGroupHeaderClickableViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_group_header_clickable);
        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

        title = itemView.findViewById(R.id.groupHeaderTitle);
        title.setTextColor(RESettings.getGroupHeaderTextColor());
        title.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());

        ImageView chevron = itemView.findViewById(R.id.chevronImageView);
        Drawable drawable = chevron.getDrawable();
        // Tints the drawable the ImageView already holds, which is whatever the layout assigned.
        DrawableCompat.setTint(drawable, RESettings.getColorAccent());
    }

    @Override
    public void initView(REGroupHeaderClickable item) {
        super.initView(item);
        title.setText(item.getTitle());
    }

    @Override
    public void refresh() {

    }
}
