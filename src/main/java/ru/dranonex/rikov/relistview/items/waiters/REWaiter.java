package ru.dranonex.rikov.relistview.items.waiters;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.relistview.REItemsLoader;
import ru.dranonex.rikov.relistview.items.REItem;

/**
 * List item that starts loading more entries through an REItemsLoader and tracks whether a load is
 * running. loadItems starts a load only when a loader exists and no load is running, and it passes
 * the current load listener. The flag stays set until finishLoading is called, so a caller must
 * call finishLoading when a load ends, or later loadItems calls do nothing. Set the listener
 * before loadItems, because it is read at call time.
 */
public abstract class REWaiter implements REItem {

    private REItemsLoader loader;
    private REResponseListener loadListener = null;

    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Package-private, so only subclasses in this package can construct a waiter.
     */
    REWaiter(REItemsLoader loader) {
        this.loader = loader;
    }

    public boolean isLoading() {
        return loading.get();
    }

    public void finishLoading() {
        loading.set(false);
    }

    /**
     * synchronized makes the check and set one step, so two threads cannot both start a load.
     */
    public synchronized void loadItems() {
        if (loader != null && !isLoading()) {
            loading.set(true);
            loader.loadItems(loadListener);
        }
    }

    public void setLoadListener(REResponseListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setUrl(String url) {
        if (loader != null) {
            loader.setUrl(url);
        }
    }

}
