/*
 * Gives fragments the same setup order as BaseActivity, with the inflated root view passed to each
 * step. The host activity is stored in onAttach, so getFragmentActivity still returns an activity
 * after getActivity starts giving null. The single progress dialog is built on that activity, and
 * onDestroyView dismisses it and drops it.
 */
package com.bratarel.android.lib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类。onCreateView 依次调用：加载 getFragmentLayoutId 的布局 →
 * onPreInitUI → initComponents → loadData。
 */
public abstract class BaseFragment extends Fragment {

	private FragmentActivity mActivity = null;

	private ProgressDialog mProgressDialog = null;

	/**
	 * 返回Fragment的布局ID。默认 0 表示没有布局，此时不创建视图，需要布局的子类重载此方法
	 */
	protected int getFragmentLayoutId() {
		return 0;
	}

	/**
	 * 初始化所有控件的通用方法
	 */
	protected abstract void initComponents(View view);

	/**
	 * 填充页面数据的通用方法
	 */
	protected abstract void loadData();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Saved as the fallback that getFragmentActivity returns once the fragment is detached.
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no layout, neither onPreInitUI nor initComponents runs.
		if (getFragmentLayoutId() <= 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View rootView = inflater.inflate(getFragmentLayoutId(), container, false);

		onPreInitUI(rootView);

		initComponents(rootView);

		// Runs before onCreateView returns, so the root view is not yet attached to the container.
		loadData();

		return rootView;
	}

	/**
	 * 布局加载之后、initComponents 之前调用
	 */
	protected void onPreInitUI(View rootView) {

	}

	/**
	 * 所在的Activity；Fragment 脱离后仍返回最后所在的 Activity
	 */
	public FragmentActivity getFragmentActivity() {
		FragmentActivity activity = getActivity();
		return activity != null ? activity : mActivity;
	}

	/**
	 * 显示进度对话框，已显示时只更新文字
	 */
	public void showProgressDialog(String title, String message) {
		FragmentActivity activity = getFragmentActivity();
		if (mProgressDialog == null) {
			// The dialog belongs to the activity's window, not to the fragment, so it is created
			// from the host activity.
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		if (!activity.isFinishing() && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// The dialog belongs to the activity window; it must not outlive this fragment's view.
		dissmissProgressDialog();
		// Cleared so the next showProgressDialog after the view is recreated builds a new dialog
		// on the activity current at that time.
		mProgressDialog = null;
		super.onDestroyView();
	}
}
