/*
 * Declares the int type codes that items report through getType.
 */
package ru.dranonex.rikov.rervadapter.items;

public interface REItem
{
    /**
     * Each item class here returns its own distinct code from getType, for example 1 for a plain
     * group header and 4 for a text item.
     */
    int ITEM_TYPE_INCORRECT = 0;
    // group header
    int ITEM_TYPE_GROUP_HEADER = 1;
    // waiters
    int ITEM_TYPE_WAITER_PREV = 2;
    int ITEM_TYPE_WAITER_NEXT = 3;
    // other types of items
    int ITEM_TYPE_TEXT = 4;
    int ITEM_TYPE_GROUP_HEADER_HINT = 5;
    int ITEM_TYPE_GROUP_HEADER_CLICKABLE = 6;
    int ITEM_TYPE_WITH_ON_BECOME_VISIBLE = 7;

    int getType();
}
