/*
 * Gives an item a title string through a single getter.
 */
package ru.dranonex.rikov.relistview.items;

public interface REWithTitle {
    String getTitle();
}
