/*
 * Contract for items that expose an int identifier through getId.
 */
package ru.dranonex.rikov.rervadapter.items;

public interface REWithId
{
    int getId();
}
