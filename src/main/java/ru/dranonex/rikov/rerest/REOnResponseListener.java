/*
 * Callback receiving the request URL and its converted result of type T.
 */
package ru.dranonex.rikov.rerest;

public interface REOnResponseListener<T>
{
    public void onResponse(String url, T result);
}
