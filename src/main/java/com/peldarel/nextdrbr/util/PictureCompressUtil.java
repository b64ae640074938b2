package com.peldarel.nextdrbr.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a loaded photo as a JPEG file for upload.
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
        File file = new File(outPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outPath;
    }
}
