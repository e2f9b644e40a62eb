/*
 * Abstract item that subclasses complete with an onBecomeVisible action; every instance reports
 * REWithOnBecomeVisibleViewHolder as its holder class.
 */
package ru.dranonex.rikov.relistview.items;

import ru.dranonex.rikov.relistview.REViewHolderSimple;

public abstract class REWithOnBecomeVisible implements REItem {

    public abstract void onBecomeVisible();

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REWithOnBecomeVisibleViewHolder.class;
    }
}
