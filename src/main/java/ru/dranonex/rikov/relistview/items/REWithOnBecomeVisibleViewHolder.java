package ru.dranonex.rikov.relistview.items;

import android.view.ViewGroup;

import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.REViewHolderSimple;

/**
 * The holder uses a fixed layout and binds no item data itself.
 * Adds no behaviour of its own; only fixes the layout resource.
 */
public class REWithOnBecomeVisibleViewHolder extends REViewHolderSimple {

    public REWithOnBecomeVisibleViewHolder(final ViewGroup parent) {
        super(parent, R.layout.item_with_on_become_visible);
    }

}
