/*
 * Opens the file with ExifInterface and copies its date tag and GPS latitude into a PhotoAttrs.
 * Any failure leaves the fields at their defaults.
 */
package com.peldarel.nextdrbr.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Attributes that a photo file carries in its EXIF header: when it was taken and where.
 */
public class PhotoAttrsUtil {

    private PhotoAttrsUtil() {
    }

    /**
     * The attributes of the photo at path. A path that names no readable picture (for example the
     * text of a content Uri, or null) gives empty attributes.
     */
    public static PhotoAttrs getPhotoAttrs(String path) {
        PhotoAttrs attrs = new PhotoAttrs();
        // ExifInterface rejects a null path with an exception, so null returns before anything is
        // opened.
        if (path == null) {
            return attrs;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            attrs.time = exif.getAttribute(ExifInterface.TAG_DATETIME);
            float[] latLong = new float[2];
            // getLatLong returns false when the GPS tags are missing or unreadable, which leaves
            // latitude at 0.
            if (exif.getLatLong(latLong)) {
                attrs.latitude = latLong[0];
            }
        } catch (IOException e) {
            // A file that cannot be opened leaves time null and latitude 0.
            e.printStackTrace();
        }
        return attrs;
    }

    public static class PhotoAttrs {
        private String time;
        private double latitude;

        /**
         * The EXIF date and time ("yyyy:MM:dd HH:mm:ss"), or null when the photo has none.
         */
        public String getTime() {
            return time;
        }

        /**
         * Degrees north; 0 when the photo has no position.
         */
        public double getLatitude() {
            return latitude;
        }
    }
}
