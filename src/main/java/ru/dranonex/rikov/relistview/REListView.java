/*
 * A RecyclerView that creates its own RERecyclerViewAdapter in every constructor, passes each list
 * edit to it and then sends the matching fine-grained change notification. Between
 * beginTransaction and endTransaction a flag suppresses those notifications, and endTransaction
 * sends one full refresh instead. The add, remove, move, set and clear methods synchronize on the
 * view, and edit methods return this so calls can be chained. Loading more data works through
 * addWaiterNext, which places a waiter item at the end of the list for the adapter to drive.
 */
package ru.dranonex.rikov.relistview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.relistview.items.REItem;
import ru.dranonex.rikov.relistview.items.REWithOnBecomeVisible;
import ru.dranonex.rikov.relistview.items.waiters.REWaiterNext;

public class REListView extends RecyclerView {

    private RERecyclerViewAdapter mAdapter;
    /**
     * While true, edit methods change the adapter list without notifying, so the rows shown may
     * lag until endTransaction refreshes everything.
     */
    private AtomicBoolean transactionBegun;

    public REListView(Context context) {
        super(context);
        init();
    }
    public REListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public REListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The adapter is installed here so that its onAttachedToRecyclerView stores this view, which
     * the scroll listener for waiter and event items depends on.
     */
    private void init() {
        mAdapter = new RERecyclerViewAdapter();
        setAdapter( mAdapter );
        transactionBegun = new AtomicBoolean( false );
    }

    public synchronized REListView add( REItem item ) {
        mAdapter.add(item);
        // The item is appended, so after the add its position is count minus one: with 3 rows,
        // notifyItemInserted(3).
        if( !transactionBegun.get() ) mAdapter.notifyItemInserted( mAdapter.getItemCount()-1 );
        return this;
    }

    public synchronized <T extends REItem> REListView add(int position, T item) {
        mAdapter.add(position, item);
        if( !transactionBegun.get() ) mAdapter.notifyItemInserted( position );
        return this;
    }

    public synchronized REListView add( ArrayList<REItem> items ) {
        if( items != null ) {
            if( transactionBegun.get() )
                mAdapter.add( items );
            else {
                // The count is taken before adding because it is the first inserted position: 3
                // rows plus 2 new gives notifyItemRangeInserted(3, 2). A null list changes
                // nothing.
                int itemsCount = mAdapter.getItemCount();
                mAdapter.add(items);
                mAdapter.notifyItemRangeInserted(itemsCount, items.size());
            }
        }
        return this;
    }

    public synchronized REListView add( int position, ArrayList<REItem> items ) {
        if( REUtils.isCorrect( items ) ) {
            mAdapter.add(position, items);
            if( !transactionBegun.get() ) mAdapter.notifyItemRangeInserted(position, items.size());
        }

        return this;
    }

    public synchronized REListView add( int position, REItem ... items ) {
        if( REUtils.isCorrect( items ) ) {
            // Items are inserted one by one at rising positions, which keeps their order: position
            // 2 with X, Y puts X at 2 and Y at 3.
            int _position = position;
            for( REItem item : items )
                mAdapter.add( _position++, item );
            if( !transactionBegun.get() )
                mAdapter.notifyItemRangeInserted( position, items.length );
        }

        return this;
    }

    public synchronized REListView addEvent( REWithOnBecomeVisible item ) {
        mAdapter.addEvent( item );
        if( !transactionBegun.get() ) mAdapter.notifyItemInserted( mAdapter.getItemCount()-1 );
        return this;
    }

    public synchronized REListView addWaiterNext( REItemsLoader loader ) {
        // The adapter returns false while a waiter already exists, and then no row is added or
        // notified.
        if( mAdapter.addWaiterNext(loader) ) {
            if( !transactionBegun.get() ) mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        }
        return this;
    }

    public synchronized REListView clear() {
        if( transactionBegun.get() )
            mAdapter.clear();
        else {
            int itemsCount = mAdapter.getItemCount();
            // An empty list sends no notification, because a zero-length removal has nothing to
            // report.
            if (itemsCount != 0) {
                mAdapter.clear();
                mAdapter.notifyItemRangeRemoved(0, itemsCount);
            }
        }
        return this;
    }

