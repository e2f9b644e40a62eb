/*
 * Receives the item bound to a row when that row is clicked.
 */
package ru.dranonex.rikov.relistview;

import ru.dranonex.rikov.relistview.items.REItem;

public interface REOnItemClickListener<T extends REItem> {

    void onInteraction(T item);

}
