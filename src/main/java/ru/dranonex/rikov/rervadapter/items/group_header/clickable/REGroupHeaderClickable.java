/*
 * Group header that also carries an arbitrary data object and reports
 * ITEM_TYPE_GROUP_HEADER_CLICKABLE.
 */
package ru.dranonex.rikov.rervadapter.items.group_header.clickable;

import ru.dranonex.rikov.rervadapter.items.group_header.REGroupHeader;

public class REGroupHeaderClickable extends REGroupHeader
{
    /**
     * Stored as given, possibly null, and returned unchanged by getData.
     */
    private Object data;

    public REGroupHeaderClickable(String title, Object data)
    {
        super(title);
        this.data = data;
    }

    public Object getData()
    {
        return data;
    }

    @Override
    public int getType()
    {
        return ITEM_TYPE_GROUP_HEADER_CLICKABLE;
    }
}
