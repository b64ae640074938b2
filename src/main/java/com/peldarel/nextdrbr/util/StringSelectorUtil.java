/*
 * Loads R.array.io_type on every call and matches entries by position, so the codes follow the
 * order of the array's entries.
 */
package com.peldarel.nextdrbr.util;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.NextApplication;

/**
 * Indoor/outdoor unit kind (INOUT_KBN) between its code and the text shown for it. The texts are
 * R.array.io_type; the code of an entry is its place in the array counted from 1 ("1" is the
 * first text). Text or codes that match no entry pass through unchanged.
 */
public class StringSelectorUtil {

    private StringSelectorUtil() {
    }

    /**
     * The code of a shown text.
     */
    public static String getIOType(String ioTypeStr) {
        String[] texts = ioTypeTexts();
        for (int i = 0; i < texts.length; i++) {
            // For example, with io_type holding {"A", "B"}, "B" gives "2". A null text matches
            // nothing and comes back as null.
            if (texts[i].equals(ioTypeStr)) {
                return String.valueOf(i + 1);
            }
        }
        return ioTypeStr;
    }

    /**
     * The text shown for a code; "" for null.
     */
    public static String getIOTypeStr(String ioType) {
        if (ioType == null) {
            return "";
        }
        String[] texts = ioTypeTexts();
        for (int i = 0; i < texts.length; i++) {
            // The code is trimmed before the comparison, so " 2 " also gives the second text.
            if (String.valueOf(i + 1).equals(ioType.trim())) {
                return texts[i];
            }
        }
        return ioType;
    }

    private static String[] ioTypeTexts() {
        return NextApplication.getInstance().getResources().getStringArray(R.array.io_type);
    }
}
