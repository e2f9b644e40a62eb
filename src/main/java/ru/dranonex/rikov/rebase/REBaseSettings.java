/*
 * Keeps app settings in the private SharedPreferences file "local_data" through static methods
 * that share one lazily created Editor. init must run first; until then getters return their
 * defaults (or null) and setters do nothing. Each setter or remove queues a change on the shared
 * editor and sets modified; apply() or commit() writes the queue and drops the editor, and both do
 * nothing while modified is false. String lists are stored as one comma-joined string by
 * setStrings and split back by getStringArray and getStrings. All methods synchronize on the
 * class, so the editor and flag are changed by one thread at a time.
 */
package ru.dranonex.rikov.rebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class REBaseSettings {

    /**
     * Null until init gets a non-null context; every method checks it before touching storage.
     */
    private static SharedPreferences settings = null;
    /**
     * Shared by all setters and remove so that several changes go out in one write; a new one is
     * opened on the first change after a flush.
     */
    private static SharedPreferences.Editor editor = null;
    /**
     * True once a change is queued, and false again after apply, commit or clear.
     */
    private static boolean modified = false;

    // ############################### Инициализация ###################################################################

    public synchronized static void init(Context context) {
        // A null context leaves any earlier settings object in place.
        if (null == context) return;
        settings = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
        // Drops an editor left over from earlier use, so edits that were queued but not written
        // are discarded.
        editor = null;
    }

    /**
     * Flushes the same way as commit(), with a synchronous write.
     */
    public synchronized static void apply() {
        // With nothing queued, no write happens.
        if (!modified || null == editor) return;
        editor.commit();
        // The next setter opens a fresh editor.
        editor = null;
        modified = false;
    }

    public synchronized static void commit() {
        if (!modified || null == editor) return;
        editor.commit();
        editor = null;
        modified = false;
    }

    // ############################### Общие настройки #################################################################
    public synchronized static void clear() {
        if (null == settings) return;
        if (null == editor) {
            editor = settings.edit();
        }
        // Puts already queued on this editor go out in the same apply as the clear.
        editor.clear().apply();
        // The editor is kept but the flag is reset, so commit() ignores it until another change is
        // queued.
        modified = false;
    }

    /**
     * Returns null rather than an empty map before init.
     */
    public synchronized static Map<String, ?> getAll() {
        if (null == settings) return null;
        return settings.getAll();
    }

    // ############################### Получение данных ################################################################

    public synchronized static boolean getBoolean(String key, boolean defaultValue) {
        if (null == settings) return defaultValue;
        return settings.getBoolean(key, defaultValue);
    }

    public synchronized static int getInt(String key, int defaultValue) {
        if (null == settings) return defaultValue;
        return settings.getInt(key, defaultValue);
    }

    public synchronized static long getLong(String key, long defaultValue) {
        if (null == settings) return defaultValue;
        return settings.getLong(key, defaultValue);
    }

    public synchronized static String getString(String key) {
        return getString(key, null);
    }

    public synchronized static String getString(String key, String defaultValue) {
        if (null == settings) return defaultValue;
        return settings.getString(key, defaultValue);
    }

    /**
     * A stored "a,b" gives {"a","b"} and a stored "" gives an empty array. A missing key, or a
     * call before init, gives null. Elements must not contain commas, because setStrings joins
     * them with the same separator.
     */
    public synchronized static String[] getStringArray(String key) {
        if (null == settings) return null;
        if (settings.contains(key)) {
            String strings = settings.getString(key, null);
            if (null != strings) {
                return strings.isEmpty() ? new String[0] : strings.split(",");
            }
        }
        return null;
    }

    /**
     * Fills the caller's list instead of returning one. The list is emptied first, so a missing
     * key or an empty value leaves it empty. Entries are added only when REUtils.isCorrect accepts
     * the split array.
     */
    public synchronized static void getStrings(String key, List<String> result) {
        if (null == settings || null == result) return;

        result.clear();

        if (settings.contains(key)) {
            String stringArray = settings.getString(key, null);
            // TextUtils.isEmpty treats both a null and a "" value as empty.
            if (!TextUtils.isEmpty(stringArray)) {
                String[] data = stringArray.split(",");
                if (REUtils.isCorrect(data)) {
                    Collections.addAll(result, data);
                }
            }
        }
    }

    public synchronized static boolean has(String key) {
        return null != settings && settings.contains(key);
    }

    public synchronized static void remove(String key) {
        // An absent key returns before an editor is opened, so modified stays unchanged.
        if (null == settings || !settings.contains(key)) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.remove(key);
        modified = true;
    }

    // ############################## Установка данных #################################################################

    public synchronized static void setBoolean(String key, boolean value) {
        if (null == settings) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.putBoolean(key, value);
        modified = true;
    }

    public synchronized static void setInt(String key, int value) {
        if (null == settings) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.putInt(key, value);
        modified = true;
    }

    public synchronized static void setLong(String key, long value) {
        if (null == settings) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.putLong(key, value);
        modified = true;
    }

    public synchronized static void setString(String key, String value) {
        if (null == settings) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.putString(key, value);
        modified = true;
    }

    /**
     * Takes alternating keys and values; for example ("a","1","b","2") queues a=1 and b=2.
     */
    public synchronized static void setString(String... keyValue) {
        if (null == settings) return;
        // An odd count, where the last key would have no value, is rejected before anything is
        // queued.
        if ((keyValue.length & 0x1) != 0) return;
        if (null == editor) {
            editor = settings.edit();
        }
        for (int i = 0; i < keyValue.length; i += 2) {
            editor.putString(keyValue[i], keyValue[i + 1]);
        }
        modified = true;
    }

    public synchronized static void setStrings(String key, String[] value) {
        if (null == settings || null == value) return;
        if (null == editor) {
            editor = settings.edit();
        }
        // Joined with commas so that getStringArray and getStrings can split it back.
        editor.putString(key, TextUtils.join(",", value));
        modified = true;
    }

    public synchronized static void setStrings(String key, List<String> value) {
        if (null == settings || null == value) return;
        if (null == editor) {
            editor = settings.edit();
        }
        editor.putString(key, TextUtils.join(",", value));
        modified = true;
    }

    /**
     * Tells callers whether a flush is still needed.
     */
    public synchronized static boolean isModified() {
        return modified;
    }

}
