/*
 * Base holder for rows bound to an REItem. The adapter calls initView, which stores the item and
 * then calls the subclass's refresh to fill the views. setOnClickListener makes clicks on the
 * whole row report the stored item to the adapter's listener. It reports the common holder type,
 * so the adapter binds it instead of skipping it.
 */
package ru.dranonex.rikov.rervadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import ru.dranonex.rikov.rervadapter.items.REItem;

public abstract class REViewHolder<T extends REItem> extends REViewHolderSimple {
    private REOnItemClickListener<T> onItemClickListener = null;
    private View.OnClickListener onClickListener = null;
    private T mItem = null;

    // ==================== Конструкторы ============================================================

    protected REViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
    }

    public REViewHolder(View itemView) {
        super(itemView);
    }

    // ==================== ИНТЕРФЕЙС ===========================================================

    public T getItem() {
        return mItem;
    }

    /**
     * Overrides must call super so the item is stored before refresh reads it through getItem.
     */
    @CallSuper
    public void initView(T item) {
        mItem = item;
        refresh();
    }

    protected boolean hasOnClickListener() {
        return onItemClickListener != null;
    }

    @CallSuper
    public void setOnClickListener(REOnItemClickListener<T> listener) {
        onItemClickListener = listener;

        // The View.OnClickListener is created once and reused across rebinds. It reads the
        // listener and item when clicked, so a recycled holder reports its current item, and with
        // a null listener the row stays clickable but does nothing.
        if (this.onClickListener == null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onInteraction(mItem);
                }
            };
        }
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * действия при любом способе отображения данных
     */
    protected abstract void refresh();

    /**
     * Returning the common type is what makes the adapter call initView and setOnClickListener on
     * this holder.
     */
    @Override
    public int getType() {
        return VIEW_HOLDER_TYPE_COMMON;
    }
}
