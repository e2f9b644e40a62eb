/*
 * Each list item names the REViewHolderSimple subclass meant to display it.
 */
package ru.dranonex.rikov.relistview.items;

import ru.dranonex.rikov.relistview.REViewHolderSimple;

public interface REItem {
    Class<? extends REViewHolderSimple> getViewHolderClass();
}
