/*
 * Builds an ACTION_VIEW intent for the package file with the package MIME type and starts the
 * installer, choosing a content or file URI by SDK level.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded package to the system installer.
 */
public class AppInstallUtil {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private AppInstallUtil() {
    }

    /**
     * Opens the installer for the package file. From Android 7 on the file goes out through the
     * app's FileProvider ("<package>.provider") with read permission granted.
     */
    public static void openApkFile(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context passed in need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // Throws ActivityNotFoundException when no installer handles the intent.
        context.startActivity(intent);
    }
}
