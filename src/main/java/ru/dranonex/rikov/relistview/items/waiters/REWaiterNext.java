/*
 * Waiter item for loading the next entries; it is shown by REWaiterViewHolder, the same holder
 * REWaiterPrev uses.
 */
package ru.dranonex.rikov.relistview.items.waiters;

import ru.dranonex.rikov.relistview.REItemsLoader;
import ru.dranonex.rikov.relistview.REViewHolderSimple;

public class REWaiterNext extends REWaiter {
    public REWaiterNext(REItemsLoader loader) {
        super(loader);
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REWaiterViewHolder.class;
    }
}
