/*
 * Supplies bitmaps to Picasso by first checking a shared URL-keyed image cache and otherwise
 * fetching the URL synchronously through the shared OkHttp client. A fetched body is decoded into
 * a bitmap and stored in the same cache before being returned. Shutdown closes that cache, so
 * later loads need a cache that can still be used.
 */
package ru.dranonex.rikov.rerest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.ResponseBody;

import ru.dranonex.rikov.rerest.image_cache.REImageCache;

class REOkHttpDownloader implements Downloader
{

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException
    {
        String url = uri.toString();
        // The full URL string is the cache key, so the same image under a different query string
        // is stored as a separate entry.
        Bitmap bitmap = REImageCache.getInstance().getBitmapByUrl(url);
        if (bitmap != null)
            return new Response(bitmap, true);
        Request.Builder builder = new Request.Builder().url(url);
        okhttp3.Response  response = RERest.client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any status of 300 or more fails, so a 304 or an unfollowed redirect raises an error just
        // as a 404 does.
        if (responseCode >= 300)
        {
            // The body is closed before throwing, so the connection is released on the error path.
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }
        ResponseBody body = response.body();
        try
        {
            // The whole body is buffered into memory first, so a large image costs its byte size
            // plus the decoded bitmap.
            InputStream inputStream = new ByteArrayInputStream(body.bytes());
            bitmap = BitmapFactory.decodeStream (inputStream);
            // Bytes that do not decode as an image give null and are not cached.
            if (bitmap == null)
                return null;
            REImageCache.getInstance().putBitmapByUrl(url, bitmap);
            return new Response(bitmap, false);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void shutdown()
    {
        try
        {
            REImageCache.getInstance().close();
        }
        catch (IOException e)
        {

        }
    }
}
