/*
 * Checks RETimeFormats, which converts epoch milliseconds to fixed date and time text and back.
 * Every expected string is built from the same parsed instant, so the default time zone cancels
 * out. The second test pins the text parse accepts and the value it returns on rejection.
 */
package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RETimeFormatsTest {

    @Test
    public void formatsAndParsesThePatterns() {
        long time = RETimeFormats.parse("2024-03-05 14:07:09");
        // Despite its name, this format gives the year-first, dash-separated form that parse
        // reads.
        assertEquals("2024-03-05 14:07:09", RETimeFormats.formatDD_MM_YYYY__HH_MM_ss(time));
        assertEquals("14:07", RETimeFormats.formatHH_MM(time));
        assertEquals("05.03.2024", RETimeFormats.formatDD_MM_YYYY(time));
        assertEquals("05.03.2024 14:07", RETimeFormats.formatDD_MM_YYYY__HH_MM(time));
        assertEquals("20240305_140709", RETimeFormats.format_yyyyMMdd_HHmmss(time));
        // The group header is the full weekday, day and month name in the default locale.
        assertEquals(RETimeFormats.formatDateGroupHeader(time),
                new java.text.SimpleDateFormat("EEEE, dd MMMM").format(new java.util.Date(time)));
        // parseDD_MM_YYYY has no seconds field, so the result is 9 s, or 9000 ms, before the full
        // time.
        assertEquals(time - 9000, RETimeFormats.parseDD_MM_YYYY("05.03.2024 14:07").getTime());

        Calendar calendar = Calendar.getInstance();
        RETimeFormats.setDate(calendar, time);
        // setDate leaves the calendar on the given day at 00:00.
        assertEquals("05.03.2024 00:00", RETimeFormats.formatDD_MM_YYYY__HH_MM(calendar.getTimeInMillis()));

        Calendar today = RETimeFormats.getToday();
        assertEquals(RETimeFormats.formatDD_MM_YYYY(System.currentTimeMillis()),
                RETimeFormats.formatDD_MM_YYYY__HH_MM(today.getTimeInMillis()).substring(0, 10));
        // All three fields are non-negative, so a sum of 0 means the hour, minute and millisecond
        // are each 0.
        assertEquals(0, today.get(Calendar.HOUR_OF_DAY) + today.get(Calendar.MINUTE) + today.get(Calendar.MILLISECOND));
    }

    @Test
    public void parseTakesDotsAndShortTimesAndRejectsTheRest() {
        // Dots are accepted as date separators, and a time without seconds parses as :00.
        assertEquals(RETimeFormats.parse("2024-03-05 14:07"), RETimeFormats.parse("2024.03.05 14:07"));
        assertEquals(RETimeFormats.parse("2024-03-05 14:07:00"), RETimeFormats.parse("2024-03-05 14:07"));
        // Text that cannot be parsed gives 0.
        assertEquals(0L, RETimeFormats.parse(""));
        assertEquals(0L, RETimeFormats.parse("yesterday"));
        // The date alone is rejected because this parser needs the time part too, and null input
        // gives null.
        assertNull(RETimeFormats.parseDD_MM_YYYY("05.03.2024"));
        assertNull(RETimeFormats.parseDD_MM_YYYY(null));
    }
}