    public REItem getItem( int pos ) {
        return mAdapter.getItem(pos);
    }

    public ArrayList<REItem> getItems() { return mAdapter.getItems(); }

    public REWaiterNext getWaiterNext() {
        return mAdapter.getWaiterNext();
    }

    public synchronized REListView moveItem( int fromPos, int toPos ) {
        // It notifies only when the adapter really moved the item. toPos is the index after the
        // item has been removed, as in the adapter's move.
        if(mAdapter.move( fromPos, toPos ) && !transactionBegun.get() ) mAdapter.notifyItemMoved( fromPos, toPos );
        return this;
    }

    public synchronized REListView remove( int pos ) {
        if(mAdapter.remove( pos ) && !transactionBegun.get() ) mAdapter.notifyItemRemoved( pos );
        return this;
    }

    public synchronized REListView remove( REItem item ) {
        if(transactionBegun.get()) {
            mAdapter.remove(item);
        } else {
            // The position is looked up before removing so the notification names the row that
            // disappeared. An item not in the list changes nothing.
            int itemPosition = mAdapter.indexOf( item );
            if( itemPosition != -1 ) {
                mAdapter.remove( itemPosition );
                mAdapter.notifyItemRemoved( itemPosition );
            }
        }
        return this;
    }

    public synchronized REListView setOnBeforeInsertItems( REOnBeforeInsertItems listener ) {
        mAdapter.setOnBeforeInsertItems( listener );
        return this;
    }

    public synchronized REListView set( int pos, REItem item ) {
        // Null items are rejected, and it notifies only when the adapter replaced an existing
        // index.
        if( item != null && mAdapter.set(pos, item) && !transactionBegun.get() )
            mAdapter.notifyItemChanged( pos );
        return this;
    }

    public synchronized REListView setItems( ArrayList<REItem> items ) {
        // The adapter keeps the given list as its backing list and drops its waiter reference, so
        // a full refresh is sent.
        mAdapter.setItems( items );
        if( !transactionBegun.get() ) mAdapter.notifyDataSetChanged();
        return this;
    }

    public REListView setOnItemsClickListener( REOnItemClickListener<REItem> listener ) {
        mAdapter.setOnItemsClickListener( listener );
        return this;
    }

    public synchronized REListView reduceSize( int newSize ) {
        mAdapter.reduceSize( newSize );
        // The adapter does not report which rows were cut, so every row is refreshed.
        if( !transactionBegun.get() ) mAdapter.notifyDataSetChanged();
        return this;
    }

    public synchronized int indexOf( REItem item ) {
        return mAdapter.indexOf( item );
    }

    public REListView refreshItemViews() {
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public REListView refreshItemViews( int position, int itemCount ) {
        mAdapter.notifyItemRangeChanged( position, itemCount );
        return this;
    }

    public REListView refreshItemView( int position) {
        mAdapter.notifyItemChanged( position );
        return this;
    }

    public REListView refreshItemView( REItem item ) {
        mAdapter.notifyItemChanged( mAdapter.getItems().indexOf( item ) );
        return this;
    }

    /**
     * It is not synchronized and swaps the adapter's live list directly. Trace for swap(1, 4) on A
     * B C D E: the list becomes A E C D B; move(1, 4) shows A C D E B, and move(3, 1) shows A E C
     * D B.
     */
    public REListView swap( int first, int second ) {
        Collections.swap( mAdapter.getItems(), first, second );
        if( !transactionBegun.get() ) {
            mAdapter.notifyItemMoved(first, second);
            // Rows further apart take a second move: the other item goes where the first was.
            if( Math.abs( first - second ) > 1 ) mAdapter.notifyItemMoved( second + (first < second ? -1 : 1), first );
        }
        return this;
    }

    public REListView beginTransaction() {
        transactionBegun.set( true );
        return this;
    }

    public REListView endTransaction() {
        // A single full refresh covers every notification skipped since beginTransaction. It is
        // sent even if no transaction was begun.
        mAdapter.notifyDataSetChanged();
        transactionBegun.set( false );
        return this;
    }

    public int getItemCount() {
        return mAdapter.getItemCount();
    }

}
