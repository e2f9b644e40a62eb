/*
 * Checks that RELogger.e writes error-level entries to the Android log only while init(true) is in
 * effect. It also checks how tags and messages are formed for a plain tag, a null tag and message,
 * and an object caller.
 */
package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RELoggerTest {

    @Test
    public void logsErrorsOnlyAfterInitTrue() {
        RELogger.init(false);
        RELogger.e("tag", "hidden");
        // Tags are logged with five leading spaces, so every lookup uses the padded tag.
        assertTrue(ShadowLog.getLogsForTag("     tag").isEmpty());

        RELogger.init(true);
        RELogger.e("tag", "shown");
        // A null tag and a null message are both logged as "NULL".
        RELogger.e((String) null, null);
        // With an object as the first argument, the tag is that object's simple class name and the
        // message is "path: message".
        RELogger.e(this, "path", "message");
        // The logging switch is static, so it is turned off again before the asserts.
        RELogger.init(false);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("     tag");
        // Only "shown" is found, because "hidden" was logged while logging was off.
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("shown", logs.get(0).msg);
        assertEquals("NULL", ShadowLog.getLogsForTag("     NULL").get(0).msg);
        assertEquals("path: message", ShadowLog.getLogsForTag("     RELoggerTest").get(0).msg);
    }
}
