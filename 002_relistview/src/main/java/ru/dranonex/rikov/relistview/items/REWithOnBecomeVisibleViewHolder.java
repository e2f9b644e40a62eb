package ru.dranonex.rikov.relistview.items;

import android.view.ViewGroup;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.REViewHolderSimple;

/**
 * The holder uses a fixed layout and binds no item data itself.
 */
public class REWithOnBecomeVisibleViewHolder extends REViewHolderSimple {
    protected REWithOnBecomeVisibleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_with_on_become_visible);
    }
}
