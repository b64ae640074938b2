/*
 * Routes the tap guard to Utils, so taps checked here and taps checked there share one last-tap
 * time and one interval.
 */
package com.peldarel.nextdrbr.util;

/**
 * Guard against a second tap that follows the first too quickly.
 */
public class ClickUtil {

    private ClickUtil() {
    }

    /**
     * Same guard as Utils.isFastDoubleClick, which it shares.
     */
    public static boolean isFastClick() {
        return Utils.isFastDoubleClick();
    }
}
