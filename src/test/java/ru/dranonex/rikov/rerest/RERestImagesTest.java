/*
 * Checks RERest's image loading against a MockWebServer under Robolectric with native graphics.
 * Each test enqueues PNG or error answers, starts a load into a RENetworkImageView or into
 * REImageCache, then pumps the main looper with runMainLooperUntil until the result shows, since
 * Picasso delivers on the main thread. setUp closes the shared image cache before every test so
 * bitmaps from earlier tests do not carry over. The last test calls REOkHttpDownloader directly to
 * check its caching and its handling of a 300 answer.
 */
package ru.dranonex.rikov.rerest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.Downloader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import ru.dranonex.rikov.rebase.REBaseSettings;
import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.rebase.view.image_view.RENetworkImageView;
import ru.dranonex.rikov.rerest.image_cache.REImageCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RERestImagesTest {

    /**
     * The rule starts the server before each test and shuts it down after; enqueued answers are
     * served once each, in order.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Listeners add to this queue from other threads; tests read it with poll or RERestTest.await.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private Activity activity;
    private RENetworkImageView imageView;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        REBaseSettings.init(activity);
        REUtils.init(activity.getApplication(), new android.text.method.LinkMovementMethod());
        RERest.init(activity, 5000);
        // The cache is a singleton shared across tests, so it is closed here before each one.
        REImageCache.getInstance().close();
        imageView = new RENetworkImageView(activity);
        // Fixed 10 by 10 params; the first test checks that loadImage replaces them with the
        // screen width and half of it.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
    }

    /** A 20 by 10 red PNG, as a server sends it. */
    private static MockResponse png() {
        // 20 by 10 gives a 2:1 ratio, so the first test expects a height of half the display
        // width; the downloader test reads the height 10.
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so every pixel decodes back as red.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    private static void runMainLooperUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 100 rounds, each moving the looper clock 50 ms; it returns quietly if done never
        // turns true, leaving failure to the assertions, and with done always false it simply
        // waits all 100 rounds.
        for (int i = 0; i < 100 && !done.call(); i++) {
            // Picasso batches its answers on a delayed message, so the clock has to move.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Gives the network and decode threads real time, which the looper clock does not
            // provide.
            Thread.sleep(10);
        }
    }

    @Test
    public void loadImagePutsTheImageIntoTheViewAtScreenWidth() throws Exception {
        server.enqueue(png());
        View waiter = new View(activity);
        String url = server.url("/a.png").toString();
        // With true the view is expected to take the screen width at the image's 2:1 ratio; the
        // waiter view is hidden once the image is in.
        RERest.loadImage(imageView, url, true, waiter, throwable -> results.add("error"));
        // The URL is on the view at once, before any answer arrives.
        assertEquals(url, imageView.getUrl());
        runMainLooperUntil(() -> imageView.getDrawable() != null);

        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // (5, 5) lies inside the 20 by 10 bitmap, so it must be red.
        assertEquals(Color.RED, shown.getPixel(5, 5));
        assertEquals(View.GONE, waiter.getVisibility());
        assertEquals(REUtils.getDisplayWidth(), imageView.getLayoutParams().width);
        assertEquals(REUtils.getDisplayWidth() / 2, imageView.getLayoutParams().height);
        assertNotNull(REImageCache.getInstance().getBitmapByUrl(url));
        assertTrue(results.isEmpty());
    }

    @Test
    public void failedImageClearsTheViewAndCallsOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        View waiter = new View(activity);
        RERest.loadImage(imageView, server.url("/missing.png").toString(), false, waiter, throwable -> results.add("error"));
        // The failure path hides the view, so waiting for GONE waits for it to finish.
        runMainLooperUntil(() -> imageView.getVisibility() == View.GONE);
        assertNull(imageView.getUrl());
        // The drawable is still a BitmapDrawable but holds no bitmap after the failure.
        assertNull(((BitmapDrawable) imageView.getDrawable()).getBitmap());
        assertEquals(View.GONE, waiter.getVisibility());
        assertEquals(View.GONE, imageView.getVisibility());
        assertEquals("error", results.poll());
    }

    @Test
    public void imageForAnOlderUrlIsNotShown() throws Exception {
        server.enqueue(png());
        RERest.loadImage(imageView, server.url("/old.png").toString());
        // Setting a newer URL before the answer arrives makes the image for old.png stale.
        imageView.setUrl("http://localhost/newer.png");
        server.takeRequest(5, TimeUnit.SECONDS);
        // First waits until old.png is cached, so the download has finished; the next call gives
        // the main looper all 100 rounds to show it, if it would.
        runMainLooperUntil(() -> REImageCache.getInstance().getBitmapByUrl(server.url("/old.png").toString()) != null);
        runMainLooperUntil(() -> false);
        assertNull(imageView.getDrawable());
    }

    @Test
    public void clearRequestQueueDropsPendingImages() throws Exception {
        // The body is held back 300 ms, so the queue is cleared while the load is still pending.
        server.enqueue(png().setBodyDelay(300, TimeUnit.MILLISECONDS));
        RERest.loadImage(imageView, server.url("/slow.png").toString());
        RERest.clearRequestQueue(activity);
        // Waits up to 5 s for the request to arrive, then runs the looper all 100 rounds before
        // checking that nothing was shown.
        server.takeRequest(5, TimeUnit.SECONDS);
        runMainLooperUntil(() -> false);
        assertNull(imageView.getDrawable());
    }

    @Test
    public void cacheImageReportsLoadedAndFailed() throws Exception {
        server.enqueue(png());
        server.enqueue(png());
        String url = server.url("/cached.png").toString();
        REImageLoaderListener listener = new REImageLoaderListener() {
            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
            @Override public void onLoaded(String loadedUrl, Bitmap bitmap) { results.add(bitmap); }
            @Override public void onFailed(String failedUrl, Drawable errorDrawable, Throwable t) { results.add(t); }
        };
        // onLoaded gets the decoded bitmap, 20 pixels wide, and the image is also stored in
        // REImageCache.
        RERest.cacheImage(activity, url, listener, 100);
        assertEquals(20, ((Bitmap) RERestTest.await(results)).getWidth());
        assertNotNull(REImageCache.getInstance().getBitmapByUrl(url));

        // An empty URL fails through onFailed with an IOException.
        RERest.cacheImage(activity, "", listener, 0);
        assertTrue(RERestTest.await(results) instanceof java.io.IOException);

        String plain = server.url("/plain.png").toString();
        // The overload without a listener still fills the cache; the second enqueued PNG answers
        // it.
        RERest.cacheImage(activity, plain);
        runMainLooperUntil(() -> REImageCache.getInstance().getBitmapByUrl(plain) != null);
        assertNotNull(REImageCache.getInstance().getBitmapByUrl(plain));
    }

    @Test
    public void downloaderAnswersFromTheCacheAndFailsFrom300() throws Exception {
        server.enqueue(png());
        server.enqueue(new MockResponse().setResponseCode(300));
        REOkHttpDownloader downloader = new REOkHttpDownloader();
        Uri uri = Uri.parse(server.url("/d.png").toString());

        // The first load reaches the server; the second load of the same Uri gives the same Bitmap
        // object without a new request, as the request count of 1 shows.
        Downloader.Response fetched = downloader.load(uri, 0);
        assertEquals(10, fetched.getBitmap().getHeight());
        assertSame(fetched.getBitmap(), downloader.load(uri, 0).getBitmap());
        assertEquals(1, server.getRequestCount());
        try {
            // The 300 answer is requested, raising the count to 2, and then throws
            // Downloader.ResponseException.
            downloader.load(Uri.parse(server.url("/moved.png").toString()), 0);
            fail("300 must fail the load");
        } catch (Downloader.ResponseException expected) {
            assertEquals(2, server.getRequestCount());
        }
    }
}
