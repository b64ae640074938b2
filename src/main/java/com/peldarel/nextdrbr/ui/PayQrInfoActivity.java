/*
 * Shows a payment QR code for one order and, when the user leaves, asks the server for the trade's
 * status and hands it back to the calling screen. initComponents reads order values from the
 * Intent and from HideParamUtil preferences, starts a countdown whose length depends on
 * PAY_METHOD, then calls createQrCode. createQrCode picks one of two server requests: one returns
 * QR image bytes that are decoded straight into a bitmap, the other returns a text that
 * createQRcodeImage encodes locally with ZXing. The back button, the finish button, a system back
 * press and several error replies all end in queryPayState, which sets RESULT_OK with TRADE_STATUS
 * and closes the screen only when the server answers "true".
 */
package com.peldarel.nextdrbr.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.TradeInfoModel;
import com.peldarel.nextdrbr.model.TradeQrInfoModel;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.DownTimerView;
import com.peldarel.nextdrbr.widget.OnCountDownTimerListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.Hashtable;

import org.apache.http.Header;

public class PayQrInfoActivity extends BaseNextActivity implements View.OnClickListener{

    private static final String TAG = "PayQrInfoActivity";
    /**
     * Evaluated once when the class is loaded, so it holds the user logged in at that moment; the
     * two request methods read their own local USRID at call time instead.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    private static final String SCRID = "NDAPP0301";
    private ImageView ivShowQr;
    private String se_cd;
    /**
     * Filled in initComponents before createQrCode runs; PRICE and ALL_PRICE are later parsed with
     * Double.parseDouble, so they must hold numeric text by then.
     */
    private String PRICE, MOBILIZEFREQ, CORPKBN, BRNUM, ALL_PRICE, manageNo, delivNm, PAYER_PHONE;
    private String TRADE_INFO;
    private String tvConfirmPay;
    private String ACPTDATE = "";
    private DownTimerView mDownTimerView;
    private String payMethod;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay_qr_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.payqrinfotitle);
    }

    @Override
    protected void loadData() {

    }

    private String faviconPath = "";

    @Override
    protected void initComponents() {

        Intent intent = getIntent();
        ivShowQr = (ImageView) findViewById(R.id.iv_show_qr);
        ViewUtil.setViewOnClickListener(this, R.id.btn_back, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_finish_pay, this);
        mDownTimerView = (DownTimerView) findViewById(R.id.count_down_timer_view);
        // PAY_METHOD decides both the countdown length here and which request createQrCode sends.
        payMethod = intent.getStringExtra("PAY_METHOD");
        TextView tipsTv = (TextView) findViewById(R.id.tipsTv);

        // The matching method gets 10 * 60 * 1000 = 600000 ms; every other value, null included,
        // gets 900000 ms (15 minutes), and the tip text is set to match.
        if("杉德支付".equals(payMethod)){
            mDownTimerView.setDownTime(10 * 60 * 1000);
            tipsTv.setText("请在10分钟内进行付款");
        }else {
            mDownTimerView.setDownTime(15 * 60 * 1000);
            tipsTv.setText("请在15分钟内进行付款");
        }
        // The listener is registered before the timer starts, so the expiry toast is in place from
        // the first tick.
        initEvent();
        startDownTimer();

        // The order values are read after the timer has started but before createQrCode, which
        // sends them to the server.
        CORPKBN = intent.getStringExtra("CORPKBN");
        tvConfirmPay = intent.getStringExtra("tvConfirmPay");
        PRICE = intent.getStringExtra("PRICE");
        ALL_PRICE = intent.getStringExtra("ALL_PRICE");
        TRADE_INFO = intent.getStringExtra("TRADE_INFO");
        // BRNUM, MOBILIZEFREQ, SE_CD and DELIV_TELNO come from stored preferences rather than the
        // Intent, so they reflect whatever was last saved there.
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");
        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        ACPTDATE = intent.getStringExtra("ACPTDATE");
        PAYER_PHONE = HideParamUtil.getPreferences(this, "DELIV_TELNO");
        Logger.i(TAG, "付款二维码页面---PAYER_PHONE---" + PAYER_PHONE);
        createQrCode();
    }

    @Override
    public void onClick(View v) {
        // The back button queries the trade state with no connectivity check, while the finish
        // button checks the network first and only shows a toast when offline.
        switch (v.getId()) {
            case R.id.btn_back:
                queryPayState();
                break;
            case R.id.btn_finish_pay:
                if (Utils.isNetWorkConnected(this)) {
                    queryPayState();
                } else {
                    Toast.makeText(this, "网络连接失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 根据Uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    public String getFilePathByUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // 没有 scheme 的，直接当作路径
        if (scheme == null) {
            path = uri.getPath();
            return path;
        }
        // 以 file:// 开头的
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
            return path;
        }
        // 以 content:// 开头的，比如 content://media/extenral/images/media/17766
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read; a null cursor, an empty result or a missing DATA column
            // (index -1) all leave path as null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            return path;
        }
        return null;
    }

    private void createQrCode() {
        showProgressDialog("", "正在生成二维码,请稍后....");
        // An empty or null ALL_PRICE becomes "0" so that its parseDouble succeeds; PRICE gets no
        // such default.
        if(TextUtils.isEmpty(ALL_PRICE)) {
            ALL_PRICE = "0";
        }
        Logger.i(TAG, "manageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nBRNUM---" + BRNUM + "\nCORPKBN---" + CORPKBN + "\nPRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE
                        + "\ndelivNm---" + delivNm + "\nPAYER_PHONE---" + PAYER_PHONE + "\nTRADE_INFO---" + TRADE_INFO);
        // The matching pay method always uses aggregatePayment; otherwise CORPKBN "S" or "G" also
        // uses it, and any other CORPKBN, null included, uses alipayPayment.
        if ("杉德支付".equals(payMethod)) {
            aggregatePayment();
        } else {
            if ("S".equals(CORPKBN)||"G".equals(CORPKBN)){
                aggregatePayment();
            }else {
                alipayPayment();
            }
        }
    }

    /**
     * Requests a QR code the server has already rendered, received as image bytes inside the trade
     * info.
     */
    private void alipayPayment() {

        String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        String SCRID = "NDAPP0301";

        DKHttpClientUtil.createPaymentQrCode(manageNo,se_cd,ACPTDATE,MOBILIZEFREQ,CORPKBN,
                Double.parseDouble(PRICE), Double.parseDouble(ALL_PRICE), delivNm,
                PAYER_PHONE, TRADE_INFO, SCRID, USRID, NetworkStateService.ipAddress,new BaseHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {

                Logger.i(TAG,responseString);
                dissmissProgressDialog();
                TradeQrInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseString, TradeQrInfoModel.class);
                // With code "true", sc "E999" only shows the "already paid, cannot change payment
                // method" toast; any other sc decodes the bytes. With code "false" the server's fc
                // message is shown and the trade state is queried, which may close the screen.
                if ("true".equals(tradeInfoModel.getCode())) {
                    if ("E999".equals(tradeInfoModel.getSc())) {
                        Toast.makeText(PayQrInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                    } else {
                        byte[] qrByte=tradeInfoModel.getData().getTradeInfo().getQR();

                        // decodeByteArray returns null when the bytes are not a supported image
                        // format.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(qrByte, 0, qrByte.length,
                                null);
                        ImageViewUtil.setImageBitmap(PayQrInfoActivity.this, R.id.iv_show_qr, bitmap);
                    }

                } else if ("false".equals(tradeInfoModel.getCode())) {
                    Toast.makeText(PayQrInfoActivity.this,tradeInfoModel.getFc(),Toast.LENGTH_SHORT).show();
                    queryPayState();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object response) {
                dissmissProgressDialog();
                Toast.makeText(PayQrInfoActivity.this, "网络连接失败,请稍后再试!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    //杉德支付
    private void aggregatePayment() {
        String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        String SCRID = "NDAPP0301";
        // The extra boolean argument tells the request whether the user chose the pay method
        // matched in createQrCode.
        DKHttpClientUtil.createPaymentQrCodeByStr(manageNo,se_cd,ACPTDATE,MOBILIZEFREQ,CORPKBN,
                Double.parseDouble(PRICE), Double.parseDouble(ALL_PRICE), delivNm,
                PAYER_PHONE, TRADE_INFO, SCRID, USRID, NetworkStateService.ipAddress,"杉德支付".equals(payMethod),new BaseHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {

                Logger.i(TAG,responseString);
                dissmissProgressDialog();
                TradeQrInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseString, TradeQrInfoModel.class);
                if ("true".equals(tradeInfoModel.getCode())) {
                    if ("E999".equals(tradeInfoModel.getSc())) {
                        Toast.makeText(PayQrInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                    } else {

                        // The reply carries a text (qrurl) instead of image bytes, so the QR image
                        // is built on the device.
                        if (tradeInfoModel.getData() != null) {
                            createQRcodeImage(tradeInfoModel.getData().getQrurl());
                        }
                    }

                } else if ("false".equals(tradeInfoModel.getCode())) {
                    Toast.makeText(PayQrInfoActivity.this,tradeInfoModel.getFc(),Toast.LENGTH_SHORT).show();
                    queryPayState();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object response) {
                dissmissProgressDialog();
                Toast.makeText(PayQrInfoActivity.this, "网络连接失败,请稍后再试!",Toast.LENGTH_SHORT).show();
                queryPayState();
            }
        });
    }

    /**
     * The bitmap takes the ImageView's current measured width and height; each matrix cell becomes
     * an opaque black (0xff000000) or white (0xffffffff) pixel. For a 300x300 view the array holds
     * 90000 ints and cell (x, y) goes to index y * 300 + x.
     */
    public void createQRcodeImage(String value) {
        ImageView twoDimension = (ImageView) findViewById(R.id.iv_show_qr);

        int width = twoDimension.getWidth();//获取宽度
        int height = twoDimension.getHeight();//获取高度

        // A null or empty value returns before any encoding, leaving the view unchanged.
        if (null == value || "".equals(value) || value.length() < 1) {
            return;
        }
        {
            try {

                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                // The UTF-8 hint makes non-ASCII characters in the value encode as UTF-8 bytes.
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

                QRCodeWriter writer = new QRCodeWriter();
                // QRCodeWriter scales the code to fill the requested size and adds a white margin
                // around it.
                BitMatrix matrix = writer.encode(value, BarcodeFormat.QR_CODE, width, height, hst);//内容，格式，长宽，编码格式
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }

                //生成bitmap
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                //显示到ImageView
                twoDimension.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }

    private void initEvent() {
        // On expiry the listener only shows a toast; the screen stays open and the old code stays
        // visible.
        mDownTimerView.setDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                Toast.makeText(PayQrInfoActivity.this, "当前二维码失效，请返回重新获取", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开启计时
     */
    private void startDownTimer() {
        mDownTimerView.startDownTimer();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is torn down, so no callback reaches a
        // destroyed screen.
        if (mDownTimerView != null) {
            mDownTimerView.cancelDownTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        queryPayState();
    }


    private void queryPayState(){
        // Queries with the same order keys used to create the QR code, so the status returned
        // belongs to this trade.
        DKHttpClientUtil.searchTrade(manageNo, se_cd,ACPTDATE, MOBILIZEFREQ,  new BaseHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
                Logger.i(TAG,responseString);
                TradeInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseString, TradeInfoModel.class);
                // Only code "true" returns a result; any other code leaves the screen open with no
                // message. The caller receives TRADE_STATUS as an int extra in onActivityResult.
                if ("true".equals(tradeInfoModel.getCode())) {
                    int TRADE_STATUS = tradeInfoModel.getData().getTradeInfo().getTRADE_STATUS();
                    Intent intent = new Intent(PayQrInfoActivity.this, PayAndInvoiceInfoActivity.class);
                    intent.putExtra("TRADE_STATUS", TRADE_STATUS);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object response) {
                // Closes without calling setResult, so unless a result was set earlier the caller
                // receives RESULT_CANCELED and no TRADE_STATUS.
                dissmissProgressDialog();
                finish();
            }
        });
    }
}
