/*
 * An AppCompatImageView that also carries an address string through REObjectWithURL. The field is
 * volatile, so a value set on one thread is seen by getUrl on another. getUrl returns null until
 * setUrl has been called.
 */
package ru.dranonex.rikov.rebase.view.image_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import ru.dranonex.rikov.rebase.REObjectWithURL;

public class RENetworkImageView extends AppCompatImageView implements REObjectWithURL {

  @Nullable private volatile String url = null;

  public RENetworkImageView(Context context) {
    super(context);
  }

  public RENetworkImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RENetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Nullable
  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public void setUrl(@NonNull String url) {
    this.url = url;
  }
}
