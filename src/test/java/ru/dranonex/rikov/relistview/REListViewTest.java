/*
 * Drives REListView inside a Robolectric activity and checks what its rows show after each kind of
 * change. setUp builds the list with a LinearLayoutManager given through an attribute set and
 * attaches it as the content view. Each test then changes items, calls show() or shownTexts() to
 * run the main looper and lay the view out, and compares texts, colours or callbacks. PageLoader
 * answers waiter loads synchronously, or holds the listener for a late answer, so paging runs
 * without a network. show, shownTexts and pixelOf are public static because
 * RERecyclerViewAdapterTest reuses them on its own RecyclerView.
 */
package ru.dranonex.rikov.relistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dranonex.rikov.rebase.REResponse;
import ru.dranonex.rikov.rebase.REResponseListener;
import ru.dranonex.rikov.rebase.REUtils;
import ru.dranonex.rikov.relistview.annotations.RCBind;
import ru.dranonex.rikov.relistview.items.REItem;
import ru.dranonex.rikov.relistview.items.REWithOnBecomeVisible;
import ru.dranonex.rikov.relistview.items.group_header.REGroupHeader;
import ru.dranonex.rikov.relistview.items.group_header.clickable.REGroupHeaderClickable;
import ru.dranonex.rikov.relistview.items.group_header.hint.REGroupHeaderHint;
import ru.dranonex.rikov.relistview.items.with_text.REItemWithText;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class REListViewTest {

    private Activity activity;
    /**
     * The list under test, attached as the activity's content view and laid out once by setUp.
     */
    private REListView list;

    /** An app's own item type, shown through its own holder with an @RCBind field. */
    public static class Note implements REItem {
        /**
         * Read by NoteViewHolder.refresh for the row text, and by the click test to tell which
         * Note was handed on.
         */
        final String text;

        Note(String text) {
            this.text = text;
        }

        /**
         * The returned class is what the list builds for this item's row; the click test finds the
         * text that NoteViewHolder writes in row 4.
         */
        @Override
        public Class<? extends REViewHolderSimple> getViewHolderClass() {
            return NoteViewHolder.class;
        }
    }

    public static class NoteViewHolder extends REViewHolder<Note> {
        /**
         * The list is expected to fill this from item_text's R.id.text before refresh runs;
         * refresh dereferences it, so an unbound field would throw a NullPointerException.
         */
        @RCBind(R.id.text)
        public TextView noteText;

        /**
         * Hands the item_text layout to REViewHolder; that layout must contain R.id.text for the
         * field above.
         */
        public NoteViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_text);
        }

        @Override
        protected void refresh() {
            // getItem() gives the Note bound to this holder, so each row shows its own note.
            noteText.setText(getItem().text);
        }
    }

    /** Answers each load with one text item named after its URL; page1 points at page2. */
    static class PageLoader extends REItemsLoader {
        /**
         * Every URL a load was asked for, in call order; the paging test expects page1, then
         * page2.
         */
        final List<String> loaded = new ArrayList<>();
        /**
         * The last listener handed in, kept so a test can answer late, after changing the list.
         */
        REResponseListener pending;
        /**
         * When false, loadItems only records the call and leaves the answer to the test through
         * pending.
         */
        boolean answer = true;

        PageLoader() {
            super("page1");
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends REItem> void loadItems(REResponseListener<ArrayList<T>> listener) {
            // url comes from REItemsLoader: it starts as page1 and, as the paging test shows,
            // holds page2 on the second call.
            loaded.add(url);
            pending = listener;
            // Answers at once: page1's reply names page2 as next, while page2's names an empty
            // next, which the paging test shows ends the loading.
            if (answer) pending.onResponse(page(url, url.equals("page1") ? "page2" : ""));
        }
    }

    /**
     * A one-item page whose item is a text row with the given text, null as REResponse's middle
     * argument, and next as the next-page URL.
     */
    static REResponse<ArrayList<REItem>> page(String text, String next) {
        return new REResponse<>(new ArrayList<REItem>(Arrays.asList(new REItemWithText(text))), null, next);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // REUtils is initialised with the application and a LinkMovementMethod before any row is
        // built.
        REUtils.init(activity.getApplication(), new android.text.method.LinkMovementMethod());
        // The layout manager comes through the RecyclerView layoutManager attribute, the way an
        // XML layout would give it, so this construction path is covered.
        list = new REListView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.support.v7.recyclerview.R.attr.layoutManager,
                        "android.support.v7.widget.LinearLayoutManager")
                .build());
        activity.setContentView(list);
        // A first layout while the list is still empty.
        show();
    }

    private void show() {
        show(list);
    }

    private List<String> shownTexts() {
        return shownTexts(list);
    }

    /** Runs the main looper and lays the list out on a 480 by 800 screen; RERecyclerViewAdapterTest shares it. */
    public static void show(RecyclerView view) {
        // Three rounds of idle, measure and layout, so work posted during one layout, such as a
        // page loaded when a waiter row appears, runs and is laid out in the next round.
        for (int i = 0; i < 3; i++) {
            // Runs the tasks queued on the main looper, which Robolectric's paused looper does not
            // run by itself.
            shadowOf(Looper.getMainLooper()).idle();
            // EXACTLY specs fix the view at 480 by 800 px, so only rows that fit in 800 px become
            // children.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
    }

    /** The texts of the rows shown, "-" for a row without a text view. */
    public static List<String> shownTexts(RecyclerView view) {
        // Lays out first, so the texts match the current items rather than the last layout.
        show(view);
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so this gives the visible rows in screen order, not
        // every item.
        for (int i = 0; i < view.getChildCount(); i++) {
            // findViewById also checks the row view itself, not only its descendants.
            TextView text = view.getChildAt(i).findViewById(R.id.text);
            texts.add(text != null ? text.getText().toString() : "-");
        }
        return texts;
    }

    private static List<String> texts(List<REItem> items) {
        List<String> texts = new ArrayList<>();
        // Casts every item, so it suits only lists holding nothing but REItemWithText; any other
        // type throws ClassCastException.
        for (REItem item : items) texts.add(((REItemWithText) item).getText());
        return texts;
    }

    @Test
    public void showsStyledItemsAndHandsClicksOn() {
        // Sets colours in RESettings for all rows; the checks below expect red on the chevron,
        // blue on item text, green on hints, yellow behind and magenta on header text, and cyan
        // behind the header row.
        RESettings.initColorSettings(0, 0, Color.RED, 0, Color.BLUE, 0, 0, Color.GREEN, 0,
                Color.YELLOW, Color.MAGENTA, Color.CYAN);
        // Of these sizes, only the item text size, 18 sp, is checked below.
        RESettings.setFontSettings(1, 19, 18, 14);
        REItemWithText text = new REItemWithText("text");
        List<REItem> clicked = new ArrayList<>();
        // clicked gathers items in click order, so clicked.get(0) is the first row clicked.
        list.setOnItemsClickListener(clicked::add);
        // add returns the list, so calls chain; the five rows become children 0 to 4 because all
        // fit in 800 px.
        list.add(new REGroupHeader("header")).add(text).add(new REGroupHeaderClickable("more", 1))
                .add(new REGroupHeaderHint("hint")).add(new Note("note"));
        show();

        TextView header = list.getChildAt(0).findViewById(R.id.groupHeaderTitle);
        assertEquals("header", header.getText().toString());
        assertEquals(Color.MAGENTA, header.getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(Color.CYAN, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        TextView textView = list.getChildAt(1).findViewById(R.id.text);
        assertEquals("text", textView.getText().toString());
        assertEquals(Color.BLUE, textView.getCurrentTextColor());
        // getTextSize is in pixels, so the expected 18 sp is converted with the activity's display
        // metrics; 0.01 allows for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                activity.getResources().getDisplayMetrics()), textView.getTextSize(), 0.01);
        assertEquals("more", ((TextView) list.getChildAt(2).findViewById(R.id.groupHeaderTitle)).getText().toString());
        // The chevron's colour only shows in drawn pixels, so pixelOf paints it into a bitmap.
        assertEquals(Color.RED, pixelOf(((ImageView) list.getChildAt(2).findViewById(R.id.chevronImageView)).getDrawable()));
        TextView hint = list.getChildAt(3).findViewById(R.id.hint);
        assertEquals("hint", hint.getText().toString());
        assertEquals(Color.GREEN, hint.getCurrentTextColor());
        assertEquals("note", ((TextView) list.getChildAt(4).findViewById(R.id.text)).getText().toString());

        // Clicks the plain text row and the app's own Note row; both must reach the one listener.
        list.getChildAt(1).performClick();
        list.getChildAt(4).performClick();
        assertSame(text, clicked.get(0));
        assertEquals("note", ((Note) clicked.get(1)).text);
    }

    /** The colour at the middle of the chevron, drawn as it shows. */
    public static int pixelOf(Drawable drawable) {
        // 24 by 24 matches the bounds set next; pixel (11, 12) lies near the middle, where the
        // chevron paints.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        // Real pixels come from the class-level NATIVE GraphicsMode; without it getPixel would not
        // show the drawn colour.
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(11, 12);
    }

    @Test
    public void changesTheListAndTheRowsShown() {
        REItemWithText a = new REItemWithText("a"), b = new REItemWithText("b"),
                c = new REItemWithText("c"), d = new REItemWithText("d");
        List<List<REItem>> inserted = new ArrayList<>();
        // Stores a copy of each batch, so later changes to the list handed in do not alter what
        // was recorded.
        list.setOnBeforeInsertItems((index, current, newItems) -> inserted.add(new ArrayList<>(newItems)));

        // a goes at the end, b and c after it, then d at the front: d, a, b, c.
        list.add(a).add(new ArrayList<REItem>(Arrays.asList(b, c))).add(0, d);
        assertEquals(Arrays.asList("d", "a", "b", "c"), shownTexts());
        // The first recorded batch is b, c, so the single-item adds of a and d did not pass
        // through the hook.
        assertEquals(Arrays.asList(b, c), inserted.get(0));
        // remove(0) leaves a, b, c; moveItem(0, 2) takes a to the end, giving b, c, a; set(1, d)
        // replaces c: b, d, a.
        list.remove(0).moveItem(0, 2).set(1, d);
        assertEquals(Arrays.asList("b", "d", "a"), shownTexts());
        // swap(0, 2) gives a, d, b; remove(d) removes by item, leaving a, b.
        list.swap(0, 2).remove(d);
        assertEquals(Arrays.asList("a", "b"), shownTexts());
        assertEquals(1, list.indexOf(b));
        // add(1, c, d) puts both at 1, giving a, c, d, b; reduceSize(3) cuts the tail: a, c, d.
        list.add(1, c, d).reduceSize(3);
        assertEquals(Arrays.asList("a", "c", "d"), shownTexts());

        // setItems passes its whole list through the hook as well, as the next check shows.
        list.setItems(new ArrayList<REItem>(Arrays.asList(c, d)));
        assertEquals(Arrays.asList(c, d), inserted.get(inserted.size() - 1));
        // Starting from c, d, adding a and b gives c, d, a, b, and removing c leaves d, a, b.
        list.beginTransaction().add(a).add(b).remove(c).endTransaction().refreshItemViews();
        assertEquals(Arrays.asList("d", "a", "b"), shownTexts());
        // clear empties both the item count and the rows shown.
        list.clear();
        assertEquals(0, list.getItemCount());
        assertEquals(0, shownTexts().size());
    }

    @Test
    public void waiterPagesUntilNoNextPage() {
        PageLoader loader = new PageLoader();
        // The hook puts a "head" item in front of each loaded batch, so the expected order shows
        // every page goes through it.
        list.setOnBeforeInsertItems((index, current, newItems) -> newItems.add(0, new REItemWithText("head")));
        // The waiter row sits after "first"; laying it out starts the load of page1.
        list.add(new REItemWithText("first")).addWaiterNext(loader);
        show();
        assertEquals(Arrays.asList("page1", "page2"), loader.loaded);
        // first, then each page behind its head; the waiter row is gone because page2 named no
        // next page.
        assertEquals(Arrays.asList("first", "head", "page1", "head", "page2"), texts(list.getItems()));
        assertNull(list.getWaiterNext());
        assertEquals(Arrays.asList("first", "head", "page1", "head", "page2"), shownTexts());
    }

    @Test
    public void emptyPageRemovesTheWaiterAndLateAnswersAreIgnored() {
        PageLoader loader = new PageLoader();
        loader.answer = false;
        // The second addWaiterNext adds nothing while a waiter is in the list, as the count of 1
        // shows.
        list.addWaiterNext(loader).addWaiterNext(new PageLoader());
        assertEquals(1, list.getItemCount());
        // Layout shows the waiter and calls loadItems; with answer false the listener is only
        // stored.
        show();
        // An empty page removes the waiter even though it names a next page.
        loader.pending.onResponse(new REResponse<>(new ArrayList<REItem>(), null, "page2"));
        assertEquals(0, list.getItemCount());
        assertNull(list.getWaiterNext());

        // The same loader is reused, so pending is replaced by the listener from this new waiter.
        list.add(new REItemWithText("kept")).addWaiterNext(loader);
        show();
        // After clear the old waiter is no longer in the list, so its late answer below must add
        // no "late" row.
        list.clear().add(new REItemWithText("after"));
        loader.pending.onResponse(page("late", ""));
        assertEquals(Arrays.asList("after"), shownTexts());
    }

    @Test
    public void outOfRangePositionsChangeNothing() {
        REItemWithText a = new REItemWithText("a");
        REItemWithText b = new REItemWithText("b");
        // Position 5 is past the end, a null item is not set, and an item not in the list is not
        // removed; each call still returns the list, so the chain continues.
        list.add(a).add(b).remove(5).set(5, new REItemWithText("x")).set(0, null).remove(new REItemWithText("absent"));
        show();
        // A target position past the end leaves the order as it was.
        list.moveItem(0, 9);
        assertNull(list.getItem(5));
        assertNull(list.getItem(-1));
        // indexOf(null) gives -1 rather than matching any slot.
        assertEquals(-1, list.indexOf(null));
        assertEquals(Arrays.asList(a, b), list.getItems());
        assertEquals(Arrays.asList("a", "b"), shownTexts());
    }

    @Test
    public void eventRowCallsOnBecomeVisible() {
        // A one-element array, so the anonymous class below can change the count.
        int[] calls = {0};
        // addEvent adds a row for the REWithOnBecomeVisible item; one show must call
        // onBecomeVisible exactly once.
        list.add(new REItemWithText("a")).addEvent(new REWithOnBecomeVisible() {
            @Override
            public void onBecomeVisible() {
                calls[0]++;
            }
        });
        show();
        assertEquals(1, calls[0]);
    }
}
