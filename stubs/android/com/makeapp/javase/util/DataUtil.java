// Replacement for the makeapp Java helper library's DataUtil (not served by any registry), written
// from the app's calls: parses a number with a fallback.
package com.makeapp.javase.util;

public class DataUtil {

    /**
     * The number in s, or def when s is null or not a number.
     */
    public static double getDouble(String s, double def) {
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
