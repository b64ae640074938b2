/*
 * Shows one picture through a single matrix that onTouchEvent changes as fingers move. fitImage
 * scales the picture to fit the frame and centres it whenever the picture, the frame size or the
 * view's size changes. Two fingers spread or pinch to scale around their midpoint, and one finger
 * pans once the picture is zoomed. Each gesture step starts again from savedMatrix, the matrix as
 * it was when the finger or second finger went down. limitScale and keepInFrame then pull the
 * result back to between one and four times the fitted scale, and back within the frame.
 */
package com.peldarel.nextdrbr.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片。The picture first fits the visible frame (setScreen_W/H,
 * or the view itself until they are set) and zooms between that and four times that. While it
 * is not zoomed, one-finger touches go on to the activity's onTouchEvent, so the activity can
 * take swipes (e.g. to the next picture).
 */
public class ZoomImageView extends ImageView {

    /**
     * The cap is relative to fitScale, not absolute: with a fitted scale of 0.54 the picture can
     * grow to 0.54 x 4 = 2.16.
     */
    private static final float MAX_ZOOM = 4f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Activity activity;
    private int screen_W;
    private int screen_H;

    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken at ACTION_DOWN and at a valid ACTION_POINTER_DOWN; every move rebuilds
     * matrix from it, so each step's scale or offset is the total since the gesture began, not an
     * increment that would drift.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * Scratch array reused by getScale so that reading the scale on every touch event allocates
     * nothing.
     */
    private final float[] values = new float[9];
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down; ACTION_MOVE divides the current spacing by
     * it. A zoom gesture starts only when it is above 10 px.
     */
    private float startDistance;
    /**
     * Stays 1 until fitImage first succeeds; isZoomed and limitScale measure against it.
     */
    private float fitScale = 1f;
    private int mode = NONE;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without the MATRIX scale type, ImageView places the drawable itself and ignores
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setScreen_H(int screen_H) {
        this.screen_H = screen_H;
        // Refits at once; while screen_W is still 0 the width falls back to the view's own width.
        fitImage();
    }

    public void setScreen_W(int screen_W) {
        this.screen_W = screen_W;
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size refits, which also drops any zoom the user had.
        fitImage();
    }

    private int frameWidth() {
        // A value of 0 or less means "not set", so the view's laid-out width is used instead.
        return screen_W > 0 ? screen_W : getWidth();
    }

    private int frameHeight() {
        return screen_H > 0 ? screen_H : getHeight();
    }

    /**
     * Scales the whole picture into the frame, keeping its shape, and centres it.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        int w = frameWidth();
        int h = frameHeight();
        // With nothing to measure, the matrix and fitScale keep their previous values.
        if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 2000x1000 picture in a 1080x1920 frame gives min(0.54, 1.92) = 0.54, so it is
        // shown at 1080x540 and moved down (1920 - 540) / 2 = 690.
        fitScale = Math.min(w / dw, h / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((w - dw * fitScale) / 2, (h - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Only uniform scales and translations are applied, so the X scale also stands for Y.
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin absorbs float error left by limitScale's rescaling: at fitScale 0.54,
        // anything up to 0.5454 counts as not zoomed.
        return getScale() > fitScale * 1.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Taken before this event changes the matrix; it decides both whether a one-finger move
        // pans and whether the event goes on to the activity.
        boolean zoomedBefore = isZoomed();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                // DRAG is set even when not zoomed, but ACTION_MOVE only pans while zoomed.
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // Fingers 10 px or less apart give no zoom, which avoids dividing by a near-zero
                // spacing later; the mode stays DRAG.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Example: fingers 200 px apart at the start and 300 px now give 1.5 times the
                    // saved scale, around the saved midpoint.
                    float scale = spacing(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    limitScale();
                    keepInFrame();
                    setImageMatrix(matrix);
                } else if (mode == DRAG && zoomedBefore) {
                    matrix.set(savedMatrix);
                    // The offset runs from the first touch point, applied to the saved matrix, so
                    // it is the finger's total travel since ACTION_DOWN.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    keepInFrame();
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // fresh ACTION_DOWN.
                mode = NONE;
                break;
            default:
                break;
        }
        // The activity sees only single-finger events made while unzoomed and outside a pinch, so
        // its swipes never fight a pan or zoom.
        if (activity != null && !zoomedBefore && mode != ZOOM && event.getPointerCount() == 1) {
            activity.onTouchEvent(event);
        }
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void limitScale() {
        float scale = getScale();
        if (scale < fitScale) {
            // Example: fitScale 0.54 and scale 3.0 exceed the 2.16 cap, so the matrix is scaled by
            // 2.16 / 3.0 = 0.72 around the pinch midpoint.
            matrix.postScale(fitScale / scale, fitScale / scale, mid.x, mid.y);
        } else if (scale > fitScale * MAX_ZOOM) {
            float factor = fitScale * MAX_ZOOM / scale;
            matrix.postScale(factor, factor, mid.x, mid.y);
        }
    }

    /**
     * A picture smaller than the frame stays centred; a larger one may not leave a gap at an edge.
     */
    private void keepInFrame() {
        Drawable d = getDrawable();
        // getDrawable() is never null here, because the only caller, onTouchEvent, has already
        // returned when it is.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int w = frameWidth();
        int h = frameHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= w) {
            // Example: a 1080-wide frame and an 800-wide picture at left 50 give dx = (1080 - 800)
            // / 2 - 50 = 90, which recentres it.
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // Example: a 2000-wide picture with its left edge at 100 leaves a gap, so it moves by
            // -100 to close it.
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
