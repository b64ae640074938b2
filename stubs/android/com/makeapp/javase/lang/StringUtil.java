// Replacement for the makeapp Java helper library's StringUtil (not served by any registry), written
// from the app's calls: null-safe string checks.
package com.makeapp.javase.lang;

public class StringUtil {

    /**
     * true for null, "" and text of blanks only.
     */
    public static boolean isInvalid(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isValid(String s) {
        return !isInvalid(s);
    }

    /**
     * true when both are null or both hold the same text.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
