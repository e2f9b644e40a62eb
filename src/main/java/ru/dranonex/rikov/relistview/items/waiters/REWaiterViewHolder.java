/*
 * Holder that inflates item_waiter and binds no item data, since it declares no fields and
 * overrides no methods.
 */
package ru.dranonex.rikov.relistview.items.waiters;

import android.view.ViewGroup;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.REViewHolderSimple;

public class REWaiterViewHolder extends REViewHolderSimple {
    public REWaiterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_waiter);
    }
}
