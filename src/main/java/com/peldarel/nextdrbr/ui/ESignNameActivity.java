/*
 * Captures a handwritten signature on a LinePathView and submits it to confirm either a work
 * report or payment details, chosen by the TO_SIGN_PAGE extra. Identifiers come from preferences
 * and from the launching intent. Saving writes the drawing to a file whose path goes to the
 * server, PNG-encodes the bitmap into a bundle, prepares the result intent in signedResult and
 * starts the matching request. The success callback returns signedResult with RESULT_OK and closes
 * the screen. A failed or rejected submission leaves the screen open for another try, in some
 * cases with a toast.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.widget.LinePathView;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;

public class ESignNameActivity extends BaseNextActivity implements View.OnClickListener {
    private final static String TAG = "ESignNameActivity";
    private Button clear;
    private Button save;
    private LinePathView myview;
    private Context context;
    private String se_cd = "";
    private String BRNUM = "";
    private String manageNo = "";
    private boolean isConfirm = false;
    private String PAYER_NAME = "";
    private String PAYER_PHONE = "";
    private String TRADE_INFO = "";
    /**
     * Sent unchanged as the confirm status in both submissions.
     */
    String CONFIRM_STATUS = "1";
    private String ACPTDATE = "";
    private String MOBILIZEFREQ;
    /**
     * Sent unchanged with both submissions.
     */
    private static final String SCRID = "NDAPP0501";
    /**
     * Static, so it is read from the logged-in user once, when the class loads; the submit methods
     * read the user id again at call time instead of using this.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Static and public, so it keeps the path from the most recent save across instances and can
     * be read by other classes.
     */
    public static String ESignPath;
    private Uri photoUri;
    private String strPhotoName;
    /**
     * Path sent to the server; set to "" when saveBitmap gives nothing StringUtil.isValid accepts.
     */
    private String faviconPath = "";
    // The result handed back once the server has accepted the signature.
    private Intent signedResult;

    //交易方式
    private int TRADE_METHOD;
    // CORPKBN 法人/个人
    private String CORPKBN;
    //结算总金额
    private String ALL_PRICE;
    //结算金额
    private String PRICE;

    //从哪个页面进入到签名页面 1从作业报告确认页面     2从支付与发票信息确认页面
    private int TO_SIGN_PAGE;
    private int TRADE_STATUS;

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.esingnametitle);
    }

    @Override
    protected int getContentLayoutId() {
        // requestWindowFeature must run before any content is added to the window, so the
        // full-screen setup sits in the method that supplies the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_e_sign_name;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        context = this;
        // Read from preferences through HideParamUtil; SE_CD and MOBILIZEFREQ go into both
        // submissions.
        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");
        Intent intent = getIntent();
        manageNo = intent.getStringExtra("manageNo");

        ACPTDATE = intent.getStringExtra("ACPTDATE");
        // With the default 0, neither branch of the save handler matches, so save writes the
        // bitmap but submits nothing and the screen stays open.
        TO_SIGN_PAGE = intent.getIntExtra("TO_SIGN_PAGE", 0);
        TRADE_METHOD = intent.getIntExtra("TRADE_METHOD", 0);
        CORPKBN = intent.getStringExtra("CORPKBN");
        ALL_PRICE = intent.getStringExtra("ALL_PRICE");
        PRICE = intent.getStringExtra("PRICE");
        Logger.i(TAG, "ALL_PRICE---" + ALL_PRICE + "\n" +
                "PRICE---" + PRICE);
        TRADE_STATUS = intent.getIntExtra("TRADE_STATUS", 0);
        PAYER_PHONE = intent.getStringExtra("PAYER_PHONE");
        PAYER_NAME = intent.getStringExtra("PAYER_NAME");
        TRADE_INFO = intent.getStringExtra("TRADE_INFO");
        // init has to run first because it looks up the clear and save buttons used just below.
        init();
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myview.clear();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myview.setManageNo(manageNo);
                // The returned path is kept both in the static ESignPath and, once validated, in
                // faviconPath for the request.
                ESignPath = myview.saveBitmap(false, 10);
                Logger.i(TAG, "ESignPath---" + ESignPath);
                Bitmap tt = myview.getSignNameBitmap();

                //将bitmap对象转成字节流（通过字节数组流写入一个字节数组中）之后就可将数对象通过Intent携带出去
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Bitmap.compress ignores the quality value 100 here.
                tt.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();

                //将字节数组放入Bundle，随结果Intent返回
                Bundle bundle = new Bundle();
                // The same PNG bytes go back to the caller under key "bitmap" in either branch.
                bundle.putByteArray("bitmap", bitmapByte);

                if (StringUtil.isValid(ESignPath)) {
                    faviconPath = ESignPath;
                } else {
                    faviconPath = "";
                }


                Intent intent;
                // Each submit only starts an asynchronous request. The result is set and the
                // activity finishes once the server has accepted the signature.
                if (1 == TO_SIGN_PAGE) {
                    // The response callback reads signedResult, so it must be assigned in this
                    // same click handler.
                    submitReportInfo();
                    intent = new Intent(ESignNameActivity.this, WorkReportInfoActivity.class);
                    intent.putExtra("isConfirm", true);
                    intent.putExtras(bundle);
                    signedResult = intent;

                } else if (2 == TO_SIGN_PAGE) {
                    submitPaySignInfo();
                    intent = new Intent(ESignNameActivity.this, PayAndInvoiceInfoActivity.class);
                    intent.putExtra("isConfirm", true);
                    // Only the payment path also returns faviconPath to the caller.
                    intent.putExtra("faviconPath", faviconPath);
                    intent.putExtras(bundle);
                    signedResult = intent;
                }
            }
        });
    }

    private void submitPaySignInfo() {
        Logger.i(TAG, "TRADE_METHOD---" + TRADE_METHOD);
        // The user id is read at request time, not taken from the static USRID.
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();

        // Takes the same arguments in the same order as submitReportInfo; only the endpoint and
        // the handling of the response differ.
        DKHttpClientUtil.submitPaySignInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CONFIRM_STATUS, faviconPath, SCRID, usrid, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObj) {
                Logger.i(TAG, responseString);
                // Gson maps the body into ServerResponse; only its code and sc fields are checked.
                ServerResponse sr = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                // Messages are shown only when code is "true": sc E999 means the payment is
                // already made, and E1000 means the signature upload failed. Other sc values hand
                // the signature back to the caller.
                if ("true".equals(sr.getCode())) {
                    if ("E999".equals(sr.getSc())) {
                        Toast.makeText(ESignNameActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                    } else if ("E1000".equals(sr.getSc())) {
                        Toast.makeText(ESignNameActivity.this, "签名上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    } else {
                        setResult(Activity.RESULT_OK, signedResult);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObj) {
                // The screen stays open, so the user can press save again.
                Toast.makeText(ESignNameActivity.this, "支付确认信息提交失败,请重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a file URI under the hidden ".peldarelSign" folder on external storage, creating the
     * folder if needed. The name is manageNo, "_", a 14-digit timestamp, and a random number from
     * 1000 to 9999 ((0..1)*9+1)*1000 truncated), then ".png". For manageNo "M1" that gives
     * "M1_<timestamp>4821.png".
     */
    private Uri pathUri() {
        // 设置输出到文件
        DateFormat formatter = new DateFormat();
        CharSequence now = formatter.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA));
        strPhotoName = "" + now + ((int) ((Math.random() * 9 + 1) * 1000)) + ".png";
        String path = Environment.getExternalStorageDirectory().getPath() + "/.peldarelSign/";

        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File imgfile = new File(dirFile, manageNo + "_" + strPhotoName);
        return Uri.fromFile(imgfile);
    }

    private void submitReportInfo() {
        Logger.i(TAG, "manageNo---" + manageNo + "\n" +
                "se_cd---" + se_cd + "\n" +
                "ACPTDATE---" + ACPTDATE + "\n" +
                "CONFIRM_STATUS---" + CONFIRM_STATUS + "\n" +
                "faviconPath---" + faviconPath);
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.submitReportInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CONFIRM_STATUS, faviconPath, SCRID, usrid, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObj) {
                Logger.i(TAG, responseString);
                // Parsed the same way as the payment response.
                ServerResponse sr = GsonUtils.jsonToBean(responseString, ServerResponse.class);

                // Unlike the payment path there is no E999 case, and a success toast is shown
                // before the screen closes; a code other than "true" shows nothing.
                if ("true".equals(sr.getCode())) {
                    if ("E1000".equals(sr.getSc())) {
                        Toast.makeText(ESignNameActivity.this, "签名上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ESignNameActivity.this, "作业报告确认信息提交成功!", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK, signedResult);
                        finish();
                    }
                    // Logged whenever code is "true", including the E1000 case.
                    Logger.i(TAG, "作业报告确认信息提交成功");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObj) {
                // The screen stays open, so the user can save and submit again.
                Toast.makeText(ESignNameActivity.this, "作业报告确认信息提交失败,请重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void init() {
        clear = (Button) findViewById(R.id.bt_clear);
        save = (Button) findViewById(R.id.bt_save);
        myview = (LinePathView) findViewById(R.id.my_view);
        // The drawing area's background is set to the app's white color.
        myview.setBackColor(getResources().getColor(R.color.white));

    }
}
