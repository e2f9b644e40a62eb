/*
 * Single-method contract returning a String; REGroupHeader has its own getTitle without
 * implementing it.
 */
package ru.dranonex.rikov.rervadapter.items;

/**
 * Заголовок элемента
 */
public interface REWithTitle
{
	String getTitle();
}
