/*
 * Checks a password against one regular expression.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * The password rule: upper and lower case letters and digits, at least 8 and fewer than 15
 * characters.
 */
public class PassUtil {

    /**
     * Three lookaheads each require at least one digit, one lower-case letter and one upper-case
     * letter. Other characters may fill the rest, so "Abcdef1!" passes and "abcdefg1" does not.
     */
    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,14}$");

    private PassUtil() {
    }

    public static boolean isStringPwd(Context context, String pwd) {
        return pwd != null && PASSWORD_PATTERN.matcher(pwd).matches();
    }
}
