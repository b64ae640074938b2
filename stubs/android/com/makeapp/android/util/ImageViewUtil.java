// Replacement for the makeapp Android helper library's ImageViewUtil (not served by any registry),
// written from the app's calls: shows a bitmap in an ImageView found by id.
package com.makeapp.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewUtil extends ViewUtil {

    /**
     * A null bitmap clears the image.
     */
    public static void setImageBitmap(Activity activity, int id, Bitmap bitmap) {
        ((ImageView) findViewById(activity, id)).setImageBitmap(bitmap);
    }
}
