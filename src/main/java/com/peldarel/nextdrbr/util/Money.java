/*
 * Installs a TextWatcher that rewrites the field's text into a plain amount after every edit.
 * correct does the rewriting, and it is applied again until it changes nothing more.
 */
package com.peldarel.nextdrbr.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to a decimal number with at most two decimals.
 */
public class Money {

    /** Decimals allowed after the point. */
    private static final int DECIMAL_DIGITS = 2;

    private Money() {
    }

    /**
     * From now on the field corrects what is typed: a third decimal is cut off, a second point
     * is dropped, a leading point becomes "0." and a leading zero before another digit is
     * removed ("05" becomes "5").
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String corrected = correct(text);
                if (!corrected.equals(text)) {
                    // The replacement calls this watcher again, which then finds nothing to do.
                    s.replace(0, s.length(), corrected);
                    // After a replace the cursor goes to the end, because its old place may no
                    // longer exist.
                    editText.setSelection(s.length());
                }
            }
        });
    }

    private static String correct(String text) {
        int point = text.indexOf('.');
        if (point >= 0) {
            // Takes everything after the first point, removes any further points and cuts the rest
            // to two digits. For example, "12.345" gives "12.34" and "1.2.3" gives "1.23".
            String decimals = text.substring(point + 1).replace(".", "");
            if (decimals.length() > DECIMAL_DIGITS) {
                decimals = decimals.substring(0, DECIMAL_DIGITS);
            }
            text = text.substring(0, point + 1) + decimals;
            // ".5" becomes "0.5"; the zero check below keeps that zero because a point follows it.
            if (point == 0) {
                text = "0" + text;
            }
        }
        // Only one leading zero goes per pass: "005" becomes "05", and the watcher run that the
        // replacement starts turns it into "5".
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        return text;
    }
}
