/*
 * Binds a REGroupHeader to the item_group_header layout. The constructor inflates the layout
 * through the REViewHolder base, then applies the RESettings colours to the row and its title
 * TextView, and initView only sets the title text. This class applies the colours only in its
 * constructor, and refresh does nothing, so RESettings changes made later do not reach an existing
 * holder.
 */
package ru.dranonex.rikov.rervadapter.items.group_header;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.rervadapter.R;
import ru.dranonex.rikov.rervadapter.RESettings;
import ru.dranonex.rikov.rervadapter.REViewHolder;

public class REGroupHeaderViewHolder extends REViewHolder<REGroupHeader>
{
    private TextView title;

	public REGroupHeaderViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_group_header);

        itemView.setBackgroundColor(RESettings.getGroupHeaderHolderBackgroundColor());

		title = itemView.findViewById(R.id.groupHeaderTitle);
        title.setTextColor(RESettings.getGroupHeaderTextColor());
		title.setBackgroundColor(RESettings.getGroupHeaderBackgroundColor());
	}

	@Override
	public void initView(REGroupHeader item)
	{
        super.initView(item);
        title.setText(item.getTitle());
	}

    @Override
    public void refresh()
    {
        // do nothing
    }
}
