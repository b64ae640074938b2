/*
 * Shows a minutes:seconds countdown as two boxed text cells around a colon, driven by an Android
 * CountDownTimer that ticks once a second. setDownTime stores the length and shows it.
 * startDownTimer runs a fresh timer from that length, and each tick redraws through showTime. The
 * finish callback clears the timer field before telling the listener, while cancelDownTimer stops
 * the timer without any callback. The look comes from the abstract getters, which init calls while
 * the base constructor runs.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.util.DensityUtils;

import java.util.Locale;

/**
 * 倒计时控件的基类：以“分:秒”显示剩余时间，每秒刷新一次，到 00:00 时通知监听器。
 * Subclasses give the look: colours are hex strings without '#' ("FFFFFF", or ARGB such as
 * "00000000"), a null stroke colour draws no border, the text size is in sp and the corner
 * radius in dp.
 */
public abstract class BaseCountDownTimerView extends LinearLayout {

    private static final long ONE_SECOND = 1000;

    private TextView tvMinute;
    private TextView tvSecond;

    private long downTime;
    private CountDownTimer countDownTimer;
    private OnCountDownTimerListener downTimerListener;

    public BaseCountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * These run during the base constructor, before the subclass's own fields are set, so they
     * must return constants rather than read such fields.
     */
    protected abstract String getTextColor();

    protected abstract int getTextSize();

    protected abstract String getBackgroundColor();

    protected abstract String getStrokeColor();

    protected abstract int getCornerRadius();

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvMinute = createCell(context, true);
        TextView tvColon = createCell(context, false);
        tvColon.setText(":");
        tvSecond = createCell(context, true);
        addView(tvMinute);
        addView(tvColon);
        addView(tvSecond);
        // Shows 00:00 until a length is set.
        showTime(0);
    }

    private TextView createCell(Context context, boolean boxed) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(parseColor(getTextColor()));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        // Only the digit cells get padding and the rounded background; the colon stays plain text.
        if (boxed) {
            int padding = DensityUtils.dip2px(context, 4);
            tv.setPadding(padding, 0, padding, 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(parseColor(getBackgroundColor()));
            background.setCornerRadius(DensityUtils.dip2px(context, getCornerRadius()));
            if (getStrokeColor() != null) {
                background.setStroke(DensityUtils.dip2px(context, 1), parseColor(getStrokeColor()));
            }
            tv.setBackgroundDrawable(background);
        }
        return tv;
    }

    /**
     * 设置倒计时时长
     *
     * @param millis 毫秒
     */
    public void setDownTime(long millis) {
        this.downTime = millis;
        showTime(millis);
    }

    /**
     * 开始倒计时，已在运行的倒计时重新开始
     */
    public void startDownTimer() {
        cancelDownTimer();
        // The timer takes downTime as it is now, so calling setDownTime while it runs changes only
        // the display, and the next tick overwrites it.
        countDownTimer = new CountDownTimer(downTime, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing the field first means a later cancelDownTimer does nothing, and the
                // listener may call startDownTimer again.
                countDownTimer = null;
                showTime(0);
                if (downTimerListener != null) {
                    downTimerListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时，结束监听不再被调用
     */
    public void cancelDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.downTimerListener = listener;
    }

    /**
     * Whole seconds are rounded up, so 600000 ms shows 10:00 and 1 ms still shows 00:01.
     */
    private void showTime(long millis) {
        // Example: 61500 ms gives (61500 + 999) / 1000 = 62 s, shown as 01:02; more than 99
        // minutes shows three minute digits.
        long seconds = (millis + ONE_SECOND - 1) / ONE_SECOND;
        tvMinute.setText(String.format(Locale.CHINA, "%02d", seconds / 60));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    private static int parseColor(String hex) {
        // Color.parseColor throws IllegalArgumentException for text that is not 6 or 8 hex digits,
        // including a null colour that becomes "#null".
        return Color.parseColor("#" + hex);
    }
}
