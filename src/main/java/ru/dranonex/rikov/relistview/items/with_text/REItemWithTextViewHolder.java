/*
 * Displays an REItemWithText in the item_text layout. The constructor finds the text view and
 * calls refresh, which applies the RESettings font size in sp, the text colour and the accent
 * colour for links. initView hands the item's text to REUtils.createLink. Calling refresh again
 * reapplies the current settings.
 */
package ru.dranonex.rikov.relistview.items.with_text;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.relistview.R;
import ru.dranonex.rikov.relistview.RESettings;
import ru.dranonex.rikov.relistview.REViewHolder;

public class REItemWithTextViewHolder extends REViewHolder<REItemWithText> {

    private final TextView textView;

    public REItemWithTextViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_text);
        textView = itemView.findViewById(R.id.text);
        // Runs after textView is assigned, because refresh dereferences it.
        refresh();
    }

    @Override
    public void initView(REItemWithText item) {
        super.initView(item);
        REUtils.createLink(textView, item.getText());
    }

    @Override
    public void refresh() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESettings.getTextFontSize());
        textView.setTextColor(RESettings.getTextColor());
        textView.setLinkTextColor(RESettings.getColorAccent());
    }
}
