/*
 * Section header item holding a title, which may be null, shown by REGroupHeaderViewHolder;
 * subclasses keep the title and override only the holder class.
 */
package ru.dranonex.rikov.relistview.items.group_header;

import ru.dranonex.rikov.relistview.REViewHolderSimple;
import ru.dranonex.rikov.relistview.items.REItem;

public class REGroupHeader implements REItem {
    private String mTitle = null;

    public REGroupHeader(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REGroupHeaderViewHolder.class;
    }
}
