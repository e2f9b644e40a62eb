/*
 * Base holder for items that are bound and clickable: onBindViewHolder passes it an item through
 * initView and the adapter's listener through setOnClickListener. Subclasses draw the stored item
 * in refresh. getType reports the common type, which makes the adapter bind this holder.
 */
package ru.dranonex.rikov.relistview;

import android.view.View;
import android.view.ViewGroup;

import ru.dranonex.rikov.relistview.items.REItem;

public abstract class REViewHolder<T extends REItem> extends REViewHolderSimple {

    private REOnItemClickListener<T> onItemClickListener;
    private View.OnClickListener onClickListener; // отслеживает нажатия на View
    /**
     * Set by initView and passed to the click callback, so a click reports whichever item was
     * bound last.
     */
    private T mItem; // объект, конкретизирующий ViewHolder

    protected REViewHolder(ViewGroup parent, int layout) {
        super( parent, layout );
        onItemClickListener = null;
        onClickListener = null;
        mItem = null;
    }

    public REViewHolder(View itemView) {
        super( itemView );
        onItemClickListener = null;
        onClickListener = null;
        mItem = null;
    }

    public T getItem() { return mItem; }

    /**
     * Метод поставляет данные во ViewHolder, когда он прикреплён
     * @param item - объект, из которого берётся абстрактное представление для
     *             отображения в ListView
     */
    public void initView( T item ) {
        // The item is stored before refresh, so a subclass's refresh can read it through getItem.
        mItem = item;
        refresh();
    }

    protected boolean hasOnClickListener() { return onItemClickListener != null; }

    public void setOnClickListener( REOnItemClickListener<T> listener ) {
        onItemClickListener = listener;
        // The view listener is created once and reused. It reads onItemClickListener at click
        // time, so a new listener takes effect without a new view listener, and a null one makes
        // clicks do nothing.
        if( onClickListener == null )
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( onItemClickListener != null )
                        onItemClickListener.onInteraction( REViewHolder.this.mItem );
                }
            };
        itemView.setOnClickListener( onClickListener );
    }

    /**
     * Метод обновляет данные во ViewHolder
     */
    protected abstract void refresh();

    @Override
    public int getType() { return VIEW_HOLDER_TYPE_COMMON; }
}
