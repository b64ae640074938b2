/*
 * Empties the internal and external cache folders. deleteContents walks a folder depth first and
 * removes the contents while keeping the folder itself.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cached data before a new version is installed. Only the cache folders are
 * emptied: the downloaded package lies in the external files folder, and if it is rejected the
 * app carries on with its preferences and database as they were.
 */
public class AppDataCleanUtil {

    private AppDataCleanUtil() {
    }

    /**
     * Deletes the contents of the internal and the external cache folder.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null external cache folder, for example when external storage is unavailable, is
        // simply skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and that folder is then left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete cannot remove a folder that is
                // not empty. A file that cannot be deleted stays, and the loop goes on.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
