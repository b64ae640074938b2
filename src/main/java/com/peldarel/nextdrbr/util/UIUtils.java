/*
 * Two storage helpers: a check that external storage can be written to, and a media scan for a
 * saved photo.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.bratarel.android.lib.utils.SDCardUtil;

import java.io.File;

/**
 * Storage helpers for the photo screens.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * True when external storage is mounted and writable (SDCardUtil.SDCardExist).
     */
    public static boolean existSDCard() {
        return SDCardUtil.SDCardExist();
    }

    /**
     * Has the media scanner add the photo file, so it shows in the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        // With no MIME types given, the scanner infers the type from the file ending; the null
        // callback means no one is told when the scan ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
