/*
 * Group header that carries an arbitrary data object next to its title and is displayed by
 * REGroupHeaderClickableViewHolder.
 */
package ru.dranonex.rikov.relistview.items.group_header.clickable;

import ru.dranonex.rikov.relistview.REViewHolderSimple;
import ru.dranonex.rikov.relistview.items.group_header.REGroupHeader;

public class REGroupHeaderClickable extends REGroupHeader {

    /**
     * Stored as given; getData returns it unchanged, including null.
     */
    private Object data;

    public REGroupHeaderClickable(String title, Object data) {
        super(title);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REGroupHeaderClickableViewHolder.class;
    }
}
