/*
 * Shows a REItemWithText in the item_text layout. The constructor applies the RESettings styling
 * through refresh, and initView passes the item's text with the TextView to REUtils.createLink.
 */
package ru.dranonex.rikov.rervadapter.items.with_text;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.rervadapter.R;
import ru.dranonex.rikov.rervadapter.RESettings;
import ru.dranonex.rikov.rervadapter.REViewHolder;

public class REItemWithTextViewHolder extends REViewHolder<REItemWithText>
{
	private final TextView textView;

	public REItemWithTextViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.item_text);
		textView = itemView.findViewById(R.id.text);
        // This call must come after textView is assigned, because refresh dereferences it.
        refresh();
	}

	@Override
	public void initView(REItemWithText item)
	{
		super.initView(item);

		REUtils.createLink(textView, item.getText());
    }

    @Override
    public void refresh()
    {
        // The size is read in scaled pixels, so a setting of 14 gives 14sp and follows the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESettings.getTextFontSize());
        textView.setTextColor(RESettings.getTextColor());
        textView.setLinkTextColor(RESettings.getColorAccent());
    }
}
