// Replacement for the makeapp Android helper library's TextViewUtil (not served by any registry),
// written from the app's calls: sets and reads the text of a TextView found by id.
package com.makeapp.android.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil extends ViewUtil {

    /**
     * A null text shows as empty. Returns the TextView.
     */
    public static TextView setText(Activity activity, int id, CharSequence text) {
        TextView textView = (TextView) findViewById(activity, id);
        textView.setText(text);
        return textView;
    }

    public static TextView setText(View root, int id, CharSequence text) {
        TextView textView = (TextView) findViewById(root, id);
        textView.setText(text);
        return textView;
    }

    public static TextView setText(Activity activity, int id, int resId) {
        TextView textView = (TextView) findViewById(activity, id);
        textView.setText(resId);
        return textView;
    }

    public static TextView setText(View root, int id, int resId) {
        TextView textView = (TextView) findViewById(root, id);
        textView.setText(resId);
        return textView;
    }

    public static CharSequence getText(Activity activity, int id) {
        return ((TextView) findViewById(activity, id)).getText();
    }

    /**
     * The text as it stands, not trimmed.
     */
    public static String getTextString(Activity activity, int id) {
        return getText(activity, id).toString();
    }

    /**
     * color is a colour value (0xAARRGGBB).
     */
    public static void setTextColor(Activity activity, int id, int color) {
        ((TextView) findViewById(activity, id)).setTextColor(color);
    }

    /**
     * colorResId names a colour resource.
     */
    public static void setTextColorResource(Activity activity, int id, int colorResId) {
        setTextColor(activity, id, activity.getResources().getColor(colorResId));
    }
}
