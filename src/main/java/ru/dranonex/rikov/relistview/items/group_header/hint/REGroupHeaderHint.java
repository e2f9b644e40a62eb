/*
 * Group header whose title is shown as hint text by REGroupHeaderHintViewHolder.
 */
package ru.dranonex.rikov.relistview.items.group_header.hint;

import ru.dranonex.rikov.relistview.REViewHolderSimple;
import ru.dranonex.rikov.relistview.items.group_header.REGroupHeader;

public class REGroupHeaderHint extends REGroupHeader {
    public REGroupHeaderHint(String title) {
        super(title);
    }

    @Override
    public Class<? extends REViewHolderSimple> getViewHolderClass() {
        return REGroupHeaderHintViewHolder.class;
    }
}
