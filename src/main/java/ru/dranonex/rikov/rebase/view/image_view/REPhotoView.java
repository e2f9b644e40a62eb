/*
 * A PhotoView, the zoomable image view from the PhotoView library, that also carries an address
 * string through REObjectWithURL, as RENetworkImageView does. The volatile field makes a URL set
 * on one thread visible to readers on others, and getUrl returns null until setUrl runs. The
 * four-argument constructor is marked for API 21 and up.
 */
package ru.dranonex.rikov.rebase.view.image_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

import ru.dranonex.rikov.rebase.REObjectWithURL;

@SuppressWarnings("unused")
public class REPhotoView extends PhotoView implements REObjectWithURL {

  @Nullable private volatile String url = null;

  public REPhotoView(Context context) {
    super(context);
  }

  public REPhotoView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public REPhotoView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
  }

  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  public REPhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Nullable
  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public void setUrl(@NonNull String newUrl) {
    url = newUrl;
  }

}
