/*
 * Static HTTP and image-loading helper for Android built on OkHttp, RxJava and Picasso. execute
 * turns a filled RERequestBuilder into a request through createObservable and
 * createSimpleRequestObservable, and uploadFile goes straight to the latter. Between them these
 * attach stored cookies, map HTTP status codes to error types, harvest Set-Cookie headers and hand
 * results to DataLoaderOnNext and DataLoaderOnError. Cookies live in a shared in-memory map
 * guarded by its own monitor and mirrored into REBaseSettings through cookieStorage. Images go
 * through one Picasso instance, and pending views are tracked so clearRequestQueue can cancel them
 * along with the tracked requests; init must run first because it creates that instance and loads
 * the saved cookies.
 */
package ru.dranonex.rikov.rerest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ru.dranonex.rikov.rebase.REBaseSettings;
import ru.dranonex.rikov.rebase.RECommonResponseListener;
import ru.dranonex.rikov.rebase.REJSONWrapper;
import ru.dranonex.rikov.rebase.RELogger;
import ru.dranonex.rikov.rebase.REObjectWithURL;
import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.rerest.cookies.Cookie;
import ru.dranonex.rikov.rerest.cookies.CookieStorage;
import ru.dranonex.rikov.rerest.error.REAuthFailureError;
import ru.dranonex.rikov.rerest.error.RENotFoundError;
import ru.dranonex.rikov.rerest.error.REResponseError;
import ru.dranonex.rikov.rerest.error.REServerError;

public class RERest {

    /**
     * One OkHttpClient is shared by every request in this class, so all calls share its connection
     * pool and dispatcher.
     */
    static final OkHttpClient client = new OkHttpClient();
    /**
     * Holds the subscriptions of execute and uploadFile so clearRequestQueue can dispose them;
     * disposing reaches the emitter's cancellable and cancels the OkHttp call.
     */
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * In-memory cookies keyed by cookie name; addCookiesToRequest, extractCookiesFromResponse and
     * clearCookies lock this map while they use it.
     */
    private static final HashMap<String, Cookie> cookies = new HashMap<>();
    /**
     * Image views with a Picasso load in flight: loadImage adds them, their Target callbacks
     * remove them, and clearRequestQueue cancels and empties the list, all under this list's lock.
     * The element type is Object, so clearRequestQueue casts back to ImageView.
     */
    private static final ArrayList<Object> imagesToLoad = new ArrayList<>();

    /**
     * Set by init; the image methods dereference it, so init must run before any of them.
     */
    private static Picasso picasso = null;

    /**
     * Timeout that createObservable applies to each request it builds; 10000 ms until init
     * replaces it.
     */
    private static long timeoutInMilliseconds = 10000;

    /**
     * Persists cookies in REBaseSettings, with each cookie body under "cookie_" plus its name and
     * the list of names under "cookiesNames", so load can find the entries again.
     */
    private static CookieStorage cookieStorage = new CookieStorage() {

        /** Очистка хранилища */
        @Override public void clear() {

            // The names list is read first because it is the only index of which "cookie_" keys
            // exist.
            ArrayList<String> cookiesNames = new ArrayList<>();
            REBaseSettings.getStrings("cookiesNames", cookiesNames);

            for (String name : cookiesNames) {
                REBaseSettings.remove("cookie_" + name);
            }

            REBaseSettings.remove("cookiesNames");
            REBaseSettings.apply();
        }

        /**
         * Загрузка cookies из хранилища в память
         */
        @Override
        public void load() {

            // Replaces the in-memory map rather than merging into it; a stored entry with an empty
            // body is skipped, and each cookie is keyed by the name parsed from its body, not by
            // the stored name.
            if (cookies != null) {
                cookies.clear();
                ArrayList<String> cookiesNames = new ArrayList<>();
                REBaseSettings.getStrings("cookiesNames", cookiesNames);

                for (String name : cookiesNames) {

                    String body = REBaseSettings.getString("cookie_" + name);

                    if (!TextUtils.isEmpty(body)) {
                        Cookie cookie = new Cookie(body);
                        cookies.put(cookie.getName(), cookie);
                    }
                }
            }
        }

        /**
         * Запись cookies из памяти в хранилище
         */
        @Override
        public void save() {

            if (cookies != null) {
                // Only entries with a non-empty key and a non-null cookie are written, and the
                // names list is rebuilt from scratch, so a name no longer in memory drops out of
                // the index that load reads.
                ArrayList<String> cookiesNames = new ArrayList<>();

                for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {

                    String key = entry.getKey();
                    Cookie value = entry.getValue();

                    if (!TextUtils.isEmpty(key) && value != null) {
                        cookiesNames.add(key);
                        REBaseSettings.setString("cookie_" + key, value.getBody());
                    }
                }

                REBaseSettings.setStrings("cookiesNames", cookiesNames);
                REBaseSettings.apply();
            }
        }

    };

