/*
 * Countdown view that only supplies fixed style values to BaseCountDownTimerView: white text, size
 * 20, a background colour string, no stroke and square corners.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 向下倒计时控件
 */
public class DownTimerView extends BaseCountDownTimerView {

	public DownTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DownTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownTimerView(Context context) {
		this(context, null);
	}

	@Override
	protected String getTextColor() {
		// Colours are given as hex digit strings without a leading '#'; the text uses six digits,
		// the background eight.
		return "FFFFFF";
	}

	@Override
	protected int getTextSize() {
		return 20;
	}

	@Override
	protected String getBackgroundColor() {
		return "00000000";
	}

	@Override
	protected String getStrokeColor() {
		// Null means no stroke colour is supplied.
		return null;
	}

	@Override
	protected int getCornerRadius() {
		return 0;
	}
}
