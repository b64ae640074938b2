/*
 * A horizontal tab bar that lays out one equally wide, centered TextView per PageItem and
 * highlights the selected one. init builds the children from mAllPage, so child i always shows
 * mAllPage.get(i), and setCurrentPage relies on that pairing to recolor by index. A tap reads the
 * PageItem stored as the view's tag, moves the highlight, then notifies the registered
 * OnPageItemClickListener. No page is selected until setCurrentPage or a tap happens, so
 * getCurrentPage returns null before that.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部切換列
 *
 */
public class BottomBarView2 extends LinearLayout implements View.OnClickListener {
	
	public enum PageItem {

		DETAIL(0, R.string.acceptinfo), RECORD(1, R.string.repairrecond);
		
		private int order;
		private int stringResId;

		private PageItem(int order, int stringResId) {
			this.order = order;
			this.stringResId = stringResId;
		}

		public int getStr() {
			return stringResId;
		}

		public int getOrder() {
			return order;
		}

	}

	private List<PageItem> mAllPage;
	private PageItem mCurrentPage;
	private OnPageItemClickListener mOnPageItemClickListener;

	public BottomBarView2(Context context) {
		super(context);
		init(context);
	}

	public BottomBarView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	private void init(Context context) {

		initAllPage();

		this.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight=1;
		params.setMargins(0, 0, 0, 0);

		for (PageItem pageItem : mAllPage) {
			TextView textView = new TextView(context);
			textView.setText(pageItem.getStr());
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			textView.setTextColor(Color.parseColor("#ff555555"));
			textView.setTag(pageItem);
			textView.setOnClickListener(this);
			this.addView(textView, params);
		}
		// Each child has weight 1, so a sum equal to the item count splits the width evenly; with
		// two items each takes half.
		this.setWeightSum(mAllPage.size());
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	private void initAllPage() { 
		
		mAllPage = new ArrayList<PageItem>();
		
		// The bar order follows the declaration order returned by values(), not getOrder, so
		// DETAIL becomes the leftmost child.
		for( PageItem p: PageItem.values() ) {
			mAllPage.add(p);
		}
	}

	public void setCurrentPage(PageItem pageItem) {

		// Reselecting the current item changes nothing; on the first call mCurrentPage is null, so
		// no item is reset and only the new one is colored.
		if (mCurrentPage == pageItem) {
			return;
		}

		int count = mAllPage.size();

		for (int i = 0; i < count; i++) {
			PageItem pageItem1 = mAllPage.get(i);
			TextView textView = (TextView) this.getChildAt(i);

			if (pageItem1 == mCurrentPage) {
				// Parses to the same opaque color as the initial text color, because parseColor
				// gives a six-digit string full alpha.
				textView.setTextColor(Color.parseColor("#555555"));
			} else if (pageItem1 == pageItem) {
				textView.setTextColor(Color.parseColor("#3dafcc"));
			}

		}
		
		mCurrentPage = pageItem;
	}

	@Override
	public void onClick(View v) {
		PageItem pageItem = (PageItem) v.getTag();
		// The selection is updated before the listener runs, so getCurrentPage already returns the
		// tapped item; the listener is called even when that item was already selected.
		setCurrentPage(pageItem);
		if (mOnPageItemClickListener != null) {
			mOnPageItemClickListener.onClick(pageItem);
		}
	}

	public void setOnPageItemClickListener(
			OnPageItemClickListener onPageItemClickListener) {
		mOnPageItemClickListener = onPageItemClickListener;
	}

	public static interface OnPageItemClickListener {
		public void onClick(PageItem pageItem);
	}

	public PageItem getCurrentPage() {
		return mCurrentPage;
	}

}
