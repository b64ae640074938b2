/*
 * Defines a TextView that shortens text to at most twice its maxEms in characters, ending it with
 * "...".
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExTextView extends TextView {

    public ExTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTextView(Context context) {
        super(context, null);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String txtStr = text == null ? "" : text.toString();
        int maxEms = getMaxEms() * 2;
        // When no maximum is set, getMaxEms returns -1, so the limit is -2 and the text passes
        // through unchanged.
        if (maxEms <= 3 || maxEms >= txtStr.length()) {
            super.setText(text, type);
        } else {
            // With maxEms 5 the limit is 10, so a 12-character string keeps its first 7 characters
            // plus "...", 10 in all; spans are lost because only the string form is kept.
            super.setText(txtStr.substring(0, maxEms - 3) + "...", type);
        }
    }

}
