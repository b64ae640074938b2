/*
 * Plain checks on strings that may be null; only isEqual relies on makeapp's StringUtil.
 */
package com.peldarel.nextdrbr.util;

import com.makeapp.javase.lang.StringUtil;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        // Whitespace counts as content here, so " " is not empty; isBlank covers that case.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" or text of whitespace only, such as " ".
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace excludes the no-break space U+00A0, so text made only of it
            // is not blank.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Equal texts, or both null (StringUtil.equals).
     */
    public static boolean isEqual(String str1, String str2) {
        return StringUtil.equals(str1, str2);
    }
}
