/*
 * Animates a view open or shut by changing its layout height on every frame. The constructor picks
 * the direction from the view's visibility and measures the open height. When opening, it makes
 * the view visible at height 0 at once, so the animation should be built just before
 * startAnimation. applyTransformation then sets a height between 0 and that full height. On the
 * last frame it puts back the height the layout params had before, and hides the view when
 * closing.
 */
package com.peldarel.nextdrbr.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a hidden view by growing its height from 0, or closes a shown one by shrinking it to 0
 * and hiding it. The arrow view is turned half a turn, so an arrow that matched the old state
 * points the other way. Start it on the target view: target.startAnimation(animation).
 */
public class ViewExpandAnimation extends Animation {

    private final View target;
    private final boolean expand;
    private final int fullHeight;
    private final int originalHeight;

    public ViewExpandAnimation(View target, int duration, View arrow) {
        this.target = target;
        setDuration(duration);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        originalHeight = params.height;
        expand = target.getVisibility() != View.VISIBLE;
        if (expand) {
            View parent = (View) target.getParent();
            // The parent's width caps the measure so wrapped text takes the height it will have on
            // screen; without a laid-out parent the width is left free.
            int widthSpec = parent != null && parent.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            target.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fullHeight = target.getMeasuredHeight();
            // A hidden view is not drawn, so the animation could not run: it is shown at height 0.
            params.height = 0;
            target.setLayoutParams(params);
            target.setVisibility(View.VISIBLE);
        } else {
            fullHeight = target.getHeight();
        }
        if (arrow != null) {
            // Example: 0 becomes 180, 180 becomes 0, 270 becomes 90.
            arrow.setRotation((arrow.getRotation() + 180) % 360);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (interpolatedTime < 1.0f) {
            float share = expand ? interpolatedTime : 1.0f - interpolatedTime;
            // Example: closing a 200 px view at interpolatedTime 0.25 gives 200 * 0.75 = 150 px.
            params.height = (int) (fullHeight * share);
        } else {
            // Putting back the height read in the constructor, such as WRAP_CONTENT, lets the
            // opened view follow later changes to its content.
            params.height = originalHeight;
            if (!expand) {
                target.setVisibility(View.GONE);
            }
        }
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
