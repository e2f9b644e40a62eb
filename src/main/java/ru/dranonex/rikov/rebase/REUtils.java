/*
 * Static helpers shared across the app for screen metrics, resource lookup by API level, text and
 * HTML display, URL and size formatting, list trimming and hashing. init must run first: it fills
 * the static fields (dp scale, wide flag, screen size ordered shorter side first, toolbar height
 * and link movement method). dpToPx, isWide, getDisplayWidth, getDisplayHeight, getToolBarHeight,
 * setHeight(View) and both createLink overloads read those fields afterwards. Calls that differ by
 * platform version branch on Build.VERSION.SDK_INT and choose either the deprecated framework
 * method or the newer themed or flagged one. The TextView setters hide the view when content is
 * empty and show it otherwise.
 */
package ru.dranonex.rikov.rebase;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class REUtils {

  // Set by init to whether the screen width, measured in dp, exceeds 400.
  private static boolean wide;
  // Pixels per dp. It stays zero until init runs, so dpToPx returns 0 before that.
  private static double dpSize;
  private static int toolBarHeight;
  // After init, x holds the shorter screen side and y the longer, whatever the orientation was at
  // init time.
  private static Point screenSize;
  // Used by both createLink overloads and set only by init, so links are not clickable before
  // init.
  private static LinkMovementMethod linkMovementMethod;


  public static void init(@NonNull Application application, @NonNull LinkMovementMethod linkMovementMethod) {
    // The NonNull annotation is not enforced at runtime, so null is rejected explicitly here.
    if (linkMovementMethod == null) throw new NullPointerException("linkMovementMethod can not be null.");
    REUtils.linkMovementMethod = linkMovementMethod;

    DisplayMetrics dm = application.getResources().getDisplayMetrics();
    // Uses xdpi, the measured horizontal density, divided by 160. For example, an xdpi of 320
    // gives 2.0.
    dpSize = dm.xdpi / DisplayMetrics.DENSITY_DEFAULT;
    // With dpSize 2.0 and a width of 1080 px, the width is 540 dp, above 400, so wide is true. A
    // width of 720 px gives 360 dp and false.
    wide = 400.0 < (dm.widthPixels / dpSize);
    screenSize = new Point();
    WindowManager wm = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE));
    Display display = wm.getDefaultDisplay();
    // Without a default display, the width and height from the display metrics are used instead.
    if (display != null) {
      display.getSize(screenSize);
    } else {
      screenSize.set(dm.widthPixels, dm.heightPixels);
    }
    // Swaps the sides so that x is the shorter one. A landscape 1920x1080 becomes 1080x1920.
    if (screenSize.y < screenSize.x) {
      screenSize.set(screenSize.y, screenSize.x);
    }

    TypedValue tv = new TypedValue();
    // If the theme does not resolve actionBarSize, toolBarHeight keeps its previous value (0 on
    // the first call), and the 56 dp floor below sets it.
    if (application.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      toolBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, dm);
    }

    // Relies on dpSize being set above. The toolbar height is raised to at least 56 dp.
    int sizeOf56dp = dpToPx(56);
    if (toolBarHeight < sizeOf56dp) {
      toolBarHeight = sizeOf56dp;
    }
  }


  public static boolean isWide() {
    return wide;
  }

  public static int dpToPx(int dp) {
    // 10 dp at a dpSize of 2.625 gives 26.25, which rounds to 26.
    return (int) Math.round(dp * dpSize);
  }

  public static int getToolBarHeight() {
    return toolBarHeight;
  }

  public static String getMimeType(String url) {
    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
    if (extension != null) {
      return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    } else {
      return null;
    }
  }

  public static String getFileSize(long size) {
    // Long division truncates to tenths before the division by 10. For 1,600,000 bytes, 16,000,000
    // / 1,048,576 = 15, giving "1.5MB", and 1536 bytes gives "1.5KB". Sizes under 1024 return the
    // bare number with no unit.
    if (1024 * 1024 <= size) {
      double mFileSize = size * 10 / (1024 * 1024);
      return String.valueOf(mFileSize / 10) + "MB";
    } else if (1024 <= size) {
      double kFileSize = size * 10 / (1024);
      return String.valueOf(kFileSize / 10) + "KB";
    }
    return String.valueOf(size);
  }

  public static int getDisplayWidth() {
    return screenSize.x;
  }

  public static int getDisplayHeight() {
    return screenSize.y;
  }

  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
    // Below API 22 the themeless deprecated call is used. The themed overload is marked for API 21
    // but is reached only from API 22 up.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      return getDrawableOld(context, resId);
    } else {
      return getDrawableNew(context, resId);
    }
  }

  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  private static Drawable getDrawableNew(@NonNull Context context, @DrawableRes int resId) {
    return context.getResources().getDrawable(resId, context.getTheme());
  }

  @SuppressWarnings("deprecation")
  private static Drawable getDrawableOld(@NonNull Context context, @DrawableRes int resId) {
    return context.getResources().getDrawable(resId);
  }

  public static int getColor(@NonNull Context context, @ColorRes int resId) {
    // Below API 23 the color is read without a theme through the deprecated call.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return getColorOld(context, resId);
    } else {
      return getColorNew(context, resId);
    }
  }

  @TargetApi(value = Build.VERSION_CODES.M)
  private static int getColorNew(@NonNull Context context, @ColorRes int resId) {
    return context.getResources().getColor(resId, context.getTheme());
  }

  @SuppressWarnings("deprecation")
  @ColorInt
  private static int getColorOld(@NonNull Context context, @ColorRes int resId) {
    return context.getResources().getColor(resId);
  }



  // Formats seconds as [hh:]mm:ss. Hours appear only when non-zero and are padded to two digits,
  // so 3725 gives "01:02:05" and 65 gives "01:05".
  public static String getDuration(int duration) {
    String res = "";
    long h = duration / 3600;
    res = h == 0 ? res : res + String.valueOf(h) + ":";
    if (h != 0 && h < 10) res = "0" + res;
    long m = duration % 3600 / 60;
    if (m < 10) res += "0";
    res += String.valueOf(m) + ":";
    long s = duration % 60;
    if (s < 10) res += "0";
    res += String.valueOf(s);
    return res;
  }

  // Builds the same string as getDuration(int) for the same duration.
  public static String getDuration(int duration, int max) {
    String res = "";
    long h = duration / 3600;
    res = h == 0 ? res : res + String.valueOf(h) + ":";
    if (h != 0 && h < 10) res = "0" + res;
    long m = duration % 3600 / 60;
    if (m < 10) res += "0";
    res += String.valueOf(m) + ":";
    long s = duration % 60;
    if (s < 10) res += "0";
    res += String.valueOf(s);
    return res;
  }

  @Nullable
  public static String correctUrl(@NonNull String domain, @Nullable String url) {
    // A null or empty url is returned unchanged, and so is anything starting with "http", which
    // includes "https". Other values are joined to domain with one slash added when missing, so
    // "img/a.png" becomes domain + "/img/a.png".
    if (!TextUtils.isEmpty(url)) {
      if (!url.startsWith("http")) {
        if (url.startsWith("/")) {
          url = domain + url;
        } else {
          url = domain + "/" + url;
        }
      }
    }
    return url;
  }

  public static void createLink(int resViewId, int resStringId, @Nullable View rootView) {
    if (rootView != null) {
      // The id must exist under rootView. Calling toString on the resource text drops any styling,
      // and the plain string is then parsed as HTML.
      TextView textView = rootView.findViewById(resViewId);
      //noinspection ConstantConditions
      textView.setText(fromHTML(rootView.getContext().getText(resStringId).toString()));
      textView.setMovementMethod(linkMovementMethod);
    }
  }

  public static void createLink(@Nullable TextView textView, @Nullable String content) {
    if (textView != null) {
      // Null or empty content sets the view to GONE, so it takes no layout space.
      if (!TextUtils.isEmpty(content)) {
        textView.setText(fromHTML(content));
        textView.setMovementMethod(linkMovementMethod);
        textView.setVisibility(View.VISIBLE);
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }

  // Each isCorrect overload returns true only for a non-null list or array with at least one
  // element.
  public static boolean isCorrect(List list) {
    return list != null && !list.isEmpty();
  }

  public static boolean isCorrect(int[] list) {
    return list != null && list.length != 0;
  }

  public static boolean isCorrect(boolean[] list) {
    return list != null && list.length != 0;
  }

  public static <T> boolean isCorrect(T[] list) {
    return list != null && list.length != 0;
  }

  public static String md5(String source) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the hash of non-ASCII input depends on that
      // charset.
      byte[] array = md.digest(source.getBytes());
      StringBuilder sb = new StringBuilder();
      for (byte anArray : array) {
        // OR-ing with 0x100 forces three hex digits, which keeps the leading zeros. Byte 0x0A
        // becomes "10a", and the substring gives "0a".
        sb.append(Integer.toHexString((anArray & 0xFF) | 0x100).substring(1, 3));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // Reached only when MD5 is unavailable, in which case the caller gets null.
    return null;
  }

  public static void setSize(List list, int newSize) {
    // Only shrinks the list: a newSize at or above the current size changes nothing. Clearing the
    // subList view removes the tail from the list in place, and a negative newSize makes subList
    // throw.
    int size = list.size();
    if (newSize < size) {
      list.subList(newSize, size).clear();
    }
  }

  public static void setEqualSizes(List list1, List list2) {
    int size1 = list1.size();
    int size2 = list2.size();
    // Trims the longer list to the shorter one's size. Equal sizes leave both lists untouched.
    if (size1 < size2) {
      setSize(list2, size1);
    } else if (size2 < size1) {
      setSize(list1, size2);
    }
  }

  public static void setEqualSizes(List list1, List list2, List list3) {
    int size1 = list1.size();
    int size2 = list2.size();
    int size3 = list3.size();
    // Each branch trims the other two lists to the smallest of the three sizes. For sizes 5, 3 and
    // 4, the else-if branch finds size2 smallest, so list1 and list3 are cut to 3.
    if (size1 <= size2) {
      if (size1 < size3) {
        setSize(list2, size1);
        setSize(list3, size1);
      } else {
        setSize(list1, size3);
        setSize(list2, size3);
      }
    } else if (size2 < size1) {
      if (size2 < size3) {
        setSize(list1, size2);
        setSize(list3, size2);
      } else {
        setSize(list1, size3);
        setSize(list2, size3);
      }
    }
  }

  public static void setHeight(@NonNull ImageView imageView, int height) {
    // Requires the ImageView to already have layout params. The View overload below handles views
    // that have none.
    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
    lp.height = height;
    imageView.setLayoutParams(lp);
  }

  public static void setText(@NonNull TextView textView, @Nullable String content) {
    if (!TextUtils.isEmpty(content)) {
      textView.setText(content);
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  public static void setViewAlpha(View view, float alpha) {
    // Null views and devices before Honeycomb are skipped without change.
    if ((view != null) && (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)) {
      view.setAlpha(alpha);
    }
  }

  public static void setHeight(@NonNull View view, int height) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // A view without params gets new ones whose width is the shorter screen side stored by init.
    if (lp == null) {
      lp = new ViewGroup.LayoutParams(getDisplayWidth(), height);
    } else {
      lp.height = height;
    }
    view.setLayoutParams(lp);
  }

  public static void setHtml(@NonNull TextView textView, @Nullable String content) {
    if (!TextUtils.isEmpty(content)) {
      textView.setText(fromHTML(content));
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  @NonNull
  public static String getTextFromAsset(@NonNull Context context, @NonNull String name) {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    AssetManager assetManager = context.getAssets();
    try {
      InputStream inputStream = assetManager.open(name);
      // Reads the asset one byte at a time into memory. On an IOException, the bytes read so far,
      // possibly none, are returned, and toString decodes them with the platform default charset.
      int i = inputStream.read();
      while (i != -1) {
        result.write(i);
        i = inputStream.read();
      }
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result.toString();
  }

  @SuppressWarnings("deprecation")
  public static Spanned fromHTML(String content) {
    // Both branches use legacy parsing. From API 24 up, the flagged overload is called with the
    // legacy mode.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return Html.fromHtml(content);
    } else {
      return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
    }
  }


  // Picks the plural form by Russian rules: 1 / 2-4 / other.
  public static String getPluralString(@NonNull Context context,
                                       int count,
                                       @StringRes int resIdFor_1,
                                       @StringRes int resIdFor_2_4,
                                       @StringRes int resIdFor_Other) {

    // 12 and 112 give other (5-20 in the last two digits). 21 gives the "1" form. 23 gives the "2-4"
    // form. 25 and 30 give other.
    int mod10 = count % 10;
    int mod100 = count % 100;
    // The 5–20 range is tested first, so 11 to 14 take the other form despite their last digit. A
    // count of 0 also goes to other, through mod10 == 0.
    if (((5 <= mod100) && (mod100 <= 20)) || (mod10 == 0) || ((5 <= mod10) && (mod10 <= 9))) {
      return context.getString(resIdFor_Other, count);
    } else if (mod10 == 1) {
      return context.getString(resIdFor_1, count);
    } else {
      return context.getString(resIdFor_2_4, count);
    }
  }

}
