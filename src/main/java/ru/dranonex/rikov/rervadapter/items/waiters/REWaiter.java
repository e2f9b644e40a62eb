/*
 * Placeholder item that starts a load through an REItemsLoader and tracks whether one is running.
 * loadItems starts a load only while no load is flagged. The flag stays set until a caller invokes
 * finishLoading.
 */
package ru.dranonex.rikov.rervadapter.items.waiters;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.rervadapter.REItemsLoader;
import ru.dranonex.rikov.rervadapter.items.REItem;

public abstract class REWaiter implements REItem
{
    private REItemsLoader loader;
    private REResponseListener loadListener = null;
    private AtomicBoolean loading = new AtomicBoolean(false);

	REWaiter(REItemsLoader loader)
    {
        this.loader = loader;
	}

    public boolean isLoading()
	{
		return loading.get();
	}

	public void finishLoading()
	{
		loading.set(false);
	}

    /**
     * synchronized turns the check and the set of loading into one step, so two concurrent calls
     * start at most one load. The listener passed is the last one given to setLoadListener, or
     * null if none was given.
     */
    public synchronized void loadItems()
	{
		if (null != loader && !isLoading())
		{
			loading.set(true);
            loader.loadItems(loadListener);
		}
	}

	public void setLoadListener(REResponseListener loadListener)
	{
		this.loadListener = loadListener;
	}

    public void setUrl(String url)
    {
        if (loader != null)
            loader.setUrl(url);
    }
}
