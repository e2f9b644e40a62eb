/*
 * Keeps a mutable list of REItem objects for a RecyclerView, creating holders from each item's
 * type code and binding them with a shared click listener. Items change through synchronized
 * methods. The plain add, remove and set methods change only the list and leave change
 * notifications to the caller, while the WithUpdate methods and the paging path notify the view
 * themselves. addWaiterNext appends a waiter item whose loader fetches the next page when
 * scrolling shows it. Each page is inserted just before the last entry, and the waiter is removed
 * once no next page url comes back. The scroll listener uses the RecyclerView and
 * LinearLayoutManager stored in onAttachedToRecyclerView, so the adapter must be attached before
 * addEvent or addWaiterNext.
 */
package ru.dranonex.rikov.rervadapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.dranonex.rikov.rebase.REResponse;
import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.rervadapter.items.REItem;
import ru.dranonex.rikov.rervadapter.items.REWithOnBecomeVisible;
import ru.dranonex.rikov.rervadapter.items.group_header.REGroupHeaderViewHolder;
import ru.dranonex.rikov.rervadapter.items.group_header.clickable.REGroupHeaderClickableViewHolder;
import ru.dranonex.rikov.rervadapter.items.group_header.hint.REGroupHeaderHintViewHolder;
import ru.dranonex.rikov.rervadapter.items.waiters.REWaiter;
import ru.dranonex.rikov.rervadapter.items.waiters.REWaiterNext;
import ru.dranonex.rikov.rervadapter.items.waiters.REWaiterViewHolder;
import ru.dranonex.rikov.rervadapter.items.with_text.REItemWithTextViewHolder;

/**
 * Адаптер для RecyclerView
 */
