/*
 * Waiter item reporting ITEM_TYPE_WAITER_PREV; all loading behaviour comes from REWaiter.
 */
package ru.dranonex.rikov.rervadapter.items.waiters;

import ru.dranonex.rikov.rervadapter.REItemsLoader;

public class REWaiterPrev extends REWaiter
{
	public REWaiterPrev(REItemsLoader loader)
    {
        super(loader);
	}

    @Override
    public int getType()
    {
        return ITEM_TYPE_WAITER_PREV;
    }
}
