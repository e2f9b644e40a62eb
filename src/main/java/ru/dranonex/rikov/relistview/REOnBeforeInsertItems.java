package ru.dranonex.rikov.relistview;

import java.util.ArrayList;

import ru.dranonex.rikov.relistview.items.REItem;

/**
 * Called before new items are added to the adapter list. newItems is the same list that gets
 * inserted, so changes made here are what appear.
 */
public interface REOnBeforeInsertItems {
    /**
     * @param sublistIndex new items index
     * @param currentItems current items view
     * @param newItems new items
     */
    void onBeforeInsert(int sublistIndex, ArrayList<REItem> currentItems, ArrayList<REItem> newItems);

}
