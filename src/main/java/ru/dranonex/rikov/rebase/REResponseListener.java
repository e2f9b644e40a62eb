package ru.dranonex.rikov.rebase;

import java.util.ArrayList;

/**
 * Callback receiving one page of results as a list of T.
 */
public interface REResponseListener<T> {
    /**
     * Called when a response is received.
     */
    void onResponse(REResponse<ArrayList<T>> response);
}
