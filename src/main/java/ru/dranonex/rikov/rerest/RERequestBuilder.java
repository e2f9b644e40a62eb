/*
 * Fluent builder that collects the settings for one request and passes itself to RERest.execute,
 * which reads the package-visible fields directly. The URL and the converter from an OkHttp
 * Response to T are fixed at construction. Every other setting is optional.
 */
package ru.dranonex.rikov.rerest;

import io.reactivex.functions.Function;

import okhttp3.Response;

@SuppressWarnings("unused")
public class RERequestBuilder<T>
{
    /**
     * Holds the value given to setData. Nothing here reads it.
     */
    T data;
    final String url;
    boolean withCookie;
    REOnResponseListener<T> onResponseListener;
    REOnErrorListener onErrorListener;
    RERequestPerformedListener onPerformedListener;
    boolean returnInMainThread;
    /**
     * Turns the raw OkHttp Response into the typed result that is passed to the response listener.
     */
    final Function<Response, T> function;
    long delay;

    /**
     * Package-private, so callers outside the package get instances only from RERest. Defaults: no
     * cookie, no listeners, result not delivered on the main thread, zero delay.
     */
    RERequestBuilder(String url, Function<Response, T> function)
    {
        this.url = url;
        this.withCookie = false;
        this.onResponseListener = null;
        this.onErrorListener = null;
        this.onPerformedListener = null;
        this.returnInMainThread = false;
        this.function = function;
        this.delay = 0;
    }

    public RERequestBuilder<T> returnInMainThread()
    {
        this.returnInMainThread = true;
        return this;
    }

    public RERequestBuilder<T> setData(T data)
    {
        this.data = data;
        return this;
    }

    /**
     * The unit of the delay is decided by RERest.execute.
     */
    public RERequestBuilder<T> setDelay(long delay)
    {
        this.delay = delay;
        return this;
    }

    public RERequestBuilder<T> setOnResponseListener(REOnResponseListener<T> onResponseListener)
    {
        this.onResponseListener = onResponseListener;
        return this;
    }

    public RERequestBuilder<T> setOnErrorListener(REOnErrorListener onErrorListener)
    {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public RERequestBuilder<T> setOnPerformedListener(RERequestPerformedListener onPerformedListener)
    {
        this.onPerformedListener = onPerformedListener;
        return this;
    }

    public RERequestBuilder<T> withCookie()
    {
        this.withCookie = true;
        return this;
    }

    /**
     * Setters called after this point do not affect the request that was already started.
     */
    public void execute()
    {
        RERest.execute(this);
    }
}
