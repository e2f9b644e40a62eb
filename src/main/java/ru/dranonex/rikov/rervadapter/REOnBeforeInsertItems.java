/*
 * Callback the adapter calls with the insert position and the lists just before it inserts items.
 */
package ru.dranonex.rikov.rervadapter;

import java.util.ArrayList;

import ru.dranonex.rikov.rervadapter.items.REItem;

public interface REOnBeforeInsertItems<T extends REItem> {
    void onBeforeInsert(int position, ArrayList<T> original, ArrayList<T> inserted);
}
