/*
 * Checks the static REUtils helpers under a fixed screen configuration of 480x800 dp at density 2.
 * REUtils is initialised with the application and one LinkMovementMethod before each test. Display
 * sizes and dp conversion then come out in known pixels. The tests cover number and duration text,
 * URL joining, Russian plural choice, list trimming and view helpers run on views from a real
 * Robolectric activity.
 */
package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The qualifiers give 960x1600 px with a density factor of 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class REUtilsTest {

    /**
     * A single instance is kept so the test can check that createLink installs exactly this
     * object.
     */
    private final LinkMovementMethod linkMovementMethod = new LinkMovementMethod();
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Every test initialises REUtils again, so display values come from this configuration.
        REUtils.init(application, linkMovementMethod);
    }

    @Test
    public void initReadsTheDisplayAndHelpersFormat() {
        // 10 dp multiplied by a density of 2 gives 20 px.
        assertEquals(20, REUtils.dpToPx(10));
        // The test expects this 480 dp wide configuration to count as wide.
        assertTrue(REUtils.isWide());
        assertEquals(960, REUtils.getDisplayWidth());
        assertEquals(1600, REUtils.getDisplayHeight());
        // 112 px is 56 dp at density 2.
        assertEquals(112, REUtils.getToolBarHeight());

        // 1572864 is 1.5 × 1048576, so the result is "1.5MB".
        assertEquals("1.5MB", REUtils.getFileSize(1572864));
        // 3725 s is 1 h, 2 min and 5 s, shown as zero-padded hh:mm:ss.
        assertEquals("01:02:05", REUtils.getDuration(3725));
        assertEquals("http://host/a", REUtils.correctUrl("http://host", "a"));
        // md5 is expected as a 32-digit lowercase hex string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", REUtils.md5(""));
        // The mime type is taken from the file extension in the URL.
        assertEquals("image/png", REUtils.getMimeType("http://host/a.png"));
        assertEquals(0xFF000000, REUtils.getColor(application, android.R.color.black));
        assertNotNull(REUtils.getDrawable(application, android.R.drawable.ic_delete));
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", REUtils.getTextFromAsset(application, "missing.txt"));
    }

    @Test
    public void sizesDurationsAndUrlsFollowTheirRules() {
        // 1500 / 1024 is about 1.46, and "1.4KB" shows the fraction is cut off rather than
        // rounded.
        assertEquals("1.4KB", REUtils.getFileSize(1500));
        assertEquals("1.0KB", REUtils.getFileSize(1024));
        // Below 1024 the byte count is shown bare, with no unit.
        assertEquals("1023", REUtils.getFileSize(1023));
        // Under an hour the hours field is left out: 125 s gives "02:05", while 36000 s is 10 h.
        assertEquals("02:05", REUtils.getDuration(125));
        assertEquals("10:00:00", REUtils.getDuration(36000));
        // With a second argument of 100, 59 still gives the short mm:ss form.
        assertEquals("00:59", REUtils.getDuration(59, 100));
        // A leading slash on the path is not doubled, and an absolute URL is returned unchanged.
        assertEquals("http://host/a", REUtils.correctUrl("http://host", "/a"));
        assertEquals("https://other/a", REUtils.correctUrl("http://host", "https://other/a"));
        // A null path gives null, and an empty path gives an empty string rather than the base.
        assertNull(REUtils.correctUrl("http://host", null));
        assertEquals("", REUtils.correctUrl("http://host", ""));
    }

    @Test
    public void pluralFollowsRussianRules() {
        // Three system strings with distinct texts let the test tell which plural form was picked.
        int one = android.R.string.ok, few = android.R.string.cancel, other = android.R.string.yes;
        // Russian rules: the "one" form is for counts ending in 1 other than 11, as in 21 % 10 = 1
        // and 21 % 100 = 21.
        for (int count : new int[]{1, 21, 101}) {
            assertEquals(application.getString(one), REUtils.getPluralString(application, count, one, few, other));
        }
        // The "few" form is for counts ending in 2 to 4, except those ending in 12 to 14.
        for (int count : new int[]{2, 23, 104}) {
            assertEquals(application.getString(few), REUtils.getPluralString(application, count, one, few, other));
        }
        // All other counts take the "other" form, including 111, 112 and 114, whose last two
        // digits are 11, 12 and 14.
        for (int count : new int[]{0, 5, 11, 14, 30, 100, 111, 112, 114}) {
            assertEquals(application.getString(other), REUtils.getPluralString(application, count, one, few, other));
        }
    }

    @Test
    public void listsShrinkToTheSmallestSize() {
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3));
        // setSize only shrinks: asking for 5 leaves a 3-item list as it is, and asking for 1 keeps
        // the first item.
        REUtils.setSize(list, 5);
        assertEquals(3, list.size());
        REUtils.setSize(list, 1);
        assertEquals(Arrays.asList(1), list);

        // Each triple gives three starting sizes, and every list must end at the smallest, for
        // example {2, 4, 3} to 2.
        int[][] cases = {{3, 3, 1}, {3, 3, 5}, {2, 4, 3}, {4, 2, 3}, {4, 3, 1}};
        for (int[] sizes : cases) {
            List<Integer> a = sized(sizes[0]), b = sized(sizes[1]), c = sized(sizes[2]);
            REUtils.setEqualSizes(a, b, c);
            int min = Math.min(sizes[0], Math.min(sizes[1], sizes[2]));
            assertEquals(Arrays.asList(min, min, min), Arrays.asList(a.size(), b.size(), c.size()));
        }
        List<Integer> a = sized(2), b = sized(5);
        // The result does not depend on argument order: the longer list passed first still shrinks
        // to 2.
        REUtils.setEqualSizes(b, a);
        assertEquals(2, b.size());
        // An empty list and a null array are both reported as not correct.
        assertFalse(REUtils.isCorrect(new ArrayList<>()));
        assertFalse(REUtils.isCorrect((Object[]) null));
    }

    @Test
    public void viewHelpersShowHideAndLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);

        // setText hides the view for empty text and shows it again once there is text.
        REUtils.setText(textView, "");
        assertEquals(View.GONE, textView.getVisibility());
        REUtils.setText(textView, "plain");
        assertEquals(View.VISIBLE, textView.getVisibility());
        assertEquals("plain", textView.getText().toString());
        // setHtml renders the markup, so only "bold" remains as text.
        REUtils.setHtml(textView, "<b>bold</b>");
        assertEquals("bold", textView.getText().toString());

        // createLink installs the shared movement method and puts one URLSpan over the 4-character
        // word "link".
        REUtils.createLink(textView, "<a href=\"http://host/\">link</a>");
        assertSame(linkMovementMethod, textView.getMovementMethod());
        assertEquals(1, ((Spanned) textView.getText()).getSpans(0, 4, URLSpan.class).length);
        // A null link text hides the view.
        REUtils.createLink(textView, null);
        assertEquals(View.GONE, textView.getVisibility());

        FrameLayout root = new FrameLayout(activity);
        TextView child = new TextView(activity);
        child.setId(android.R.id.text1);
        root.addView(child);
        // This overload finds the TextView by id under the root and sets the text of the string
        // resource.
        REUtils.createLink(android.R.id.text1, android.R.string.ok, root);
        assertEquals(activity.getString(android.R.string.ok), child.getText().toString());

        View view = new View(activity);
        // Without layout params, setHeight creates params with width set to the 960 px display
        // width and height set to the raw 50.
        REUtils.setHeight(view, 50);
        assertEquals(960, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        // When params already exist, only their height is replaced.
        REUtils.setHeight(imageView, 30);
        assertEquals(30, imageView.getLayoutParams().height);
        REUtils.setViewAlpha(view, 0.5f);
        assertEquals(0.5f, view.getAlpha(), 0);
    }

    /**
     * Builds a list holding 0 to size - 1, so only its length matters to setEqualSizes.
     */
    private static List<Integer> sized(int size) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; i++) list.add(i);
        return list;
    }
}
