/*
 * Exercises RERest's request builder and helpers against a MockWebServer under Robolectric: JSON,
 * string and binary loads, POST bodies, errors by status code, timeouts, cookies, uploads, simple
 * requests, network checks and clearing the queue. Each test enqueues answers, builds a request
 * whose listeners push into the results queue, and reads them with await, which also runs the main
 * looper for listeners posted there. setUp re-initialises REBaseSettings and RERest before every
 * test, and server.takeRequest gives the recorded requests in the order they were sent.
 */
package ru.dranonex.rikov.rerest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.BufferedSink;
import ru.dranonex.rikov.rebase.REBaseSettings;
import ru.dranonex.rikov.rerest.error.REAuthFailureError;
import ru.dranonex.rikov.rerest.error.RENotFoundError;
import ru.dranonex.rikov.rerest.error.REResponseError;
import ru.dranonex.rikov.rerest.error.REServerError;

@RunWith(RobolectricTestRunner.class)
public class RERestTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Filled by listeners on any thread; being a blocking queue lets await wait for them.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        REBaseSettings.init(application);
        // Initialised before each test; the timeout test calls init again with 300, and the cookie
        // test calls it again to check that cookies survive a new init.
        RERest.init(application, 5000);
    }

    /** Waits for what a listener handed on, running the main looper meanwhile. */
    static Object await(BlockingQueue<Object> results) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; each round first runs the main looper so
        // listeners posted there can run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) return result;
        }
        // Fails the test rather than returning null when nothing arrives.
        throw new AssertionError("no answer");
    }

    private <T> RERequestBuilder<T> listened(RERequestBuilder<T> builder) {
        // Both listeners feed one queue, so a test reads either a result or a Throwable from it.
        return builder.setOnResponseListener((url, result) -> results.add(result))
                .setOnErrorListener((url, throwable) -> results.add(throwable));
    }

    private String url() {
        // Every request goes to the same path; answers come from the server queue in order.
        return server.url("/path").toString();
    }

    @Test
    public void loadsJsonStringsAndBinary() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"answer\":42}"));
        server.enqueue(new MockResponse().setBody("text"));
        server.enqueue(new MockResponse().setBody("bytes"));
        server.enqueue(new MockResponse().setBody("{}"));
        int[] performed = {0};

        // The performed listener has already run when execute returns, as the next line checks
        // without waiting.
        listened(RERest.loadJson(url())).setOnPerformedListener(() -> performed[0]++).execute();
        assertEquals(1, performed[0]);
        assertEquals(42, ((JSONObject) await(results)).getInt("answer"));
        // The later setOnResponseListener reports whether it ran on the main looper, and the test
        // expects true.
        listened(RERest.loadString(url())).returnInMainThread()
                .setOnResponseListener((url, result) -> results.add(Looper.myLooper() == Looper.getMainLooper()))
                .execute();
        assertEquals(true, await(results));
        long start = System.currentTimeMillis();
        // setDelay(300) holds the request back, so at least 300 ms pass before the bytes arrive.
        listened(RERest.loadBinary(url())).setDelay(300).execute();
        assertArrayEquals("bytes".getBytes(), (byte[]) await(results));
        assertTrue(System.currentTimeMillis() - start >= 300);

        // Giving JSON data turns the request into a POST with that body and a JSON content type,
        // as the fourth recorded request shows.
        listened(RERest.loadJson(url())).setData(new JSONObject("{\"q\":1}")).execute();
        await(results);
        // Skips the three GETs to reach the fourth request, the POST.
        server.takeRequest();
        server.takeRequest();
        server.takeRequest();
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("{\"q\":1}", post.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", post.getHeader("Content-Type"));
    }

    @Test
    public void failingAnswersReachTheErrorListenerByKind() throws Exception {
        // The five answers are used in order by the five requests below.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"MESSAGE\":\"token expired\"}"));
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(409).setBody("{\"ERROR_TYPE\":\"conflict\",\"MESSAGE\":\"taken\"}"));

        listened(RERest.loadJson(url())).execute();
        // 401 becomes REAuthFailureError carrying the body's MESSAGE field as its message.
        REAuthFailureError authFailure = (REAuthFailureError) await(results);
        assertEquals("token expired", authFailure.getMessage());
        listened(RERest.loadJson(url())).execute();
        // 403 also becomes REAuthFailureError, here with no body.
        assertTrue(await(results) instanceof REAuthFailureError);
        listened(RERest.loadJson(url())).execute();
        assertTrue(await(results) instanceof RENotFoundError);
        listened(RERest.loadJson(url())).execute();
        assertTrue(await(results) instanceof REServerError);
        listened(RERest.loadJson(url())).execute();
        // 409 with an error body becomes REResponseError, with ERROR_TYPE as type, MESSAGE as
        // message and the raw response kept.
        REResponseError responseError = (REResponseError) await(results);
        assertEquals("conflict", responseError.getType());
        assertEquals("taken", responseError.getMessage());
        assertEquals(409, responseError.getResponse().code());
    }

    @Test
    public void timeoutsAndRefusedConnectionsReachTheErrorListener() throws Exception {
        // With 300 and NO_RESPONSE, the server accepts the request but never answers, so the read
        // times out.
        RERest.init(application, 300);
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        listened(RERest.loadString(url())).execute();
        Throwable timeout = (Throwable) await(results);
        assertTrue(RERest.isTimeoutException(timeout));

        String refused = url();
        // With the server shut down the connection is refused, giving an IOException that
        // isTimeoutException does not count as a timeout.
        server.shutdown();
        listened(RERest.loadString(refused)).execute();
        Throwable failure = (Throwable) await(results);
        assertTrue(failure instanceof IOException);
        assertFalse(RERest.isTimeoutException(failure));
    }

    @Test
    public void cookiesAreKeptSentSavedAndCleared() throws Exception {
        // The first answer sets SID=first and the second replaces it with SID=second; three plain
        // answers follow.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "SID=first; Path=/; HttpOnly"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "SID=second; Path=/"));
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse());

        listened(RERest.loadString(url())).withCookie().execute();
        await(results);
        // No cookie is sent before one has been received.
        assertNull(server.takeRequest().getHeader("Cookie"));
        listened(RERest.loadString(url())).withCookie().execute();
        await(results);
        assertEquals("SID=first", server.takeRequest().getHeader("Cookie"));

        // After a new init the stored cookie is still sent, and it is the newest value.
        RERest.init(application, 5000);
        listened(RERest.loadString(url())).withCookie().execute();
        await(results);
        assertEquals("SID=second", server.takeRequest().getHeader("Cookie"));

        // clearCookies also drops the stored cookie names from REBaseSettings, so the next init
        // has no cookie to send.
        RERest.clearCookies();
        assertFalse(REBaseSettings.has("cookiesNames"));
        RERest.init(application, 5000);
        listened(RERest.loadString(url())).withCookie().execute();
        await(results);
        assertNull(server.takeRequest().getHeader("Cookie"));
    }

    /** An app's upload: a text file body with its listeners. */
    class TextUpload extends RequestBody implements REUploadData {
        /**
         * Being the request body itself, contentType and writeTo give the file part, while the
         * REUploadData methods give its name, size and listeners; as an inner class it reaches the
         * test's results queue.
         */
        @Override public MediaType contentType() { return MediaType.parse("text/plain"); }
        @Override public void writeTo(BufferedSink sink) throws IOException { sink.writeUtf8("file body"); }
        @Override public String getId() { return "1"; }
        @Override public String getPath() { return "/notes.txt"; }
        @Override public String getName() { return "notes.txt"; }
        @Override public String getFileType() { return "text/plain"; }
        @Override public long getSize() { return 9; }
        @Override public long getTransferredBytes() { return 0; }
        @Override public boolean isUploaded() { return false; }
        @Override public long getTotalSize() { return 9; }
        @Override public REOnResponseListener<JSONObject> getOnResponseListener() { return (url, json) -> results.add(json); }
        @Override public REOnErrorListener getOnErrorListener() { return (url, throwable) -> results.add(throwable); }
    }

    @Test
    public void uploadPostsTheFileAndHandsOnTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":7}"));
        // uploadFile takes the listeners from the upload, so the JSON answer reaches
        // getOnResponseListener.
        RERest.uploadFile(url(), new TextUpload());
        assertEquals(7, ((JSONObject) await(results)).getInt("id"));
        String body = server.takeRequest().getBody().readUtf8();
        // The body is multipart form data whose file part is named file and carries getName as
        // filename.
        assertTrue(body.contains("Content-Disposition: form-data; name=\"file\"; filename=\"notes.txt\""));
        assertTrue(body.contains("file body"));
    }

    @Test
    public void simpleRequestIsSentAndNetworkIsRead() throws Exception {
        // Evicting idle connections first means the later count of 1 comes from this request
        // alone.
        RERest.client.connectionPool().evictAll();
        server.enqueue(new MockResponse().setBody("dropped"));
        // Sends a GET and hands nothing back to the caller.
        RERest.executeSimpleRequest(url());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/path", request.getPath());
        // The dropped answer is closed, so its connection goes back to the pool.
        for (int i = 0; i < 500 && RERest.client.connectionPool().idleConnectionCount() == 0; i++) Thread.sleep(10);
        assertEquals(1, RERest.client.connectionPool().idleConnectionCount());

        // Robolectric reports an active network by default; clearing the active network info makes
        // isNetworkAvailable false.
        assertTrue(RERest.isNetworkAvailable(application));
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(RERest.isNetworkAvailable(application));
    }

    @Test
    public void pendingRequestsAreDroppedByClearRequestQueue() throws Exception {
        // The body is held back 300 ms, so clearRequestQueue runs while the request is in flight.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(300, TimeUnit.MILLISECONDS));
        listened(RERest.loadString(url())).execute();
        RERest.clearRequestQueue(application);
        server.takeRequest(5, TimeUnit.SECONDS);
        // Waits past the delay, then runs the main looper once; neither result nor error may reach
        // the queue.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(null, results.poll());
    }
}
