/*
 * Callback receiving the request URL and the throwable that ended it.
 */
package ru.dranonex.rikov.rerest;

public interface REOnErrorListener
{
    public void onError(String url, Throwable throwable);
}
