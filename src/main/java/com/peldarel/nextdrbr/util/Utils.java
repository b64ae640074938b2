/*
 * Static helpers used across screens. Numbers are parsed through makeapp's DataUtil and network
 * state comes from ConnectivityManager. Dates convert between the stored "yyyyMMdd" and shown
 * "yyyy-MM-dd" forms through one strict parser. Input is checked with regular expressions, and one
 * process-wide tap guard keeps a single static time that ClickUtil shares. Each date method builds
 * its own SimpleDateFormat.
 */
package com.peldarel.nextdrbr.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.makeapp.javase.util.DataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Common helpers: number parsing, network state, dates and input checks.
 */
public class Utils {

    /** Dates as stored and sent, e.g. "20240105". */
    private static final String MEMORY_DATE_PATTERN = "yyyyMMdd";
    /** Dates as shown on screen, e.g. "2024-01-05". */
    private static final String DISPLAY_DATE_PATTERN = "yyyy-MM-dd";

    /** A second tap within this many milliseconds counts as a double tap. */
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Time of the last tap let through. It starts at 0, so the first tap always passes.
     */
    private static long lastClickTime;

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** Model names and machine numbers: letters and digits, parts joined by '-'. */
    private static final Pattern MODEL_PATTERN = Pattern.compile("^[A-Za-z0-9]+(-[A-Za-z0-9]+)*$");

    private Utils() {
    }

    /**
     * The number in the text, or 0 for null, blank or non-numeric text (DataUtil.getDouble with
     * 0 as its default).
     */
    public static Double strToDouble(String str) {
        return DataUtil.getDouble(str, 0d);
    }

    /**
     * The whole part of the number in the text ("29.8" gives 29), or 0 as for strToDouble.
     */
    public static int strToInt(String str) {
        // intValue cuts toward zero: "-2.7" gives -2.
        return strToDouble(str).intValue();
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return info != null && info.isConnected();
    }

    public static String nullToBlank(String str) {
        return str == null ? "" : str;
    }

    /**
     * "yyyyMMdd" to "yyyy-MM-dd". Empty text stays empty, text of another form is returned as
     * it is.
     */
    public static String memoryDataToDisplayDate(String memoryDate) {
        return convertDate(memoryDate, MEMORY_DATE_PATTERN, DISPLAY_DATE_PATTERN);
    }

    /**
     * "yyyy-MM-dd" to "yyyyMMdd". Empty text stays empty, text of another form is returned as
     * it is.
     */
    public static String displayDateToMemoryData(String displayDate) {
        return convertDate(displayDate, DISPLAY_DATE_PATTERN, MEMORY_DATE_PATTERN);
    }

    public static String getCurrentTime(String pattern) {
        // A new SimpleDateFormat is built per call, because one instance must not be shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Opens a date picker on memoryDate ("yyyyMMdd"; today when empty) and writes the chosen day
     * into editText as a display date.
     */
    public static void showDatePickDlg(Activity activity, final EditText editText, String memoryDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = parse(memoryDate, MEMORY_DATE_PATTERN);
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                // DatePicker months count from 0, like Calendar's, so they pass straight through;
                // the clear before this drops the current time of day.
                chosen.set(year, month, dayOfMonth);
                editText.setText(new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(chosen.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Reads date in inPattern and returns it as it reads in outPattern, e.g. with "yyyy-MM" as
     * outPattern the day is dropped. Null when date does not match inPattern.
     */
    public static Date stringToDate(String date, String inPattern, String outPattern) {
        Date in = parse(date, inPattern);
        if (in == null) {
            return null;
        }
        // Formatting and parsing again drops the fields that outPattern lacks. With outPattern
        // "yyyy-MM", any day of a month becomes the first of that month at midnight.
        return parse(new SimpleDateFormat(outPattern, Locale.getDefault()).format(in), outPattern);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isModel(String model) {
        // "AB-12" passes; "AB--12", "-12" and "" fail.
        return model != null && MODEL_PATTERN.matcher(model).matches();
    }

    /**
     * True when the last tap let through was less than FAST_CLICK_INTERVAL ago; the caller then
     * ignores this tap. Otherwise the tap is let through and its time recorded.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A tap 1000 ms or more after the last recorded one passes. A refused tap is not recorded,
        // so it does not push the window on: taps at 0, 600 and 1200 ms give pass, refuse, pass. A
        // negative interval, from a clock set back, lets the tap through and resets the time.
        if (interval >= 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static String convertDate(String date, String inPattern, String outPattern) {
        // Null also gives "". Blank text such as " " is not caught here; it fails in parse and
        // comes back unchanged.
        if (date == null || date.length() == 0) {
            return "";
        }
        Date parsed = parse(date, inPattern);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        if (date == null || date.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict parsing refuses impossible values such as month 13 instead of rolling them over.
        // parse(String) reads from the start and may leave trailing characters unread.
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
