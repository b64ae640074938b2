/*
 * Drives a four-section screen for one work order: confirm the amount, fill in and submit invoice
 * details, choose and record a payment, then print a receipt over Bluetooth. Only one section
 * LinearLayout is visible at a time, because hideLayout clears all four and each step then shows
 * the next. Spinner listeners turn the chosen customer type, invoice class and pay method into
 * text views and into the TRADE_METHOD and TRADE_STATUS codes, which click handlers read back and
 * post through DKHttpClientUtil. Server callbacks, the signature and QR screens (request codes 100
 * and 101) and a customer type cached per work order decide which section comes next.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.CorpCustomerModel;
import com.peldarel.nextdrbr.model.InvoiceBean;
import com.peldarel.nextdrbr.model.InvoiceInfoBean;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.peldarel.nextdrbr.model.JModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.PaymentInfoModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.GetJsonDataUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.SharePreferenceUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.google.gson.Gson;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.json.JsonUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款和发票信息确认页
 */
public class PayAndInvoiceInfoActivity extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = "PayAndInvoiceInfoActivity";

    /**
     * Screen id sent as the SCRID parameter with the invoice, payment and cash submissions below.
     */
    private static final String SCRID = "NDAPP0400";
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * 付款方式
     */
    private static final String CASH = "现金";
    /**
     * Pay-method labels. The pay spinner entries, the tv_pay_method text and the switches in the
     * pay listener and onClick all compare against these exact strings, so changing one here
     * changes which branch a selection takes.
     */
    private static final String TRANSFER = "转账汇款";
    private static final String JU_HE_PAY = "聚合支付";
    public static final String SHAN_DE_PAY = "杉德支付";
    /**
     * 客户类型
     */
    private String tvCustomerType;
    /**
     * 发票材质
     */
    private String tvInvoiceMaterial;
    /**
     * 发票内容
     */
    private String tvRelease;
    /**
     * 发票分类
     */
    private String tvInvoiceClass;
    /**
     * 发票抬头
     */
    private String tvInvoiceCode;
    /**
     * 税号
     */
    private String tvTaxCode;
    /**
     * 开户行和账号
     */
    private String tvAccount;
    /**
     * 手机号
     */
    private String tvCellphone;
    /**
     * 邮箱
     */
    private String tvEmail;
    /**
     * 收款确认
     */
    private String tvPayConfirm;
    /**
     * 支付结果
     */
    private String tvPayResult;
    /**
     * 地址
     */
    private String tvAddress;
    private String tvTelephone;
    private String tvOpeningBank;
    /**
     * 客户类型
     */
    private String customType;
    /**
     * 控件区域-段
     */
    LinearLayout llConfirmMoney, llInvoiceInfo, llPayInfo, llPrintInfo;
    private EditText etInvoiceCode, etAddress, etCellphone, etTaxCode, etEmail, etAccount;
    private EditText tvPayMoney;
    private ImageView ivSignName;
    private Button btnPayConfirmSign, btnReceivedCash, btnCreatePayQr, btnRefreshState;

    /**
     * JSON text for the three-level invoice-content picker. initJsonData fills it from the server
     * and the ll_invoice click fills it from a bundled asset; once it is valid, the next
     * ll_invoice click opens the picker directly.
     */
    String mdata = "";
    /**
     * Invoice title typed by the user, captured by the search button and sent as the CUSTOMER key
     * of the company lookup.
     */
    private String invoiceCode;
    private String se_cd, ACPTDATE;
    /**
     * Sent to ESignNameActivity as the TO_SIGN_PAGE extra; this class never changes it.
     */
    private int TO_SIGN_PAGE = 2;
    private String DELIV_ADDR1;
    private String DELIV_ADDR2;
    private String MOBILIZEFREQ;
    private List<String> list = new ArrayList<>();
    ArrayAdapter customer_type_adapter;
    ArrayAdapter invoice_class_adapter;
    ArrayAdapter pay_method_adapter;
    private LinearLayout broadHeadingView;
    /**
     * Invoice defaults received as intent extras in initComponents; they prefill the invoice
     * section, and CORP_NAME is replaced by the tv_company text when the invoice is submitted.
     */
    private String CORP_NAME, RECEIPT_CODE, RECEIPT_TEXT_FIRST = "",
            RECEIPT_TEXT_SECOND = "", RECEIPT_TYPE, receiptCategories, ADDRESS, TAX_NO, EMAIL, PHONE, BANK_ACCOUNT;
    private String RECEIPT_CATEGORIES;
    private Spinner spinnerCustomerType, spinnerInvoiceClass, spinnerPayMethod, spinnerBroadHeading;
    private ArrayAdapter broadHeadingAdapter;
    /**
     * Codes kept in step with the views, as mapped in initComponents: TRADE_METHOD 1 cash, 2
     * transfer, 3 aggregated pay, 4 no payment, 5 SHAN_DE_PAY; TRADE_STATUS 0 or 1 unpaid, 2 paid,
     * 3 no payment; CONFIRM_STATUS_PAY 1 confirmed, 0 or 2 unconfirmed. fromType 1 makes the pay
     * amount editable.
     */
    private int selectedType, CONFIRM_STATUS_PAY, TRADE_STATUS, FLAG_PRINT, fromType, TRADE_METHOD;
    /**
     * Customer type as a code: "1" personal, "2" company. It comes from the extras and is reset
     * from the invoice material when the invoice is submitted.
     */
    private String CUSTOM_TYPE;
    private String CUSTOM_TYPE_NEW;
    private String DELIV_MOBILENO;
    private CommonCustomDialog dialog, dialogByCash, dialogPrint;
    //判断客户类型是否变化
    private String spCustomerType;
    /**
     * Customer number filled by a successful company lookup in getCorpCustomerInfo; it stays empty
     * otherwise and is still sent with the invoice.
     */
    private String CUSTOM_NO = "";
    /**
     * Three index-aligned picker levels: options2Items.get(i) holds the children of
     * options1Items.get(i), and options3Items.get(i).get(k) holds the children of that child.
     * initInvoiceInfo rebuilds all three together.
     */
    private ArrayList<InvoiceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * TRADE_INFO is composed on the QR click and then sent with the QR screen, the signature
     * screen and the payment submissions.
     */
    private String BRNUM, TRADE_INFO, PAYER_PHONE;
    Bundle bundle;
    /**
     * 金额处理相关
     */
    private String ALL_PRICE = "";
    private String PRICE = "";
    /**
     * Amount typed into the editable pay field, captured only when it passes the non-zero check on
     * the invoice-info click; the signature screen and the print total use it when fromType is 1.
     */
    private String money;
    String CORPKBN;
    private Map<Integer, List<ApplyModel>> applyModelList;
    private boolean isConfirm;
    /**
     * Print model for the Bluetooth screen: taken from the BuetoothModel extra when FLAG_PRINT is
     * 1, built from the work-order query when it is 2, and left null for other values.
     */
    private BuetoothModel bm;
    private List<JCompressorModel> jCompressorModelList;
    private List<JModel> saveModelList;
    private JSaveModel jsaveModel;
    private List<OtherExpenseModel> otherModelList;
    /**
     * Signature image bytes: first from the key2 extra, then replaced by each signature result,
     * and copied into bm before printing.
     */
    private byte[] key;
    private String faviconPath;
    private String customerTaxCode;
    /**
     * Second- and third-level picker choices sent as RECEIPT_TEXT_FIRST and RECEIPT_TEXT_SECOND;
     * they start from the extras so an untouched invoice content is resubmitted unchanged.
     */
    private String firstReceiptType = "", secondReceiptType = "", manageNo, delivNm;

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.payandinvoiceinfotitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay_and_invoice_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    /**
     * Index 0 of each list is the placeholder text "去修改"; the listeners map it to a concrete
     * choice rather than leaving the label empty.
     */
    List<String> customer_type_list = Arrays.asList("去修改", "个人", "公司");
    List<String> invoice_type_list = Arrays.asList("去修改", "增值税普通发票", "增值税专用发票");
    List<String> broad_heading_list = Arrays.asList("去修改", "公司纸质发票", "公司电子发票");
    /**
     * Filled by initComponents and changePayLayout; the spinner is refreshed by clearing this
     * list, refilling it and wrapping it in a new adapter.
     */
    List<String> pay_method_list = new ArrayList<>();

    @Override
    protected void initComponents() {
        // Reads work-order extras and saved preferences, binds views and click handlers, then
        // shows only the confirm-amount section. The findViewById calls for the four section
        // layouts must come before hideLayout, which dereferences all of them, so reordering these
        // steps would crash on a null layout.
        setTitleControlsInfo();
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", 0);
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        ALL_PRICE = getIntent().getStringExtra("ALL_PRICE");
        PRICE = getIntent().getStringExtra("PRICE");
        ACPTDATE = intent.getStringExtra("ACPTDATE");
        CORP_NAME = intent.getStringExtra("CORP_NAME");
        RECEIPT_CODE = intent.getStringExtra("RECEIPT_CODE");
        RECEIPT_TEXT_FIRST = intent.getStringExtra("RECEIPT_TEXT_FIRST");
        RECEIPT_TEXT_SECOND = intent.getStringExtra("RECEIPT_TEXT_SECOND");
        // The invoice content shown from the extras is submitted as it is until the picker changes it.
        firstReceiptType = RECEIPT_TEXT_FIRST;
        secondReceiptType = RECEIPT_TEXT_SECOND;
        RECEIPT_TYPE = intent.getStringExtra("RECEIPT_TYPE");
        receiptCategories = intent.getStringExtra("receiptCategories");
        ADDRESS = intent.getStringExtra("ADDRESS");
        TAX_NO = intent.getStringExtra("TAX_NO");
        EMAIL = intent.getStringExtra("EMAIL");
        PHONE = intent.getStringExtra("PHONE");
        BANK_ACCOUNT = intent.getStringExtra("BANK_ACCOUNT");
        CUSTOM_TYPE = intent.getStringExtra("CUSTOM_TYPE");
        CONFIRM_STATUS_PAY = intent.getIntExtra("CONFIRM_STATUS_PAY", 0);
        TRADE_STATUS = intent.getIntExtra("TRADE_STATUS", 0);
        TRADE_METHOD = intent.getIntExtra("TRADE_METHOD", 0);
        // When signature bytes were passed in, they are decoded and shown at once; the same bytes
        // are later copied into the print model.
        key = intent.getByteArrayExtra("key2");
        if (key != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(key, 0, key.length, null);
            ImageViewUtil.setImageBitmap(this, R.id.iv_sign_name, bmp);
        }
        FLAG_PRINT = intent.getIntExtra("FLAG_PRINT", 0);
        // Branch, region code, SE code and mobilization count come from HideParamUtil preferences
        // rather than extras; CORPKBN drives the region checks for SHAN_DE_PAY, QR payment and the
        // bundled picker assets.
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        CORPKBN = HideParamUtil.getPreferences(this, "CORPKBN");
        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");

        DELIV_ADDR1 = HideParamUtil.getPreferences(this, "DELIV_ADDR1");
        DELIV_ADDR2 = HideParamUtil.getPreferences(this, "DELIV_ADDR2");
        DELIV_MOBILENO = HideParamUtil.getPreferences(this, "DELIV_MOBILENO");
        // Asynchronous request for invoice-content choices; its callback can arrive after this
        // method returns and then overwrites mdata and the picker lists.
        initJsonData(CORPKBN);
        TextViewUtil.setText(this, R.id.tv_company, CORP_NAME);
        // Both text parts are joined first; if the joined text counts as invalid to StringUtil the
        // release label is left blank instead of showing it.
        TextViewUtil.setText(this, R.id.tv_release, StringUtil.isInvalid(RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND);
        llConfirmMoney = (LinearLayout) findViewById(R.id.ll_confirm_money);
        llInvoiceInfo = findViewById(R.id.ll_invoice_info);
        llPayInfo = findViewById(R.id.ll_pay_info);
        llPrintInfo = findViewById(R.id.ll_print_info);

        ViewUtil.setViewOnClickListener(this, R.id.btn_input_invoice_info, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_previous_step_for_invoice, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_next_step_for_invoice, this);
        ViewUtil.setViewOnClickListener(this, R.id.ll_invoice, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_search, this);
        etInvoiceCode = (EditText) findViewById(R.id.et_invoice_code);
        etAddress = (EditText) findViewById(R.id.et_address);
        etCellphone = (EditText) findViewById(R.id.et_cellphone);
        etTaxCode = (EditText) findViewById(R.id.et_tax_code);
        etEmail = (EditText) findViewById(R.id.et_email);
        etAccount = (EditText) findViewById(R.id.et_account);

        ViewUtil.setViewOnClickListener(this, R.id.btn_refresh, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_create_pay_qr, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_received_cash, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_previous_step_for_pay, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_next_step_for_pay, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_previous_step_for_print, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_confirm_print, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_pay_confirm_sign, this);

        ivSignName = (ImageView) findViewById(R.id.iv_sign_name);
        btnPayConfirmSign = (Button) findViewById(R.id.btn_pay_confirm_sign);
        btnReceivedCash = (Button) findViewById(R.id.btn_received_cash);
        btnCreatePayQr = (Button) findViewById(R.id.btn_create_pay_qr);
        // The QR button starts grey and unclickable; only the aggregated-pay and SHAN_DE_PAY
        // branches of the pay listener enable it.
        TextViewUtil.setViewBackgroundResource(this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
        btnCreatePayQr.setText("生成二维码");
        btnCreatePayQr.setClickable(false);
        btnRefreshState = findViewById(R.id.btn_refresh);
        // 初始化布局中各控件区域-段
        hideLayout();
        // 显示，确认金额布局-段
        llConfirmMoney.setVisibility(View.VISIBLE);

        // 设置"确认金额"区域的客户名称
        TextViewUtil.setText(this, R.id.tv_devil_name, delivNm);
        //设置 工单编号
        TextViewUtil.setText(this, R.id.tv_manage_no, manageNo);
        // fromType 0 shows both amounts read-only; any other value turns tv_pay_money into an
        // editable field guarded by a two-decimal input filter, and its text later feeds money and
        // PRICE.
        if (fromType == 0) {
            TextViewUtil.setText(this, R.id.tv_total_money, ALL_PRICE);
            TextViewUtil.setText(this, R.id.tv_pay_money, PRICE);
        } else {
            tvPayMoney = (EditText) findViewById(R.id.tv_pay_money);
            tvPayMoney.setFocusable(true);
            tvPayMoney.setFocusableInTouchMode(true);
            TextViewUtil.setText(this, R.id.tv_pay_money, PRICE);

            tvPayMoney.setFilters(new InputFilter[]{new InputFilter() {
                int decimalNumber = 2;// 小数位数

                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    // Returning null accepts the typed text, returning "" drops it, and any other
                    // value replaces it. With an empty field, typing "." or "0" is turned into
                    // "0." so the amount starts with a decimal point after a lone zero.
                    String sourceText = source.toString();
                    String destText = dest.toString();
                    //验证删除等按键
                    if (TextUtils.isEmpty(sourceText)) {
                        // Deletions arrive with an empty source; returning "" lets the removal go
                        // through.
                        return "";
                    }
                    // 原始内容为空时输入小数点，自动补0
                    if (sourceText.equals(".") && destText.length() == 0) {
                        return "0.";
                    }
                    // 原始内容为空时输入0，自动补成"0."
                    if (sourceText.equals("0") && destText.length() == 0) {
                        return "0.";
                    }
                    //注意当原始内容包含小数点时
                    if (destText.contains(".")) {
                        //获得小数点的位置
                        int index = destText.indexOf(".");
                        //小数不能超过两位
                        if ((dend - index) >= (decimalNumber + 1)) {
                            // Example: dest "12.34" with the cursor at the end gives index 2 and
                            // dend 5, and 5 - 2 = 3 reaches decimalNumber + 1, so the key is
                            // dropped; with "12.3", 4 - 2 = 2 and the digit is accepted. The test
                            // uses dend, so digits typed before the point are not limited.
                            return "";
                        }
                    }
                    //当没有小数点时 不用任何判断
                    return null;
                }
            }});
        }

        // The customer-type spinner writes its choice into tv_customer_type; later steps read that
        // text back rather than querying the spinner.
        spinnerCustomerType = (Spinner) findViewById(R.id.spinner_customer_type);
        spinnerCustomerType.setOnItemSelectedListener(customerTypeOnItemSelectedListener);
        customer_type_adapter = new ArrayAdapter<>(this, R.layout.item_pay_method, customer_type_list);
        spinnerCustomerType.setAdapter(customer_type_adapter);
        //设置数据
        TextViewUtil.setText(this, R.id.et_address, ADDRESS);
        // Company details from the extras prefill the invoice form; the personal branch below
        // overwrites address and mobile with delivery data.
        TextViewUtil.setText(this, R.id.et_tax_code, TAX_NO);
        TextViewUtil.setText(this, R.id.et_cellphone, PHONE);
        TextViewUtil.setText(this, R.id.et_email, EMAIL);
        TextViewUtil.setText(this, R.id.et_account, BANK_ACCOUNT);

        spinnerInvoiceClass = (Spinner) findViewById(R.id.spinner_invoice_class);
        spinnerInvoiceClass.setOnItemSelectedListener(invoiceTypeOnItemSelectedListener);
        invoice_class_adapter = new ArrayAdapter<>(this, R.layout.item_pay_method, invoice_type_list);
        spinnerInvoiceClass.setAdapter(invoice_class_adapter);
        // RECEIPT_TYPE from the extras preselects the invoice class; any value other than the two
        // named classes leaves the spinner on its placeholder.
        if ("增值税普通发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(1, true);
        } else if ("增值税专用发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(2, true);
        }

        // Snapshot of the customer-type label; invoiceTypeOnItemSelectedListener branches on this
        // field, and the invoice-info and QR clicks refresh it.
        tvCustomerType = TextViewUtil.getText(this, R.id.tv_customer_type).toString();
        spinnerPayMethod = (Spinner) findViewById(R.id.spinner_pay_method);
        // Maps the incoming TRADE_METHOD code to its label; codes outside 1 to 5 leave
        // tv_pay_method as the layout set it.
        if (1 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "现金");
        } else if (2 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "转账汇款");
        } else if (3 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "聚合支付");
        } else if (4 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "无需支付");
        } else if (5 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "杉德支付");
        }
        // TRADE_STATUS 0 is treated like 1 and shown as unpaid. A paid order greys out the
        // confirmation-signature button and makes it unclickable.
        if ((1 == TRADE_STATUS) || (TRADE_STATUS == 0)) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "未付款");
        } else if (2 == TRADE_STATUS) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "已付款");
            btnPayConfirmSign.setClickable(false);
            btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
        } else if (3 == TRADE_STATUS) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "无需支付");
        }
        // CONFIRM_STATUS_PAY 0 is treated like 2 and shown as unconfirmed; printPayInfo later
        // branches on this label text.
        if (1 == CONFIRM_STATUS_PAY) {
            TextViewUtil.setText(this, R.id.tv_pay_confirm, "已确认");
        } else if ((2 == CONFIRM_STATUS_PAY) || (CONFIRM_STATUS_PAY == 0)) {
            TextViewUtil.setText(this, R.id.tv_pay_confirm, "未确认");
        }
        // Personal customer: SHAN_DE_PAY is offered first only in regions S, G, W and B, followed
        // by cash and transfer. Example: CORPKBN "G" gives [SHAN_DE_PAY, cash, transfer], CORPKBN
        // "C" gives [cash, transfer]. The invoice class spinner is hidden and address and mobile
        // are prefilled from the delivery preferences.
        if ("1".equals(CUSTOM_TYPE)) {
            //设置目标支付方式选项
            spinnerPayMethod.setOnItemSelectedListener(payMethodByPersonOnItemSelectedListener);
            pay_method_list.clear();
            if ("S".equals(CORPKBN) || "G".equals(CORPKBN) || "W".equals(CORPKBN) || "B".equals(CORPKBN)) {
                pay_method_list.add("杉德支付");
            }
            pay_method_list.add("现金");
            pay_method_list.add("转账汇款");
            spinnerCustomerType.setSelection(1, true);
            spinnerInvoiceClass.setVisibility(View.INVISIBLE);
            // 设置控件
            etInvoiceCode.setHint("限30字");
            TextViewUtil.setViewVisibility(this, R.id.ic_right_invoice, View.INVISIBLE);
            TextViewUtil.setText(this, R.id.tv_address, "地址:");
            TextViewUtil.setText(this, R.id.et_address, DELIV_ADDR1 + DELIV_ADDR2);
            TextViewUtil.setText(this, R.id.et_cellphone, DELIV_MOBILENO);

        } else if ("2".equals(CUSTOM_TYPE)) {
            // Company customer: only cash and transfer are offered, and the QR button is removed
            // from the layout.
            spinnerPayMethod.setOnItemSelectedListener(payMethodByPersonOnItemSelectedListener);
            pay_method_list.clear();
            pay_method_list.add("现金");
            pay_method_list.add("转账汇款");
            spinnerCustomerType.setSelection(2, true);
            TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.GONE);
            TextViewUtil.setText(this, R.id.tv_address, "地址和电话:");
        }
        // An amount of exactly "0" switches to the no-payment codes (method 4, status 3) and hides
        // the payment controls; text such as "0.00" does not match. With fromType 1 the cash
        // button stays visible.
        if ("0".equals(PRICE)) {
            TRADE_METHOD = 4;
            TRADE_STATUS = 3;
            TextViewUtil.setText(this, R.id.tv_pay_method, "无需支付");
            TextViewUtil.setText(this, R.id.tv_pay_result, "无需支付");
            TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.GONE);
            if (fromType != 1) {
                TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.GONE);
            }
            TextViewUtil.setViewVisibility(this, R.id.iv_right, View.INVISIBLE);
            spinnerPayMethod.setVisibility(View.INVISIBLE);
        }
        //初始化打印信息
        if (1 == FLAG_PRINT) {
            // The model passed in is used as is; nothing from the server is merged into it.
            bm = (BuetoothModel) intent.getSerializableExtra("BuetoothModel");
            Logger.i(TAG, "bm.getVOTYKBN()---" + bm.getVOTYKBN());
        } else if (2 == FLAG_PRINT) {
            // Starts from an empty model that loadQueryResultsOnTheProject fills asynchronously
            // once the work-order query returns.
            bm = new BuetoothModel();
            loadQueryResultsOnTheProject(manageNo, BRNUM);
        }
        // The adapter is created after the customer-type branch above filled pay_method_list, so
        // the spinner shows those entries.
        pay_method_adapter = new ArrayAdapter<>(this, R.layout.item_pay_method, pay_method_list);
        spinnerPayMethod.setAdapter(pay_method_adapter);
        broadHeadingView = findViewById(R.id.ll_broad_heading_view);
        spinnerBroadHeading = findViewById(R.id.spinner_broad_heading);
    }

    /**
     * Shows the chosen customer type and toggles the invoice-material row. Position 0, the
     * placeholder, is handled like position 1 and shows personal; position 2 shows company and
     * installs a fresh material adapter and listener each time it is chosen.
     */
    private AdapterView.OnItemSelectedListener customerTypeOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_customer_type, "个人");
                    selectedType = 1;
                    broadHeadingView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_customer_type, customer_type_list.get(position));
                    selectedType = 1;
                    broadHeadingView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_customer_type, customer_type_list.get(position));
                    selectedType = 2;
                    broadHeadingView.setVisibility(View.VISIBLE);
                    // Material spinner rebuilt on each company selection; its listener maps both
                    // the placeholder and the paper entry to the paper label and entry 2 to the
                    // electronic label, writing into tv_invoice_material.
                    broadHeadingAdapter = new ArrayAdapter<>(PayAndInvoiceInfoActivity.this, R.layout.item_pay_method, broad_heading_list);
                    spinnerBroadHeading.setAdapter(broadHeadingAdapter);
                    spinnerBroadHeading.setSelection(0, true);
                    spinnerBroadHeading.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司纸质发票");
                                    break;
                                case 1:
                                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司纸质发票");
                                    break;
                                case 2:
                                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司电子发票");
                                    break;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Sets tv_invoice_class from the invoice-class spinner, branching on the cached tvCustomerType
     * text. For a personal customer the placeholder maps to the ordinary VAT label. For a company,
     * placeholder or ordinary shows the material row with a fresh adapter, while special VAT fixes
     * the material and hides the row. Any other tvCustomerType text leaves the labels unchanged.
     */
    private AdapterView.OnItemSelectedListener invoiceTypeOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if ("个人".equals(tvCustomerType)) {
                switch (position) {
                    case 0:
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, "增值税普通发票");
                        break;
                    case 1:
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, invoice_type_list.get(position));
                        break;
                    case 2:
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, invoice_type_list.get(position));
                        break;
                }
            } else if ("公司".equals(tvCustomerType)) {
                switch (position) {
                    case 0:
                    case 1:
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, "增值税普通发票");
                        // The material adapter and listener are rebuilt here as in the
                        // customer-type listener, mapping placeholder and paper to the paper label
                        // and entry 2 to the electronic label.
                        broadHeadingAdapter = new ArrayAdapter<>(PayAndInvoiceInfoActivity.this, R.layout.item_pay_method, broad_heading_list);
                        spinnerBroadHeading.setAdapter(broadHeadingAdapter);
                        spinnerBroadHeading.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司纸质发票");
                                        break;
                                    case 1:
                                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司纸质发票");
                                        break;
                                    case 2:
                                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "公司电子发票");
                                        break;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        broadHeadingView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Special VAT is fixed to broad_heading_list index 1, the paper label, and
                        // the material choice is hidden so it cannot be switched to electronic.
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, "增值税专用发票");
                        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, broad_heading_list.get(1));
                        broadHeadingView.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Turns the chosen pay method into UI state and trade codes. The label is first mapped to an
     * index 0 to 3 through the constants, then each case sets TRADE_METHOD and TRADE_STATUS and
     * enables the buttons that method uses. A label matching no constant leaves method at -1 and
     * changes nothing.
     */
    private AdapterView.OnItemSelectedListener payMethodByPersonOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // With an editable amount, PRICE is refreshed from the field on each pay-method
            // change, so later submissions and the QR limit check see what was typed.
            if (fromType == 1) {
                PRICE = tvPayMoney.getText().toString().trim();
            }
            String payMethod = pay_method_list.get(position);
            int method = -1;
            switch (payMethod) {
                case CASH:
                    method = 0;
                    break;
                case TRANSFER:
                    method = 1;
                    break;
                case JU_HE_PAY:
                    method = 2;
                    break;
                case SHAN_DE_PAY:
                    method = 3;
                    break;
            }
            switch (method) {
                // Cash: method 1, status 2, cash button enabled, QR and refresh disabled. The
                // status is set to paid already here, so the cash submission posts status 2
                // together with method 1.
                case 0:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_method, pay_method_list.get(position));
                    TRADE_METHOD = 1;
                    TRADE_STATUS = 2;
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_blue)));
                    btnReceivedCash.setClickable(true);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnCreatePayQr.setText("生成二维码");
                    btnCreatePayQr.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_refresh, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnRefreshState.setClickable(false);
                    break;
                // Transfer: method 2, status 1, and all three action buttons disabled; this method
                // is submitted straight through btn_next_step_for_pay without a paid check.
                case 1:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_method, pay_method_list.get(position));
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnReceivedCash.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_refresh, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnRefreshState.setClickable(false);
                    btnCreatePayQr.setText("生成二维码");
                    TRADE_METHOD = 2;
                    TRADE_STATUS = 1;
                    btnCreatePayQr.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    break;
                // Aggregated pay: method 3, status 2, QR and refresh enabled, cash disabled;
                // btn_next_step_for_pay still requires the result label to read paid.
                case 2:
                    TRADE_METHOD = 3;
                    btnCreatePayQr.setText("生成二维码（聚合支付）");
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_method, pay_method_list.get(position));
                    TRADE_STATUS = 2;
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_blue)));
                    btnCreatePayQr.setClickable(true);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnReceivedCash.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_refresh, (getResources().getDrawable(R.drawable.btn_bg_common_shape_blue)));
                    btnRefreshState.setClickable(true);
                    break;
                // SHAN_DE_PAY: method 5, status 2, QR and refresh enabled, cash disabled; the
                // refresh button re-reads the result through newSelSandRs.
                case 3:
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_method, pay_method_list.get(position));
                    TRADE_METHOD = 5;
                    TRADE_STATUS = 2;
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_blue)));
                    btnCreatePayQr.setText("生成二维码（杉德支付）");
                    btnCreatePayQr.setClickable(true);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnReceivedCash.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_refresh, (getResources().getDrawable(R.drawable.btn_bg_common_shape_blue)));
                    btnRefreshState.setClickable(true);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onClick(View view) {
        // Single dispatcher for every button registered in initComponents; each case either
        // switches sections directly or starts a server call whose callback switches them.
        switch (view.getId()) {
            case R.id.btn_input_invoice_info:        //前往发票信息页面
                // When the amount is editable it must parse as a number other than zero. Example:
                // "" fails the empty check, "abc" fails in the catch, "0." parses to 0 and is
                // refused, and "12.5" is stored in money and accepted.
                if (fromType == 1) {
                    String srt = ((EditText) findViewById(R.id.tv_pay_money)).getText().toString().trim();
                    money = srt;
                    if (TextUtils.isEmpty(srt)) {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "付款金额必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        try {
                            float f = Float.valueOf(srt);
                            if (f == 0) {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "付款金额必须大于0", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PayAndInvoiceInfoActivity.this, "付款金额必须大于0", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // 先判断这个工单是否更改过客户类型（个人/公司）
                spCustomerType = SharePreferenceUtil.get(HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "MGTNO"), "tvCustomerType");
                Logger.i(TAG, "本地取出的缓存信息---spCustomerType---" + spCustomerType);
                tvCustomerType = TextViewUtil.getText(this, R.id.tv_customer_type).toString();
                // A change against a non-empty cache asks for confirmation first; otherwise the
                // invoice section opens directly and the current type is cached. Example: cache
                // "个人" with label "公司" shows the dialog; cache "" opens directly.
                if (!tvCustomerType.equals(spCustomerType) && !("".equals(spCustomerType))) {        // 客户类型发生变化，弹出dialog
                    showDialogs();
                } else {     //未发生变化，直接显示发票信息
                    // 隐藏布局中的其他LinearLayout，仅显示发票信息布局段
                    hideLayout();
                    // MyConfirmClickListener repeats these same three steps after the dialog is
                    // confirmed, so both paths leave the form shaped for the current type and
                    // cached.
                    llInvoiceInfo.setVisibility(View.VISIBLE);
                    changeInvoiceLayout(tvCustomerType);
                    SharePreferenceUtil.put(HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "MGTNO"), "tvCustomerType", tvCustomerType);
                    Logger.i(TAG, "保存在本地的缓存信息---tvCustomerType---" + tvCustomerType);
                }
                break;
            case R.id.btn_previous_step_for_invoice:       //返回确认金额界面
                // Going back only switches sections; no trade code or server state is changed.
                tvPayResult = TextViewUtil.getText(this, R.id.tv_pay_result).toString();
                hideLayout();
                llConfirmMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next_step_for_invoice:        // 确定发票信息-提交信息
                // Collects every invoice field into the tv* fields that getCommitInvoiceInfoUrl
                // reads. CORP_NAME is taken from tv_company, which parseData may have overwritten
                // with the last parsed corp name.
                CORP_NAME = TextViewUtil.getText(this, R.id.tv_company).toString();
                tvRelease = TextViewUtil.getText(this, R.id.tv_release).toString();
                tvInvoiceMaterial = TextViewUtil.getText(this, R.id.tv_invoice_material).toString();
                tvInvoiceClass = TextViewUtil.getText(this, R.id.tv_invoice_class).toString();
                tvRelease = TextViewUtil.getText(this, R.id.tv_release).toString();
                tvInvoiceCode = etInvoiceCode.getText().toString();
                tvTaxCode = etTaxCode.getText().toString();
                tvAddress = etAddress.getText().toString();
                tvCellphone = etCellphone.getText().toString();
                tvEmail = etEmail.getText().toString();
                tvAccount = etAccount.getText().toString();
                // Without a network nothing is validated or sent and the invoice section stays
                // open.
                if (!Utils.isNetWorkConnected(PayAndInvoiceInfoActivity.this)) {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "当前无网络,请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the personal material label counts as personal; any other material,
                // including an empty one, is validated as a company invoice. Validation sends the
                // invoice when it passes, and changePayLayout rebuilds the pay choices right
                // after; the pay section itself opens only in the commitInvoiceInfo callback.
                if ("个人电子发票".equals(tvInvoiceMaterial)) {
                    CUSTOM_TYPE = "1";
                    validatePersonalInvoiceInfoNotNull(tvRelease, tvInvoiceCode, tvAddress, tvCellphone, tvEmail);
                    changePayLayout(CUSTOM_TYPE);
                } else {
                    CUSTOM_TYPE = "2";
                    validateCompanyInvoiceInfoNotNull(tvInvoiceClass, tvRelease, tvTaxCode, tvAccount, tvInvoiceCode, tvAddress, tvCellphone, tvEmail);
                    changePayLayout(CUSTOM_TYPE);
                }
                break;
            case R.id.btn_next_step_for_pay:        // 付款页确定，提交付款信息
                String tvPayMethod = TextViewUtil.getText(this, R.id.tv_pay_method).toString();
                tvPayResult = TextViewUtil.getText(this, R.id.tv_pay_result).toString();
                // 现金支付时，如果该客户未付款，需先进行现金收款操作
                if (CASH.equals(tvPayMethod)) {
                    // Cash must be marked paid through the cash dialog first; a result label that
                    // is neither unpaid nor paid, such as the no-payment text, submits nothing.
                    if ("未付款".equals(tvPayResult)) {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "请先进行现金收款操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("已付款".equals(tvPayResult)) {
                        submitPayInfo();
                    }

                } else if (JU_HE_PAY.equals(tvPayMethod)) {
                    // Aggregated pay likewise needs the paid label, which onActivityResult or
                    // getPayInfo sets after the QR screen or a refresh.
                    if ("未付款".equals(tvPayResult)) {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "请先用支付宝进行付款操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("已付款".equals(tvPayResult)) {
                        submitPayInfo();
                    }
                } else { //其他付款方式直接提交付款信息
                    // Transfer, SHAN_DE_PAY and the no-payment text submit without checking the
                    // result label.
                    submitPayInfo();
                }
                break;

            case R.id.btn_confirm_print:       // 打印
                tvPayResult = TextViewUtil.getText(this, R.id.tv_pay_result).toString();
                tvPayConfirm = TextViewUtil.getText(this, R.id.tv_pay_confirm).toString();
                // printPayInfo reads tv_pay_confirm again itself; the two fields set here are only
                // refreshed copies.
                printPayInfo();
                break;
            // 付款确认签名
            case R.id.btn_pay_confirm_sign:
                // Amounts are read from the text views just before launching the signature screen,
                // whose result comes back to onActivityResult with request code 100.
                ALL_PRICE = TextViewUtil.getText(this, R.id.tv_total_money).toString();
                PRICE = TextViewUtil.getText(this, R.id.tv_pay_money).toString();
                if (Utils.isNetWorkConnected(PayAndInvoiceInfoActivity.this)) {
                    Intent intent = new Intent(PayAndInvoiceInfoActivity.this, ESignNameActivity.class);
                    intent.putExtra("TO_SIGN_PAGE", TO_SIGN_PAGE);
                    intent.putExtra("manageNo", manageNo);
                    intent.putExtra("ACPTDATE", ACPTDATE);
                    intent.putExtra("TRADE_METHOD", TRADE_METHOD);
                    Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE);
                    Logger.i(TAG, "TRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);
                    intent.putExtra("CORPKBN", CORPKBN);
                    intent.putExtra("ALL_PRICE", ALL_PRICE);
                    // With an editable amount the validated money value is passed rather than the
                    // current field text, so later edits without another invoice-info click are
                    // not signed.
                    intent.putExtra("PRICE", fromType == 1 ? money : PRICE);
                    intent.putExtra("TRADE_STATUS", TRADE_STATUS);
                    intent.putExtra("PAYER_NAME", delivNm);
                    intent.putExtra("PAYER_PHONE", PAYER_PHONE);
                    intent.putExtra("TRADE_INFO", TRADE_INFO);
                    PayAndInvoiceInfoActivity.this.startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "当前无网络,请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_previous_step_for_pay:
                // Returning to the invoice form waits for the server status; see canBackToInvoice.
                canBackToInvoice();
                break;
            case R.id.btn_previous_step_for_print:
                hideLayout();
                // Going back from print to pay only switches sections; the pay choices stay as
                // they were.
                llPayInfo.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_refresh:        // 刷新付款状态
                // Asks the server to re-read the third-party result, then refreshes the label
                // through getPayInfo.
                newSelSandRs();
                break;
            case R.id.btn_received_cash:        // 收取现金
                String tvPay = TextViewUtil.getText(this, R.id.tv_pay_method).toString();
                tvPayResult = TextViewUtil.getText(this, R.id.tv_pay_result).toString();
                // The cash button acts only when the shown pay method is cash; the dialog's
                // confirm button then calls submitCashInfo.
                if (CASH.equals(tvPay)) {

                    showDialogsByCash();
                } else {
                    Toast.makeText(this, "请选择付款方式为现金支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_create_pay_qr:        // 生成付款二维码
                final String tvPayMethod1 = TextViewUtil.getText(this, R.id.tv_pay_method).toString();
                // "去修改" is the placeholder text, meaning no pay method has been chosen yet.
                if ("去修改".equals(tvPayMethod1)) {
                    Toast.makeText(this, "请先选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                ALL_PRICE = TextViewUtil.getText(this, R.id.tv_total_money).toString();
                PRICE = TextViewUtil.getText(this, R.id.tv_pay_money).toString();
                tvCustomerType = TextViewUtil.getText(this, R.id.tv_customer_type).toString();
                // TRADE_INFO is rebuilt on each QR attempt from a fixed prefix, the work-order
                // number and the customer name.
                TRADE_INFO = "示例空调" + manageNo + delivNm;
                // QR payment is refused for one login authority id when the print model's PCKBN,
                // RESPKBN and JUDKBN equal "E", "0" and "1"; those flags come from the passed-in
                // model or from setBluetoothData.
                if ("DR099".equals(NextApplication.getInstance().getLoginUser().getAUTHID()) && "E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "1".equals(bm.getJUDKBN())) {
                    Logger.i(TAG, "getAUTHID" + "---" + NextApplication.getInstance().getLoginUser().getAUTHID()
                            + "\nbm.getPCKBN()" + "---" + bm.getPCKBN() + "\nbm.getRESPKBN()" + "---" + bm.getRESPKBN()
                            + "\nbm.getJUDKBN()" + "---" + bm.getJUDKBN());
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "无法使用支付宝付款,请选择其他付款方式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    if (Utils.isNetWorkConnected(PayAndInvoiceInfoActivity.this)) {
                        // 仅部分地区开放二维码付款
                        if ("S".equals(CORPKBN) || "C".equals(CORPKBN) || "B".equals(CORPKBN) || "G".equals(CORPKBN) || "W".equals(CORPKBN)) {
                            // Checks run in order: network, region (S, C, B, G, W), then an upper
                            // limit of 20000 on PRICE. Example: "20000" opens PayQrInfoActivity
                            // with request code 101; "20000.01" shows the over-limit toast
                            // instead.
                            if (Double.parseDouble(PRICE) <= 20000) {   //大于2万使用其他付款方式
                                Intent intent = new Intent(this, PayQrInfoActivity.class);
                                intent.putExtra("delivNm", delivNm);
                                intent.putExtra("manageNo", manageNo);
                                intent.putExtra("ACPTDATE", ACPTDATE);
                                intent.putExtra("CORPKBN", CORPKBN);
                                intent.putExtra("PRICE", PRICE);
                                intent.putExtra("ALL_PRICE", ALL_PRICE);
                                intent.putExtra("PAYER_PHONE", PAYER_PHONE);
                                intent.putExtra("TRADE_INFO", TRADE_INFO);
                                intent.putExtra("PAY_METHOD", tvPayMethod1);
                                Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE
                                        + "\ndelivNm---" + delivNm + "\nmanageNo---" + manageNo
                                        + "\nACPTDATE---" + ACPTDATE + "\nCORPKBN---" + CORPKBN
                                        + "\nPAYER_PHONE---" + PAYER_PHONE + "\nTRADE_INFO---" + TRADE_INFO);
                                PayAndInvoiceInfoActivity.this.startActivityForResult(intent, 101);
                            } else {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "金额大于20000,请使用其他支付方式！", Toast.LENGTH_SHORT).show();
                            }
                        } else {     //其他区域弹出提示
                            Toast.makeText(PayAndInvoiceInfoActivity.this, "该地区支付宝暂未开放,请选择其他付款方式！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "当前无网络,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_search:    //由发票抬头查找对应的公司信息
                // The typed title is stored before the lookup because getCorpCustomerInfoUrl reads
                // it from the field.
                invoiceCode = etInvoiceCode.getText().toString();
                getCorpCustomerInfo(getCorpCustomerInfoUrl());
                break;
            case R.id.ll_invoice:        // 发票内容的弹出选项
                // With valid data the picker opens at once; otherwise data is loaded and parsed
                // but the picker is not shown, so a second tap opens it.
                if (StringUtil.isValid(mdata)) {
                    ShowPickerView();
                } else {
                    // Without server data, a bundled JSON asset chosen by region is loaded; any
                    // other region keeps mdata unchanged.
                    if ("S".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyS.json");
                        Logger.i(TAG, "CORPKBN---" + CORPKBN + "\nmdata---" + mdata);
                    } else if ("B".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyB.json");
                    } else if ("G".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyG.json");
                    } else if ("W".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyW.json");
                    }
                    // Parsing an empty or malformed string gives empty picker lists because
                    // parseData catches the exception.
                    initInvoiceInfo(mdata);
                }
                break;
        }
    }

    /**
     * 将版本名去掉"."后转为整数
     *
     * @return
     */
    private int getVersionNameCode() {
        // Strips the dots from versionName and parses the rest, so "2.1.5" becomes 215. A missing
        // package or a non-numeric remainder gives 0, since the finally block returns
        // windowsVersionCode, which is still 0 in those cases.
        String windowsVersionName = "";
        int windowsVersionCode = 0;
        try {
            windowsVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(windowsVersionName)) {
                windowsVersionName = windowsVersionName.replace(".", "");
                windowsVersionCode = Integer.parseInt(windowsVersionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            return windowsVersionCode;
        }
    }

    /**
     * 刷新杉德支付结果后重新查询支付状态
     */
    private void newSelSandRs() {
        // Whether this refresh request succeeds or fails, getPayInfo runs next so the shown status
        // is re-read from the server.
        DKHttpClientUtil.newSelSandRs(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORPKBN,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                        getPayInfo();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                        getPayInfo();
                    }
                });
    }

    /**
     * 查询当前工单的支付状态
     */
    private void canBackToInvoice() {
        // Checks the server's TRADE_STATUS before allowing a return to the invoice section. A paid
        // order (2) stays on the pay section with a toast; any other status reopens the invoice
        // form. The field TRADE_STATUS is overwritten with the server value, and a network failure
        // does nothing.
        DKHttpClientUtil.getPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, BRNUM, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                Logger.i(TAG, responseString);
                PaymentInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseString, PaymentInfoModel.class);
                if ("true".equals(tradeInfoModel.getCode())) {
                    TRADE_STATUS = tradeInfoModel.getData().getPayInfo().getTRADE_STATUS();
                    if (2 == TRADE_STATUS) {        // 已付款,无法返回修改
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "已付款,无法修改发票信息!", Toast.LENGTH_SHORT).show();
                    } else {
                        hideLayout();
                        llInvoiceInfo.setVisibility(View.VISIBLE);
                    }
                } else if ("false".equals(tradeInfoModel.getCode())) {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {

            }
        });
    }

    /**
     * 提交支付信息
     */
    private void submitPayInfo() {
        // Posts the current amounts and trade codes; TRADE_METHOD and TRADE_STATUS are whatever
        // the pay listener, initComponents or earlier callbacks left. On a "true" code the print
        // section opens.
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE + "\nmanageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nMOBILIZEFREQ---" + MOBILIZEFREQ + "\nCORPKBN---" + CORPKBN
                + "\ndelivNm---" + delivNm + "\nPAYER_PHONE---" + PAYER_PHONE + "\nTRADE_INFO---" + TRADE_INFO + "\nTRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);

        // An empty total is sent as 0 so Double.parseDouble does not fail on it.
        if (TextUtils.isEmpty(ALL_PRICE)) {
            ALL_PRICE = "0";
        }
        //提交付款信息
        DKHttpClientUtil.submitPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORPKBN, Double.parseDouble(ALL_PRICE),
                Double.parseDouble(PRICE), delivNm, PAYER_PHONE, TRADE_INFO, TRADE_METHOD, TRADE_STATUS, SCRID, usrid,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                        Logger.i(TAG, responseString);
                        ServerResponse serverResponse = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                        // On "true" the print section opens even when sc is E999; that case only
                        // adds the already-paid toast.
                        if ("true".equals(serverResponse.getCode())) {
                            if ("E999".equals(serverResponse.getSc())) {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                            }
                            hideLayout();
                            llPrintInfo.setVisibility(View.VISIBLE);
                            // For editable amounts the signature button becomes usable again and
                            // the print total takes the typed money.
                            if (fromType == 1) { //重新启用付款确认签名按钮
                                btnPayConfirmSign.setClickable(true);
                                btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                                bm.setSTTL_SUM(money);
                            }
                        } else if ("false".equals(serverResponse.getCode())) {
                            Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                    }
                });
    }


    /**
     * 根据客户类型设置付款方式布局
     *
     * @param custom_type
     */
    private void changePayLayout(String custom_type) {
        // Rebuilds pay_method_list and button visibility for the customer type and fromType, then
        // swaps in a new adapter. Example: custom_type "1", fromType 0, CORPKBN "W" gives
        // [SHAN_DE_PAY, cash, transfer] with QR visible; custom_type "2" with fromType 1 gives
        // [cash] with the cash button visible.
        if ("1".equals(custom_type)) {
            spinnerPayMethod.setOnItemSelectedListener(payMethodByPersonOnItemSelectedListener);
            pay_method_list.clear();
            if (fromType != 1) {
                if ("S".equals(CORPKBN) || "G".equals(CORPKBN) || "W".equals(CORPKBN) || "B".equals(CORPKBN)) {
                    pay_method_list.add("杉德支付");
                }
                pay_method_list.add("现金");
                pay_method_list.add("转账汇款");
                TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.VISIBLE);
            } else {
                // With an editable amount, personal customers lose the transfer entry and get the
                // cash button instead of the QR button.
                if ("S".equals(CORPKBN) || "G".equals(CORPKBN) || "W".equals(CORPKBN) || "B".equals(CORPKBN)) {
                    pay_method_list.add("杉德支付");
                }
                pay_method_list.add("现金");
                TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.VISIBLE);
                TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.GONE);
            }
        } else if ("2".equals(custom_type)) {
            // Company customers never get the QR button in this branch.
            TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.GONE);
            spinnerPayMethod.setOnItemSelectedListener(payMethodByPersonOnItemSelectedListener);
            pay_method_list.clear();
            if (fromType != 1) {
                pay_method_list.add("现金");
                pay_method_list.add("转账汇款");
            } else {
                pay_method_list.add("现金");
                spinnerPayMethod.setSelection(0, true);
                TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.VISIBLE);
            }
        }
        // A new adapter is needed because the list was cleared and refilled; the spinner then
        // shows the new entries starting from the first.
        pay_method_adapter = new ArrayAdapter<>(this, R.layout.item_pay_method, pay_method_list);
        spinnerPayMethod.setAdapter(pay_method_adapter);
        // An amount of exactly "0" switches to the no-payment codes and hides every payment
        // control, including the cash button.
        if ("0".equals(PRICE)) {
            TRADE_METHOD = 4;
            TRADE_STATUS = 3;
            TextViewUtil.setText(this, R.id.tv_pay_method, "无需支付");
            TextViewUtil.setText(this, R.id.tv_pay_result, "无需支付");
            TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.iv_right, View.INVISIBLE);
            spinnerPayMethod.setVisibility(View.INVISIBLE);
        }
        // This block runs last, so for fromType 1 it undoes the no-payment hiding above, shows the
        // QR button the personal branch hid, and resets the result label to unpaid.
        if (fromType == 1) {
            if ("1".equals(custom_type)) {   //个人则显示现金和二维码的按钮
                TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.VISIBLE);
                TextViewUtil.setViewVisibility(this, R.id.btn_create_pay_qr, View.VISIBLE);
            } else {      //公司则显示现金的按钮
                TextViewUtil.setViewVisibility(this, R.id.btn_received_cash, View.VISIBLE);

            }
            TextViewUtil.setText(this, R.id.tv_pay_result, "未付款");
            spinnerPayMethod.setVisibility(View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.iv_right, View.VISIBLE);
        }
    }

    /**
     * 提交 发票信息 - 公司/个人
     */
    private void sendInvoiceInfoToServer() {
        // Builds the JSON body from the tv* fields collected in onClick and posts it; the two log
        // calls only trace those values.
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        String commitInvoiceInfo = getCommitInvoiceInfoUrl();
        Logger.i(TAG, "commitInvoiceInfo---" + commitInvoiceInfo);
        Logger.i(TAG, "管理No---" + manageNo +
                "\nse_cd---" + se_cd +
                "\nACPTDATE---" + ACPTDATE +
                "\nCORP_NAME---" + CORP_NAME +
                "\ntvInvoiceCode---" + tvInvoiceCode +
                "\n一级选项---" + firstReceiptType +
                "\n二级选项---" + secondReceiptType +
                "\ntvInvoiceClass---" + tvInvoiceClass +
                "\nSCRID---" + SCRID +
                "\nUSRID---" + usrid);
        Logger.i(TAG, "\nCUSTOM_TYPE---" + CUSTOM_TYPE +
                "\ntvAddress---" + tvAddress +
                "\ntvCellphone---" + tvCellphone +
                "\ntvEmail---" + tvEmail +
                "\ntvTaxCode---" + tvTaxCode +
                "\ntvAccount---" + tvAccount +
                "\nBRNUM---" + BRNUM +
                "\nCUSTOM_NO---" + CUSTOM_NO +
                "\nSE---" + usrid);
        commitInvoiceInfo(commitInvoiceInfo);
    }

    /**
     * 个人电子票据判断
     *
     * @param tvRelease
     * @param tvInvoiceCode
     * @param tvAddress
     * @param tvCellphone
     * @param tvEmail
     */
    private void validatePersonalInvoiceInfoNotNull(String tvRelease, String tvInvoiceCode, String tvAddress, String tvCellphone, String tvEmail) {
        // Checks content, title, address and mobile in that order; the first empty one shows a
        // toast and nothing is sent. Email is optional but must pass Utils.isEmail when given.
        // Only a full pass calls sendInvoiceInfoToServer.
        if (TextUtils.isEmpty(tvRelease)) {
            Toast.makeText(PayAndInvoiceInfoActivity.this, "请选择发票内容", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(tvInvoiceCode)) {
            Toast.makeText(PayAndInvoiceInfoActivity.this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(tvAddress)) {
            Toast.makeText(PayAndInvoiceInfoActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(tvCellphone)) {
            Toast.makeText(PayAndInvoiceInfoActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(tvEmail) && StringUtil.isValid(tvEmail) && !Utils.isEmail(tvEmail)) {
            Toast.makeText(PayAndInvoiceInfoActivity.this, "邮箱格式不合法", Toast.LENGTH_SHORT).show();
            return;
        } else {
            sendInvoiceInfoToServer();
        }
    }

    /**
     * 公司票据判断
     *
     * @param tvInvoiceClass
     * @param tvRelease
     * @param tvTaxCode
     * @param tvAccount
     * @param tvInvoiceCode
     * @param tvAddress
     * @param tvCellphone
     * @param tvEmail
     */
    private void validateCompanyInvoiceInfoNotNull(String tvInvoiceClass, String tvRelease, String tvTaxCode, String tvAccount, String tvInvoiceCode, String tvAddress, String tvCellphone, String tvEmail) {
        // Special VAT needs content, title, tax number, mobile and bank account, plus an email
        // when the material is electronic; each failed check shows its toast and stops.
        if ("增值税专用发票".equals(tvInvoiceClass)) {
            if (TextUtils.isEmpty(tvRelease)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "请选择发票内容", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvInvoiceCode)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvTaxCode)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "税号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvCellphone)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if ("公司电子发票".equals(tvInvoiceMaterial) && TextUtils.isEmpty(tvEmail)) {
                // The email is required only for the electronic company material; with paper it
                // may stay empty.
                Toast.makeText(PayAndInvoiceInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (!TextUtils.isEmpty(tvEmail) && StringUtil.isValid(tvEmail) && !Utils.isEmail(tvEmail)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "邮箱格式不合法", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvAccount)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "开户行和账号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                sendInvoiceInfoToServer();
            }
        } else if ("增值税普通发票".equals(TextViewUtil.getText(this, R.id.tv_invoice_class).toString())) {
            // Ordinary VAT reads content and tax number straight from the views and does not
            // require the bank account. A class text matching neither branch sends nothing and
            // shows no message.
            if (TextUtils.isEmpty(TextViewUtil.getText(this, R.id.tv_release).toString())) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "请选择发票内容", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(etTaxCode.getText().toString())) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "税号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvInvoiceCode)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tvCellphone)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if ("公司电子发票".equals(tvInvoiceMaterial) && TextUtils.isEmpty(tvEmail)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (!TextUtils.isEmpty(tvEmail) && StringUtil.isValid(tvEmail) && !Utils.isEmail(tvEmail)) {
                Toast.makeText(PayAndInvoiceInfoActivity.this, "邮箱格式不合法", Toast.LENGTH_SHORT).show();
                return;
            } else {
                sendInvoiceInfoToServer();
            }
        }
    }

    /**
     * 根据客户类型设置发票信息布局
     *
     * @param customer_type
     */
    private void changeInvoiceLayout(String customer_type) {
        // Resets the class label to RECEIPT_TYPE from the extras, so a class picked earlier in the
        // spinner is replaced each time this section opens.
        TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class, RECEIPT_TYPE);
        if ("增值税专用发票".equals(TextViewUtil.getText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_class).toString())) {
            broadHeadingView.setVisibility(View.INVISIBLE);
        }
        // Personal: title falls back to the customer name, address to the two delivery address
        // parts joined, and mobile to the delivery mobile whenever the extras are invalid to
        // StringUtil. Title and address are capped at 30 characters.
        if ("个人".equals(customer_type)) {
            TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_invoice_material, "个人电子发票");
            // 个人：隐藏税号、开户行和账号及查询按钮，显示手机号和邮箱
            TextViewUtil.setViewVisibility(this, R.id.ll_tax_code, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.ll_account, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.btn_search, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.ll_cellphone, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ll_email, View.VISIBLE);
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            etInvoiceCode.setFilters(filters);
            etInvoiceCode.setHint("限30字");
            etInvoiceCode.setMaxLines(1);
            etInvoiceCode.setText(StringUtil.isInvalid(RECEIPT_CODE) ? delivNm : RECEIPT_CODE);
            etAddress.setText(StringUtil.isInvalid(ADDRESS) ? DELIV_ADDR1 + DELIV_ADDR2 : ADDRESS);
            etCellphone.setText(StringUtil.isInvalid(PHONE) ? DELIV_MOBILENO : PHONE);
            InputFilter[] filters1 = {new InputFilter.LengthFilter(30)};
            etAddress.setFilters(filters1);
            etAddress.setHint("限30字");
            spinnerInvoiceClass.setVisibility(View.INVISIBLE);
            // Selecting entry 1 keeps the hidden class spinner on ordinary VAT.
            spinnerInvoiceClass.setSelection(1, true);
            TextViewUtil.setViewVisibility(this, R.id.ic_right_invoice, View.INVISIBLE);
            // 设置控件
            TextViewUtil.setText(this, R.id.tv_address, "地址");
        } else if ("公司".equals(customer_type)) {
            // Company: a receiptCategories value equal to the paper label shows paper; any other
            // value shows electronic. The address row is hidden, tax, account and search are
            // shown, and the address limit rises to 100 characters.
            if (receiptCategories.equals(broad_heading_list.get(1))) {
                TextViewUtil.setText(this, R.id.tv_invoice_material, broad_heading_list.get(1));
            } else {
                TextViewUtil.setText(this, R.id.tv_invoice_material, broad_heading_list.get(2));
            }

            TextViewUtil.setViewVisibility(this, R.id.ll_tax_code, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ll_address, View.GONE);
            TextViewUtil.setViewVisibility(this, R.id.btn_search, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ll_account, View.VISIBLE);
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            etInvoiceCode.setFilters(filters);
            etInvoiceCode.setHint("限30字");
            etInvoiceCode.setText(StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE);
            InputFilter[] filters1 = {new InputFilter.LengthFilter(100)};
            etAddress.setFilters(filters1);
            etAddress.setHint("限100字");
            spinnerInvoiceClass.setVisibility(View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ic_right_invoice, View.VISIBLE);
        }
    }

    /**
     * Opens a three-column picker over the lists built by initInvoiceInfo. Only the second and
     * third columns are kept: they become firstReceiptType and secondReceiptType and appear in
     * tv_release joined by a space. Example: picks X, A, B show "A B"; a third column holding only
     * the empty entry shows "A ".
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(PayAndInvoiceInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);


                list.clear();
                firstReceiptType = options2Items.get(options1).get(option2);
                secondReceiptType = options3Items.get(options1).get(option2).get(options3);
                TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_release, firstReceiptType + " " + secondReceiptType);
                Logger.i(TAG, "一级选项---" + options2Items.get(options1).get(option2) + "\n二级选项---" + options3Items.get(options1).get(option2).get(options3));
            }
        }).setTitleText("").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();//点击外部不消失

        // The three lists must stay index-aligned as described on options1Items, or the picker
        // indexes past the end of a child list.
        pvOptions.setPicker(options1Items, options2Items, options3Items); //三级选择器
        pvOptions.show();
    }

    /**
     * Replaces options1Items with the parsed list and rebuilds both child levels from scratch;
     * clearing first stops a second call, such as server data arriving after an asset load, from
     * appending duplicates.
     */
    private void initInvoiceInfo(String mdata) {
        //  解析数据, 赋值给 集合
        ArrayList<InvoiceBean> jsonBean = parseData(mdata);
        options1Items = jsonBean;
        options2Items.clear();
        options3Items.clear();
        //  遍历集合为二级三级准备数据
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> citylist = new ArrayList<>();
            ArrayList<ArrayList<String>> cityCity = new ArrayList<>();
            for (int k = 0; k < jsonBean.get(i).getReceiptTypeList().size(); k++) {
                citylist.add(jsonBean.get(i).getReceiptTypeList().get(k).getFirstReceiptType());
                ArrayList<String> cityAreaList = new ArrayList<>();
                // A missing or empty third level becomes one empty string, so each second-level
                // entry still has a third column to pick. Example: entries f1 with [a, b] and f2
                // with none give options2 [[f1, f2]] and options3 [[[a, b], [""]]].
                if (jsonBean.get(i).getReceiptTypeList().get(k).getSecondReceiptType() == null || jsonBean.get(i).getReceiptTypeList().get(k).getSecondReceiptType().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int j = 0; j < jsonBean.get(i).getReceiptTypeList().get(k).getSecondReceiptType().size(); j++) {
                        cityAreaList.add(jsonBean.get(i).getReceiptTypeList().get(k).getSecondReceiptType().get(j));
                    }
                }
                cityCity.add(cityAreaList);
            }
            options2Items.add(citylist);
            options3Items.add(cityCity);
        }
    }

    /**
     * Parses a JSON array into InvoiceBean objects with Gson, one element at a time. Any exception
     * stops parsing and returns the beans read so far, possibly none.
     */
    public ArrayList<InvoiceBean> parseData(String result) {
        ArrayList<InvoiceBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject set = array.optJSONObject(i);
                InvoiceBean entity = gson.fromJson(set.toString(), InvoiceBean.class);
                detail.add(entity);
                // tv_company is overwritten for each element, so the last bean's corp name stays
                // shown and is what the invoice submission reads.
                TextViewUtil.setText(this, R.id.tv_company, entity.getCorpName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 显示客户类型改变的dialog
     */
    private void showDialogs() {
        // Confirmation shown when the customer type differs from the one cached for this work
        // order; the left button only closes it, the right one reopens the invoice form.
        dialog = new CommonCustomDialog(PayAndInvoiceInfoActivity.this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("客户类型发生变化，确定重新填写发票信息吗？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));// 左边按钮
        dialog.setRightBtnListener(new MyConfirmClickListener(dialog));// 右边按钮
        dialog.show();
    }

    /**
     * Fetches the region's invoice-content JSON; only a "true" code with non-empty data replaces
     * mdata and rebuilds the picker lists, and a failure keeps any earlier data.
     */
    private void initJsonData(String CORPKBN) {
        DKHttpClientUtil.getReceiptType(CORPKBN, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                InvoiceInfoBean tradeInfoModel = GsonUtils.jsonToBean(responseString, InvoiceInfoBean.class);
                if ("true".equals(tradeInfoModel.getCode()) && tradeInfoModel.getData().length() > 0) {
                    Logger.i(TAG, "tradeInfoModel.getData()---" + tradeInfoModel.getData());
                    mdata = tradeInfoModel.getData();

                    initInvoiceInfo(mdata);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {

            }
        });
    }

    private class MyLeftBtnClickListener implements View.OnClickListener { // 取消按钮点击监听器

        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Closing leaves the confirm-amount section and the cached type as they were.
            dialog.dismiss();
        }
    }

    private class MyConfirmClickListener implements View.OnClickListener { // 确定按钮点击监听器

        private CommonCustomDialog dialog;

        public MyConfirmClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // 显示发票选项
            hideLayout();
            llInvoiceInfo.setVisibility(View.VISIBLE);
            // Same three steps as the no-change path in onClick: show the invoice section, shape
            // it for the new type and cache that type for this work order.
            changeInvoiceLayout(tvCustomerType);
            SharePreferenceUtil.put(HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "MGTNO"), "tvCustomerType", tvCustomerType);
            Logger.i(TAG, "保存在本地的缓存信息---tvCustomerType---" + tvCustomerType);
            dialog.dismiss();
        }
    }

    /**
     * Looks up a company by the typed title and fills tax number, address and account; CUSTOM_NO
     * takes the returned customer code for the later invoice submission. A "false" code shows a
     * toast and a network failure shows nothing.
     */
    private void getCorpCustomerInfo(String url) {
        DKHttpClientUtil.getCorpCustomer(PayAndInvoiceInfoActivity.this, url, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                Logger.i(TAG, responseString);
                CorpCustomerModel customerModel = GsonUtils.jsonToBean(responseString, CorpCustomerModel.class);
                if ("true".equals(customerModel.getCode())) {
                    customerTaxCode = customerModel.getData().getReceiptCustInfo().getCUSTOMER_TAX_NM();
                    tvAddress = customerModel.getData().getReceiptCustInfo().getCUSTOMER_ADDRESS();
                    tvAccount = customerModel.getData().getReceiptCustInfo().getCUSTOMER_ACCOUNT();
                    // The customer code is kept only in memory; it is sent with the invoice
                    // through getCommitInvoiceInfoUrl.
                    CUSTOM_NO = customerModel.getData().getReceiptCustInfo().getCUSTOMER_CD();
                    Logger.i(TAG, "CUSTOM_NO客户编号---" + CUSTOM_NO);
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.et_address, tvAddress);
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.et_account, tvAccount);
                    TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.et_tax_code, customerTaxCode);
                } else if ("false".equals(customerModel.getCode())) {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器返回错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {

            }
        });
    }

    /**
     * Returns the JSON body with CUSTOMER and USRID built by commitCorpCustomerInfo;
     * getCorpCustomer receives it as its url argument.
     */
    private String getCorpCustomerInfoUrl() {
        String commitCorpCustomerInfo = commitCorpCustomerInfo(invoiceCode);
        return commitCorpCustomerInfo;
    }

    public String commitCorpCustomerInfo(String customer) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("CUSTOMER", customer);
        param.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
        return JsonUtil.getJSONObject(param).toString();
    }

    private String getCommitInvoiceInfoUrl() {
        Logger.i(TAG, "CUSTOM_NO客户编号---" + CUSTOM_NO);
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        // Argument order must match the commitInvoiceInfo parameter list; the user id fills both
        // usrid and se.
        String commitInvoiceInfo = commitInvoiceInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORP_NAME, tvInvoiceCode,
                firstReceiptType, secondReceiptType, tvInvoiceClass, SCRID, usrid, CUSTOM_TYPE, tvAddress, tvCellphone, tvEmail,
                tvTaxCode, tvAccount, BRNUM, CUSTOM_NO, usrid);
        return commitInvoiceInfo;
    }

    /**
     * 生成提交发票信息的参数
     *
     * @param mgtno                管理No
     * @param se_cd
     * @param planVisitDate
     * @param mobilizeFreq         出动次数
     * @param corp_name
     * @param receipt_code         发票抬头
     * @param receipt_text_first   发票内容一级选项
     * @param receipt_text_second  发票内容二级选项
     * @param receipt_type         发票分类
     * @param scrid
     * @param usrid
     * @param custom_type
     * @param address
     * @param phone
     * @param email
     * @param tax_no
     * @param bank_account
     * @param brnum
     * @param customNo             根据发票抬头得到的客户编号
     * @param se
     */
    public String commitInvoiceInfo(String mgtno, String se_cd, String planVisitDate, String mobilizeFreq, String corp_name,
                                    String receipt_code, String receipt_text_first, String receipt_text_second, String receipt_type,
                                    String scrid, String usrid, String custom_type, String address, String phone, String email,
                                    String tax_no, String bank_account, String brnum, String customNo, String se) {
        // Each argument becomes one JSON key; null values are handed to JsonUtil as they are.
        Map<String, String> param = new HashMap<String, String>();
        param.put("MGTNO", mgtno);
        param.put("SE_CD", se_cd);
        param.put("PLAN_VISITDATE", planVisitDate);
        param.put("MOBILIZEFREQ", mobilizeFreq);
        param.put("CORP_NAME", corp_name);
        param.put("RECEIPT_CODE", receipt_code);
        param.put("RECEIPT_TEXT_FIRST", receipt_text_first);
        param.put("RECEIPT_TEXT_SECOND", receipt_text_second);
        param.put("RECEIPT_TYPE", receipt_type);
        param.put("SCRID", scrid);
        param.put("USRID", usrid);
        param.put("CUSTOM_TYPE", custom_type);
        param.put("ADDRESS", address);
        param.put("PHONE", phone);
        param.put("EMAIL", email);
        param.put("TAX_NO", tax_no);
        param.put("BANK_ACCOUNT", bank_account);
        param.put("BRNUM", brnum);
        param.put("CUSTOM_NO", customNo);
        param.put("SE", se);
        //发票材质
        param.put("RECEIPT_CATEGORIES", tvInvoiceMaterial);

        // RECEIPT_CATEGORIES above is read from the tvInvoiceMaterial field rather than a
        // parameter, so it carries the material label collected in onClick.
        return JsonUtil.getJSONObject(param).toString();
    }


    /**
     * 向服务器提交发票信息
     *
     * @param url
     */
    private void commitInvoiceInfo(String url) {
        // Shows a progress dialog that both callbacks dismiss. A "true" code moves to the pay
        // section; "false" shows the server's fc text, or a default message when fc is empty.
        showProgressDialog("", "提交信息中....");
        DKHttpClientUtil.commitInvoiceInfo(PayAndInvoiceInfoActivity.this, url, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);

                ServerResponse serverResponse = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                if ("true".equals(serverResponse.getCode())) {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "发票信息已提交", Toast.LENGTH_SHORT).show();
                    hideLayout();
                    llPayInfo.setVisibility(View.VISIBLE);
                } else if ("false".equals(serverResponse.getCode())) {
                    if (!TextUtils.isEmpty(serverResponse.getFc())) {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, serverResponse.getFc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "发票信息提交失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                dissmissProgressDialog();
            }
        });
    }

    private void showDialogsByCash() {
        // Asks whether the cash was received; the right button posts through submitCashInfo, the
        // left one only closes.
        dialogByCash = new CommonCustomDialog(PayAndInvoiceInfoActivity.this);
        dialogByCash.setTitleInCenter();
        dialogByCash.setDialogTitle("提示");
        dialogByCash.setDialogContent("是否确认付款金额现金已受取？");
        dialogByCash.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialogByCash.setLeftBtnListener(new MyLeftByCashBtnClickListener(dialogByCash));// 左边按钮
        dialogByCash.setRightBtnListener(new MyConfirmByCashClickListener(dialogByCash));// 右边按钮
        dialogByCash.show();
    }

    private class MyLeftByCashBtnClickListener implements View.OnClickListener { // 取消按钮点击监听器

        private CommonCustomDialog dialog;

        public MyLeftByCashBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private class MyConfirmByCashClickListener implements View.OnClickListener { // 确定按钮点击监听器

        private CommonCustomDialog dialog;

        public MyConfirmByCashClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The submission is started before the dialog closes and continues in the background
            // with its own progress dialog.
            submitCashInfo();
            dialog.dismiss();
        }
    }

    private void submitCashInfo() {
        // Posts the cash receipt with the current trade codes; for cash the pay listener already
        // set status 2. An empty total is sent as 0.
        if (TextUtils.isEmpty(ALL_PRICE)) {
            ALL_PRICE = "0";
        }
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE + "\nmanageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nMOBILIZEFREQ---" + MOBILIZEFREQ + "\nCORPKBN---" + CORPKBN
                + "\ndelivNm---" + delivNm + "\nPAYER_PHONE---" + PAYER_PHONE + "\nTRADE_INFO---" + TRADE_INFO + "\nTRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);

        showProgressDialog("", "正在确认付款,请稍后....");
        //提交付款信息
        DKHttpClientUtil.submitCashInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORPKBN, Double.parseDouble(ALL_PRICE),
                Double.parseDouble(PRICE), delivNm, PAYER_PHONE, TRADE_INFO, TRADE_METHOD, TRADE_STATUS, SCRID, usrid,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                        dissmissProgressDialog();

                        Logger.i(TAG, responseString);
                        ServerResponse serverResponse = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                        if ("true".equals(serverResponse.getCode())) {
                            // The paid label and locked controls are applied only for method 1;
                            // with any other method a "true" code still moves on to the print
                            // section.
                            if (TRADE_METHOD == 1) {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "现金收取成功", Toast.LENGTH_SHORT).show();
                                TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_result, "已付款");
                                btnReceivedCash.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                                btnReceivedCash.setClickable(false);
                                TRADE_STATUS = 2;
                                TRADE_METHOD = 1;
                                spinnerPayMethod.setVisibility(View.INVISIBLE);
                                TextViewUtil.setViewVisibility(PayAndInvoiceInfoActivity.this, R.id.iv_right, View.INVISIBLE);
                            }
                            // E999 in sc only adds the already-paid toast; the print section still
                            // opens.
                            if ("E999".equals(serverResponse.getSc())) {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                            }
                            hideLayout();
                            llPrintInfo.setVisibility(View.VISIBLE);
                            // As in submitPayInfo, editable amounts re-enable the signature button
                            // and set the print total to money.
                            if (fromType == 1) {
                                btnPayConfirmSign.setClickable(true);
                                btnPayConfirmSign.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                                bm.setSTTL_SUM(money);
                            }
                        } else if ("false".equals(serverResponse.getCode())) {
                            Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                        dissmissProgressDialog();
                    }
                });
    }

    private void commitPayInfoByCash() {
        Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE + "\nmanageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nMOBILIZEFREQ---" + MOBILIZEFREQ + "\nCORPKBN---" + CORPKBN
                + "\ndelivNm---" + delivNm + "\nPAYER_PHONE---" + PAYER_PHONE + "\nTRADE_INFO---" + TRADE_INFO + "\nTRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);
        // Forces status 2 and posts through the payment endpoint; unlike submitCashInfo it stays
        // on the current section and marks paid only when sc is not E999.
        TRADE_STATUS = 2;
        showProgressDialog("", "正在确认付款,请稍后....");
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.submitPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORPKBN, Double.parseDouble(ALL_PRICE),
                Double.parseDouble(PRICE), delivNm, PAYER_PHONE, TRADE_INFO, TRADE_METHOD, TRADE_STATUS, SCRID, usrid, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                        dissmissProgressDialog();

                        Logger.i(TAG, responseString);
                        ServerResponse serverResponse = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                        if ("true".equals(serverResponse.getCode())) {
                            if ("E999".equals(serverResponse.getSc())) {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PayAndInvoiceInfoActivity.this, "现金收取成功", Toast.LENGTH_SHORT).show();
                                TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_result, "已付款");
                                btnReceivedCash.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                                btnReceivedCash.setClickable(false);
                            }
                        } else if ("false".equals(serverResponse.getCode())) {
                            Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                        dissmissProgressDialog();
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 查询工单结果并设置蓝牙打印信息
     */
    private void loadQueryResultsOnTheProject(String mgtno, String brnum) {
        // Queries the work order's result data and builds the print model from it; both callbacks
        // dismiss the progress dialog.
        DKHttpClientUtil.searchPpResultHttp(mgtno, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                dissmissProgressDialog();
                ToastUtil.show(PayAndInvoiceInfoActivity.this, "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                boolean code = false;
                try {
                    // A response that fails to parse counts as unsuccessful; only a true code
                    // leads to parsing.
                    code = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {       //查询成功
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + responseString);
                    parsePpResult(responseString);

                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2：" + responseString);
                }
            }

            private void parsePpResult(String result) {
                try {
                    // Reads the first ppResultInfo entry: its model, other-amount and compressor
                    // arrays go to lists via fastjson, and the entry itself to JSaveModel. A
                    // missing key throws JSONException, which is logged and leaves bm unfilled.
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("data");

                    JSONArray jsonArray = jsonObject.getJSONArray("ppResultInfo").getJSONObject(0).getJSONArray("ppModelList");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("ppResultInfo").getJSONObject(0).getJSONArray("ppOtherAmtList");
                    JSONArray jsonArray2 = jsonObject.getJSONArray("ppResultInfo").getJSONObject(0).getJSONArray("ppCompressorList");
                    jsaveModel = JSON.parseObject(jsonObject.getJSONArray("ppResultInfo").getJSONObject(0).toString(), JSaveModel.class);
                    saveModelList = JSON.parseArray(jsonArray.toString(), JModel.class);
                    otherModelList = JSON.parseArray(jsonArray1.toString(), OtherExpenseModel.class);
                    jCompressorModelList = JSON.parseArray(jsonArray2.toString(), JCompressorModel.class);

                    // 赋值蓝牙打印结构
                    setBluetoothData(jsaveModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置蓝牙信息
     */
    private void setBluetoothData(JSaveModel jsaveModel) {

        // Copies the query result into bm for printing; the delivery address and branch are read
        // again from preferences, and the seller name from the login user.
        List<PrintOtherAmtModel> printModelList = new ArrayList<>();
        List<ppWkModel> ppWkModelList = new ArrayList<>();
        DELIV_ADDR1 = HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "DELIV_ADDR1");
        DELIV_ADDR2 = HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "DELIV_ADDR2");
        bm.setDelivName(jsaveModel.getDELIV_NM());
        bm.setDelivAddr1(DELIV_ADDR1);
        bm.setDelivAddr2(DELIV_ADDR2);
        bm.setManageNo(jsaveModel.getMGTNO());
        bm.setBRNUM(HideParamUtil.getPreferences(PayAndInvoiceInfoActivity.this, "BRNUM"));
        bm.setACPTDATE(jsaveModel.getACPTDATE());
        bm.setWKDATE(jsaveModel.getFINALWKD());
        bm.setVOTYKBN(jsaveModel.getVOTYKBN());
        // Only the first model entry is printed; MULTIPLE_FLG becomes "1" when more than one
        // exists. Example: three models give the first model's data and flag "1".
        if (saveModelList != null && saveModelList.size() > 0) {
            JModel jModel = saveModelList.get(0);

            bm.setSETUPPL(jModel.getSETUPPL());
            bm.setDELIVERYM(jModel.getDELIVERYM());

            bm.setRS_MODEL(jModel.getMODEL());
            bm.setRS_MN(jModel.getMN());
            bm.setMULTIPLE_FLG(saveModelList.size() > 1 ? "1" : "0");
            if (jModel.getJWKDataList() != null && jModel.getJWKDataList().size() > 0) {
                for (JWkpointModel jWkpointModel : jModel.getJWKDataList()) {
                    ppWkModel ppWkModel = new ppWkModel();
                    ppWkModel.setWK_CD(jWkpointModel.getWK_CD());
                    ppWkModel.setWK_NM(jWkpointModel.getWK_NM());
                    ppWkModelList.add(ppWkModel);
                }
            }
            //其他费用
            if (otherModelList != null && otherModelList.size() > 0) {
                for (OtherExpenseModel otherExpenseModel : otherModelList) {
                    PrintOtherAmtModel printOtherAmtModel = new PrintOtherAmtModel();
                    printOtherAmtModel.setName(otherExpenseModel.getCOST_NM());
                    printOtherAmtModel.setPrice(otherExpenseModel.getUP_TAXINAMT());
                    printModelList.add(printOtherAmtModel);
                }
            }
        }
        bm.setSE_NM(NextApplication.getInstance().getLoginUser().getUSR_NM());
        bm.setNOTE(jsaveModel.getNOTE());
        bm.setPrintModelList(printModelList);
        bm.setPpWkModelList(ppWkModelList);
        bm.setPCKBN(jsaveModel.getPCKBN());
        bm.setRESPKBN(jsaveModel.getRESPKBN());
        bm.setJUDKBN(jsaveModel.getJUDKBN());
        // Copies the signature bytes held now; printPayInfo copies key again before printing so a
        // later signature is included.
        bm.setKey(key);

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();//小数点使用"."
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);


        // Parts, work and on-site amounts pass through Arith.round; the other amounts are copied
        // as returned.
        bm.setPARTS_AMT((Arith.round(jsaveModel.getALL_DIV_STTL_DEMAMT_TAXINAMT())));
        bm.setRA_AMT(jsaveModel.getALL_RA_STTL_DEMAMT_TAXINAMT());
        bm.setWORK_AMT(Arith.round(jsaveModel.getALL_WK_STTL_DEMAMT_TAXINAMT()));
        bm.setONSITEFEE_AMT(Arith.round(jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT()));
        bm.setDISC_AMT(jsaveModel.getDISC_DEMAMT_TAXINAMT());
        bm.setOTHER_SUM(jsaveModel.getOTHER_DEMAMT_TAXINAMT());
        bm.setSTTL_SUM(jsaveModel.getSTTL_DEMAMT_TAXINAMT());
        Logger.i(TAG, "放入蓝牙信息的原价区分" + "---" + jsaveModel.getPCKBN() + "\n责任区分" + "---" + jsaveModel.getRESPKBN() + "\n判定区分" + "---" + jsaveModel.getJUDKBN() + "\n有偿无偿" + "---" + jsaveModel.getVOTYKBN());
    }


    /**
     * 收款确认===>打印按钮
     */
    private void printPayInfo() {
        Logger.i(TAG, "....____..._....");
        // Unconfirmed receipts ask before printing; confirmed ones go straight to
        // BuetoothLinkActivity. Both paths copy key and set pay flag 1 on bm when it exists. Any
        // other label text does nothing.
        tvPayConfirm = TextViewUtil.getTextString(this, R.id.tv_pay_confirm).trim();
        if ("未确认".equals(tvPayConfirm)) {
            showPrintDialogs();
        } else if ("已确认".equals(tvPayConfirm)) {
            if (bm != null) {
                bm.setKey(key);
                bm.setPayFlag(1);
            }
            // Request code 100 is also used by the signature screen, so a RESULT_OK from this
            // launch is handled by the same branch in onActivityResult.
            BuetoothLinkActivity.goBuetoothLinkActivity(this, 100, bm, false, null);
        }
    }

    private void showPrintDialogs() {
        dialogPrint = new CommonCustomDialog(PayAndInvoiceInfoActivity.this);
        dialogPrint.setTitleInCenter();
        dialogPrint.setDialogTitle("提示");
        dialogPrint.setDialogContent("当前付款凭证未确认，是否打印？");
        dialogPrint.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialogPrint.setLeftBtnListener(new PrintLeftBtnClickListener(dialogPrint));// 左边按钮
        dialogPrint.setRightBtnListener(new PrintConfirmClickListener(dialogPrint));// 右边按钮
        dialogPrint.show();
    }

    private class PrintConfirmClickListener implements View.OnClickListener { // 确定按钮点击监听器

        private CommonCustomDialog dialogPrint;

        public PrintConfirmClickListener(CommonCustomDialog dialogPrint) {
            this.dialogPrint = dialogPrint;
        }

        @Override
        public void onClick(View v) {
            // Same preparation as the confirmed path in printPayInfo, done after the user agrees
            // to print an unconfirmed receipt.
            if (bm != null) {
                bm.setKey(key);
                bm.setPayFlag(1);
            }
            BuetoothLinkActivity.goBuetoothLinkActivity(PayAndInvoiceInfoActivity.this, 100, bm, false, null);
            dialogPrint.dismiss();
        }
    }

    private class PrintLeftBtnClickListener implements View.OnClickListener { // 取消按钮点击监听器

        private CommonCustomDialog dialogPrint;

        public PrintLeftBtnClickListener(CommonCustomDialog dialogPrint) {
            this.dialogPrint = dialogPrint;
        }

        @Override
        public void onClick(View v) {
            dialogPrint.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries a signature, code 101 a QR payment status; results other than RESULT_OK
        // are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // A missing isConfirm extra defaults to true. The returned bitmap bytes replace
                // key and the shown signature image.
                isConfirm = data.getBooleanExtra("isConfirm", true);
                if (isConfirm) {
                    TextViewUtil.setText(this, R.id.tv_pay_confirm, "已确认");
                }
                faviconPath = data.getStringExtra("faviconPath");
                key = data.getExtras().getByteArray("bitmap");
                Bitmap bmp = BitmapFactory.decodeByteArray(key, 0, key.length);
                ivSignName.setImageBitmap(bmp);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // QR result: 0 or 1 keeps unpaid and asks for a refresh, 2 marks paid and locks
                // the pay controls; the TRADE_STATUS field itself is not updated here.
                int tradeStatus = data.getIntExtra("TRADE_STATUS", 0);
                Logger.i(TAG, "TRADE_STATUS---" + tradeStatus);
                if ((1 == tradeStatus) || (tradeStatus == 0)) {
                    TextViewUtil.setText(this, R.id.tv_pay_result, "未付款");
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "付款未完成,请刷新付款状态", Toast.LENGTH_SHORT).show();
                } else if (2 == tradeStatus) {
                    TextViewUtil.setText(this, R.id.tv_pay_result, "已付款");
                    TextViewUtil.setViewBackgroundResource(this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnCreatePayQr.setClickable(false);
                    TextViewUtil.setViewBackgroundResource(this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                    btnReceivedCash.setClickable(false);
                    spinnerPayMethod.setVisibility(View.INVISIBLE);
                    TextViewUtil.setViewVisibility(this, R.id.iv_right, View.INVISIBLE);
                }
            }
        }
    }

    private void getPayInfo() {
        Logger.i(TAG, "ACPTDATE---" + ACPTDATE);
        // Reads the server's TRADE_STATUS into the field and the result label; status 2 also locks
        // the QR, cash and method controls. E999 in fc only shows a toast and leaves the status
        // unchanged.
        DKHttpClientUtil.getPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, BRNUM, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                PaymentInfoModel tradeInfoModel = GsonUtils.jsonToBean(responseString, PaymentInfoModel.class);
                if ("true".equals(tradeInfoModel.getCode())) {
                    if ("E999".equals(tradeInfoModel.getFc())) {
                        Toast.makeText(PayAndInvoiceInfoActivity.this, "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                    } else {
                        TRADE_STATUS = tradeInfoModel.getData().getPayInfo().getTRADE_STATUS();
                        if (1 == TRADE_STATUS || TRADE_STATUS == 0) {
                            TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_result, "未付款");
                        } else if (2 == TRADE_STATUS) {
                            TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_result, "已付款");
                            TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_create_pay_qr, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                            btnCreatePayQr.setClickable(false);
                            TextViewUtil.setViewBackgroundResource(PayAndInvoiceInfoActivity.this, R.id.btn_received_cash, (getResources().getDrawable(R.drawable.btn_bg_common_shape_gray)));
                            btnReceivedCash.setClickable(false);
                            spinnerPayMethod.setVisibility(View.INVISIBLE);
                            TextViewUtil.setViewVisibility(PayAndInvoiceInfoActivity.this, R.id.iv_right, View.INVISIBLE);
                        } else if (3 == TRADE_STATUS) {
                            TextViewUtil.setText(PayAndInvoiceInfoActivity.this, R.id.tv_pay_result, "无需支付");
                        }
                    }
                } else if ("false".equals(tradeInfoModel.getCode())) {
                    Toast.makeText(PayAndInvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                dissmissProgressDialog();
            }
        });
    }

    private void selSandRs() {}

    // 隐藏所有控件区域
    private void hideLayout() {
        // Hides all four sections; each caller then makes exactly one of them visible, which keeps
        // the screen on a single step.
        llConfirmMoney.setVisibility(View.GONE);
        llInvoiceInfo.setVisibility(View.GONE);
        llPayInfo.setVisibility(View.GONE);
        llPrintInfo.setVisibility(View.GONE);
    }
}
