package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Storage helpers for the photo screens.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Has the media scanner add the photo file, so it shows in the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
