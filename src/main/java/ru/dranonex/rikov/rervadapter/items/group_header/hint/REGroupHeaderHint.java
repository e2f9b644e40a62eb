/*
 * Group header whose only difference from REGroupHeader is the type code
 * ITEM_TYPE_GROUP_HEADER_HINT.
 */
package ru.dranonex.rikov.rervadapter.items.group_header.hint;

import ru.dranonex.rikov.rervadapter.items.group_header.REGroupHeader;

public class REGroupHeaderHint extends REGroupHeader
{
    public REGroupHeaderHint(String title)
    {
        super(title);
    }

    @Override
    public int getType()
    {
        return ITEM_TYPE_GROUP_HEADER_HINT;
    }
}
