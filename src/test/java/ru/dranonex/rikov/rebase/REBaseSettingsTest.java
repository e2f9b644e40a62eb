/*
 * Exercises REBaseSettings, a static key-value store, under Robolectric with the test application
 * as context. Each test binds the store with init, writes through the typed setters, and persists
 * with commit or apply. It then reads the values back, sometimes after a second init. The tests
 * cover removal, clearing, and string arrays kept as one comma-separated value.
 */
package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class REBaseSettingsTest {

    @Before
    public void setUp() {
        // The store is static, so every test binds it to the application before any read or write.
        REBaseSettings.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesValuesUntilRemovedOrCleared() {
        REBaseSettings.setBoolean("b", true);
        REBaseSettings.setInt("i", 7);
        REBaseSettings.setLong("l", 1L << 40);
        REBaseSettings.setString("s", "text");
        REBaseSettings.setStrings("array", new String[]{"a", "b"});
        REBaseSettings.setStrings("list", Arrays.asList("x", "y"));
        // isModified reports edits that are pending: true after the setters and false once commit
        // has written them.
        assertTrue(REBaseSettings.isModified());
        REBaseSettings.commit();
        assertFalse(REBaseSettings.isModified());

        // A second init after commit shows that the values were persisted and are not just held as
        // pending edits.
        REBaseSettings.init(RuntimeEnvironment.getApplication());
        assertTrue(REBaseSettings.getBoolean("b", false));
        assertEquals(7, REBaseSettings.getInt("i", 0));
        // 1L << 40 is 1099511627776, well past the int range, so this checks that longs are kept
        // at full width.
        assertEquals(1L << 40, REBaseSettings.getLong("l", 0));
        assertEquals("text", REBaseSettings.getString("s"));
        assertArrayEquals(new String[]{"a", "b"}, REBaseSettings.getStringArray("array"));
        List<String> list = new ArrayList<>();
        // getStrings fills a list the caller passes in rather than returning a new one.
        REBaseSettings.getStrings("list", list);
        assertEquals(Arrays.asList("x", "y"), list);
        // Six keys were set, and each string array counts as a single entry.
        assertEquals(6, REBaseSettings.getAll().size());

        REBaseSettings.remove("s");
        REBaseSettings.apply();
        assertFalse(REBaseSettings.has("s"));
        // With the key removed, the caller's default comes back instead of null.
        assertEquals("fallback", REBaseSettings.getString("s", "fallback"));

        REBaseSettings.clear();
        // clear takes effect with no separate commit or apply call.
        assertTrue(REBaseSettings.getAll().isEmpty());
    }

    @Test
    public void clearDropsCommittedValuesWithNoWritePending() {
        REBaseSettings.setString("a", "1");
        REBaseSettings.commit();
        REBaseSettings.clear();
        assertNull(REBaseSettings.getString("a"));
    }

    @Test
    public void stringArraysAreCommaJoined() {
        REBaseSettings.setString("empty", "");
        REBaseSettings.setString("trailing", "a,,");
        REBaseSettings.setStrings("comma", new String[]{"a,b"});
        REBaseSettings.setString("odd", "1", "lost");
        REBaseSettings.commit();

        // An empty stored string reads as a zero-length array, while an absent key reads as null.
        assertEquals(0, REBaseSettings.getStringArray("empty").length);
        assertNull(REBaseSettings.getStringArray("missing"));
        // "a,," reads back as {"a"}, so trailing empty pieces are dropped.
        assertArrayEquals(new String[]{"a"}, REBaseSettings.getStringArray("trailing"));
        // Commas inside an element are not escaped, so {"a,b"} is read back as two elements.
        assertArrayEquals(new String[]{"a", "b"}, REBaseSettings.getStringArray("comma"));
        // The three-argument setString call is expected to leave no "odd" key at all.
        assertFalse(REBaseSettings.has("odd"));

        List<String> result = new ArrayList<>(Collections.singletonList("old"));
        REBaseSettings.getStrings("empty", result);
        // getStrings empties the list before filling it, so the earlier "old" entry is gone.
        assertTrue(result.isEmpty());
    }
}
