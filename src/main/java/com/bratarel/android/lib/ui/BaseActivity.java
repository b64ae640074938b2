/*
 * Gives every screen one fixed creation order and shared helpers. onCreate reads launch data
 * first, then sets the layout, then runs onPreInitUI, initComponents and loadData, so views exist
 * before subclasses look them up and are set up before data is filled in. Two progress dialogs are
 * kept in fields; showDialog creates each one lazily and reuses it, and onDestroy dismisses both.
 * exit hands off to MyActivityManager, which finishes every activity on its stack.
 */
package com.bratarel.android.lib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bratarel.android.lib.R;
import com.peldarel.nextdrbr.base.MyActivityManager;

/**
 * 所有画面的基类。onCreate 依次调用：initIntent → 设置布局（getContentLayoutId，
 * getTitleBarId 不为 -1 时标题栏与内容放入 common_title_activity）→ onPreInitUI →
 * initComponents → loadData。
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 在UI线程中创建，供其他线程投递UI操作
	 */
	private Handler mHandler = new Handler();

	/**
	 * Stays null until the first showProgressDialog; that instance is then kept and reused for the
	 * life of the activity.
	 */
	private ProgressDialog mProgressDialog = null;

	/**
	 * Held apart from mProgressDialog, so showing or dismissing one never touches the other.
	 */
	private ProgressDialog mProgressDialog2 = null;

	/**
	 * 返回画面内容的布局ID，0 表示没有内容布局。只在设置布局前调用一次，
	 * 子类可在此调用 requestWindowFeature。
	 */
	protected abstract int getContentLayoutId();

	/**
	 * 返回标题栏的布局ID，-1 表示不使用公共标题栏（标题栏写在内容布局中）
	 */
	protected abstract int getTitleBarId();

	/**
	 * 返回画面标题
	 */
	protected abstract String getActivityTitle();

	/**
	 * 初始化所有控件的通用方法
	 */
	protected abstract void initComponents();

	/**
	 * 填充页面数据的通用方法
	 */
	protected abstract void loadData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initIntent();

		// Read once: a subclass may request window features inside getContentLayoutId.
		int contentLayoutId = getContentLayoutId();
		// Any value other than -1 makes common_title_activity the root layout; the title bar and
		// the content are then inflated into its titleBarLayout and content containers.
		int titleBarId = getTitleBarId();
		if (titleBarId != -1) {
			// common_title_activity must contain views with ids titleBarLayout and content,
			// because both are looked up and cast to ViewGroup here.
			setContentView(R.layout.common_title_activity);
			LayoutInflater inflater = getLayoutInflater();
			inflater.inflate(titleBarId,
					(ViewGroup) findViewById(R.id.titleBarLayout), true);
			// A non-positive content id skips inflation and leaves the content container empty.
			if (contentLayoutId > 0) {
				inflater.inflate(contentLayoutId,
						(ViewGroup) findViewById(R.id.content), true);
			}
		} else if (contentLayoutId > 0) {
			// With no title bar and a content id of 0, setContentView is never called, so any
			// views have to be created in code by the subclass.
			setContentView(contentLayoutId);
		}

		onPreInitUI();

		initComponents();

		loadData();
	}

	/**
	 * 读取启动参数，在布局设置之前调用
	 */
	protected void initIntent() {

	}

	/**
	 * 布局设置之后、initComponents 之前调用
	 */
	protected void onPreInitUI() {

	}

	/**
	 * 设置标题组件及事件：标题文字为 getActivityTitle()，标题左侧按钮关闭画面
	 */
	protected void setTitleControlsInfo() {
		// Needs title_bar_title_txt and title_bar_left_layout in the current layout, and onCreate
		// never calls it, so a subclass has to call it itself once the layout is set.
		TextView title = (TextView) findViewById(R.id.title_bar_title_txt);
		title.setText(getActivityTitle());

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finalizeBeforeDestroy runs before finish only on this click path;
						// onDestroy does not call it.
						finalizeBeforeDestroy();
						finish();
					}
				});
	}

	/**
	 * 重载此方法实现销毁前的操作
	 */
	protected void finalizeBeforeDestroy() {

	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * 显示进度对话框，已显示时只更新文字
	 */
	public void showProgressDialog(String title, String message) {
		mProgressDialog = showDialog(mProgressDialog, title, message);
	}

	public void dissmissProgressDialog() {
		dismissDialog(mProgressDialog);
	}

	/**
	 * 第二个进度对话框，与 showProgressDialog 的对话框互不影响
	 */
	public void showProgressDialog2(String title, String message) {
		mProgressDialog2 = showDialog(mProgressDialog2, title, message);
	}

	public void dissmissProgressDialog2() {
		dismissDialog(mProgressDialog2);
	}

	/**
	 * Shared by both dialog pairs. It creates a non-cancelable dialog on first use, updates the
	 * texts every time, and skips show while the activity is finishing or the dialog is already
	 * up. It returns the dialog so the caller can store it back in its own field.
	 */
	private ProgressDialog showDialog(ProgressDialog dialog, String title, String message) {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setCancelable(false);
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Does nothing when the dialog was never created or is not showing.
	 */
	private void dismissDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	protected void keyBoardCancle() {
		// With no focused view, the decor view still supplies a window token, so the keyboard is
		// hidden even after focus has been cleared.
		View view = getCurrentFocus();
		if (view == null) {
			view = getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 退出应用：关闭画面栈中所有打开的画面
	 */
	public void exit() {
		// Finishes every activity on the manager's stack, this one included if it was pushed
		// there.
		MyActivityManager.getActivityManager().finishAllActivity();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the window goes away would leak it.
		dismissDialog(mProgressDialog);
		dismissDialog(mProgressDialog2);
		super.onDestroy();
	}
}
