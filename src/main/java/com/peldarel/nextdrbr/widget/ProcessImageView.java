/*
 * Draws the image as usual and, while progress is below 100, adds a dark shade over the top part
 * still to upload and the percentage in the middle. setProgress clamps the value and asks for a
 * redraw.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 显示上传进度的图片：未完成的部分（自上而下）盖一层半透明灰色，中间显示百分比。
 * Until setProgress is called, or once it reaches 100, the picture shows plain.
 */
public class ProcessImageView extends ImageView {

    private static final int MAX = 100;

    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint();
    private int progress = MAX;

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadePaint.setAntiAlias(true);
        shadePaint.setColor(Color.parseColor("#99000000"));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        // Example: 150 is kept as 100 and -5 as 0. postInvalidate may be called from a thread
        // other than the UI thread.
        this.progress = Math.max(0, Math.min(progress, MAX));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= MAX) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Example: in a view 400 px tall at 30%, the shade covers 400 * 70 / 100 = 280 px from the
        // top.
        canvas.drawRect(0, 0, width, height * (MAX - progress) / (float) MAX, shadePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs:
        // ascent -40 and descent 10 put the baseline 15 px below the middle.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(progress + "%", width / 2f, baseline, textPaint);
    }
}
