/*
 * Abstract base for item loaders: it keeps a replaceable url for subclasses, and loadItems reports
 * a list of REItem subtypes through a REResponseListener.
 */
package ru.dranonex.rikov.relistview;

import java.util.ArrayList;

import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.relistview.items.REItem;

public abstract class REItemsLoader {

    protected String url;

    public REItemsLoader( String url ) {
        this.url = url;
    }

    public void setUrl( String url ) { this.url = url; }
    public abstract <T extends REItem> void loadItems( REResponseListener<ArrayList<T>> listener );

}
