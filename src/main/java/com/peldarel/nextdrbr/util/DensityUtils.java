/*
 * Reads sizes from the display metrics of the given context's resources and hands dp conversion to
 * ImageListAdapter.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import com.peldarel.nextdrbr.adapter.ImageListAdapter;

/**
 * Screen size and dp conversion.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel: the project's own ImageListAdapter.dip2px.
     */
    public static int dip2px(Context context, float dpValue) {
        return ImageListAdapter.dip2px(context, dpValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int getDisplayWidth(Context context) {
        // Follows the current orientation: after a rotation, width and height trade places.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
