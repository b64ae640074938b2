/*
 * Writes bitmaps to files. getPath saves at the fixed JPEG quality, while save takes the format
 * and quality from the caller and also serves ImageUtil's watermarks.
 */
package com.peldarel.nextdrbr.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a loaded photo as a JPEG file for upload; {@link #save} writes any bitmap to a file.
 */
public class PictureCompressUtil {

    /** JPEG quality of the saved file. */
    private static final int QUALITY = 80;

    /**
     * Writes bitmap to outPath as a JPEG and returns the path. With no bitmap, or when the file
     * cannot be written, the file is left as it was and outPath is returned unchanged.
     */
    public String getPath(Bitmap bitmap, String outPath) {
        if (bitmap == null || outPath == null) {
            return outPath;
        }
        save(bitmap, outPath, Bitmap.CompressFormat.JPEG, QUALITY);
        return outPath;
    }

    /**
     * Writes bitmap to the file at path in the format and quality, making its folder when
     * missing.
     *
     * @return whether the file was written
     */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If mkdirs fails, opening the stream throws and save returns false.
            dir.mkdirs();
        }
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG, Bitmap.compress ignores the quality argument.
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
