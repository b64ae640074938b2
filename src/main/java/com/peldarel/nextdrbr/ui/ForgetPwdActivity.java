/*
 * Lets a user reset a password in two steps: request a verification code for a typed user ID, then
 * submit that ID with a new password and the code. Both buttons route through onClick. The code
 * button starts a countdown that disables and greys itself, then sends the code request. The
 * change button checks the three fields locally before sending the reset request. Server results
 * come back as toasts, and only a successful reset closes the screen.
 */
package com.peldarel.nextdrbr.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.util.PassUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;
import org.json.JSONException;

public class ForgetPwdActivity extends BaseNextActivity implements View.OnClickListener {
	private Button verifBtn;
	/**
	 * 60000 ms in total with a tick every 1000 ms, so the code button stays locked for about a
	 * minute; this one instance is restarted on every code request.
	 */
	TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_forgetpwd;
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected String getActivityTitle() {
		return "密码修改";
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_changepwd) {
			getRequest();
		} else if (viewId == R.id.btn_verif) {

			// Only the user ID is checked before a code is sent; when it is blank the timer is not
			// started, so the button stays usable.
			if (StringUtils.isEmpty(TextViewUtil.getTextString(this, R.id.edt_name))) {
				Toast.makeText(this, "请输入用户ID", Toast.LENGTH_SHORT).show();
				return;
			}
			// The countdown starts before the response arrives, so a failed send still keeps the
			// button locked until the timer finishes.
			time.start();
			getCodeRequest();
		}

	}

	private void getRequest() {
		String userId = TextViewUtil.getTextString(this, R.id.edt_name);
		String newPwd = TextViewUtil.getTextString(this, R.id.edt_pwd);
		String verCode = TextViewUtil.getTextString(this, R.id.edt_verif);

		// Checks run in the order ID, new password, code; the first invalid field shows its own
		// toast and nothing is sent.
		if (StringUtil.isInvalid(userId)) {
			ToastUtil.show(this, "请输入用户ID", Toast.LENGTH_LONG);
			return;
		}
		if (StringUtil.isInvalid(newPwd)) {
			ToastUtil.show(this, "请输入新密码", Toast.LENGTH_LONG);
			return;
		}
		if (StringUtil.isInvalid(verCode)) {
			ToastUtil.show(this, "请输入验证码", Toast.LENGTH_LONG);
			return;
		}
		// PassUtil decides whether the password is acceptable; the failure toast tells the user it
		// needs upper- and lower-case letters and digits, with a length of 8 to 14.
		if (PassUtil.isStringPwd(this, newPwd)) {
			getPwdRequest(userId, newPwd, verCode);
		} else {
			ToastUtil.show(this, "密码必须包含英文大小写字母和数字，且长度不得少于8位小于15位", Toast.LENGTH_LONG);
		}
	}

	/**
	 * description：修改密码
	 */
	private void getPwdRequest(String userId, String newPwd, String verCode) {
		DKHttpClientUtil.resetPwd(userId, newPwd, verCode, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				dissmissProgressDialog();

				try {
					Logger.i("tag", "rawJsonResponse---" + rawJsonResponse);
					// JSONUtil.code judges success from the raw body; otherwise the server's error
					// text is shown, and an unparsable body falls through to the generic failure
					// toast.
					if (JSONUtil.code(rawJsonResponse)) {
						ToastUtil.show(ForgetPwdActivity.this, "提交成功", Toast.LENGTH_LONG);
						// The screen closes only on success, so after any failure the typed fields
						// remain for another try.
						finish();
					} else {
						String error = JSONUtil.getErrorStr(rawJsonResponse);
						ToastUtil.show(ForgetPwdActivity.this, error, Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(ForgetPwdActivity.this, "提交失败", Toast.LENGTH_LONG);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object response) {
				dissmissProgressDialog();
				ToastUtil.show(ForgetPwdActivity.this, "提交失败", Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * description：获取验证码
	 */
	private void getCodeRequest() {
		// Reads the same ID field that onClick already checked for emptiness.
		String userId = TextViewUtil.getTextString(this, R.id.edt_name);

		DKHttpClientUtil.getCode(userId, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				dissmissProgressDialog();

				try {
					Logger.i("tag", "rawJsonResponse---" + rawJsonResponse);
					if (JSONUtil.code(rawJsonResponse)) {
						ToastUtil.show(ForgetPwdActivity.this, "发送成功", Toast.LENGTH_LONG);
					} else {
						String error = JSONUtil.getErrorStr(rawJsonResponse);
						ToastUtil.show(ForgetPwdActivity.this, error, Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(ForgetPwdActivity.this, "发送失败", Toast.LENGTH_LONG);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object response) {
				dissmissProgressDialog();
				ToastUtil.show(ForgetPwdActivity.this, "提交失败", Toast.LENGTH_LONG);
			}
		});
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		ViewUtil.setViewOnClickListener(this, R.id.btn_changepwd, this);
		verifBtn = (Button) findViewById(R.id.btn_verif);
		verifBtn.setOnClickListener(this);
	}

	/**
	 * 设置标题组件及事件
	 */
	@Override
	protected void setTitleControlsInfo() {
		// 标题文字
		TextView txtTitleInfo = (TextView) super.findViewById(R.id.title_bar_title_txt);
		txtTitleInfo.setText(getActivityTitle());

		// 标题左侧按钮
		super.findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back button runs the base-class cleanup before closing the screen.
						finalizeBeforeDestroy();
						finish();
					}
				});
	}

	/**
	 * Drives the code button's label and state while the lock lasts; onTick runs about once per
	 * second and onFinish once at the end.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button's clickability and blue background with a retry label, so
			// another code can be requested.
			verifBtn.setText("重新获取");
			verifBtn.setClickable(true);
			verifBtn.setBackgroundResource(R.drawable.btn_bg_common_blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			verifBtn.setClickable(false);
			// Integer division shows whole seconds left, e.g. 59400 ms gives "(59) 秒".
			verifBtn.setText("(" + millisUntilFinished / 1000 + ") 秒");
			verifBtn.setBackgroundResource(R.drawable.btn_bg_common_gray);
		}
	}
}
