/*
 * Abstract item typed ITEM_TYPE_WITH_ON_BECOME_VISIBLE; subclasses supply the onBecomeVisible
 * callback.
 */
package ru.dranonex.rikov.rervadapter.items;

public abstract class REWithOnBecomeVisible implements REItem
{
    public abstract void onBecomeVisible();

    @Override
    public int getType()
    {
        return ITEM_TYPE_WITH_ON_BECOME_VISIBLE;
    }
}
