/*
 * Binds a REGroupHeaderClickable to the item_group_header_clickable layout. It uses the same
 * RESettings colours as the plain header holder for the row and title, and also tints a chevron
 * icon with the accent colour. Every colour is set once in the constructor, and initView only
 * writes the title text. refresh does nothing, so settings changed later are not reapplied to an
 * existing holder.
 */
package ru.dranonex.rikov.rervadapter.items.group_header.clickable;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dranonex.rikov.rervadapter.R;
import ru.dranonex.rikov.rervadapter.RESettings;
import ru.dranonex.rikov.rervadapter.REViewHolder;

public class REGroupHeaderClickableViewHolder extends REViewHolder<REGroupHeaderClickable>
{
    private TextView title;

    public REGroupHeaderClickableViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.item_group_header_clickable);

        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

        title = itemView.findViewById(R.id.groupHeaderTitle);
        title.setTextColor(RESettings.getGroupHeaderTextColor());
        title.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());

        // The chevron is looked up only to tint its current drawable. No reference to it is kept,
        // so later code cannot reach it through this holder.
        ImageView chevronImageView = itemView.findViewById(R.id.chevronImageView);
        Drawable chevronDrawable = chevronImageView.getDrawable();
        DrawableCompat.setTint(chevronDrawable, RESettings.getColorAccent());
    }

    @Override
    public void initView(REGroupHeaderClickable item)
    {
        super.initView(item);
        title.setText(item.getTitle());
    }

    @Override
    public void refresh()
    {
        // nothing
    }
}
