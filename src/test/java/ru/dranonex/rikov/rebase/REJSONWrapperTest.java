/*
 * Checks the static REJSONWrapper helpers, which parse JSON text and read typed values by key or
 * index. The first test covers values that exist. The second covers invalid text, JSON null,
 * missing keys, wrong types and bad indexes. Each of these cases must return a fixed fallback
 * rather than throw. The last test covers REResponse, which takes page links and a data payload
 * from a parsed object.
 */
package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class REJSONWrapperTest {

    @Test
    public void parsesReadsAndPuts() {
        // One object holds every value kind: string, int, long, double, boolean, nested object and
        // mixed array.
        JSONObject json = REJSONWrapper.createJSON(
                "{\"s\":\"text\",\"i\":42,\"l\":10000000000,\"d\":1.5,\"b\":true,\"o\":{\"k\":1},\"a\":[3,\"x\",{\"k\":2}]}");
        assertEquals("text", REJSONWrapper.getString(json, "s"));
        assertEquals(42, REJSONWrapper.getInt(json, "i"));
        // 10000000000 is above the int range, so only getLong can read it whole.
        assertEquals(10000000000L, REJSONWrapper.getLong(json, "l"));
        assertEquals(1.5, REJSONWrapper.getDouble(json, "d"), 0);
        assertTrue(REJSONWrapper.getBoolean(json, "b"));
        assertEquals(1, REJSONWrapper.getInt(REJSONWrapper.getJSONObject(json, "o"), "k"));
        JSONArray array = REJSONWrapper.getJSONArray(json, "a");
        assertEquals(3, REJSONWrapper.getInt(array, 0));
        assertEquals("x", REJSONWrapper.getString(array, 1));
        assertEquals(2, REJSONWrapper.getInt(REJSONWrapper.getJSONObject(array, 2), "k"));
        // get returns the raw value, so 3 comes back boxed as an Integer.
        assertEquals(3, REJSONWrapper.get(REJSONWrapper.createJSONArray("[3]"), 0));

        REJSONWrapper.put(json, "new", "value");
        assertEquals("value", REJSONWrapper.get(json, "new"));
    }

    @Test
    public void missingNullAndWrongValuesGiveFallbacks() {
        JSONObject json = REJSONWrapper.createJSON("{\"n\":null,\"s\":\"42\",\"t\":\"word\"}");
        // Parse failures return null: text that is not JSON, a null input, and object text given
        // to createJSONArray.
        assertNull(REJSONWrapper.createJSON("not json"));
        assertNull(REJSONWrapper.createJSON(null));
        assertNull(REJSONWrapper.createJSONArray("{}"));

        // Missing and null values fall back to "" for strings, -1 for ints and longs, 0.0 for
        // doubles and false for booleans.
        assertEquals("", REJSONWrapper.getString(json, "n"));
        assertEquals("", REJSONWrapper.getString(null, "s"));
        assertEquals(-1, REJSONWrapper.getInt(json, "n"));
        assertEquals(-1L, REJSONWrapper.getLong(json, "missing"));
        assertEquals(0.0, REJSONWrapper.getDouble(json, "t"), 0);
        assertFalse(REJSONWrapper.getBoolean(json, "n"));
        // A caller-given default replaces the built-in fallback when the value cannot be read as
        // that type.
        assertTrue(REJSONWrapper.getBoolean(json, "t", true));
        // A JSON null comes back from get as a Java null.
        assertNull(REJSONWrapper.get(json, "n"));
        // Asking for an array or object where another type is stored gives null.
        assertNull(REJSONWrapper.getJSONArray(json, "s"));
        assertNull(REJSONWrapper.getJSONObject(json, "missing"));
        // The numeric string "42" is converted to the int 42, while "word" cannot be converted and
        // yields the default 7.
        assertEquals(42, REJSONWrapper.getInt(json, "s"));
        assertEquals(7, REJSONWrapper.getInt(json, "t", 7));

        JSONArray array = REJSONWrapper.createJSONArray("[\"x\"]");
        // Array access follows the same fallbacks: an index past the end gives null or "", and a
        // string read as int gives -1.
        assertNull(REJSONWrapper.get(array, 5));
        assertEquals(-1, REJSONWrapper.getInt(array, 0));
        assertEquals("", REJSONWrapper.getString(array, 5));
        assertNull(REJSONWrapper.getJSONObject(array, 0));
    }

    @Test
    public void responseKeepsPageUrlsAndData() {
        REResponse<java.util.List<Integer>> fromJson = new REResponse<>(
                REJSONWrapper.createJSON("{\"next_page_url\":\"http://host/2\",\"data\":[1,2]}"));
        // next_page_url is copied from the JSON, and an absent prev_page_url becomes "".
        assertEquals("http://host/2", fromJson.next_page_url);
        assertEquals("", fromJson.prev_page_url);
        assertEquals(2, ((JSONArray) fromJson.getJsonData()).length());
        // The raw JSON "data" stays separate from the typed data, so size is 0 until setData
        // supplies a list.
        assertEquals(0, fromJson.size());
        fromJson.setData(Arrays.asList(1, 2));
        assertEquals(2, fromJson.size());
        fromJson.clearJsonData();
        assertNull(fromJson.getJsonData());

        // The three-argument constructor takes the data, then the previous-page link, then the
        // next-page link.
        REResponse<String> given = new REResponse<>("data", "prev", "next");
        assertEquals("prev", given.prev_page_url);
        assertEquals("next", given.next_page_url);
        assertEquals(0, given.size());
    }
}
