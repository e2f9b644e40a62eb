/*
 * Header item holding a title string and reporting ITEM_TYPE_GROUP_HEADER; the clickable and hint
 * variants extend it and override getType.
 */
package ru.dranonex.rikov.rervadapter.items.group_header;

import ru.dranonex.rikov.rervadapter.items.REItem;

public class REGroupHeader implements REItem
{
	private String mTitle = null;

	public REGroupHeader(String title)
	{
        this.mTitle = title;
	}

	public String getTitle()
	{
		return mTitle;
	}

    @Override
    public int getType()
    {
        return ITEM_TYPE_GROUP_HEADER;
    }
}
