/*
 * Sends error-level messages to Android's Log, but only after debugging has been switched on
 * through init. Each tag gets five leading spaces, and a null tag or tag object is logged as
 * "NULL".
 */
package ru.dranonex.rikov.rebase;

import android.util.Log;

public final class RELogger {

    /**
     * False until init(true), so by default every method logs nothing.
     */
    private static boolean mDebug = false;

    public static void init(boolean debug) {
        mDebug = debug;
    }

    public static void e(String tag, String message) {
        if (mDebug) {
            Log.e(tag != null ? ("     " + tag) : "     NULL", message != null ? message : "NULL");
        }
    }

    /**
     * Path and message are joined as "path: message"; a null in either prints as "null".
     */
    public static void e(String tag, String messagePath, String message) {
        if (mDebug) {
            Log.e(tag != null ? ("     " + tag) : "     NULL", messagePath + ": " + message);
        }
    }

    /**
     * The tag is the simple class name of tagObject, so a String held in an Object variable is
     * tagged "String".
     */
    public static void e(Object tagObject, String message) {
        if (mDebug) {
            Log.e(tagObject != null ? ("     " + tagObject.getClass().getSimpleName()) : "     NULL", message != null ? message : "NULL");
        }
    }

    public static void e(Object tagObject, String messagePath, String message) {
        if (mDebug) {
            Log.e(tagObject != null ? ("     " + tagObject.getClass().getSimpleName()) : "     NULL", messagePath + ": " + message);
        }
    }

    /**
     * A String tag is used as written, and any other object by its simple class name; the
     * throwable is passed to Log together with the message.
     */
    public static void e(Object tagObject, String message, Throwable e) {
        if (mDebug) {
            Log.e(tagObject != null ?
                            ("     " + (tagObject instanceof String ?
                                   tagObject : tagObject.getClass().getSimpleName())
                            ) : "     NULL",
                    message, e);
        }
    }
}
