/*
 * Shows a background picture copied into an off-screen cache bitmap and lets the user draw white
 * 20px strokes over it with a finger, baking each finished stroke into that cache, which save
 * returns. One of the two setters must run before touches arrive, because ACTION_UP draws into
 * mCanvas, which only those setters bind to the cache. Each stroke builds two paths: mPath in view
 * coordinates for the live preview in onDraw, and mPath2 shifted by left/top into cache
 * coordinates. clear repeats setRateBgBitmap with the stored picture and size, so a new cache
 * replaces the drawn strokes.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;


public class PictureEditView extends View {


    /**
     * Previous touch point; the next ACTION_MOVE uses it as the curve's control point.
     */
    private float mX = 0, mY = 0;

    private Paint mPaint;
    private Path mPath, mPath2;
    private Canvas mCanvas;
    private DrawPath drawPath;
    private Context context;
    private Bitmap initPic = null;
    /**
     * Offset at which onDraw places the cache inside the view; only setRateBgBitmap changes it.
     */
    private int left = 0, top = 0;
    /**
     * Size passed to the last setter, kept with initPic so clear can rebuild the same layout.
     */
    private int initX = 0, initY = 0;

    public PictureEditView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PictureEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PictureEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Pairs the paint and path of the stroke in progress; ACTION_UP reads the paint back from it.
     */
    public class DrawPath {
        private Paint paint;
        private Path path;
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(20);
        // Created unbound; the setters attach it to the cache bitmap.
        mCanvas = new Canvas();
    }

    public void clear() {
        setRateBgBitmap(initPic, initX, initY);

    }

    /**
     * Scales width and height by separate factors, so the picture may be stretched. For example,
     * 2000x1000 in a 1000x1000 window scales by 0.5 and 1.0 to 1000x1000.
     */
    public void setBgBitmap(Bitmap bitmap, int window_width, int window_height) {
        this.initPic = bitmap;
        this.initX = window_width;
        this.initY = window_height;


        Log.i("view width,height", "" + window_width + "," + window_height);
        Log.i("pic width,height", "" + bitmap.getWidth() + "," + bitmap.getHeight());

        if (bitmap != null) {

            if (bitmap.getWidth() > window_width || bitmap.getHeight() > window_height) {
                float width_scaled = (float) window_width / bitmap.getWidth();
                float height_scaled = (float) window_height / bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(width_scaled, height_scaled);
                Bitmap bitmap_scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap = bitmap_scaled;

            }
            // The cache matches the scaled picture's size, so strokes are clipped to the picture.
            cachebBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        } else {
            bitmap = null;
        }
        cachebBitmap.eraseColor(Color.TRANSPARENT);
        mCanvas.setBitmap(cachebBitmap);
        mCanvas.drawBitmap(bitmap, 0, 0, new Paint());

        invalidate();
    }

    private Bitmap cachebBitmap;

    /**
     * The cache is drawn first, so the live stroke appears on top of it.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((canvas != null) && (cachebBitmap != null))
            canvas.drawBitmap(cachebBitmap, left, top, null);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);

        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        Log.i("touch begin", "touch begin==" + event.getX() + "," + event.getY()+","+left+","+top);
        float x = event.getX();
        float y = event.getY();
        Log.i("touch begin", "touch begin==" + event.getX() + "," + event.getY());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                drawPath = new DrawPath();
                mPath = new Path();
                mPath2=new Path();
                drawPath.paint = mPaint;
                drawPath.path = mPath;
                mPath.moveTo(x, y);
                // Subtracting the cache offset maps the touch to cache pixels. For example, a
                // touch at (300,500) with left 180 and top 420 becomes (120,80).
                mPath2.moveTo(x-left, y-top);
                Log.i("ACTION_DOWN", "" + x + "," + y);

                break;

            case MotionEvent.ACTION_MOVE:
                // The path's current point is already (mX,mY), so the control point sits on the
                // start of each segment.
                mPath.quadTo(mX, mY, x, y);
                mPath2.quadTo(mX-left, mY-top, x-left, y-top);
                Log.i("ACTION_DOWN", "" + mX + "," + mY + "," + x + "," + y);

                break;

            case MotionEvent.ACTION_UP:

                Log.i("path","path="+drawPath.path);
                Log.i("path","path="+drawPath.path);

                // Bakes the stroke into the cache; nulling mPath then ends the preview, and the
                // stroke stays visible through the cache.
                mCanvas.drawPath(mPath2, drawPath.paint);
                mPath=null;
                break;

        }
        invalidate();
        mX = x;
        mY = y;
        Log.i("touch reset",""+mX+","+mY);

        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true;

    }


    public Bitmap save() {
        // Returns the cache field itself, so later strokes show up in it until clear allocates a
        // new cache.
        return cachebBitmap;
    }

    /**
     * Keeps the aspect ratio by scaling with the longer side's factor, then centres the result.
     * For example, 800x1200 in 1080x1920: height 1200 >= 1080 gives 0.9, so 720x1080, left
     * (1080-720)/2 = 180, top (1920-1080)/2 = 420.
     */
    public void setRateBgBitmap(Bitmap bitmap, int window_width, int window_height) {
        this.initPic = bitmap;
        this.initX = window_width;
        this.initY = window_height;


        Log.i("view width,height", "" + window_width + "," + window_height);
        Log.i("pic width,height", "" + bitmap.getWidth() + "," + bitmap.getHeight());

        if (bitmap != null) {

            if (bitmap.getWidth() < bitmap.getHeight()) {
                // The height is compared with the window width, not the window height.
                if (bitmap.getHeight() >= window_width) {
                    float height_scaled = (float) window_width / bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(height_scaled, height_scaled);
                    Bitmap bitmap_scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap = bitmap_scaled;
                }
            } else {

                if (bitmap.getWidth() >= window_width) {
                    float width_scaled = (float) window_width / bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(width_scaled, width_scaled);
                    Bitmap bitmap_scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap = bitmap_scaled;
                }
            }
            cachebBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        } else {
            bitmap = null;
        }
        Log.i("bitmap_scaled", bitmap.getWidth() + "," + bitmap.getHeight());
        cachebBitmap.eraseColor(Color.TRANSPARENT);
        mCanvas.setBitmap(cachebBitmap);
        left = (window_width - bitmap.getWidth()) / 2;
        top = (window_height - bitmap.getHeight()) / 2;

        Log.i("getLeft,getTop", (window_width - bitmap.getWidth()) / 2 + "," + (window_height - bitmap.getHeight()) / 2);
        mCanvas.drawBitmap(bitmap, 0, 0, new Paint());

        invalidate();

    }

}
