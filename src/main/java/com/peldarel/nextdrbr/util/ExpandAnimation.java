/*
 * Only reorders the constructor's arguments for ViewExpandAnimation, which does the animating.
 */
package com.peldarel.nextdrbr.util;

import android.view.View;

/**
 * ViewExpandAnimation with the arrow given first.
 */
public class ExpandAnimation extends ViewExpandAnimation {

    public ExpandAnimation(View arrow, View target, int duration) {
        super(target, duration, arrow);
    }
}
