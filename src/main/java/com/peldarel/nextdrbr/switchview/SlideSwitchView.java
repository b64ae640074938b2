/*
 * Switch drawn on a canvas. onDraw paints the track and thumb from either the live slidePosition
 * or the checked state. onTouchEvent turns a tap into a toggle and a horizontal drag into a thumb
 * position, and changeTo commits the outcome and notifies the listener. checked and slidePosition
 * are the shared state, and slidePosition is non-negative only during a drag.
 */
package com.peldarel.nextdrbr.switchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * On/off switch: a rounded track with a round thumb that is tapped or slid from one end to the
 * other. A change made by the user is reported to the OnSwitchChangedListener; setChecked is not.
 */
public class SlideSwitchView extends View {

    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int COLOR_THUMB = Color.WHITE;
    /**
     * Alpha for the whole control while disabled, 102 of 255, about 40%.
     */
    private static final int DISABLED_ALPHA = 0x66;

    public interface OnSwitchChangedListener {
        void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    /**
     * System distance a finger may move before a press counts as a drag instead of a tap.
     */
    private final int touchSlop;

    private boolean checked;
    private OnSwitchChangedListener listener;

    /** Thumb position while sliding, 0 (off end) .. 1 (on end); -1 when not sliding. */
    private float slidePosition = -1;
    private float downX;
    private boolean dragging;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Makes the view clickable, so taps reach click handling through performClick.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Drops any drag position so onDraw shows the new state at once.
        slidePosition = -1;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnChangeListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 52x30 dp, 156x90 px at density 3; resolveSize lets an exact or smaller
        // parent spec override it.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // 0 puts the thumb at the off end and 1 at the on end; a drag value in between places it
        // proportionally.
        float position = slidePosition >= 0 ? slidePosition : (checked ? 1 : 0);
        int alpha = isEnabled() ? 0xFF : DISABLED_ALPHA;
        float radius = height / 2;

        trackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // The track colour flips at the midpoint, the same 0.5 threshold that decides a drag's
        // outcome.
        paint.setColor(position >= 0.5f ? COLOR_ON : COLOR_OFF);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // The thumb is inset by a tenth of the height; at 90 px tall the radius is 45, the inset 9
        // and the thumb radius 36.
        float inset = height / 10;
        float thumbRadius = radius - inset;
        // The thumb centre runs from left + radius to right - radius; at width 156 and radius 45
        // it covers 66 px, so position 0.5 sits at left + 78.
        float thumbX = trackRect.left + radius + position * (width - 2 * radius);
        paint.setColor(COLOR_THUMB);
        paint.setAlpha(alpha);
        canvas.drawCircle(thumbX, trackRect.centerY(), thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Width minus height after padding, the same 66 px the thumb centre covers in onDraw.
        float travel = getWidth() - getPaddingLeft() - getPaddingRight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Stops parents such as scrolling lists from taking the gesture once the finger
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging && travel > 0) {
                    float start = checked ? 1 : 0;
                    // Starts from the current state and is clamped to 0..1; when checked with
                    // travel 66, a finger 33 px to the left gives 1 - 0.5 = 0.5.
                    slidePosition = Math.max(0, Math.min(1, start + (event.getX() - downX) / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag settles on the half the thumb ended in, and a tap without a drag inverts
                // the state.
                boolean newChecked = dragging ? slidePosition >= 0.5f : !checked;
                if (!dragging) {
                    // Only taps go through performClick, so click listeners don't fire after a
                    // drag.
                    performClick();
                }
                dragging = false;
                changeTo(newChecked);
                return true;
            // On cancel the state stays as it was and the thumb returns to it.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slidePosition = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void changeTo(boolean newChecked) {
        // The listener hears only of real changes; a drag ending on the side it started changes
        // nothing.
        boolean changed = newChecked != checked;
        setChecked(newChecked);
        if (changed && listener != null) {
            listener.onSwitchChange(this, newChecked);
        }
    }
}
