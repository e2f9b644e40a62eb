/*
 * Immutable text item: the constructor stores its string in a final field, which getText returns,
 * and the item is typed ITEM_TYPE_TEXT.
 */
package ru.dranonex.rikov.rervadapter.items.with_text;

import ru.dranonex.rikov.rervadapter.items.REItem;
import ru.dranonex.rikov.rervadapter.items.REWithText;

public class REItemWithText implements REItem, REWithText
{
	private final String mText;

	public REItemWithText(String text)
    {
        this.mText = text;
	}

	@Override
	public String getText()
	{
		return mText;
	}

    @Override
    public int getType()
    {
        return ITEM_TYPE_TEXT;
    }
}