    /**
     * Warms Picasso's cache for imageUrl on an io thread and reports nothing; a failed download
     * yields null, which Maybe.fromCallable turns into a plain completion. The context is only
     * checked for null.
     */
    public static void cacheImage(Context context, final String imageUrl) {

        if (context != null) {

            Maybe.fromCallable(new Callable<Bitmap>() {
                @Override public Bitmap call() {

                    Bitmap bitmap;

                    try {
                        bitmap = picasso.load(imageUrl).get();
                    }
                    catch (IOException e) {
                        bitmap = null;
                    }

                    return bitmap;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Downloads imageUrl on an io thread and reports to the listener. An empty URL or a null
     * bitmap is raised as an IOException so that it reaches onFailed, whose second argument is
     * always null here. Listener callbacks do not run on the main thread.
     */
    public static void cacheImage(Context context, final String imageUrl, final REImageLoaderListener listener, final long delay) {

        if (context != null) {

            Maybe<Bitmap> maybe = Maybe.fromCallable(new Callable<Bitmap>() {
                @Override public Bitmap call() throws IOException {

                    if (TextUtils.isEmpty(imageUrl)) {
                        throw new IOException("URL is incorrect");
                    }

                    Bitmap bitmap = picasso.load(imageUrl).get();

                    if (bitmap == null) {
                        throw new IOException("Bitmap is null");
                    }

                    return bitmap;
                }
            });

            // The delay shifts when the result is delivered; the download itself still starts as
            // soon as subscribe runs.
            if (delay != 0) {
                maybe = maybe.delay(delay, TimeUnit.MILLISECONDS);
            }

            maybe.subscribeOn(Schedulers.io())
                    .subscribe(new MaybeObserver<Bitmap>() {
                        @Override public void onSubscribe(@NonNull Disposable d) {}

                        @Override public void onSuccess(@NonNull Bitmap bitmap) {

                            if (listener != null) {
                                listener.onLoaded(imageUrl, bitmap);
                            }
                        }

                        @Override public void onComplete() {

                        }

                        @Override public void onError(Throwable e) {

                            if (listener != null) {
                                listener.onFailed(imageUrl, null, e);
                            }
                        }
                    });
        }
    }

    /**
     * Uses the application context for Picasso so the instance does not keep an activity alive.
     * The new timeout affects only requests built after this call.
     */
    public static void init(Context context, long timeout) {

        if (cookieStorage != null) {
            cookieStorage.load(); // Загружаем cookies
        }

        timeoutInMilliseconds = timeout; // Таймаут в милисекундах

        REOkHttpDownloader downloader = new REOkHttpDownloader();

        // Build a picasso instance
        picasso = new Picasso
                .Builder(context.getApplicationContext())
                .downloader(downloader)
                .build();
    }

    /**
     * With screenWidth, the view is sized to the display width and its height follows the bitmap's
     * aspect ratio, capped at a square. On a 1080-wide display an 800x600 bitmap gives
     * 1080*600/800 = 810, while a 600x1200 bitmap gives 2160, which is capped to 1080.
     */
    private static <T extends ImageView & REObjectWithURL> void assignBitmap(T imageView, Bitmap bitmap, boolean screenWidth) {

        if (screenWidth && bitmap != null) {

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();

            lp.width = REUtils.getDisplayWidth();

            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = REUtils.getDisplayWidth();
            }

            // Integer arithmetic; multiplying before dividing keeps the result from truncating
            // early.
            lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();

            if (lp.width < lp.height) {
                lp.height = lp.width;
            }

            imageView.setLayoutParams(lp);
        }

        // If setting the bitmap throws, the view is emptied and hidden instead of letting the
        // exception escape.
        try {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shorthand with no resizing, no progress view and no error listener.
     */
    public static synchronized <T extends ImageView & REObjectWithURL> void loadImage(T v, String url) {
        loadImage(v, url, false);
    }

    public static synchronized <T extends ImageView & REObjectWithURL> void loadImage(final T imageView, final String imageUrl, final boolean screenWidth) {
        loadImage(imageView, imageUrl, screenWidth, null, null);
    }

    /**
     * Binds an ImageView to a Picasso download. The view remembers the requested URL, and each
     * callback compares it with its own URL, so if the view is reused for another URL before a
     * load finishes, the stale result is not shown. The waiter view is hidden once a result for
     * the current URL arrives, and onError receives null rather than the failure. With an empty
     * URL, the view is only taken out of the pending list.
     */
    public static synchronized <T extends ImageView & REObjectWithURL> void loadImage(final T imageView, final String imageUrl, final boolean screenWidth, final View waiter, final RECommonResponseListener<Throwable> onError) {

        if (imageView != null) {

            // Removing first, then adding below, keeps each view in imagesToLoad at most once.
            removeImageFromQueue(imageView);

            if (!TextUtils.isEmpty(imageUrl)) {

                Target target = new Target() {
                    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        // getUrl returns what setUrl stored below, or null after an earlier
                        // failure cleared it.
                        String savedUrl = imageView.getUrl();

                        if (savedUrl != null && imageUrl.equals(savedUrl)) {

                            assignBitmap(imageView, bitmap, screenWidth);

                            if (waiter != null) {
                                waiter.setVisibility(View.GONE);
                            }
                        }

                        // Removal runs whether or not the result was still current.
                        removeImageFromQueue(imageView);
                    }

                    @Override public void onBitmapFailed(Drawable errorDrawable) {

                        String savedUrl = imageView.getUrl();

                        if (savedUrl != null && imageUrl.equals(savedUrl)) {

                            // Clearing the URL makes any later callback for the same URL stop
                            // matching.
                            imageView.setUrl(null);
                            imageView.setImageBitmap(null);

                            // Screen-width views stay visible after a failure and so keep their
                            // place in the layout.
                            if (!screenWidth) {
                                imageView.setVisibility(View.GONE);
                            }

                            if (waiter != null) {
                                waiter.setVisibility(View.GONE);
                            }

                            if (onError != null) {
                                onError.on(null);
                            }
                        }

                        removeImageFromQueue(imageView);
                    }

                    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                imageView.setUrl(imageUrl);
                // The tag holds a strong reference to the Target, which Picasso keeps only weakly,
                // and lets clearRequestQueue find the Target to cancel it.
                imageView.setTag(target);

                addImageToQueue(imageView);

                picasso.load(imageUrl)
                        .into(target);
            }
        }
    }

    /**
     * ArrayList allows duplicates; views stay unique only because loadImage removes before it
     * adds.
     */
    private static <T extends ImageView & REObjectWithURL> void addImageToQueue(T imageView) {

        synchronized (imagesToLoad) {

            if (imageView != null) {
                imagesToLoad.add(imageView);
            }
        }
    }

    /**
     * Removes the first entry equal to the view; a view not in the list is ignored.
     */
    private static <T extends ImageView & REObjectWithURL> void removeImageFromQueue(T imageView) {

        synchronized (imagesToLoad) {
            imagesToLoad.remove(imageView);
        }
    }

    /**
     * Disposes every tracked request from any thread, but cancels image loads only on the main
     * thread. Without a context, the pending views are dropped from the list without being
     * cancelled in Picasso.
     */
    public static synchronized void clearRequestQueue(Context context) {

        // CompositeDisposable.clear disposes the current entries but stays usable for later
        // requests.
        disposables.clear();

        if (Looper.myLooper() == Looper.getMainLooper()) { // Считаем что в фоновом потоке происходить не должно

            synchronized (imagesToLoad) {

                if (context != null) {

                    for (Object imageView : imagesToLoad) {
                        // Every entry was added by loadImage after setTag(target), so the tag is
                        // the Target that Picasso was given.
                        picasso.cancelRequest((Target) ((ImageView) imageView).getTag());
                    }
                }

                imagesToLoad.clear();
            }
        }
    }

    /**
     * Fire-and-forget GET with no cookies and no timeout. It is not tracked in disposables, so
     * clearRequestQueue cannot cancel it. The response is closed unread to release the connection,
     * and failures are only logged.
     */
    public static void executeSimpleRequest(final String url) {
        Observable.fromCallable(new Callable<Response>() {
            @Override public Response call() throws Exception {

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                return client.newCall(request)
                        .execute();
            }
        })
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Response>>() {
                    @Override public ObservableSource<? extends Response> apply(@NonNull final Throwable throwable) throws Exception {
                        return new ObservableSource<Response>() {
                            @Override public void subscribe(@NonNull Observer<? super Response> observer) {
                                // Any non-IOException is wrapped, and a null throwable becomes a
                                // bare IOException, so the error consumer only sees IOExceptions.
                                observer.onError(throwable != null ? (throwable instanceof IOException ? throwable : new IOException(throwable)) : new IOException());
                            }
                        };
                    }
                })
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {
                        response.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        RELogger.e("RERest", "executeSimpleRequest", throwable);
                    }
                });


    }

    /**
     * Posts the file as a multipart form with a single part named "file", using uploadData itself
     * as the part body and its name as the filename. Cookies are always sent and the reply is
     * parsed as JSON. Unlike execute, there is no timeout, no error wrapping and no switch to the
     * main thread, so the listeners run on OkHttp's callback thread.
     */
    public static <T extends RequestBody & REUploadData> void uploadFile(final String url, final T uploadData) {

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + uploadData.getName() + "\""),
                        uploadData
                ).build();

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(requestBody);

        addCookiesToRequest(builder);

        Observable<JSONObject> observable = createSimpleRequestObservable(builder.build(), true)
                .map(createJsonMapFunction());

        disposables.add(
                observable.subscribe(new DataLoaderOnNext<JSONObject>(url, uploadData.getOnResponseListener()), new DataLoaderOnError(url, uploadData.getOnErrorListener()))
        );
    }

    /**
     * The mapping reads and consumes the whole response body as bytes.
     */
    public static RERequestBuilder<byte[]> loadBinary(String url) {
        return new RERequestBuilder<>(url, new Function<Response, byte[]>() {
            @Override public byte[] apply(@NonNull Response response) throws Exception {
                return response.body().bytes();
            }
        });
    }

    /**
     * OkHttp decodes the body using the charset from the response's Content-Type, falling back to
     * UTF-8.
     */
    public static RERequestBuilder<String> loadString(String url) {
        return new RERequestBuilder<>(url, new Function<Response, String>() {
            @Override public String apply(@NonNull Response response) throws Exception {
                return response.body().string();
            }
        });
    }

    /**
     * Uses the same JSON mapping as uploadFile.
     */
    public static RERequestBuilder<JSONObject> loadJson(String url) {
        return new RERequestBuilder<>(url, createJsonMapFunction());
    }

    /**
     * Turns a filled builder into a subscribed request. Data that is not a String is sent as its
     * toString, a String is sent as is, and null makes a GET. A non-zero delay shifts the
     * response, and returnInMainThread moves the listener calls to the main thread. A null builder
     * does nothing.
     */
    static <T> void execute(RERequestBuilder<T> requestBuilder) {

        if (requestBuilder != null) {

            Observable<T> observable = createObservable(requestBuilder.url, requestBuilder.data != null && !(requestBuilder.data instanceof String) ? requestBuilder.data.toString() : (String) requestBuilder.data, requestBuilder.function, requestBuilder.withCookie);

            if (requestBuilder.delay != 0) {
                observable = observable.delay(requestBuilder.delay, TimeUnit.MILLISECONDS);
            }

            if (requestBuilder.returnInMainThread) {
                observable = observable.observeOn(AndroidSchedulers.mainThread());
            }

            disposables.add(
                    observable.subscribe(new DataLoaderOnNext<>(requestBuilder.url, requestBuilder.onResponseListener), new DataLoaderOnError(requestBuilder.url, requestBuilder.onErrorListener))
            );

            // Fires right after subscribing, before any response arrives, so it signals that the
            // request was issued, not that it finished.
            if (requestBuilder.onPerformedListener != null) {
                requestBuilder.onPerformedListener.onRequestPerformed();
            }
        }
    }

    //
    // Приватные методы

    private static Thread.UncaughtExceptionHandler
            emptyUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        // Discards whatever reaches it; onFailure installs it around emitter.onError.
        @Override public void uncaughtException(Thread t, Throwable e) {}
    };

