/*
 * Records finger strokes as a signature. A stroke in progress lives in path, and onDraw draws it
 * over the cached bitmap. When the finger lifts, the stroke is painted into the bitmap through
 * cacheCanvas and path is emptied. The bitmap is made in onSizeChanged, or by ensureCache if a
 * stroke or a save comes before layout, and it is filled with backColor. clear, getSignNameBitmap
 * and saveBitmap all work on that one bitmap.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peldarel.nextdrbr.util.PictureCompressUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 手写签名板：手指画出的笔画保存在一张与控件同样大小的位图上，可清除，也可存成 PNG 文件。
 */
public class LinePathView extends View {

    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Path path;
    private Paint paint;
    private float lastX;
    private float lastY;
    /**
     * Also the fill colour of every new bitmap and of clear.
     */
    private int backColor = Color.TRANSPARENT;
    /**
     * Starts empty, so without a number the saved names begin with an underscore.
     */
    private String manageNo = "";

    public LinePathView(Context context) {
        super(context);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make Bitmap.createBitmap throw, so the old bitmap is kept as it is.
        if (w <= 0 || h <= 0) {
            return;
        }
        // What was drawn before a size change is kept in the top-left corner.
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(backColor);
        if (old != null) {
            // An old bitmap larger than the new size is cut off at the right and bottom.
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    /**
     * The bitmap is made on first use when the view has not been laid out yet.
     */
    private void ensureCache() {
        if (cacheBitmap == null) {
            // Width and height are at least 1 because createBitmap rejects 0; a later
            // onSizeChanged copies this bitmap into one of the real size.
            cacheBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(backColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The stroke being drawn shows on top until the finger lifts.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the signing gesture as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            // Example: with the last sample at (0, 0) and the finger at (10, 20), the curve bends
            // toward (0, 0) and ends at (5, 10), where the next move starts.
            case MotionEvent.ACTION_MOVE:
                // Curves through the midpoints smooth the line between touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Painting the stroke into the bitmap and then emptying path keeps onDraw from
                // drawing it twice.
                ensureCache();
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops only the unfinished stroke; earlier strokes stay in
                // the bitmap.
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    /**
     * 清除签名
     */
    public void clear() {
        path.reset();
        if (cacheCanvas != null) {
            // cacheCanvas is set only together with cacheBitmap, so this check also guards the
            // bitmap.
            cacheBitmap.eraseColor(backColor);
        }
        invalidate();
    }

    /**
     * 设置签名板背景色，已画的笔画会被清掉
     *
     * @param backColor 颜色值
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
        clear();
    }

    /**
     * 保存签名的文件名以该管理号开头
     */
    public void setManageNo(String manageNo) {
        this.manageNo = manageNo;
    }

    /**
     * 当前签名（含背景色）的位图
     */
    public Bitmap getSignNameBitmap() {
        ensureCache();
        // This is the view's own bitmap, not a copy, so later strokes and clear change it.
        return cacheBitmap;
    }

    /**
     * 把整个签名板存成 PNG：外部存储 /.peldarelSign/ 下，文件名为“管理号_yyyyMMddHHmmss + 四位随机数.png”。
     * 调用方传 clearBlank=false（不裁空白），blank 不用。
     *
     * @return 文件的绝对路径，保存失败时为空串
     */
    public String saveBitmap(boolean clearBlank, int blank) {
        Bitmap bitmap = getSignNameBitmap();
        CharSequence now = DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA));
        // The number runs from 1000 to 9999: Math.random() * 9 + 1 lies in [1, 10), and that is
        // multiplied by 1000.
        String fileName = manageNo + "_" + now + ((int) ((Math.random() * 9 + 1) * 1000)) + ".png";
        String path = new File(Environment.getExternalStorageDirectory().getPath() + "/.peldarelSign/", fileName)
                .getAbsolutePath();
        // PNG is lossless, so the quality of 100 has no effect on the file.
        return PictureCompressUtil.save(bitmap, path, Bitmap.CompressFormat.PNG, 100) ? path : "";
    }
}
