package ru.dranonex.rikov.rervadapter.items;

/**
 * Текст, который будет находиться в элементе.
 */
public interface REWithText
{
	/**
	 * REItemWithText returns its constructor argument as is, including null.
	 */
	String getText();
}