    /**
     * Wraps one OkHttp call as an Observable that emits the response only for status 200 and turns
     * every other status into an error. subscribeOn only moves the enqueue call onto an io thread;
     * emissions come from OkHttp's callback thread. Disposing the subscription cancels the call
     * through the cancellable.
     */
    private static Observable<Response> createSimpleRequestObservable(final Request request, final boolean withCookie) {

        return Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Response> emitter) throws Exception {

                final Call call = client.newCall(request);

                emitter.setCancellable(new Cancellable() {
                    @Override public void cancel() throws Exception {
                        call.cancel();
                    }
                });

                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(@android.support.annotation.NonNull Call call, @android.support.annotation.NonNull IOException e) {

                        // While the error is delivered, anything that lands in this thread's
                        // uncaught-exception handler is swallowed by the empty handler; the
                        // previous handler is put back after onError returns.
                        if (!emitter.isDisposed()) {

                            Thread currentThread = Thread.currentThread();
                            Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                            currentThread.setUncaughtExceptionHandler(emptyUncaughtExceptionHandler);

                            emitter.onError(e);

                            currentThread.setUncaughtExceptionHandler(previousUncaughtExceptionHandler);
                        }
                    }

                    @Override
                    public void onResponse(@android.support.annotation.NonNull Call call, @android.support.annotation.NonNull Response response) throws IOException {

                        if (!emitter.isDisposed()) {

                            // Cookies are taken before the status is checked, so error responses
                            // update them too.
                            if (withCookie) {
                                extractCookiesFromResponse(response);
                            }

                            int code = response.code();

                            // peekBody copies the whole body without consuming it, so the mapping
                            // function can still read response.body() afterwards.
                            JSONObject jsonObject = REJSONWrapper.createJSON(response.peekBody(Long.MAX_VALUE).string());

                            String message = REJSONWrapper.getString(jsonObject, "MESSAGE");
                            String type = REJSONWrapper.getString(jsonObject, "ERROR_TYPE");

                            // Only 200 counts as success; for example, a 201 or 204 falls through
                            // to REResponseError, carrying ERROR_TYPE and MESSAGE from the body.
                            if (code == 200) {
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                            else if (code == 401 || code == 403) {
                                emitter.onError(new REAuthFailureError(message));
                            }
                            else if (code == 404) {
                                emitter.onError(new RENotFoundError());
                            }
                            else if (500 <= code) {
                                emitter.onError(new REServerError());
                            }
                            else {
                                emitter.onError(new REResponseError(response, type, message));
                            }
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Function<Response, JSONObject> createJsonMapFunction() {
        return new Function<Response, JSONObject>() {
            // Consumes the body, so it can run only once per response.
            @Override public JSONObject apply(@NonNull Response response) throws Exception {
                return REJSONWrapper.createJSON(response.body().string());
            }
        };
    }

    /**
     * Builds the request, posts requestBodySource as UTF-8 JSON when it is non-null, and adds
     * cookies only when withCookie is set. Because the timeout runs before the error wrapping, a
     * timeout arrives as an IOException whose cause is a TimeoutException, which is what
     * isTimeoutException looks for. The status errors from createSimpleRequestObservable are
     * wrapped the same way unless they are IOExceptions.
     */
    private static <T> Observable<T> createObservable(String url, String requestBodySource, Function<Response, T> function, boolean withCookie) {

        Request.Builder requestBuilder = new Request.Builder()
                .url(url);

        if (requestBodySource != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodySource);
            requestBuilder.post(body);
        }

        if (withCookie) {
            addCookiesToRequest(requestBuilder);
        }

        return createSimpleRequestObservable(requestBuilder.build(), withCookie)
                .timeout(timeoutInMilliseconds, TimeUnit.MILLISECONDS)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<Response>>() {
                    @Override public ObservableSource<Response> apply(@NonNull final Throwable throwable) throws Exception {
                        return new ObservableSource<Response>() {
                            @Override public void subscribe(@NonNull Observer<? super Response> observer) {
                                observer.onError(throwable != null ? (throwable instanceof IOException ? throwable : new IOException(throwable)) : new IOException());
                            }
                        };
                    }
                })
                .map(function);
    }

    /**
     * A null context reports the network as available; otherwise the result is true only when an
     * active network exists and is connected.
     */
    public static synchronized boolean isNetworkAvailable(Context context) {

        if (context == null) {
            return true;
        }

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    public static void clearCookies() {

        // Memory and storage are cleared under the map lock, so addCookiesToRequest never sees a
        // half-cleared state.
        synchronized (cookies) {
            cookies.clear();

            if (cookieStorage != null) {
                cookieStorage.clear();
            }
        }
    }

    /**
     * Добавление кук к запросу
     */
    private static void addCookiesToRequest(Request.Builder requestBuilder) {

        // Joins each cookie's toString with "; " into one Cookie header, so cookies A and B give
        // "A; B", in HashMap iteration order rather than insertion order. Entries with an empty
        // name or a null cookie are skipped, and no header is added when nothing remains.
        synchronized (cookies) {

            if (cookies.size() != 0) {

                String cookiesHeaderItem = null;

                for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {

                    String key = entry.getKey();
                    Cookie value = entry.getValue();

                    if (key != null && !key.isEmpty() && value != null) {

                        if (cookiesHeaderItem != null) {
                            cookiesHeaderItem = cookiesHeaderItem + "; " + value; // Через точку с запятой добавляет новые значения
                        }
                        else {
                            cookiesHeaderItem = value.toString();
                        }
                    }
                }

                if (!TextUtils.isEmpty(cookiesHeaderItem)) {
                    requestBuilder.addHeader("Cookie", cookiesHeaderItem);
                }
            }
        }
    }

    /**
     * Вытаскиваем куки из ответа и записываем их в память
     *
     * @param response Ответ
     */
    private static void extractCookiesFromResponse(Response response) {

        if (response != null && response.headers() != null) {

            // For each Set-Cookie value, a cookie with a known name is updated in place when
            // updateIfNotEquals reports a change, and an unknown name is added. Storage is written
            // once at the end, only if something changed, and while the map lock is still held.
            synchronized (cookies) {

                boolean changed = false;

                Map<String, List<String>> headers = response.headers().toMultimap();

                if (headers != null) {
                    List<String> setCookieHeaderValues = headers.get("Set-Cookie");

                    if (setCookieHeaderValues != null) {
                        for (String setCookieHeaderValue : setCookieHeaderValues) {

                            Cookie parsedCookie = new Cookie(setCookieHeaderValue);

                            Cookie cookie = cookies.get(parsedCookie.getName());

                            if (cookie != null) {

                                if (cookie.updateIfNotEquals(parsedCookie)) {
                                    changed = true;
                                }
                            }
                            else {
                                cookies.put(parsedCookie.getName(), parsedCookie);
                                changed = true;
                            }
                        }
                    }
                }

                if (changed) {

                    if (cookieStorage != null) {
                        cookieStorage.save();
                    }
                }
            }
        }
    }

    /**
     * True when the throwable or its direct cause is a TimeoutException; checking one level of
     * cause matches the wrapping done in createObservable.
     */
    public static boolean isTimeoutException(final Throwable throwable) {
        return throwable instanceof TimeoutException || (throwable.getCause() != null && throwable.getCause() instanceof TimeoutException);
    }

    /**
     * Adapts a response listener to an RxJava Consumer and passes along the request URL so one
     * listener can tell requests apart; with no listener, results are dropped.
     */
    private static class DataLoaderOnNext<T> implements Consumer<T> {

        private String url;
        private REOnResponseListener<T> onResponseListener;

        private DataLoaderOnNext(String url, REOnResponseListener<T> onResponseListener) {
            this.url = url;
            this.onResponseListener = onResponseListener;
        }

        @Override
        public void accept(@NonNull T response) throws Exception {

            if (onResponseListener != null) {
                onResponseListener.onResponse(url, response);
            }
        }
    }

    /**
     * Error counterpart of DataLoaderOnNext; without a listener, the error is dropped silently.
     */
    private static class DataLoaderOnError implements Consumer<Throwable> {

        String url;
        REOnErrorListener onErrorListener;

        private DataLoaderOnError(String url, REOnErrorListener onErrorListener) {
            this.url = url;
            this.onErrorListener = onErrorListener;
        }

        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {

            if (onErrorListener != null) {
                onErrorListener.onError(url, throwable);
            }
        }
    }
}
