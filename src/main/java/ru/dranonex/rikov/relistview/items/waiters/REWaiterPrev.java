/*
 * Waiter item for loading the previous entries; it is shown by REWaiterViewHolder, like
 * REWaiterNext.
 */
package ru.dranonex.rikov.relistview.items.waiters;

import ru.dranonex.rikov.relistview.REItemsLoader;
import ru.dranonex.rikov.relistview.REViewHolderSimple;

public class REWaiterPrev extends REWaiter {
    public REWaiterPrev(REItemsLoader loader) {
        super(loader);
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REWaiterViewHolder.class;
    }
}
