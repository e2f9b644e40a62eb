/*
 * Holds one page of results together with links to the previous and next pages. When built from
 * JSON, it keeps the raw "data" value in jsonData and leaves data null until setData fills it.
 */
package ru.dranonex.rikov.rebase;

import java.util.List;

import org.json.JSONObject;

public class REResponse<T> {

    public String next_page_url = null;
    public String prev_page_url = null;
    public T data = null;

    private Object jsonData = null;

    public REResponse(T data, String prevPage, String nextPage) {
        this.data = data;
        next_page_url = nextPage;
        prev_page_url = prevPage;
    }

    public REResponse(JSONObject source) {
        // Missing or null links come back as "" from REJSONWrapper.getString, not as null.
        next_page_url = REJSONWrapper.getString(source, "next_page_url");
        prev_page_url = REJSONWrapper.getString(source, "prev_page_url");
        jsonData = REJSONWrapper.get(source, "data");
    }

    public void clearJsonData() {
        jsonData = null;
    }

    public Object getJsonData() {
        return jsonData;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Counts elements only when data is a List; anything else, including null, counts as 0.
     */
    public int size() {
        return data != null && data instanceof List ? ((List) data).size() : 0;
    }

}
