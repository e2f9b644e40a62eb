/*
 * Waiter item reporting ITEM_TYPE_WAITER_NEXT; all loading behaviour comes from REWaiter.
 */
package ru.dranonex.rikov.rervadapter.items.waiters;

import ru.dranonex.rikov.rervadapter.REItemsLoader;

public class REWaiterNext extends REWaiter
{
	public REWaiterNext(REItemsLoader loader)
    {
        super(loader);
	}

    @Override
    public int getType()
    {
        return ITEM_TYPE_WAITER_NEXT;
    }
}
