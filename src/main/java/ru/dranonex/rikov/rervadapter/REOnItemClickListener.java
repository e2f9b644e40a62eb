/*
 * Callback that receives the item whose row was clicked.
 */
package ru.dranonex.rikov.rervadapter;

import ru.dranonex.rikov.rervadapter.items.REItem;

public interface REOnItemClickListener<T extends REItem> {
    void onInteraction(T item);
}
