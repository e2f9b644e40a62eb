/*
 * Gives an item an integer identifier through a single getter.
 */
package ru.dranonex.rikov.relistview.items;

public interface REWithId {
    int getId();
}
