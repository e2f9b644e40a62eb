/*
 * Adapter behind REListView: it holds the REItem list and turns each item's view-holder class into
 * a view type through a static registry shared by all adapters. onCreateViewHolder reverses that
 * registry and builds holders by reflection. When a waiter or a become-visible item is added, one
 * scroll listener is registered on the attached REListView. It asks the waiter to load when the
 * waiter is the last visible row, and calls onBecomeVisible on event items. Each loaded page is
 * inserted before the trailing waiter, and the waiter is removed once the response has no next
 * page url.
 */
package ru.dranonex.rikov.relistview;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import ru.dranonex.rikov.rebase.REResponse;
import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.relistview.items.REItem;
import ru.dranonex.rikov.relistview.items.REWithOnBecomeVisible;
import ru.dranonex.rikov.relistview.items.REWithOnBecomeVisibleViewHolder;
import ru.dranonex.rikov.relistview.items.waiters.REWaiter;
import ru.dranonex.rikov.relistview.items.waiters.REWaiterNext;
import ru.dranonex.rikov.relistview.items.waiters.REWaiterViewHolder;

class RERecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It becomes null only through a constructor or setItems given null, and the add methods
     * recreate it in that case.
     */
    private ArrayList<REItem> mItems = null;
    /**
     * The REWaiterNext currently in the list, or null. clear and setItems reset it, so responses
     * that arrive later are ignored.
     */
    private REWaiterNext mWaiter;
    private REOnItemClickListener<? extends REItem> mListener;

    /**
     * Keeps the scroll listener from being registered more than once per adapter.
     */
    private boolean mScrollerAssigned;
    private REListView mListView = null;
    private LinearLayoutManager mLayoutManager = null;
    private REOnBeforeInsertItems mOnBeforeInsertItems = null;

    /**
     * Static, so a class gets the same view type number in every adapter. Its number equals its
     * index in mViewTypesList.
     */
    private static final HashMap<Class<? extends REViewHolderSimple>, Integer> mViewTypesMap
            = new HashMap<>();
    private static final ArrayList<Class<? extends REViewHolderSimple>> mViewTypesList
            = new ArrayList<>();

    RERecyclerViewAdapter() {
        mItems = new ArrayList<>();
        mWaiter = null;
        mListener = null;
        mScrollerAssigned = false;
    }

    RERecyclerViewAdapter(ArrayList<REItem> items) {
        mItems = items;
        mWaiter = null;
        mListener = null;
        mScrollerAssigned = false;
    }

    RERecyclerViewAdapter(REOnItemClickListener<REItem> listener) {
        mItems = new ArrayList<>();
        mWaiter = null;
        mListener = listener;
        mScrollerAssigned = false;
    }

    RERecyclerViewAdapter(ArrayList<REItem> items, REOnItemClickListener<? extends REItem> listener) {
        mItems = items;
        mWaiter = null;
        mListener = listener;
        mScrollerAssigned = false;
    }

    synchronized void add( REItem item ) {
        if( mItems == null )
            mItems = new ArrayList<>();
        mItems.add( item );
    }

    /**
     * Positions outside 0..size are ignored and position == size appends: with 3 items, position 3
     * appends and position 5 does nothing.
     */
    synchronized void add( int position, REItem item ) {
        if( mItems == null ) {
            mItems = new ArrayList<>();
            mItems.add( item );
        } else if( 0 <= position && position < mItems.size() )
            mItems.add( position, item );
        else if( position == mItems.size() )
            mItems.add( item );
    }

    synchronized void add( int position, ArrayList<REItem> items ) {
        // An empty or null list is replaced through setItems whatever the position. Otherwise the
        // position must be below size, so a position equal to size inserts nothing here.
        if( mItems != null && mItems.size() != 0 ) {
            if( 0 <= position && position < mItems.size() ) {
                if( mOnBeforeInsertItems != null ) mOnBeforeInsertItems.onBeforeInsert( position, null, items );
                mItems.addAll(position, items);
            }
        } else
            setItems( items );
    }

    synchronized void add( ArrayList<REItem> items ) {
        if( items != null ) {
            if( mItems != null ) {
                // The callback runs before the items are appended, with index 0 and null as the
                // current items.
                if( mOnBeforeInsertItems != null ) mOnBeforeInsertItems.onBeforeInsert( 0, null, items );
                mItems.addAll(items);
            } else setItems( items );
        }
    }

    synchronized void addEvent( REWithOnBecomeVisible item ) {
        if( mItems == null ) mItems = new ArrayList<>();
        mItems.add( item );
        assignOnScrollListener();
    }

    synchronized boolean addWaiterNext( REItemsLoader loader ) {
        // Only one waiter exists at a time, and a second request returns false.
        if( mWaiter != null )
            return false;
        mWaiter = new REWaiterNext( loader );
        mWaiter.setLoadListener(new REResponseListener<REItem>() {
            @Override
            public synchronized void onResponse(REResponse<ArrayList<REItem>> response) {

                // Ignores responses for a waiter that clear, setItems or an earlier end of data
                // has already dropped.
                if( mWaiter == null ) return;

                try {

                    if( response != null && response.data != null && response.data.size() != 0 ) {

                        // The waiter is expected to be the last item, so the page goes in front of
                        // it: with 10 rows and the waiter at 10, 5 new items fill 10..14 and the
                        // waiter moves to 15.
                        int insert_position = mItems.size() - 1;

                        if (mOnBeforeInsertItems != null)
                            mOnBeforeInsertItems.onBeforeInsert(insert_position, mItems, response.data);

                        if (insert_position != -1) {

                            mItems.addAll(insert_position, response.data);

                            // Position 0 means the list held only the waiter, and a full refresh
                            // is used then. This notification does not check REListView's
                            // transaction flag.
                            if( insert_position != 0 ) notifyItemRangeInserted( insert_position, response.data.size() );
                            else RERecyclerViewAdapter.this.notifyDataSetChanged();

                            // проверка – есть ли ещё ссылка
                            if (!TextUtils.isEmpty(response.next_page_url)) {
                                mWaiter.setUrl(response.next_page_url);
                                mWaiter.finishLoading(); // можно продолжать
                            } else {
                                // With no next page, the last row, which is the waiter, is removed
                                // and the reference cleared, so addWaiterNext can add a new waiter
                                // later.
                                int waiter_pos = mItems.size() - 1;
                                if (remove(waiter_pos))
                                    notifyItemRemoved(waiter_pos);
                                mWaiter = null; // ждать больше нечего
                            }
                        }


                    } else {
                        // A null or empty page counts as the end of the data, just like a missing
                        // next url.
                        int waiter_pos = mItems.size() - 1;
                        if (remove(waiter_pos))
                            notifyItemRemoved(waiter_pos);
                        mWaiter = null; // ждать больше нечего
                    }

                } catch( Exception e ) { e.printStackTrace(); }
            }
        } );
        // ставим в очередь
        if( mItems == null ) mItems = new ArrayList<>();
        // The waiter is appended last, which the insert position in the response handler relies
        // on.
        mItems.add(mWaiter);
        assignOnScrollListener();
        return true;
    }

    REWaiterNext getWaiterNext() {
        return mWaiter;
    }

    /**
     * mListView and mLayoutManager are set in onAttachedToRecyclerView, so the adapter must be
     * attached before an event or waiter item is added.
     */
    private void assignOnScrollListener() {
        if( mScrollerAssigned ) return;
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last visible row is checked, on every scroll event. When no row is
                // visible the position is -1, and getItem returns null for it.
                int pos = mLayoutManager.findLastVisibleItemPosition();
                REItem item = getItem( pos );
                if( item != null ) {
                    Class<? extends REViewHolderSimple> viewClass = item.getViewHolderClass();
                    if( viewClass == REWaiterViewHolder.class ) {
                        // Loading starts only for the current waiter instance. The call is posted
                        // to the current thread's looper and runs after the scroll callback
                        // instead of inside it.
                        if( item == mWaiter ) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((REWaiter) item).loadItems();
                                }
                            });
                        }
                    } else if( viewClass == REWithOnBecomeVisibleViewHolder.class )
                        ((REWithOnBecomeVisible) item).onBecomeVisible();
                }
            }
        });
        mScrollerAssigned = true;
    }

    synchronized void clear() {
        if( REUtils.isCorrect( mItems ))
            mItems.clear();
        mWaiter = null;
    }

    /**
     * An index out of range gives null after printing the trace, instead of throwing.
     */
    REItem getItem( int position ) {
        REItem item = null;
        try {
            item = mItems != null ? mItems.get( position ) : null;
        } catch( IndexOutOfBoundsException e ) {
            e.printStackTrace();
        }
        return item;
    }

    ArrayList<REItem> getItems() { return mItems; }

    /**
     * toPos counts after the removal: on A B C, move(0, 2) removes A to leave B C, then inserts it
     * at 2, giving B C A.
     */
    synchronized boolean move(int fromPos, int toPos) {
        if( mItems != null && fromPos != toPos ) {
            REItem item = null;
            try {
                item = mItems.remove(fromPos);
                if(item == null) return false;
                mItems.add(toPos, item);
                return true;
            } catch( IndexOutOfBoundsException e ) {
                // If the insert fails, the removed item goes back to fromPos, so the list is left
                // as it was.
                if(item != null) mItems.add(fromPos, item);
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true only when an element was actually removed, so callers notify only then.
     */
    synchronized boolean remove( int pos ) {
        if( mItems != null ) {
            try {
                mItems.remove( pos );
                return true;
            } catch( IndexOutOfBoundsException e ) { e.printStackTrace(); }
        }
        return false;
    }

    synchronized void remove( REItem item ) {
        if( mItems != null )
            mItems.remove( item );
    }

    synchronized void setOnBeforeInsertItems( REOnBeforeInsertItems listener ) {
        mOnBeforeInsertItems = listener;
    }

    /**
     * Only replaces an existing index; an index out of range returns false.
     */
    synchronized boolean set( int index, REItem item ) {
        if( mItems != null ) {
            try {
                mItems.set(index, item);
                return true;
            } catch( IndexOutOfBoundsException ex ) { ex.printStackTrace(); }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A class seen for the first time is registered: the first new class gets type 0 and the
        // next gets 1.
        Class<? extends REViewHolderSimple> viewHolderClass =
                mItems.get(position).getViewHolderClass();
        Integer viewHolderType = mViewTypesMap.get( viewHolderClass );
        if( viewHolderType == null ) {
            mViewTypesList.add( viewHolderClass );
            viewHolderType = mViewTypesList.indexOf( viewHolderClass );
            mViewTypesMap.put( viewHolderClass, viewHolderType );
        }
        return viewHolderType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The casts need the attached view to be a REListView and its layout manager, captured
        // once here, to be a LinearLayoutManager or null.
        mListView = (REListView) recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // неизвестно на этапе компиляции, какой класс здесь может создаться
        Class<? extends REViewHolderSimple> viewHolderClass =
                RERecyclerViewAdapter.mViewTypesList.get( viewType ); // viewType = позиции класса в списке
        if( viewHolderClass != null ) {
            try {
                Constructor<? extends REViewHolderSimple> constructor =
                        viewHolderClass.getConstructor(ViewGroup.class);
                return constructor.newInstance( parent );
            } catch( InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e ) {
                e.printStackTrace();
                return null;
            }
        }
        else return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders whose type is not simple are bound to their item and given the click
        // listener.
        if( ((REViewHolderSimple) holder).getType() != REViewHolderSimple.VIEW_HOLDER_TYPE_SIMPLE ) {
            ((REViewHolder) holder).initView( getItems().get(position) ); // инициализация вьюшки из объекта
            ((REViewHolder) holder).setOnClickListener( mListener );
        }
    }

    /**
     * The given list becomes the backing list and any waiter reference is dropped. Then the
     * callback sees the whole list at index 0.
     */
    synchronized void setItems( ArrayList<REItem> items ) {
        mItems = items;
        mWaiter = null;
        if( mOnBeforeInsertItems != null ) mOnBeforeInsertItems.onBeforeInsert( 0, null, items );
    }

    void setOnItemsClickListener( REOnItemClickListener<REItem> listener ) {
        mListener = listener;
    }

    synchronized void reduceSize( int newSize ) {
        // A newSize at or above the current size changes nothing, and a newSize of zero or less
        // clears everything. Otherwise the waiter reference is kept only if the first remaining
        // item is a REWaiterNext.
        if( mItems != null && newSize < mItems.size() ) {
            if( 0 < newSize ) {
                REUtils.setSize( mItems, newSize );
                REItem item = mItems.get( 0 );
                if( item == null || !(item instanceof REWaiterNext) ) mWaiter = null;
            } else clear();
        }
    }

    synchronized int indexOf( REItem item ) {
        // Returns -1 for a null item or a null list, the same value as a missing item.
        return item != null && mItems != null ? mItems.indexOf( item ) : -1;
    }

}
