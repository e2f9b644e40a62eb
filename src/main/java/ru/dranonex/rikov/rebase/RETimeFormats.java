/*
 * Formats millisecond timestamps as text and parses text back, using seven SimpleDateFormat
 * instances shared as static fields. setLocale(null) builds them all together on first use with
 * the default locale, and each method rebuilds them if its own formatter is still null.
 * getCalendar borrows the hh_mm formatter's calendar, so getToday can clone it and reset the time
 * to midnight.
 */
package ru.dranonex.rikov.rebase;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class RETimeFormats {

    private static SimpleDateFormat hh_mm = null;
    private static SimpleDateFormat dd_MM_yyyy = null;
    private static SimpleDateFormat dd_MM_yyyy__hh_mm = null;
    private static SimpleDateFormat yyyyMMdd_HHmmss = null;
    private static SimpleDateFormat dateGroupHeader = null;
    private static SimpleDateFormat unixTimeStamp = null;
    private static SimpleDateFormat unixTimeStampWithoutSeconds = null;

    private static Calendar getCalendar() {
        if (hh_mm == null) {
            setLocale(null);
        }
        // This is the formatter's own calendar, so callers must clone it before changing it, as
        // getToday does.
        return hh_mm.getCalendar();
    }

    /**
     * Builds all seven formatters at once. A non-null locale would also become the process
     * default, but every call here passes null, so the current default locale is used.
     */
    private static void setLocale(Locale locale) {
        Locale mLocale;
        if (locale != null) {
            mLocale = locale;
            Locale.setDefault(mLocale);
        } else {
            mLocale = Locale.getDefault();
        }

        hh_mm = new SimpleDateFormat("HH:mm", mLocale);
        dd_MM_yyyy = new SimpleDateFormat("dd.MM.yyyy", mLocale);
        dd_MM_yyyy__hh_mm = new SimpleDateFormat("dd.MM.yyyy HH:mm", mLocale);
        yyyyMMdd_HHmmss = new SimpleDateFormat("yyyyMMdd_HHmmss", mLocale);
        dateGroupHeader = new SimpleDateFormat("EEEE, dd MMMM", mLocale);
        unixTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", mLocale);
        unixTimeStampWithoutSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm", mLocale);
    }

    /**
     * HH is the 24-hour field, so a late-evening time prints as 23:15.
     */
    public static String formatHH_MM(long time) {
        if (hh_mm == null) {
            setLocale(null);
        }
        return hh_mm.format(new Date(time));
    }

    public static String formatDD_MM_YYYY(long time) {
        if (dd_MM_yyyy == null) {
            setLocale(null);
        }
        return dd_MM_yyyy.format(new Date(time));
    }

    public static String formatDD_MM_YYYY__HH_MM(long time) {
        if (dd_MM_yyyy__hh_mm == null) {
            setLocale(null);
        }
        return dd_MM_yyyy__hh_mm.format(new Date(time));
    }

    public static String format_yyyyMMdd_HHmmss(long time) {
        if (yyyyMMdd_HHmmss == null) {
            setLocale(null);
        }
        return yyyyMMdd_HHmmss.format(new Date(time));
    }

    /**
     * Prints the full weekday name and month name in the default locale.
     */
    public static String formatDateGroupHeader(long time) {
        if (dateGroupHeader == null) {
            setLocale(null);
        }
        return dateGroupHeader.format(new Date(time));
    }

    /**
     * The output follows yyyy-MM-dd HH:mm:ss, with the year first.
     */
    public static String formatDD_MM_YYYY__HH_MM_ss(long time) {
        if (unixTimeStamp == null) {
            setLocale(null);
        }
        return unixTimeStamp.format(new Date(time));
    }

    /**
     * Returns epoch milliseconds, or 0 for null, empty or unparsable text.
     */
    public static long parse(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Dots become dashes, so text written as yyyy.MM.dd HH:mm:ss fits the dash patterns.
            if (time.contains(".")) {
                time = time.replace('.', '-');
            }

            // Both formatters are checked because either one may be picked below.
            if ((unixTimeStamp == null) || (unixTimeStampWithoutSeconds == null)) {
                setLocale(null);
            }

            // 16 characters is the length of "yyyy-MM-dd HH:mm"
            SimpleDateFormat dateFormat = time.length() != 16
                    ? unixTimeStamp
                    : unixTimeStampWithoutSeconds;
            // Exactly 16 characters selects the pattern without seconds; any other length, such as
            // 19 for yyyy-MM-dd HH:mm:ss, uses the full pattern.
            try {
                return dateFormat.parse(time).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    public static Calendar getToday() {
        // Cloning keeps the shared formatter calendar unchanged; the result is midnight of the
        // current day in that calendar's time zone.
        Calendar calendar = (Calendar) getCalendar().clone();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Changes the passed calendar in place to midnight of the timestamp's day, in that calendar's
     * time zone.
     */
    public static void setDate(Calendar calendar, long timestamp) {
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Expects dd.MM.yyyy HH:mm. Text holding only the date does not fit the pattern and gives
     * null, as does null or empty input.
     */
    public static Date parseDD_MM_YYYY(String time) {
        if (!TextUtils.isEmpty(time)) {
            if (dd_MM_yyyy__hh_mm == null) {
                setLocale(null);
            }
            Date result;
            try {
                result = dd_MM_yyyy__hh_mm.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }
        return null;
    }

}
