/*
 * Runs the sign-in screen, where a user enters an ID, password and verification code and can
 * change the server address. The verify button checks the ID, starts a 60-second countdown that
 * locks the button, and requests a code. The login button checks the three fields, posts them, and
 * on success stores the first returned user with the response token in NextApplication, then opens
 * the main screen. The address panel writes the static base URLs in DKHttpClientUtil, so every
 * later request from the app uses them.
 */
package com.peldarel.nextdrbr.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.LoginUser;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseNextActivity implements
        View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private EditText editVerif;

    private EditText mUserId;
    private Button verifBtn;
    /**
     * Container of the server-address editor; initComponents hides it as soon as the views are
     * bound.
     */
    private View websitView;
    private EditText websitEt;
    private Button  resetBtn,sureBtn;
    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected void initComponents() {
        // The login and forgot-password buttons are bound through ViewUtil, while the verify
        // button keeps a field because the countdown timer changes its text, state and background.
        ViewUtil.setViewOnClickListener(this, R.id.btn_login, this);
        websitView=findViewById(R.id.websit_view);
        websitView.setVisibility(View.GONE);
        // 登陆用户ID
        mUserId = (EditText) findViewById(R.id.edt_name);
        // Prefills the ID from the stored login user, if there is one, and puts the cursor at the
        // end of the text.
        LoginUser user = NextApplication.getInstance().getLoginUser();
        if (user != null) {
            mUserId.setText(user.getUSRID());
            mUserId.setSelection(mUserId.getText().toString().length());
        }

        // 验证码
        editVerif = (EditText) findViewById(R.id.edt_verif);
        verifBtn = (Button) findViewById(R.id.btn_verif);
        verifBtn.setOnClickListener(this);

        // 忘记密码
        ViewUtil.setViewOnClickListener(this, R.id.btn_forgetPwd, this);
        websitEt= (EditText) findViewById(R.id.websit_et);
        resetBtn= (Button) findViewById(R.id.resetBtn);
        sureBtn= (Button) findViewById(R.id.sureBtn);
        // The field starts at the same default address that the reset button restores.
        websitEt.setText("https://app-server.example:0");
        // Confirms the typed address: the input is trimmed, an empty value shows a toast and
        // changes nothing, and anything else becomes the prefix of both static URLs.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(websitEt.getText().toString().trim())){
                    Toast.makeText(LoginActivity.this, "请输入IP和端口号", Toast.LENGTH_SHORT).show();
                    return;
                }
                DKHttpClientUtil.baseUrl=websitEt.getText().toString().trim()+"/NextdrbrServer/client?functionId=";
                DKHttpClientUtil.baseImgAction=websitEt.getText().toString().trim()+"/NextdrbrServer";

            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the default address back in the field and in both static URLs together, so
                // the field and the URLs match again.
                websitEt.setText("https://app-server.example:0");
                DKHttpClientUtil.baseUrl="https://app-server.example:0/NextdrbrServer/client?functionId=";
                DKHttpClientUtil.baseImgAction="https://app-server.example:0/NextdrbrServer";

            }
        });


    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A verification code is requested only when the ID field is not empty; otherwise a
            // toast asks for the ID.
            case R.id.btn_verif:
                String username = TextViewUtil.getTextString(this,
                        R.id.edt_name);
                if (StringUtils.isEmpty(username)) {
                    Toast.makeText(this, "请输入用户ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent and does not depend on its
                // result, so the button is locked for 60 seconds even if sending fails.
                time.start();
                getCodeRequest();
                break;
            case R.id.btn_login:

                login();

                break;

            case R.id.btn_forgetPwd:
                IntentUtil.goForgetPwdActvity(this);
                break;
        }

    }

    /**
     * 获取验证码请求
     */
    private void getCodeRequest() {
        // Reads the ID field again rather than receiving it from onClick; the value is the same
        // one onClick has just checked.
        String username = TextViewUtil.getTextString(this, R.id.edt_name);

        DKHttpClientUtil.getCode(username, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString, Object baseModel) {
                dissmissProgressDialog();
                try {
                    Log.e("tag", "rawJsonResponse---" + responseString);
                    // JSONUtil.code decides success; otherwise the server's error text from
                    // JSONUtil.getErrorStr is shown. A response that cannot be parsed shows a
                    // send-failed toast.
                    boolean isSuccess = JSONUtil.code(responseString);
                    if (isSuccess) {
                        ToastUtil.show(LoginActivity.this, "发送成功");
                    } else {
                        String errStr = JSONUtil.getErrorStr(responseString);
                        ToastUtil.show(LoginActivity.this, errStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginActivity.this, "发送失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content, Object baseModel) {
                dissmissProgressDialog();
                ToastUtil.show(LoginActivity.this, "提交失败");
            }
        });
    }

    /**
     * 登录方法
     */
    private void login() {
        // The verification code is read straight from the EditText, while the ID and password are
        // read through TextViewUtil.
        String verifCode = editVerif.getText().toString();
        String username = TextViewUtil.getTextString(this, R.id.edt_name);
        String password = TextViewUtil.getTextString(this, R.id.edt_pwd);

        // The fields are checked in a fixed order (ID, password, code), and the first invalid one
        // shows its prompt and stops the login.
        if (StringUtil.isInvalid(username)) {
            ToastUtil.show(this, "请输入用户ID");
            return;
        }

        if (StringUtil.isInvalid(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        if (StringUtil.isInvalid(verifCode)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // The progress dialog stays up until onSuccess or onFailure dismisses it.
        showProgressDialog("", "正在登陆，请稍后...");
        DKHttpClientUtil.login(username, password, verifCode,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString, Object baseModel) {
                        dissmissProgressDialog();
                        try {
                            Logger.i(TAG, "login response received");
                            // A successful response moves on only when it carries data.userInfo
                            // holding a non-empty list; in every other successful case the screen
                            // stays open.
                            boolean isSuccess = JSONUtil.code(responseString);
                            if (isSuccess) {
                                JSONObject jsonObject = new JSONObject(
                                        responseString);
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject
                                            .getJSONObject("data");
                                    if (data.has("userInfo")) {
                                        // userInfo is a JSON string holding an array, so Gson
                                        // needs a TypeToken to build a List of LoginUser.
                                        List<LoginUser> userList = new Gson()
                                                .fromJson(
                                                        data.getString("userInfo"),
                                                        new TypeToken<List<LoginUser>>() {
                                                        }.getType());
                                        if (userList != null
                                                && !userList.isEmpty()) {
                                            // Only the first user in the list is used; it is saved
                                            // together with the token taken from the same response
                                            // before the main screen opens.
                                            LoginUser user = userList.get(0);
                                            NextApplication
                                                    .getInstance()
                                                    .setLoginUser(user,
                                                            JSONUtil.token(responseString));
                                            ToastUtil.show(LoginActivity.this,
                                                    "登陆成功");
                                            IntentUtil
                                                    .goMainActivity(LoginActivity.this);
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                String errStr = JSONUtil
                                        .getErrorStr(responseString);
                                ToastUtil.show(LoginActivity.this, errStr);
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, and no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable error, String content, Object baseModel) {
                        dissmissProgressDialog();
                        ToastUtil.show(LoginActivity.this, "登陆失败");
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and calls exit(); returning false means the key is not passed
        // on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The timer runs 60,000 ms in 1,000 ms steps. It is created when the activity is built, but it
     * is only started after initComponents has bound verifBtn.
     */
    TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

    /**
     * Drives the verify button during the countdown, making it unclickable and grey while ticking
     * and then clickable and blue with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verifBtn.setText("重新获取");
            verifBtn.setClickable(true);
            verifBtn.setBackgroundResource(R.drawable.btn_bg_common_blue);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verifBtn.setClickable(false);
            // Integer division drops the remainder, so 45,300 ms left shows as "(45) 秒".
            verifBtn.setText("(" + millisUntilFinished / 1000 + ") 秒");
            verifBtn.setBackgroundResource(R.drawable.btn_bg_common_gray);
        }
    }
}
