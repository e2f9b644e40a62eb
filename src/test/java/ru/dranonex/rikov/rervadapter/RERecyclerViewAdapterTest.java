/*
 * Runs the same scenarios as REListViewTest against RERecyclerViewAdapter on a plain RecyclerView,
 * reusing its show, shownTexts and pixelOf helpers. Tests call notifyDataSetChanged after add,
 * remove, set, reduceSize and clear, while moveWithUpdate, removeWithUpdate and waiter paging are
 * checked without it. An anonymous subclass in setUp builds NoteViewHolder for ITEM_TYPE_NOTE and
 * passes every other view type to the adapter's own onCreateViewHolder.
 */
package ru.dranonex.rikov.rervadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import ru.dranonex.rikov.relistview.REListViewTest;
import ru.dranonex.rikov.rervadapter.annotations.RCBind;
import ru.dranonex.rikov.rervadapter.items.REItem;
import ru.dranonex.rikov.rervadapter.items.REWithOnBecomeVisible;
import ru.dranonex.rikov.rervadapter.items.group_header.REGroupHeader;
import ru.dranonex.rikov.rervadapter.items.group_header.clickable.REGroupHeaderClickable;
import ru.dranonex.rikov.rervadapter.items.group_header.hint.REGroupHeaderHint;
import ru.dranonex.rikov.rervadapter.items.waiters.REWaiterPrev;
import ru.dranonex.rikov.rervadapter.items.with_text.REItemWithText;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RERecyclerViewAdapterTest {

    /**
     * View type returned by Note.getType and matched in setUp's onCreateViewHolder to build
     * NoteViewHolder.
     */
    private static final int ITEM_TYPE_NOTE = 100;

    private RecyclerView recyclerView;
    private RERecyclerViewAdapter<REItem> adapter;

    /** An app's own item type, created by its adapter subclass, with an @RCBind field. */
    static class Note implements REItem {
        @Override
        public int getType() {
            return ITEM_TYPE_NOTE;
        }
    }

    public static class NoteViewHolder extends REViewHolder<Note> {
        /**
         * Bound from item_text's R.id.text; refresh writes a fixed text because Note has no
         * fields.
         */
        @RCBind(R.id.text)
        public TextView noteText;

        /**
         * Package-private works here because only this test's adapter subclass calls it.
         */
        NoteViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_text);
        }

        @Override
        protected void refresh() {
            noteText.setText("note");
        }
    }

    /** Answers each load with one text item named after its URL; page1 points at page2. */
    static class PageLoader extends REItemsLoader {
        final List<String> loaded = new ArrayList<>();
        /**
         * The listener of the last load, kept so a test can answer after changing the adapter.
         */
        REResponseListener pending;
        boolean answer = true;

        PageLoader() {
            super("page1");
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends REItem> void loadItems(REResponseListener<ArrayList<T>> listener) {
            loaded.add(url);
            pending = listener;
            // page1's answer names page2 as next and page2's names an empty next, which ends
            // paging.
            if (answer) pending.onResponse(page(url, url.equals("page1") ? "page2" : ""));
        }
    }

    static REResponse<ArrayList<REItem>> page(String text, String next) {
        return new REResponse<>(new ArrayList<REItem>(Arrays.asList(new REItemWithText(text))), null, next);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        REUtils.init(activity.getApplication(), new android.text.method.LinkMovementMethod());
        // Only ITEM_TYPE_NOTE is built here; every other type goes to the adapter's own holders.
        adapter = new RERecyclerViewAdapter<REItem>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == ITEM_TYPE_NOTE ? new NoteViewHolder(parent) : super.onCreateViewHolder(parent, viewType);
            }
        };
        recyclerView = new RecyclerView(activity);
        // The layout manager is set in code, where REListViewTest gives it by attribute.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        show();
    }

    private void show() {
        REListViewTest.show(recyclerView);
    }

    private List<String> shownTexts() {
        return REListViewTest.shownTexts(recyclerView);
    }

    private TextView textIn(int row, int id) {
        // row is the child index, which equals the item position only while every item fits on
        // screen.
        return recyclerView.getChildAt(row).findViewById(id);
    }

    @Test
    public void showsEveryItemTypeAndHandsClicksOn() {
        RESettings.initColorSettings(0, 0, Color.RED, 0, Color.BLUE, 0, 0, Color.GREEN, 0,
                Color.YELLOW, Color.MAGENTA, Color.CYAN);
        REItemWithText text = new REItemWithText("text");
        List<REItem> clicked = new ArrayList<>();
        adapter.setOnItemsClickListener(clicked::add);
        // Six item types, the waiter given a null argument, each make one row, so six children are
        // expected.
        for (REItem item : new REItem[]{new REGroupHeader("header"), text, new REGroupHeaderClickable("more", 1),
                new REGroupHeaderHint("hint"), new REWaiterPrev(null), new Note()}) {
            adapter.add(item);
        }
        // One notify after all six adds, then a layout.
        adapter.notifyDataSetChanged();
        show();

        assertEquals(6, recyclerView.getChildCount());
        assertEquals("header", textIn(0, R.id.groupHeaderTitle).getText().toString());
        assertEquals(Color.MAGENTA, textIn(0, R.id.groupHeaderTitle).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) textIn(0, R.id.groupHeaderTitle).getBackground()).getColor());
        assertEquals(Color.CYAN, ((ColorDrawable) recyclerView.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.BLUE, textIn(1, R.id.text).getCurrentTextColor());
        assertEquals("more", textIn(2, R.id.groupHeaderTitle).getText().toString());
        // Reuses REListViewTest.pixelOf to read the chevron's drawn colour.
        assertEquals(Color.RED, REListViewTest.pixelOf(
                ((ImageView) recyclerView.getChildAt(2).findViewById(R.id.chevronImageView)).getDrawable()));
        assertEquals(Color.GREEN, textIn(3, R.id.hint).getCurrentTextColor());
        assertEquals("hint", textIn(3, R.id.hint).getText().toString());
        assertEquals("note", textIn(5, R.id.text).getText().toString());

        recyclerView.getChildAt(1).performClick();
        recyclerView.getChildAt(5).performClick();
        assertSame(text, clicked.get(0));
        // The Note row's click passes the same Note the adapter holds at position 5.
        assertSame(adapter.getItem(5), clicked.get(1));
    }

    @Test
    public void changesTheListAndTheRowsShown() {
        REItemWithText a = new REItemWithText("a"), b = new REItemWithText("b"),
                c = new REItemWithText("c"), d = new REItemWithText("d");
        List<List<REItem>> inserted = new ArrayList<>();
        // Stores a copy of each batch; the recorded batches show that only the two list adds go
        // through the hook.
        adapter.setOnBeforeInsertItems((position, original, items) -> inserted.add(new ArrayList<>(items)));

        adapter.add(a);
        adapter.add(new ArrayList<REItem>(Arrays.asList(b, c)));
        // After a, then b and c, then d at 0, the list is d, a, b, c.
        adapter.add(0, d);
        // Putting c at 1 gives d, c, a, b, c, the same c object twice.
        adapter.add(1, new ArrayList<REItem>(Arrays.asList(c)));
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("d", "c", "a", "b", "c"), shownTexts());
        assertEquals(Arrays.asList(Arrays.asList(b, c), Arrays.asList(c)), inserted);

        // removeWithUpdate(1) drops the first c, giving d, a, b, c; both calls update the rows
        // without a notify.
        adapter.removeWithUpdate(1);
        // moveWithUpdate(0, 3) takes d to the end: a, b, c, d.
        adapter.moveWithUpdate(0, 3);
        assertEquals(Arrays.asList("a", "b", "c", "d"), shownTexts());
        // remove(0) leaves b, c, d; remove(d) by item leaves b, c; set(0, a) gives a, c.
        adapter.remove(0);
        adapter.remove(d);
        adapter.set(0, a);
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("a", "c"), shownTexts());
        assertEquals(1, adapter.indexOf(c));
        assertSame(a, adapter.getItem(0));

        // setItems passes the new list through the hook; reduceSize(2) then keeps a, b.
        adapter.setItems(new ArrayList<REItem>(Arrays.asList(a, b, c)));
        assertEquals(Arrays.asList(a, b, c), inserted.get(inserted.size() - 1));
        adapter.reduceSize(2);
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("a", "b"), shownTexts());
        adapter.clear();
        adapter.notifyDataSetChanged();
        assertEquals(0, shownTexts().size());
    }

    @Test
    public void waiterPagesUntilNoNextPage() {
        PageLoader loader = new PageLoader();
        adapter.add(new REItemWithText("first"));
        // The waiter row after first loads page1 and then page2, and leaves once page2 names no
        // next page; no hook is set, so no head items appear.
        adapter.addWaiterNext(loader).notifyDataSetChanged();
        show();
        assertEquals(Arrays.asList("page1", "page2"), loader.loaded);
        assertNull(adapter.getWaiterNext());
        assertEquals(Arrays.asList("first", "page1", "page2"), shownTexts());
    }

    @Test
    public void emptyPageRemovesTheWaiterAndLateAnswersAreIgnored() {
        PageLoader loader = new PageLoader();
        loader.answer = false;
        // The second waiter is not added while one exists, as the count of 1 shows.
        adapter.addWaiterNext(loader).addWaiterNext(new PageLoader()).notifyDataSetChanged();
        assertEquals(1, adapter.getItemCount());
        show();
        // An empty answer removes the waiter even though it names a next page.
        loader.pending.onResponse(new REResponse<>(new ArrayList<REItem>(), null, "page2"));
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getWaiterNext());

        adapter.addWaiterNext(loader).notifyDataSetChanged();
        show();
        // After clear and a new item, the old loader's late answer must add nothing.
        adapter.clear();
        adapter.add(new REItemWithText("after"));
        adapter.notifyDataSetChanged();
        loader.pending.onResponse(page("late", ""));
        assertEquals(Arrays.asList("after"), shownTexts());
    }

    @Test
    public void outOfRangePositionsChangeNothing() {
        REItemWithText a = new REItemWithText("a");
        REItemWithText b = new REItemWithText("b");
        adapter.add(a);
        adapter.add(b);
        adapter.notifyDataSetChanged();
        show();
        // Moving to a position past the end leaves both order and rows unchanged.
        adapter.moveWithUpdate(0, 9);
        assertEquals(Arrays.asList(a, b), adapter.getItems());
        assertEquals(Arrays.asList("a", "b"), shownTexts());
        // Each call below uses a position outside 0 to size - 1, or a size above the current 2;
        // the final rows show none changed anything.
        adapter.add(5, new REItemWithText("x"));
        adapter.add(-1, new ArrayList<REItem>(Arrays.asList(new REItemWithText("y"))));
        adapter.remove(5);
        adapter.removeWithUpdate(5);
        adapter.set(5, new REItemWithText("z"));
        adapter.reduceSize(3);
        assertNull(adapter.getItem(-1));
        assertEquals(-1, adapter.indexOf(null));
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("a", "b"), shownTexts());
    }

    @Test
    public void eventRowCallsOnBecomeVisible() {
        int[] calls = {0};
        adapter.add(new REItemWithText("a"));
        // The event row calls onBecomeVisible when laid out; one show must give exactly one call.
        adapter.addEvent(new REWithOnBecomeVisible() {
            @Override
            public void onBecomeVisible() {
                calls[0]++;
            }
        }).notifyDataSetChanged();
        show();
        assertEquals(1, calls[0]);
    }
}
