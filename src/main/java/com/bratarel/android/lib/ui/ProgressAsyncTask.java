/*
 * Runs a subclass's doTask on a background thread, with an optional modal progress dialog.
 * onPreExecute records the calling thread and shows the dialog unless the activity is finishing.
 * doInBackground times doTask and turns any throwable into RESULT_ERROR. onPostExecute and
 * onCancelled dismiss the dialog. setProgressDlgMessage uses the recorded thread id to update the
 * message directly or through the activity's handler.
 */
package com.bratarel.android.lib.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

public abstract class ProgressAsyncTask extends AsyncTask<Void, Integer, Integer> {
	public static final int RESULT_INIT = 0;
	public static final int RESULT_RUNNING = -1;
	public static final int RESULT_CANCELED = -2;

	public static final int RESULT_OK = 1;
	public static final int RESULT_ERROR = 2;

	/**
	 * This moves from RESULT_INIT to RESULT_RUNNING, then to doTask's value or RESULT_ERROR.
	 */
	private int result = RESULT_INIT;
	private ProgressDialog mProgressDialog;
	private long uiThreadId = 0;

	protected BaseActivity mActivity;
	protected long startTime;
	protected long stopTime;

	public ProgressAsyncTask(BaseActivity activity, String title, String message) {
		mActivity = activity;
		// With a null or empty title no dialog is created, and each dialog helper checks for null.
		if (title != null && title.length() > 0) {
			mProgressDialog = new ProgressDialog(activity);
			// The dialog can't be cancelled by the user, so it closes only through
			// dismissProgressDlg.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setTitle(title);
			mProgressDialog.setMessage(message);
		}
	}

	private void showProgressDlg() {
		if (mProgressDialog != null)
			mProgressDialog.show();
	}

	private void dismissProgressDlg() {
		// The dialog may never have been shown if the activity was finishing in onPreExecute.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	protected abstract int doTask();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// This id lets setProgressDlgMessage tell calls on this thread from calls made inside
		// doTask.
		uiThreadId = Thread.currentThread().getId();
		if (mActivity.isFinishing())
			return;

		showProgressDlg();
	}

	@Override
	protected void onPostExecute(Integer result) {
		dismissProgressDlg();
		// A cancelled task stops here, after the dialog is closed.
		if (super.isCancelled()) {
			return;
		}
		super.onPostExecute(result);

		if (mActivity.isFinishing())
			return;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissProgressDlg();
	}

	@Override
	protected Integer doInBackground(Void... inputs) {
		// getTimeSpan gives stopTime minus startTime, so a start of 1000 and a stop of 1250 give
		// 250 ms.
		startTime = System.currentTimeMillis();
		result = RESULT_RUNNING;
		
		try {
			// Whatever doTask returns becomes the value passed to onPostExecute.
			result = doTask();

		} catch (Exception e) {
			Log.e("[ProgressAsyncTask]", e.getMessage(), e.getCause());
			result = RESULT_ERROR;
		} catch (Throwable th) {
			Log.e("ProgressAsyncTask->doInBackground", "运行错误", th);
			result = RESULT_ERROR;
		}
		
		stopTime = System.currentTimeMillis();
		return result;
	}

	public long getTimeSpan() {
		return stopTime - startTime;
	}

	public void execute() {
		super.execute();
	}

	public void setProgressDlgMessage(final String msg) {
		// no dialog exists when the task was created without a title
		if (mProgressDialog == null) {
			return;
		}
		// When called off the recorded thread, for example from doTask, the update is posted as a
		// Runnable to the activity's handler.
		if (uiThreadId == Thread.currentThread().getId()) {
			mProgressDialog.setMessage(msg);
		} else {
			mActivity.getHandler().post(new Runnable() {

				@Override
				public void run() {
					mProgressDialog.setMessage(msg);
				}
			});
		}
	}
}
