/*
 * Builds a common title bar for fragments. The final onPreInitUI binds the left, title and right
 * views from fixed resource ids and sets the title from getActivityTitle. It makes the left area
 * finish the host activity after finalizeBeforeDestroy runs, and then calls setCustomerTitleInfo
 * so subclasses can adjust the bound views.
 */
package com.bratarel.android.lib.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratarel.android.lib.R;

public abstract class FragmentWithTitleBar extends BaseFragment {

	protected abstract String getActivityTitle();

	protected abstract void setCustomerTitleInfo();

	/**
	 * These views stay null until onPreInitUI runs.
	 */
	protected View leftLayout = null;
	protected ImageView leftImageView = null;
	protected TextView title = null;

	protected View rightLayout = null;
	protected ImageView rightImageView = null;
	protected TextView rightTextView = null;

	@Override
	protected final void onPreInitUI(View v) {
		leftLayout = v.findViewById(R.id.title_bar_left_layout);
		// The left and right images and the right text are searched inside their layouts, not in
		// the whole fragment view.
		leftImageView = (ImageView) leftLayout
				.findViewById(R.id.title_bar_left_img);

		title = (TextView) v.findViewById(R.id.title_bar_title_txt);
		title.setText(getActivityTitle());

		rightLayout = v.findViewById(R.id.title_bar_right_layout);
		rightImageView = (ImageView) rightLayout
				.findViewById(R.id.title_bar_right_img);
		rightTextView = (TextView) rightLayout
				.findViewById(R.id.title_bar_right_txt);
		// Cleanup runs before finish(), so the subclass can still reach the activity in
		// finalizeBeforeDestroy.
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalizeBeforeDestroy();
				getActivity().finish();
			}
		});
		// This is called last, so every title bar field is already assigned when subclasses use
		// it.
		setCustomerTitleInfo();
	}

	/**
	 * 重载此方法实现销毁前的操作
	 */
	protected void finalizeBeforeDestroy() {

	}
}
