// Replacement for the makeapp Android helper library's ViewUtil (not served by any registry), written
// from the app's calls: looks a view up by id in an activity or a view tree and sets it up.
package com.makeapp.android.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtil {

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static void setViewOnClickListener(Activity activity, int id, View.OnClickListener listener) {
        findViewById(activity, id).setOnClickListener(listener);
    }

    public static void setViewOnClickListener(View root, int id, View.OnClickListener listener) {
        findViewById(root, id).setOnClickListener(listener);
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public static void setViewVisibility(Activity activity, int id, int visibility) {
        findViewById(activity, id).setVisibility(visibility);
    }

    public static void setViewVisibility(View root, int id, int visibility) {
        findViewById(root, id).setVisibility(visibility);
    }

    /**
     * resId is a drawable or a colour resource.
     */
    public static void setViewBackgroundResource(Activity activity, int id, int resId) {
        findViewById(activity, id).setBackgroundResource(resId);
    }

    public static void setViewBackgroundResource(View root, int id, int resId) {
        findViewById(root, id).setBackgroundResource(resId);
    }

    public static void setViewBackgroundResource(Activity activity, int id, Drawable drawable) {
        findViewById(activity, id).setBackground(drawable);
    }

    /**
     * false makes the view unable to take focus, so a text field can no longer be edited.
     */
    public static void setViewFocusable(Activity activity, int id, boolean focusable) {
        View view = findViewById(activity, id);
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
    }
}
