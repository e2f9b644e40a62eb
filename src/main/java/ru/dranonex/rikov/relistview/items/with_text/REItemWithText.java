/*
 * Immutable item holding one text string, shown by REItemWithTextViewHolder; the text is fixed at
 * construction and may be null.
 */
package ru.dranonex.rikov.relistview.items.with_text;

import ru.dranonex.rikov.relistview.REViewHolderSimple;
import ru.dranonex.rikov.relistview.items.REItem;
import ru.dranonex.rikov.relistview.items.REWithText;

public class REItemWithText implements REItem, REWithText {

    private final String mText;

    public REItemWithText(String text) {
        mText = text;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REItemWithTextViewHolder.class;
    }
}
