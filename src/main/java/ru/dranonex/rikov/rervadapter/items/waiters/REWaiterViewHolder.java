/*
 * Holder for waiter items that only passes the item_waiter layout to REViewHolderSimple and adds
 * no binding of its own.
 */
package ru.dranonex.rikov.rervadapter.items.waiters;

import android.view.ViewGroup;

import ru.dranonex.rikov.rervadapter.R;
import ru.dranonex.rikov.rervadapter.REViewHolderSimple;

public class REWaiterViewHolder extends REViewHolderSimple
{
    public REWaiterViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.item_waiter);
    }
}
