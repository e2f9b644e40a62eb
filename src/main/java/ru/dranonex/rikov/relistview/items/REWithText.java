/*
 * Gives an item a text string through a single getter.
 */
package ru.dranonex.rikov.relistview.items;

public interface REWithText {
    String getText();
}
