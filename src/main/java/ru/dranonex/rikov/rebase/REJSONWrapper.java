/*
 * Reads and writes org.json objects and arrays without letting JSONException escape: each failure
 * prints its stack trace and returns a fallback value instead of throwing. Missing keys, JSON null
 * values and null containers lead to the same fallbacks as read errors. Object getters fall back
 * to null, strings to EMPTY_STRING, ints and longs to -1 and doubles to 0.0, unless a default is
 * passed in. The two create methods parse text into the containers that the getters and put then
 * work on.
 */
package ru.dranonex.rikov.rebase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class REJSONWrapper {

    /**
     * Fallback for the string getters, so callers get "" rather than null.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Because -1 is also the fallback, a stored -1 and a missing key read the same.
     */
    public static final int INCORRECT_INT = -1;
    public static final long INCORRECT_LONG = -1L;
    public static final double INCORRECT_DOUBLE = 0.0d;


    /**
     * Malformed text such as "{" gives null, and so does a null source.
     */
    public static JSONObject createJSON(String source) {
        if (null == source) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(source);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    public static JSONArray createJSONArray(String source) {
        if (null == source) return null;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(source);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }

    // ######################################## Получение данных из JSONObject #############################################

    public static Object get(JSONObject jsonObject, String key) {
        Object result;
        // A JSON null value yields null rather than the library's null marker.
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return null;
        try {
            result = jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Unlike the object variant, this does no isNull check. An index outside the array throws
     * inside the call and gives null.
     */
    public static Object get(JSONArray jsonArray, int i) {
        Object result;
        try {
            result = null == jsonArray ? null : jsonArray.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        return getBoolean(jsonObject, key, false);
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        boolean result;
        // There is no isNull check here; a JSON null cannot be read as a boolean, so it reaches
        // the default through the catch.
        if (null == jsonObject || !jsonObject.has(key)) return defaultValue;
        try {
            result = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        return getDouble(jsonObject, key, INCORRECT_DOUBLE);
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        double result;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return defaultValue;
        try {
            result = jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, INCORRECT_INT);
    }

    /**
     * A value that cannot be turned into an int gives the default; for example {"n":"abc"} read
     * with the two-argument form gives -1.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        int result;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return defaultValue;
        try {
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    /**
     * Gives -1 for a null array, a bad index or a non-numeric element, because result is set
     * before the try.
     */
    public static int getInt(JSONArray jsonArray, int i) {
        int result = INCORRECT_INT;
        try {
            if (null != jsonArray) {
                result = jsonArray.getInt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        JSONArray result;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return null;
        try {
            result = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        JSONObject result;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return null;
        try {
            result = jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int i) {
        JSONObject result;
        try {
            result = null == jsonArray ? null : jsonArray.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return getLong(jsonObject, key, INCORRECT_LONG);
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        // Starting at the default lets the catch leave the result as it is when a read fails.
        long result = defaultValue;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return defaultValue;
        try {
            result = jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Never returns null: missing, null or unreadable values give "". Non-string values come back
     * as their text, so {"n":5} gives "5".
     */
    public static String getString(JSONObject jsonObject, String key) {
        String result;
        if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) return EMPTY_STRING;
        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EMPTY_STRING;
        }
        return result;
    }

    /**
     * A null array or a bad index gives "".
     */
    public static String getString(JSONArray jsonArray, int i) {
        String result;
        try {
            result = null == jsonArray ? EMPTY_STRING : jsonArray.getString(i);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EMPTY_STRING;
        }
        return result;
    }

    // ################################# Помещение данных в JSONObject ######################################################

    public static <T> void put(JSONObject jsonObject, String key, T value) {
        if (null == jsonObject) return;
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