public class RERecyclerViewAdapter<T extends REItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the adapter. Constructors and setItems assign the caller's list reference
     * itself, so changes made here also change the caller's list, and several methods recreate it
     * when it is null.
     */
    private ArrayList<T> mItems = null;
    /**
     * Set in onAttachedToRecyclerView; assignOnScrollListener registers its listener on it.
     */
    private RecyclerView mRecyclerView = null;
    /**
     * Cast from the attached view's layout manager and used only to find the last visible position
     * while scrolling.
     */
    private LinearLayoutManager mLayoutManager = null;
    /**
     * Optional hook run before insertions by the add overloads, setItems and page loads.
     */
    private REOnBeforeInsertItems<T> onBeforeInsertItems = null;
    /**
     * The single active paging waiter; null when there is none, and addWaiterNext adds no second
     * one while it is set.
     */
    private REWaiterNext waiter;
    private REOnItemClickListener<T> mListener;
    /**
     * Keeps more than one scroll listener from being registered on the same adapter.
     */
    private boolean scrollerAssigned;

    // ==================== КОНСТРУКТОРЫ ===========================================================

    public RERecyclerViewAdapter() {
        mItems = new ArrayList<>();
        this.waiter = null;
        this.mListener = null;
        this.scrollerAssigned = false;
    }

    public RERecyclerViewAdapter(ArrayList<T> items) {
        mItems = items;
        this.waiter = null;
        this.mListener = null;
        this.scrollerAssigned = false;
    }

    public RERecyclerViewAdapter(REOnItemClickListener<T> listener) {
        mItems = new ArrayList<>();
        this.waiter = null;
        this.mListener = listener;
        this.scrollerAssigned = false;
    }

    public RERecyclerViewAdapter(ArrayList<T> items, REOnItemClickListener<T> listener) {
        mItems = items;
        this.waiter = null;
        this.mListener = listener;
        this.scrollerAssigned = false;
    }

    // ==================== ДОБАВЛЕНИЕ ЭЛЕМЕНТОВ ===================================================



    public synchronized void add(T item) {
        if (mItems == null) mItems = new ArrayList<>();
        mItems.add(item);
    }

    /**
     * Positions 0..size-1 insert before the existing item and position equal to size appends;
     * other positions add nothing. For example, with 3 items position 5 is ignored, and with a
     * null list the item is added whatever the position.
     */
    public synchronized void add(int position, T item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
            mItems.add(item);
            return;
        }
        if (0 <= position && position < mItems.size()) {
            mItems.add(position, item);
            return;
        }
        if (position == mItems.size()) {
            mItems.add(item);
        }
    }

    /**
     * A null or empty list is replaced through setItems. Otherwise the items are inserted only for
     * positions 0..size-1, so position equal to size adds nothing here. The hook gets null as the
     * original list.
     */
    public synchronized void add(int position, ArrayList<T> items) {
        if (mItems == null || mItems.size() == 0) {
            setItems(items);
            return;
        }

        if (0 <= position && position < mItems.size()) {
            if (onBeforeInsertItems != null) {
                onBeforeInsertItems.onBeforeInsert(position, null, items);
            }
            mItems.addAll(position, items);
        }
    }

    /**
     * Appends after the current items, but the hook is still told position 0 with a null original
     * list; a null argument does nothing.
     */
    public synchronized void add(ArrayList<T> items) {
        if (items != null) {
            if (mItems != null) {
                if (onBeforeInsertItems != null) {
                    onBeforeInsertItems.onBeforeInsert(0, null, items);
                }
                mItems.addAll(items);
            } else {
                setItems(items);
            }
        }
    }

    /**
     * Добавление элемента REWithOnBecomeVisible
     * в виде элемента списка,
     * который уведомляется при появлении на экране
     */
    public synchronized RERecyclerViewAdapter<T> addEvent(REWithOnBecomeVisible item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        // The unchecked cast lets the visibility item share the list of T; onScrolled recognises
        // it by its type code, not by its class.
        mItems.add((T) item);
        // Needs the adapter already attached, because the listener is added to mRecyclerView.
        assignOnScrollListener();
        return this;
    }

    /**
     * Добавление вейтера
     * в виде элемента списка
     * для отслеживания подгрузки данных
     */
    public synchronized RERecyclerViewAdapter<T> addWaiterNext(REItemsLoader loader) {
        if (waiter != null) {
            return this;
        }

        waiter = new REWaiterNext(loader);
        // Runs when the loader delivers a page; new items go just before the last list entry,
        // which is where the waiter was appended.
        waiter.setLoadListener(new REResponseListener<T>() {
            @Override
            public synchronized void onResponse(REResponse<ArrayList<T>> response) {
                // clear or reduceSize can null the waiter while a load is in flight, so a late
                // response is dropped here.
                if (waiter == null) {
                    return;
                }
                try {
                    if (response != null && response.data != null && response.data.size() != 0) {
                        // Example: 10 entries with the waiter last give insertPosition 9, so a
                        // page of 20 fills positions 9..28 and the waiter moves to 29.
                        int insertPosition = mItems.size() - 1;

                        if (onBeforeInsertItems != null)
                            onBeforeInsertItems.onBeforeInsert(insertPosition, mItems, response.data);

                        // An empty list gives -1. The hook has already been called by then, but
                        // nothing is inserted.
                        if (insertPosition == -1) {
                            return;
                        }

                        mItems.addAll(insertPosition, response.data);
                        // Insert position 0 means the waiter was the only entry, so the whole data
                        // set is refreshed instead of a range notification.
                        if (insertPosition != 0) {
                            notifyItemRangeInserted(insertPosition, response.data.size());
                        } else {
                            notifyDataSetChanged();
                        }

                        // A non-empty next page url points the waiter at that page and ends its
                        // loading state, so a later scroll can load again.
                        if (!TextUtils.isEmpty(response.next_page_url)) {
                            waiter.setUrl(response.next_page_url);
                            waiter.finishLoading();
                        } else {
                            // Следующей страницы нет, убираем вейтер
                            removeWithUpdate(mItems.size() - 1);
                            // With the field nulled, later responses return early and
                            // addWaiterNext may add a fresh waiter.
                            waiter = null;
                        }
                    } else {
                        // Следующей страницы нет, убираем вейтер
                        removeWithUpdate(mItems.size() - 1);
                        waiter = null;
                    }
                } catch (Exception e) {
                    // Any failure during insertion or notification is printed and swallowed, so
                    // the list stays as far as it got.
                    e.printStackTrace();
                }
            }
        });

        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        // Appended last; the paging listener relies on the waiter being the final entry when it
        // computes the insert position.
        mItems.add((T) waiter);
        assignOnScrollListener();
        return this;
    }

    public REWaiterNext getWaiterNext() {
        return waiter;
    }

    private void assignOnScrollListener() {
        if (scrollerAssigned) {
            return;
        }

        // One listener serves both paging waiters and visibility items and looks only at the last
        // visible position on every scroll event.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the bottom-most visible row is checked. When nothing is shown the position
                // is -1, and getItem then returns null.
                int pos = mLayoutManager.findLastVisibleItemPosition();
                final REItem item = getItem(pos);
                if (item == null) {
                    return;
                }

                // типы 3 и 2 - подгрузка через вейтер, 7 - REWithOnBecomeVisible
                switch (item.getType()) {
                    case REItem.ITEM_TYPE_WAITER_NEXT:
                    case REItem.ITEM_TYPE_WAITER_PREV:
                        // A waiter row that is no longer the adapter's current waiter does not
                        // start a load.
                        if (item == waiter) {
                            // The handler belongs to the current thread's looper, so the load runs
                            // after this scroll callback returns instead of inside it.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((REWaiter) item).loadItems();
                                }
                            });
                        }
                        break;
                    case REItem.ITEM_TYPE_WITH_ON_BECOME_VISIBLE:
                        ((REWithOnBecomeVisible) item).onBecomeVisible();
                        break;
                }
            }
        });

        scrollerAssigned = true;
    }

    // ==================== РАБОТА С ADAPTER =======================================================

    public synchronized void clear() {
        if (REUtils.isCorrect(mItems)) {
            mItems.clear();
        }

        // Dropping the waiter makes a pending page response return early and lets addWaiterNext
        // add a new one.
        waiter = null;
    }

    /**
     * Out-of-range positions, including -1, print the exception and return null instead of
     * throwing.
     */
    public T getItem(int position) {
        try {
            return mItems != null ? mItems.get(position) : null;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the live backing list, so edits through it bypass the adapter's locking and
     * notifications.
     */
    public ArrayList<T> getItems() {
        return mItems;
    }

    public synchronized void moveWithUpdate(int fromPosition, int toPosition) {
        if (mItems == null) {
            return;
        }
        if (fromPosition == toPosition) {
            return;
        }
        T item = null;
        try {
            // If the add at toPosition fails, the catch puts the item back at fromPosition.
            // Example: with 5 items, moving 1 to 7 removes it, the add fails, and it returns to
            // index 1.
            item = this.mItems.remove(fromPosition);
            if (item != null) {
                mItems.add(toPosition, item);
                notifyItemMoved(fromPosition, toPosition);
            }
        } catch (IndexOutOfBoundsException e) {
            if (item != null) {
                mItems.add(fromPosition, item);
            }
            e.printStackTrace();
        }
    }

    /**
     * Changes the list only; the caller must notify the view.
     */
    public synchronized void remove(int position) {
        if (mItems != null) {
            try {
                mItems.remove(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies the view of the single removed position; an out-of-range position only prints the
     * exception.
     */
    public synchronized void removeWithUpdate(int position) {
        if (mItems != null) {
            try {
                mItems.remove(position);
                notifyItemRemoved(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void remove(T item) {
        if (mItems != null) {
            // Removes the first element equal to item, without notifying the view.
            mItems.remove(item);
        }
    }

    public synchronized void setOnBeforeInsertItems(REOnBeforeInsertItems<T> onBeforeInsertItems) {
        this.onBeforeInsertItems = onBeforeInsertItems;
    }

    public synchronized void set(int index, T item) {
        if (mItems != null) {
            try {
                // Replaces the element without notifying the view.
                mItems.set(index, item);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== ПЕРЕОПРЕДЕЛЕНЫЙ МЕТОДЫ АДАПТЕРА =======================================

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, which onCreateViewHolder maps to a holder
        // class.
        return mItems.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The cast needs a LinearLayoutManager or a subclass on the view.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case REItem.ITEM_TYPE_GROUP_HEADER:
                return new REGroupHeaderViewHolder(parent);

            case REItem.ITEM_TYPE_WAITER_PREV:
            case REItem.ITEM_TYPE_WAITER_NEXT:
                return new REWaiterViewHolder(parent);

            case REItem.ITEM_TYPE_TEXT:
                return new REItemWithTextViewHolder(parent);

            case REItem.ITEM_TYPE_GROUP_HEADER_HINT:
                return new REGroupHeaderHintViewHolder(parent);

            case REItem.ITEM_TYPE_GROUP_HEADER_CLICKABLE:
                return new REGroupHeaderClickableViewHolder(parent);

            case REItem.ITEM_TYPE_WITH_ON_BECOME_VISIBLE:
                // Visibility items get a plain holder with a fixed layout, which onBindViewHolder
                // leaves unbound.
                return new REViewHolderSimple(parent, R.layout.item_with_on_become_visible);

            default:
                return null;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Simple holders skip binding. The rest are treated as REViewHolder and get this
        // position's item and the adapter's click listener on each bind.
        if (((REViewHolderSimple) holder).getType() != REViewHolderSimple.VIEW_HOLDER_TYPE_SIMPLE) {
            REViewHolder rcViewHolder = (REViewHolder) holder;
            rcViewHolder.initView(getItems().get(position));
            rcViewHolder.setOnClickListener(mListener);
        }
    }

    // ==================== ВНЕШНИЕ НАСТРОЙКИ ================================================

    public synchronized void setItems(ArrayList<T> items) {
        // Replaces the list reference without notifying the view, then tells the hook position 0
        // with a null original.
        this.mItems = items;

        if (onBeforeInsertItems != null)
            onBeforeInsertItems.onBeforeInsert(0, null, items);
    }

    public void setOnItemsClickListener(REOnItemClickListener<T> listener) {
        // Takes effect for a holder only at its next bind, since onBindViewHolder passes the
        // listener then.
        this.mListener = listener;
    }

    /**
     * Уменьшаем количество итемов до определенного количества
     */
    public synchronized void reduceSize(int newSize) {
        // Sizes at or above the current count change nothing; a size of zero or less clears the
        // list and the waiter.
        if (mItems == null || newSize >= mItems.size()) {
            return;
        }

        if (0 < newSize) {
            REUtils.setSize(mItems, newSize);
            // Если первый элемент не вейтер, сбрасываем вейтер
            REItem item = mItems.get(0);
            if (item == null || !(item instanceof REWaiterNext)) {
                this.waiter = null;
            }
        } else {
            clear();
        }
    }

    public synchronized int indexOf(T item) {
        // Returns -1 for a null item or list; otherwise the first index whose element equals item.
        if (item == null || mItems == null) {
            return -1;
        }
        return mItems.indexOf(item);
    }
}
