/*
 * Shows the payment details of one work order, lets the user pick how it is paid, and records a
 * cash receipt on the server. It also opens the signature screen (request 100) and the pay-code
 * screen (request 101), hands a print payload to BuetoothLinkActivity, and returns the final state
 * to the caller on exit. initComponents reads intent extras and stored preferences. It then builds
 * the payment spinner either from a BuetoothModel passed in (FLAG_PRINT 1) or from an async server
 * query that also fills that model (FLAG_PRINT 2). Last, showPayInfo renders the starting state.
 * After that, the texts of tv_pay_method, tv_pay_result and tv_pay_confirm are the shared state:
 * click handlers read those labels back instead of the int fields, and returnDataToConfirmPage
 * maps them to codes again.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.peldarel.nextdrbr.model.JModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.PayInfoCashModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.model.TradeInfoModel;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself handles button clicks and selections on the payment-method spinner; the
 * customer-type spinner has its own anonymous listener.
 */
public class PaymentInfoActivity extends BaseNextActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Sent as the SCRID argument of every cash submission.
     */
    private static final String SCRID = "NDAPP0500";
    private static final String TAG = "PaymentInfoActivity";
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Null until the pay-code button builds it, so the signature page and a cash submission
     * receive null unless that button was pressed first.
     */
    private String TRADE_INFO;
    /**
     * Labels of the payment-method spinner; their order fixes which position onItemSelected
     * receives for each choice.
     */
    String[] cates;
    /**
     * Print payload. It either arrives serialized in the intent or is created empty and filled by
     * setBluetoothData; the signature bytes and PayFlag are copied in just before printing.
     */
    private BuetoothModel bm;
    private List<PayInfoCashModel> payInfoCashList;
    /**
     * Path of the signature image, returned by the signature screen and stored with offline
     * records.
     */
    private String faviconPath;
    private String tvConfirmPay;
    /**
     * Signature image bytes. They start from the "key2" extra, are replaced by the signature
     * screen's result, and go into bm and into the result intent.
     */
    private byte[] key;
    /**
     * Start as intent extras and are read back from the amount texts on clicks; both are parsed
     * with Double.parseDouble, so non-numeric text throws NumberFormatException there.
     */
    private String PRICE = "";
    private String ALL_PRICE = "";
    private String se_cd;
    private String ACPTDATE;
    private String MOBILIZEFREQ;
    private String CORPKBN;
    /**
     * With no extra the value is 0, neither branch in initComponents runs, and bm stays null;
     * printPayInfo checks for that before setting fields.
     */
    private int FLAG_PRINT;//1：使用传入的蓝牙数据 2：从服务器加载
    private String PAYER_NAME;
    private String PAYER_PHONE;
    private String trade_method;
    private int TRADE_METHOD;//交易方式 1现金 2此次不支付 3 支付宝 4 无需支付
    private int CONFIRM_STATUS_PAY;//用户是否确认 1确认 2 未确定
    private int TRADE_STATUS;//支付状态 1未支付 2已支付 3无需支付
    private boolean isConfirm;//签字页面返回值判断是否确定(手签)
    private String PAY_METHOD;//支付页面--支付方式getText
    private String PAY_RESULT;//支付状态getText
    private String PAY_CONFIRM;//用户是否确定getText


    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_info;
    }


    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.paymentinfo);
    }

    /**
     * Extra passed to ESignNameActivity; the request code for that screen is 100, not this value.
     */
    private int TO_SIGN_PAGE = 2;//跳转手签做的标识
    private Button btnPayConfirmSign;//确认支付
    private Button btnReceivedCash;//现金收取
    private Button btnCreatePayQr;//生成交易二维码
    private ImageView ivSignName;
    private LinearLayout ll_blank;//不需要生成交易二维码时不可见
    private CommonCustomDialog dialog;
    private CommonCustomDialog dialogPrint;
    private String tv_pay_method;
    private String tv_pay_result;
    private String tv_pay_confirm;
    private String tv_pay_money;
    /**
     * True while the first customer type "个人" is selected; only then does the pay-code button go
     * on past its first check.
     */
    private boolean CUSTOMER_TYPE = true;
    private String DELIV_ADDR1;
    private String DELIV_ADDR2;
    private JSaveModel jsaveModel;
    private String manageNo;
    private String delivNm;
    private String tvPayMethod;
    private String BRNUM;
    private Map<Integer, List<ApplyModel>> applyModelList;
    /**
     * These three lists are filled by parsePpResult just before setBluetoothData reads them.
     */
    private List<JModel> saveModelList;
    private List<OtherExpenseModel> otherModelList;
    private List<JCompressorModel> jCompressorModelList;
    /**
     * Never reassigned in this class, so every print payload carries 1.
     */
    private int PayFlag = 1; //打印时传入的支付标识

    /**
     * The order matters: the extras and preferences are read first, then the spinners are set up,
     * then the payload source is chosen, and showPayInfo runs last because it uses btnCreatePayQr
     * and ll_blank, which must already be found.
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        Intent intent = getIntent();
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        FLAG_PRINT = intent.getIntExtra("FLAG_PRINT", 0);
        CONFIRM_STATUS_PAY = intent.getIntExtra("CONFIRM_STATUS_PAY", 0);
        TRADE_STATUS = intent.getIntExtra("TRADE_STATUS", 0);
        TRADE_METHOD = intent.getIntExtra("TRADE_METHOD", 0);
        Logger.i(TAG, "TRADE_METHOD---" + TRADE_METHOD);
        PRICE = intent.getStringExtra("PRICE");
        ALL_PRICE = intent.getStringExtra("ALL_PRICE");
        Logger.i(TAG, "FLAG_PRINT---PaymentInfoActivity---" + FLAG_PRINT);
        key = intent.getByteArrayExtra("key2");
        // Order context (staff code, acceptance date, region code, shop number, dispatch count)
        // stored by HideParamUtil and shared across screens.
        se_cd = HideParamUtil.getPreferences(PaymentInfoActivity.this, "SE_CD");
        ACPTDATE = HideParamUtil.getPreferences(PaymentInfoActivity.this, "ACPTDATE");
        CORPKBN = HideParamUtil.getPreferences(PaymentInfoActivity.this, "CORPKBN");
        BRNUM = HideParamUtil.getPreferences(PaymentInfoActivity.this, "BRNUM");
        MOBILIZEFREQ = HideParamUtil.getPreferences(PaymentInfoActivity.this, "MOBILIZEFREQ");
        spinnerPayMethod = (Spinner) findViewById(R.id.spinner_pay_method);
        spinnerPayMethod.setOnItemSelectedListener(this);
        spinnerCustomerType = (Spinner) findViewById(R.id.spinner_customer_type);
        // Fills the customer-type spinner before its listener is attached.
        initTypeData();
        spinnerCustomerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "个人" and position 1 is "公司"; the chosen label is also shown in
                // tv_customer_type.
                if (position == 0) {
                    CUSTOMER_TYPE = true;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_customer_type, custumer_type[position]);
                } else if (1 == position) {
                    CUSTOMER_TYPE = false;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_customer_type, custumer_type[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Read before showPayInfo writes the method label, so this holds the layout's initial
        // text; initSpinnerData uses it to decide whether "无需支付" is offered.
        tvPayMethod = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_method).toString();
        // Mode 1 builds the spinner at once from the passed model. Mode 2 leaves the spinner
        // without choices until the server reply reaches initSpinnerData2.
        if (1 == FLAG_PRINT) {
            bm = (BuetoothModel) intent.getSerializableExtra("BuetoothModel");
            Logger.i(TAG, "bm.getVOTYKBN()---" + bm.getVOTYKBN());
            initSpinnerData();
        } else if (2 == FLAG_PRINT) {
            bm = new BuetoothModel();
            loadQueryResultsOnTheProject(manageNo, BRNUM);
        }

        // The title bar's back image runs the same result-returning path as the hardware back key.
        ViewUtil.setViewOnClickListener(PaymentInfoActivity.this, R.id.title_bar_left_img, new MyListener());
        TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.title_bar_right_txt, View.GONE);

        btnPayConfirmSign = (Button) findViewById(R.id.btn_pay_confirm_sign);
        btnReceivedCash = (Button) findViewById(R.id.btn_received_cash);
        btnCreatePayQr = (Button) findViewById(R.id.btn_create_pay_qr);
        if (!Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
            btnCreatePayQr.setVisibility(View.VISIBLE);
        }
        ivSignName = (ImageView) findViewById(R.id.iv_sign_name);
        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_devil_name, delivNm);
        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_manage_no, manageNo);
        ll_blank = (LinearLayout) findViewById(R.id.ll_blank);
        ViewUtil.setViewOnClickListener(PaymentInfoActivity.this, R.id.btn_pay_confirm_print, this);
        ViewUtil.setViewOnClickListener(PaymentInfoActivity.this, R.id.btn_pay_confirm_sign, this);
        ViewUtil.setViewOnClickListener(PaymentInfoActivity.this, R.id.btn_received_cash, this);
        ViewUtil.setViewOnClickListener(PaymentInfoActivity.this, R.id.btn_create_pay_qr, this);
        // Renders the starting labels and button states from the extras read above.
        showPayInfo();
    }

    /**
     * Shows the signature, both amounts and the three status labels, and sets the spinner position
     * that matches TRADE_METHOD. A payable amount of exactly "0" replaces the passed method and
     * status with 4 and 3 before rendering.
     */
    private void showPayInfo() {
        // Only decoded when signature bytes came with the intent; otherwise the image view keeps
        // its layout content.
        if (key != null) {
            ImageViewUtil.setImageBitmap(PaymentInfoActivity.this, R.id.iv_sign_name, BitmapFactory.decodeByteArray(key, 0, key.length, null));
        }
        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_total_money, ALL_PRICE);
        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_money, PRICE);
        //当支付金额为0时直接为无需支付
        if ("0".equals(PRICE)) {
            TRADE_METHOD = 4;//无需支付
            TRADE_STATUS = 3;
            btnCreatePayQr.setVisibility(View.GONE);
            ll_blank.setVisibility(View.GONE);
        }
        // Example: TRADE_METHOD 1 with TRADE_STATUS 2 shows "现金", hides the pay-code area and
        // button, and selects position 2 when online or 1 when offline.
        if (1 == TRADE_METHOD) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "现金");
            // The selection indices follow the online order 支付宝, 此次不支付, 现金, 无需支付; offline, 现金 is
            // the second of 此次不支付, 现金.
            spinnerPayMethod.setSelection(Utils.isNetWorkConnected(PaymentInfoActivity.this) ? 2 : 1);
            if (2 == TRADE_STATUS) {
                ll_blank.setVisibility(View.GONE);
                btnCreatePayQr.setVisibility(View.GONE);
            }
        } else if (2 == TRADE_METHOD) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "此次不支付");
            spinnerPayMethod.setSelection(1);
        } else if (3 == TRADE_METHOD) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "支付宝");
            spinnerPayMethod.setSelection(0);
            // A paid pay-code order keeps its button visible but greyed and unclickable, unlike a
            // paid cash order, where the button is hidden.
            if (2 == TRADE_STATUS) {
                ll_blank.setVisibility(View.GONE);
                btnCreatePayQr.setClickable(false);
                btnCreatePayQr.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            }
        } else if (4 == TRADE_METHOD) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "无需支付");
            // Position 3 is "无需支付", the fourth entry, which only the four-item list built for a
            // VOTYKBN of "0" contains.
            spinnerPayMethod.setSelection(3);
        }
        // A missing extra (0) is shown the same as 2, as not confirmed.
        if (1 == CONFIRM_STATUS_PAY) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_confirm, "已确认");
        } else if (2 == CONFIRM_STATUS_PAY || CONFIRM_STATUS_PAY == 0) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_confirm, "未确认");
        }
        // A missing extra (0) is shown the same as 1, as unpaid; only status 2 greys out the
        // confirm/sign button.
        if (1 == TRADE_STATUS || TRADE_STATUS == 0) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "未付款");
        } else if (2 == TRADE_STATUS) {
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "已付款");
            //如果已经付款则置灰且不可点击
            btnPayConfirmSign.setClickable(false);
            btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
        } else if (3 == TRADE_STATUS) {//TRADE_STATUS---3
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "无需支付");
        }
    }

    private Spinner spinnerPayMethod;
    private Spinner spinnerCustomerType;
    /**
     * Shared by both spinners; each init method replaces it before calling setAdapter.
     */
    ArrayAdapter adapter;
    String[] custumer_type = {"个人", "公司"};
    List<String> list = new ArrayList<>();

    /**
     * Sets the two customer types; the listener attached afterwards maps the position to
     * CUSTOMER_TYPE.
     */
    private void initTypeData() {
        spinnerCustomerType.setSelection(0);
        adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_pay_method, custumer_type);
        spinnerCustomerType.setAdapter(adapter);
    }


    /**
     * Builds the payment choices from the passed model's VOTYKBN and the current connectivity.
     * With "1", online gives 3 entries and offline gives 2. With "0", online gives 4 entries, or 3
     * when the current method label is "支付宝"; offline gives 2. Any other value leaves cates as it
     * was.
     */
    private void initSpinnerData() {
        if ("1".equals(bm.getVOTYKBN())) {
            if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                cates = new String[]{"支付宝", "此次不支付", "现金"};
                spinnerPayMethod.setSelection(0);
            } else {
                cates = new String[]{"此次不支付", "现金"};
            }
        } else if ("0".equals(bm.getVOTYKBN())) {
            if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                if ("支付宝".equals(tvPayMethod)) {
                    cates = new String[]{"支付宝", "此次不支付", "现金"};
                } else {
                    cates = new String[]{"支付宝", "此次不支付", "现金", "无需支付"};
                }
                spinnerPayMethod.setSelection(0);
            } else {
                cates = new String[]{"此次不支付", "现金"};
            }
        }
        adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_pay_method, cates);
        spinnerPayMethod.setAdapter(adapter);
    }

    /**
     * Applies the same choice rules as initSpinnerData, keyed on the VOTYKBN of the server record;
     * it runs inside the query callback after bm has been filled.
     */
    private void initSpinnerData2(JSaveModel jsaveModel) {
        if ("1".equals(jsaveModel.getVOTYKBN())) {
            if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                cates = new String[]{"支付宝", "此次不支付", "现金"};
                spinnerPayMethod.setSelection(0);
            } else {
                cates = new String[]{"此次不支付", "现金"};
            }
        } else if ("0".equals(jsaveModel.getVOTYKBN())) {
            if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                if ("支付宝".equals(tvPayMethod)) {
                    cates = new String[]{"支付宝", "此次不支付", "现金"};
                } else {
                    cates = new String[]{"支付宝", "此次不支付", "现金", "无需支付"};
                }
                spinnerPayMethod.setSelection(0);
            } else {
                cates = new String[]{"此次不支付", "现金"};
            }
        }
        adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_pay_method, cates);
        spinnerPayMethod.setAdapter(adapter);
    }

    /**
     * Positions mean different things online and offline, because the offline list drops "支付宝" and
     * moves "现金" to position 1. Connectivity is checked again here, at selection time. Example:
     * offline, position 1 sets TRADE_METHOD 1, shows the cash button and hides the pay-code
     * button. A spinner also reports its initial selection after setAdapter, so this can run
     * without a tap.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://支付宝
                if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                    TRADE_METHOD = 3;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "支付宝");
                    TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.GONE);
                    btnReceivedCash.setVisibility(View.GONE);
                    btnCreatePayQr.setVisibility(View.VISIBLE);
                } else {
                    // Offline position 0 is "此次不支付", so it maps to method 2 rather than to the
                    // pay-code method.
                    TRADE_METHOD = 2;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "此次不支付");
                    TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.GONE);
                    btnCreatePayQr.setVisibility(View.GONE);
                }
                break;
            case 1://此次不支付
                if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {
                    TRADE_METHOD = 2;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "此次不支付");
                    TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.GONE);
                    btnCreatePayQr.setVisibility(View.GONE);
                } else {//无网络时第二项为现金
                    TRADE_METHOD = 1;
                    TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "现金");
                    TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.VISIBLE);
                    TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_create_pay_qr, View.GONE);
                }
                break;
            // Only the online list has a position 2, and it is always "现金" there.
            case 2://现金
                TRADE_METHOD = 1;
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "现金");
                TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.VISIBLE);
                TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_create_pay_qr, View.GONE);
                break;
            case 3://无需支付
                TRADE_METHOD = 4;
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "无需支付");
                TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_received_cash, View.GONE);
                TextViewUtil.setViewVisibility(PaymentInfoActivity.this, R.id.btn_create_pay_qr, View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Snapshot of the confirm and result labels; onClick reads them again before each use.
     */
    @Override
    protected void loadData() {
        tv_pay_confirm = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString().trim();
        tv_pay_result = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_result).toString().trim();
    }

    /**
     * Each branch first reads the labels it needs, so the status shown on screen, not the int
     * fields, decides what happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_received_cash://现金收取
                //现金未付款时弹窗提示是否确认现金已受取
                tv_pay_method = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_method).toString();
                tv_pay_result = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_result).toString();
                tv_pay_confirm = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString();
                // The cash prompt appears only for "现金" while unpaid. Any other result greys out
                // the cash button and makes it unclickable; an unpaid order under another method
                // does neither.
                if ("现金".equals(tv_pay_method) && "未付款".equals(tv_pay_result)) {
                    showDialogs();
                } else if (!"未付款".equals(tv_pay_result)) {
                    btnReceivedCash.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    btnReceivedCash.setClickable(false);
                }
                break;
            case R.id.btn_pay_confirm_sign://确认支付/签名
                tv_pay_method = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_method).toString();
                ALL_PRICE = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_total_money).toString();
                PRICE = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_money).toString();
                tv_pay_result = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_result).toString();
                Logger.i(TAG, "tv_pay_result---" + tv_pay_result);
                // The signature screen opens only while the order is unpaid or "无需支付"; a paid
                // order greys out the button instead.
                if ("未付款".equals(tv_pay_result) || "无需支付".equals(tv_pay_result)) {
                    Intent intent = new Intent(PaymentInfoActivity.this, ESignNameActivity.class);
                    intent.putExtra("TO_SIGN_PAGE", TO_SIGN_PAGE);
                    intent.putExtra("manageNo", manageNo);
                    intent.putExtra("ACPTDATE", ACPTDATE);
                    intent.putExtra("TRADE_METHOD", TRADE_METHOD);
                    if ("未付款".equals(tv_pay_result)) {
                        // Converts the result label to the status code the signature screen
                        // receives, for example "未付款" to 1.
                        TRADE_STATUS = 1;
                    } else if ("已付款".equals(tv_pay_result)) {
                        TRADE_STATUS = 2;
                    } else if ("无需支付".equals(tv_pay_result)) {
                        TRADE_STATUS = 3;
                    }
                    Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE);
                    Logger.i(TAG, "TRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);
                    intent.putExtra("CORPKBN", CORPKBN);
                    intent.putExtra("ALL_PRICE", ALL_PRICE);
                    intent.putExtra("PRICE", PRICE);
                    intent.putExtra("TRADE_STATUS", TRADE_STATUS);
                    intent.putExtra("PAYER_NAME", delivNm);
                    intent.putExtra("PAYER_PHONE", PAYER_PHONE);
                    intent.putExtra("TRADE_INFO", TRADE_INFO);
                    // The result comes back through request code 100 in onActivityResult.
                    startActivityForResult(intent, 100);
                } else {//其他付款状态时,禁用掉确认支付那个按钮
                    btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    btnPayConfirmSign.setClickable(false);
                }
                break;
            case R.id.btn_create_pay_qr://生成交易二维码
                ALL_PRICE = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_total_money).toString();
                PRICE = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_money).toString();
                tv_pay_confirm = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString();
                //客户类型为个人、地区已开放且金额不大于20000时才可使用支付宝
                if (CUSTOMER_TYPE) {
                    if ("S".equals(CORPKBN) || "C".equals(CORPKBN)) {
                        if (Double.parseDouble(PRICE) <= 20000) {
                            if ("已确认".equals(tv_pay_confirm)) {//当已经确认付款时才可以生成交易二维码
                                if (Utils.isNetWorkConnected(PaymentInfoActivity.this)) {//有网才能生成
                                    Intent intent = new Intent(PaymentInfoActivity.this, PayQrInfoActivity.class);
                                    intent.putExtra("delivNm", delivNm);
                                    intent.putExtra("manageNo", manageNo);
                                    intent.putExtra("ACPTDATE", ACPTDATE);
                                    intent.putExtra("CORPKBN", CORPKBN);
                                    intent.putExtra("tvConfirmPay", tvConfirmPay);
                                    // TRADE_INFO is built only here, from a fixed prefix, the
                                    // management number and the deliverer name, and it is kept for
                                    // later cash submissions and signature launches.
                                    TRADE_INFO = "示例公司" + manageNo + delivNm;
                                    Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE);
                                    intent.putExtra("PRICE", PRICE);
                                    intent.putExtra("ALL_PRICE", ALL_PRICE);
                                    intent.putExtra("PAYER_PHONE", PAYER_PHONE);
                                    intent.putExtra("TRADE_INFO", TRADE_INFO);
                                    // The result comes back through request code 101, which
                                    // updates the paid state.
                                    startActivityForResult(intent, 101);
                                } else {
                                    Toast.makeText(PaymentInfoActivity.this, "当前无网络,请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PaymentInfoActivity.this, "请先确认付款签名", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PaymentInfoActivity.this, "金额大于20000,请使用其他支付方式！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PaymentInfoActivity.this, "该地区支付宝暂未开放,请选择其他付款方式！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PaymentInfoActivity.this, "支付宝只对个人客户开放！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_pay_confirm_print://打印支付凭证
                tv_pay_method = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_method).toString();
                tv_pay_result = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_result).toString();
                tv_pay_confirm = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString();
                // Printing needs a confirmed signature and a chosen method. "此次不支付" and "无需支付"
                // print whatever the result is. "现金" and "支付宝" print only when the result is "已付款"
                // or "无需支付", and ask for payment when it is "未付款".
                if ("未确认".equals(tv_pay_confirm)) {
                    Toast.makeText(PaymentInfoActivity.this, "请先确认签名", Toast.LENGTH_SHORT).show();
                } else if ("已确认".equals(tv_pay_confirm)) {
                    if ("".equals(tv_pay_method)) {
                        Toast.makeText(PaymentInfoActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    } else if ("此次不支付".equals(tv_pay_method) || "无需支付".equals(tv_pay_method)) {
                        printPayInfo();
                    } else if ("现金".equals(tv_pay_method) || "支付宝".equals(tv_pay_method)) {
                        if ("未付款".equals(tv_pay_result)) {//未付款不可以打印
                            Toast.makeText(PaymentInfoActivity.this, "请先付款", Toast.LENGTH_SHORT).show();
                        } else if ("已付款".equals(tv_pay_result) || "无需支付".equals(tv_pay_result)) {//已付款或无需支付时可打印
                            printPayInfo();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Confirmation dialog for cash: the left button only closes it, and the right button submits
     * the cash payment.
     */
    private void showDialogs() {
        dialog = new CommonCustomDialog(PaymentInfoActivity.this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("是否确认付款金额现金已受取？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyConfirmClickListener(dialog));
        dialog.show();
    }


    /* 现金收取提示框取消按钮的监听*/
    private class MyLeftBtnClickListener implements View.OnClickListener {
        /**
         * The dialog this listener closes, given when the listener is created.
         */
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            //点击取消
            dialog.dismiss();
        }
    }

    /* 现金结算采用确认方式情况下的监听*/
    private class MyConfirmClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyConfirmClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The request starts before the dialog closes; the dialog does not wait for the server
            // reply.
            commitPayInfoByCash();
            dialog.dismiss();
        }
    }

    //提交现金付款信息到后台
    private void commitPayInfoByCash() {
        // Sends the cash payment with TRADE_STATUS forced to 2. The field stays 2 even if the
        // request fails, so later paths that read the field see it as paid.
        Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE);
        TRADE_STATUS = 2;
        showProgressDialog("", "正在确认付款,请稍后....");
        // The staff code sent as se_cd comes from preferences, while SE_CD here is the logged-in
        // user's id; both are passed.
        String SE_CD = NextApplication.getInstance().getLoginUser().getUSRID();
        // Both amount strings must parse as numbers, or NumberFormatException is thrown before any
        // request is made.
        double all_price = Double.parseDouble(ALL_PRICE);
        double price = Double.parseDouble(PRICE);
        DKHttpClientUtil.submitPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ,
                CORPKBN, all_price, price, delivNm, PAYER_PHONE, TRADE_INFO, TRADE_METHOD,
                TRADE_STATUS, SCRID, SE_CD, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object arg) {
                        dissmissProgressDialog();
                        Logger.i(TAG, responseBody);
                        ServerResponse response = GsonUtils.jsonToBean(responseBody, ServerResponse.class);
                        // A code of "true" with sc "E999" means the order was already paid, and
                        // the screen is not changed. Any other "true" reply marks the order paid
                        // and greys out both buttons. A code of "false" shows a server-error
                        // toast, and any other code changes nothing.
                        if ("true".equals(response.getCode())) {
                            if ("E999".equals(response.getSc())) {
                                Toast.makeText(PaymentInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PaymentInfoActivity.this, "现金收取成功", Toast.LENGTH_SHORT).show();
                                //更新界面支付状态并置灰相关按钮
                                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "已付款");
                                btnPayConfirmSign.setClickable(false);
                                btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                                btnReceivedCash.setClickable(false);
                                btnReceivedCash.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                                ll_blank.setVisibility(View.GONE);
                            }
                        } else if ("false".equals(response.getCode())) {
                            Toast.makeText(PaymentInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object arg) {
                        dissmissProgressDialog();
                        Toast.makeText(PaymentInfoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //查询支付状态
    private void queryPayState() {
        // Asks the server for the order's trade status and reflects it in the result label. Status
        // 0 or 1 is shown as unpaid, 2 as paid with the sign and pay-code buttons locked, and 3 as
        // "无需支付".
        Logger.i(TAG, "manageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nMOBILIZEFREQ---" + MOBILIZEFREQ);
        showProgressDialog("", "正在查询支付状态,请稍后....");
        DKHttpClientUtil.searchTrade(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object arg) {
                dissmissProgressDialog();
                Logger.i(TAG, responseBody);
                TradeInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseBody, TradeInfoModel.class);
                // Only a "true" code is handled; for any other code the progress dialog closes and
                // the screen stays as it was.
                if ("true".equals(tradeInfoModel.getCode())) {
                    if (1 == tradeInfoModel.getData().getTradeInfo().getTRADE_STATUS() || tradeInfoModel.getData().getTradeInfo().getTRADE_STATUS() == 0) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "未付款");
                    } else if (2 == tradeInfoModel.getData().getTradeInfo().getTRADE_STATUS()) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "已付款");
                        btnPayConfirmSign.setClickable(false);//已经付款,不可再次点击确认支付按钮
                        btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        btnCreatePayQr.setClickable(false);
                        btnCreatePayQr.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        ll_blank.setVisibility(View.GONE);
                    } else if (3 == tradeInfoModel.getData().getTradeInfo().getTRADE_STATUS()) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "无需支付");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object arg) {
                dissmissProgressDialog();
                Toast.makeText(PaymentInfoActivity.this, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Request 100 comes back from the signature screen and request 101 from the pay-code screen.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://手签，返回该页面后更新缴费界面相关数据
                if (resultCode == RESULT_OK) {
                    // When the extra is missing the default of true is used, so the signature
                    // counts as confirmed.
                    isConfirm = data.getBooleanExtra("isConfirm", true);
                    if (isConfirm) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_confirm, "已确认");
                    }//此处一定要注意返回结果,否则getBooleanExtra()会报空指针
                    faviconPath = data.getStringExtra("faviconPath");
                    // The returned signature bytes replace key, so later prints and the result
                    // intent carry the new signature.
                    key = data.getExtras().getByteArray("bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(key, 0, key.length);
                    ivSignName.setImageBitmap(bitmap);
                }
                break;
            case 101://生成交易二维码后更新缴费界面相关数据
                if (resultCode == RESULT_OK) {
                    // Status 0 or 1 keeps the order shown as unpaid. Status 2 marks it paid and
                    // locks the sign and pay-code buttons; other values leave the labels
                    // unchanged.
                    int tradeStatus = data.getIntExtra("TRADE_STATUS", 0);
                    Logger.i(TAG, "TRADE_STATUS---" + tradeStatus);
                    if (1 == tradeStatus || tradeStatus == 0) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "未付款");
                    } else if (2 == tradeStatus) {
                        TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "已付款");

                        btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        btnPayConfirmSign.setClickable(false);
                        btnCreatePayQr.setClickable(false);
                        btnCreatePayQr.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        ll_blank.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Reads the confirm label again. If the order is unconfirmed it asks first. If confirmed it
     * copies the signature and PayFlag into bm and opens the Bluetooth link screen, which also
     * gets bm when it is null.
     */
    private void printPayInfo() {
        //打印支付凭证之前判断是否手签还是忽略
        Logger.i(TAG, "....____..._....");
        tv_pay_confirm = TextViewUtil.getTextString(PaymentInfoActivity.this, R.id.tv_pay_confirm).trim();
        if ("未确认".equals(tv_pay_confirm)) {//当前缴费凭证未确认
            showPrintDialogs();//进行提示
        } else if ("已确认".equals(tv_pay_confirm)) {//已经确认,进入蓝牙链接界面进行下一步操作
            if (bm != null) {
                bm.setKey(key);
                bm.setPayFlag(PayFlag);
            }
            BuetoothLinkActivity.goBuetoothLinkActivity(PaymentInfoActivity.this, 100, bm, false, null);
        }
    }

    /**
     * Dialog that lets an unconfirmed voucher still be printed; the right button prints and the
     * left button only closes it.
     */
    private void showPrintDialogs() {//缴费页面判断用户是否确认采用忽略选项情况下弹框提示
        dialogPrint = new CommonCustomDialog(PaymentInfoActivity.this);
        dialogPrint.setTitleInCenter();
        dialogPrint.setDialogTitle("提示");
        dialogPrint.setDialogContent("当前付款凭证未确认，是否打印？");
        dialogPrint.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialogPrint.setLeftBtnListener(new PrintLeftBtnClickListener(dialogPrint));
        dialogPrint.setRightBtnListener(new PrintConfirmClickListener(dialogPrint));
        dialogPrint.show();
    }

    /**
     * Runs the same copy-and-open steps as the confirmed branch of printPayInfo, then closes the
     * dialog.
     */
    private class PrintConfirmClickListener implements View.OnClickListener {
        private CommonCustomDialog dialogPrint;

        public PrintConfirmClickListener(CommonCustomDialog dialogPrint) {
            this.dialogPrint = dialogPrint;
        }

        @Override
        public void onClick(View v) {
            if (bm != null) {
                bm.setKey(key);
                bm.setPayFlag(PayFlag);
            }
            BuetoothLinkActivity.goBuetoothLinkActivity(PaymentInfoActivity.this, 100, bm, false, null);
            dialogPrint.dismiss();
        }
    }

    /* 缴费页面判断用户是否确认采用忽略选项情况下的监听*/
    private class PrintLeftBtnClickListener implements View.OnClickListener {
        /**
         * The dialog this listener closes, given when the listener is created.
         */
        private CommonCustomDialog dialogPrint;

        public PrintLeftBtnClickListener(CommonCustomDialog dialogPrint) {
            this.dialogPrint = dialogPrint;
        }

        @Override
        public void onClick(View v) {
            //点击取消
            dialogPrint.dismiss();
        }
    }

    /**
     * Click handler for the title bar's back image.
     */
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //实现回退上页面时的CONFIRM_STATUS_PAY,PAY_RESULT,PAY_METHOD状态
            returnDataToConfirmPage();
        }
    }

    /**
     * For the back key, the result is returned and the activity finishes; the method returns false
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //实现回退上页面时的CONFIRM_STATUS_PAY,PAY_RESULT,PAY_METHOD状态
            returnDataToConfirmPage();
            return false;
        }
        return true;
    }

    /**
     * Turns the three labels back into codes and finishes with RESULT_OK. The extras PAY_METHOD,
     * PAY_RESULT and PAY_CONFIRM hold ints, not label text. A label that matches none of the cases
     * keeps the field's previous value. Example: "已付款" gives PAY_RESULT 2.
     */
    private void returnDataToConfirmPage() {
        PAY_METHOD = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_method).toString();
        PAY_CONFIRM = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString();
        PAY_RESULT = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_result).toString();
        if ("已确认".equals(PAY_CONFIRM)) {
            CONFIRM_STATUS_PAY = 1;
        } else if ("未确认".equals(PAY_CONFIRM)) {
            CONFIRM_STATUS_PAY = 2;
        }

        if ("现金".equals(PAY_METHOD)) {
            TRADE_METHOD = 1;
        } else if ("此次不支付".equals(PAY_METHOD)) {
            TRADE_METHOD = 2;
        } else if ("支付宝".equals(PAY_METHOD)) {
            TRADE_METHOD = 3;
        } else if ("无需支付".equals(PAY_METHOD)) {
            TRADE_METHOD = 4;
        }
        if ("未付款".equals(PAY_RESULT)) {
            TRADE_STATUS = 1;
        } else if ("已付款".equals(PAY_RESULT)) {
            TRADE_STATUS = 2;
        } else if ("无需支付".equals(PAY_RESULT)) {
            TRADE_STATUS = 3;
        }

        Intent intent = new Intent();
        intent.putExtra("PAY_METHOD", TRADE_METHOD);
        intent.putExtra("PAY_RESULT", TRADE_STATUS);
        intent.putExtra("PAY_CONFIRM", CONFIRM_STATUS_PAY);
        // Signature bytes from the intent or from the signature screen; null if neither supplied
        // any.
        intent.putExtra("KEY", key);
        setResult(RESULT_OK, intent);
        finish();
    }

    //存到本地
    private void savePayInfoToLocal() {
        // Builds an offline record from the current fields, takes the confirm code from the label,
        // saves the record through the application database, shows a toast, waits, and then opens
        // the main screen.
        PayInfoCashModel savePayModel = new PayInfoCashModel();
        savePayModel.setMANAGENO(manageNo);
        savePayModel.setSE_CD(se_cd);
        savePayModel.setACPTDATE(ACPTDATE);
        savePayModel.setMOBILIZEFREQ(MOBILIZEFREQ);
        savePayModel.setCORPKBN(CORPKBN);
        savePayModel.setALL_PRICE(ALL_PRICE);
        savePayModel.setPRICE(PRICE);
        savePayModel.setDELIVNM(delivNm);
        savePayModel.setPAYER_PHONE(PAYER_PHONE);
        savePayModel.setTRADE_INFO(TRADE_INFO);
        savePayModel.setTRADE_METHOD(TRADE_METHOD);
        savePayModel.setTRADE_STATUS(TRADE_STATUS);
        tv_pay_confirm = TextViewUtil.getText(PaymentInfoActivity.this, R.id.tv_pay_confirm).toString();
        if ("已确认".equals(tv_pay_confirm)) {
            CONFIRM_STATUS_PAY = 1;
        } else if ("未确认".equals(tv_pay_confirm)) {
            CONFIRM_STATUS_PAY = 2;
        }
        savePayModel.setCONFIRM_STATUS_PAY(CONFIRM_STATUS_PAY);
        savePayModel.setSIGN_PATH(faviconPath);
        ToastUtil.show(PaymentInfoActivity.this, "网络异常,已暂存离线数据,请稍后再试");
        NextApplication.getDB().save(savePayModel);
        // Blocks the calling thread for 1000 ms before the main screen is opened.
        SystemClock.sleep(1000);
        IntentUtil.goMainActivity(PaymentInfoActivity.this);
    }

    //从本地的获取
    private void showCashPayInfo() {
        // Restores the screen from payInfoCashList. Each record overwrites the fields and labels,
        // so after the loop the screen shows the last record. An empty list only hides the
        // pay-code area.
        ll_blank.setVisibility(View.GONE);
        for (PayInfoCashModel model : payInfoCashList) {
            manageNo = model.getMANAGENO();
            se_cd = model.getSE_CD();
            ACPTDATE = model.getACPTDATE();
            MOBILIZEFREQ = model.getMOBILIZEFREQ();
            CORPKBN = model.getCORPKBN();
            ALL_PRICE = model.getALL_PRICE();
            PRICE = model.getPRICE();
            delivNm = model.getDELIVNM();
            PAYER_PHONE = model.getPAYER_PHONE();
            TRADE_INFO = model.getTRADE_INFO();
            TRADE_METHOD = model.getTRADE_METHOD();
            TRADE_STATUS = model.getTRADE_STATUS();
            faviconPath = model.getSIGN_PATH();
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_devil_name, delivNm);
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_manage_no, manageNo);
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_total_money, ALL_PRICE);
            TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_money, PRICE);
            // For a cash record, the cash button is shown and the confirm/sign button is locked,
            // whatever the stored status is.
            if (1 == TRADE_METHOD) {//现金
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "现金");
                btnCreatePayQr.setVisibility(View.GONE);
                btnReceivedCash.setVisibility(View.VISIBLE);
                btnPayConfirmSign.setClickable(false);
                btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            } else if (2 == TRADE_METHOD) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "此次不支付");
            } else if (3 == TRADE_METHOD) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "支付宝");
            } else if (4 == TRADE_METHOD) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_method, "无需支付");
            }
            // Uses the field's current value; this loop does not read a confirm status from the
            // record.
            if (1 == CONFIRM_STATUS_PAY) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_confirm, "已确认");
            } else if (2 == CONFIRM_STATUS_PAY) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_confirm, "未确认");
            }
            if (1 == TRADE_STATUS || TRADE_STATUS == 0) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "未付款");
            } else if (2 == TRADE_STATUS) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "已付款");
            } else if (3 == TRADE_STATUS) {
                TextViewUtil.setText(PaymentInfoActivity.this, R.id.tv_pay_result, "无需支付");
            }
            // The signature is loaded from the stored file path rather than from key.
            ImageViewUtil.setImageBitmap(PaymentInfoActivity.this, R.id.iv_sign_name, BitmapFactory.decodeFile(faviconPath));
        }
    }

    /**
     * Loads the order's full record for mode 2. The reply is parsed only when JSONUtil.code
     * reports success; a JSONException there is treated as failure and only logged.
     */
    private void loadQueryResultsOnTheProject(String manageNumber, String brNum) {
        DKHttpClientUtil.searchPpResultHttp(manageNumber, brNum, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object arg0) {
                dissmissProgressDialog();
                ToastUtil.show(PaymentInfoActivity.this, "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object arg0) {
                dissmissProgressDialog();
                Logger.i(TAG, response);
                boolean code = false;
                try {
                    code = JSONUtil.code(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + response);
                    parsePpResult(response);
                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2：" + response);
                }
            }

            // Takes the first element of data.ppResultInfo and its three lists, converts them with
            // fastjson, then fills bm before building the spinner. A missing key throws
            // JSONException, which is caught, and the spinner is then left without choices.
            private void parsePpResult(String response) {
                //使用阿里巴巴的包
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    JSONArray pp_result = data.getJSONArray("ppResultInfo");
                    JSONObject jResult = pp_result.getJSONObject(0);
                    JSONArray vMaintenceList = jResult.getJSONArray("ppModelList");
                    JSONArray otherAmtList = jResult.getJSONArray("ppOtherAmtList");
                    JSONArray ppCompressorList = jResult.getJSONArray("ppCompressorList");
                    jsaveModel = JSON.parseObject(jResult.toString(), JSaveModel.class);
                    saveModelList = JSON.parseArray(vMaintenceList.toString(), JModel.class);
                    otherModelList = JSON.parseArray(otherAmtList.toString(), OtherExpenseModel.class);
                    jCompressorModelList = JSON.parseArray(ppCompressorList.toString(), JCompressorModel.class);
                    setBluetoothData(jsaveModel);
                    initSpinnerData2(jsaveModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the order header, the first machine model, the work items and the other costs from
     * the server record into bm. Address lines and the shop number come from preferences, and the
     * staff name comes from the logged-in user.
     */
    private void setBluetoothData(JSaveModel jsaveModel) {
        List<PrintOtherAmtModel> printOtherAmts = new ArrayList<>();
        List<ppWkModel> ppWks = new ArrayList<>();
        //先填列表页需要的数据
        DELIV_ADDR1 = HideParamUtil.getPreferences(PaymentInfoActivity.this, "DELIV_ADDR1");
        DELIV_ADDR2 = HideParamUtil.getPreferences(PaymentInfoActivity.this, "DELIV_ADDR2");
        bm.setDelivName(jsaveModel.getDELIV_NM());
        bm.setDelivAddr1(DELIV_ADDR1);
        bm.setDelivAddr2(DELIV_ADDR2);
        bm.setManageNo(jsaveModel.getMGTNO());
        bm.setBRNUM(HideParamUtil.getPreferences(PaymentInfoActivity.this, "BRNUM"));//店号
        bm.setACPTDATE(jsaveModel.getACPTDATE());//受理日期
        bm.setWKDATE(jsaveModel.getFINALWKD());//作业日期
        bm.setVOTYKBN(jsaveModel.getVOTYKBN());//有偿无偿
        // Setup place, delivery month, model and serial number come only from the first model.
        // MULTIPLE_FLG is "1" when there are two or more models, for example 3 models gives "1"
        // and 1 model gives "0".
        if (saveModelList != null && saveModelList.size() > 0) {
            JModel jModel = saveModelList.get(0);
            bm.setSETUPPL(jModel.getSETUPPL());//设置场所
            bm.setDELIVERYM(jModel.getDELIVERYM());//交付年月
            bm.setRS_MODEL(jModel.getMODEL());
            bm.setRS_MN(jModel.getMN());
            //判断是否是多个机种
            if (saveModelList.size() > 1) {//表示是多个机种
                bm.setMULTIPLE_FLG("1");
            } else {
                bm.setMULTIPLE_FLG("0");
            }
            // Only the first model's work items are copied, each as a code and name pair.
            if (jModel.getJWKDataList() != null && jModel.getJWKDataList().size() > 0) {
                for (JWkpointModel jWkpointModel : jModel.getJWKDataList()) {
                    ppWkModel ppwk = new ppWkModel();
                    ppwk.setWK_CD(jWkpointModel.getWK_CD());
                    ppwk.setWK_NM(jWkpointModel.getWK_NM());
                    ppWks.add(ppwk);
                }
            }
            // Other costs are only copied when at least one model exists, because this loop sits
            // inside the model check.
            if (otherModelList != null && otherModelList.size() > 0) {
                for (OtherExpenseModel otherExpenseModel : otherModelList) {
                    PrintOtherAmtModel prOthAmt = new PrintOtherAmtModel();
                    prOthAmt.setName(otherExpenseModel.getCOST_NM());
                    prOthAmt.setPrice(otherExpenseModel.getUP_TAXINAMT());
                    printOtherAmts.add(prOthAmt);
                }
            }
        }
        bm.setSE_NM(NextApplication.getInstance().getLoginUser().getUSR_NM());//担当员工
        bm.setNOTE(jsaveModel.getNOTE());//备注
        bm.setPrintModelList(printOtherAmts);
        bm.setPpWkModelList(ppWks);
        bm.setPCKBN(jsaveModel.getPCKBN());
        bm.setRESPKBN(jsaveModel.getRESPKBN());
        bm.setJUDKBN(jsaveModel.getJUDKBN());
        // key may still be the intent's signature here; printPayInfo sets it again before
        // printing.
        bm.setKey(key);

        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // The parts, work and on-site amounts pass through Arith.round, while the equipment,
        // discount, other and total amounts are copied unchanged.
        bm.setPARTS_AMT(Arith.round(jsaveModel.getALL_DIV_STTL_DEMAMT_TAXINAMT()));//部品合计
        bm.setRA_AMT(jsaveModel.getALL_RA_STTL_DEMAMT_TAXINAMT());//设备见积
        bm.setWORK_AMT(Arith.round(jsaveModel.getALL_WK_STTL_DEMAMT_TAXINAMT()));//工程见积
        bm.setONSITEFEE_AMT(Arith.round(jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT()));//现场费用
        bm.setDISC_AMT(jsaveModel.getDISC_DEMAMT_TAXINAMT());//折扣调整
        bm.setOTHER_SUM(jsaveModel.getOTHER_DEMAMT_TAXINAMT());//其他
        bm.setSTTL_SUM(jsaveModel.getSTTL_DEMAMT_TAXINAMT());//合计
        Logger.i(TAG, "放入蓝牙信息的原价区分---" + jsaveModel.getPCKBN() + "\n责任区分---" + jsaveModel.getRESPKBN()
                + "\n判定区分---" + jsaveModel.getJUDKBN() + "\n有偿无偿---" + jsaveModel.getVOTYKBN());
    }

}
