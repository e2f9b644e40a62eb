/*
 * Image-load callbacks: a placeholder when the load is prepared, the URL and bitmap on success, or
 * an error drawable and cause on failure.
 */
package ru.dranonex.rikov.rerest;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface REImageLoaderListener
{
    public void onPrepareLoad(Drawable placeHolderDrawable);
    public void onLoaded(String url, Bitmap bitmap);
    public void onFailed(String url, Drawable errorDrawable, Throwable t);
}
