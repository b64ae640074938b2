/*
 * Defines a GridView that measures itself against a near-unbounded height limit, so it takes the
 * full height of all its rows instead of a clipped height.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExGridView extends GridView {

	public ExGridView(Context context) {
		super(context);
	}

	public ExGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Two bits of a MeasureSpec hold the mode, so the size is shifted right by two to fit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
