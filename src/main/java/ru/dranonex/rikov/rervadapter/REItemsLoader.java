/*
 * Abstract source of list items: it fetches items from its current url and passes the resulting
 * list to a response listener.
 */
package ru.dranonex.rikov.rervadapter;

import java.util.ArrayList;

import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.rervadapter.items.REItem;

public abstract class REItemsLoader {

    protected String url;

    public REItemsLoader(String url) {
        this.url = url;
    }

    public abstract <T extends REItem> void loadItems(REResponseListener<ArrayList<T>> listener);
    public void setUrl(String url) {
        this.url = url;
    }
}
