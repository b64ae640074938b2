/*
 * Shows the confirmation screen for one job before the customer pays or signs. It reads the job
 * from the intent extras and works out the amount shown as due. It then asks the server for the
 * work report, receipt and payment records, caches their status codes and signature bytes in
 * fields, and writes labels from them. The two buttons pass those cached fields to the work report
 * screen or to a payment screen, and onActivityResult writes back what those screens return. The
 * back key opens a dialog instead of leaving, and the dialog's right button goes to the main
 * screen.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.PaymentInfoModel;
import com.peldarel.nextdrbr.model.ReceiptInfoModel;
import com.peldarel.nextdrbr.model.WorkReportInfoModel;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 确认信息界面
 */
public class ConfirmInfoActivity extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = ConfirmInfoActivity.class.getSimpleName();
    private String manageNo = "";
    private BuetoothModel bm;
    private JSaveModel jsaveModel;
    private String se_cd = "";
    private String ACPTDATE = "";
    /**
     * Being static final, this is read from the logged-in user once, when the class is first
     * initialized, and not again for each new instance of the screen.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Signature bytes from the last successful work report response; null until that response
     * arrives, and passed unchanged to the work report screen.
     */
    private byte[] key;
    /**
     * Signature bytes from the payment response, replaced by the "KEY" extra when the payment
     * screen returns RESULT_OK.
     */
    private byte[] key2;
    /**
     * Payment confirm code: 1 is shown as confirmed, and 0 or 2 as unconfirmed when it comes from
     * the server.
     */
    private int CONFIRM_STATUS_PAY;
    /**
     * Payment method code 1 to 4; the labels for each code are set in getPayInfoToShow and
     * onActivityResult.
     */
    private int TRADE_METHOD;
    private List<OtherExpenseModel> otherModelList;
    /**
     * Payment state: 0 or 1 is unpaid, 2 is paid and 3 is no payment needed; 2 and 3 send the
     * payment button to the print-only screen.
     */
    private int TRADE_STATUS;
    private String CORPKBN;
    private String CORP_NAME;
    private String RECEIPT_CODE;
    private String RECEIPT_TEXT_FIRST = "";
    private String RECEIPT_TEXT_SECOND = "";
    private String RECEIPT_TYPE;
    private String ADDRESS;
    private String BANK_ACCOUNT;
    private String CUSTOM_TYPE;
    private String EMAIL;
    private String PHONE;
    private String TAX_NO;
    private CommonCustomDialog dialog;
    private String DELIV_NM;
    /**
     * The initial 1 does not last, because initComponents overwrites it with the "FLAG_PRINT"
     * extra, which defaults to 0.
     */
    private int FLAG_PRINT = 1;
    private boolean isConfirm = false;
    private String PAYER_NAME = "";
    private String PAYER_PHONE = "";
    private String TEL;
    /**
     * Amount the customer is asked to pay, shown in tv_pay_money; it is "0" for free jobs even
     * when ALL_PRICE is not.
     */
    private String PRICE;
    private String brnum;
    private String TRADE_INFO = "";
    private String trade_method;
    private String tvPayConfirm;
    private String tvPayResult;
    private String receiptCode;
    private String receiptCategories;
    private int CONFIRM_STATUS;
    private String state;
    public static String ESignPath;
    private String faviconPath = "";
    /**
     * Job total as text with two decimals, or exactly "0" when the server total is "0.00".
     */
    private String ALL_PRICE;
    private String MOBILIZEFREQ;
    private int TO_SIGN_PAGE;
    private int confirm_status;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_confirm_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.confirminfotitle);
    }

    @Override
    protected void initComponents() {
        this.setTitleControlsInfo();
        ViewUtil.setViewVisibility(this, R.id.title_bar_left_layout, View.GONE);

        Intent intent = getIntent();
        bm = (BuetoothModel) intent.getSerializableExtra("BuetoothModel");
        jsaveModel = (JSaveModel) intent.getSerializableExtra("JSaveModel");
        // Button visibility is only updated when a network is available; otherwise the buttons
        // keep their layout state.
        if (Utils.isNetWorkConnected(this)) {
            buttonState(jsaveModel);
        }
        manageNo = bm.getManageNo();
        DELIV_NM = bm.getDelivName();
        ACPTDATE = bm.getACPTDATE();

        brnum = bm.getBRNUM();
        ALL_PRICE =bm.getSTTL_SUM();
        // SE_CD and MOBILIZEFREQ come from stored preferences and are sent with all three server
        // requests.
        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        FLAG_PRINT = intent.getIntExtra("FLAG_PRINT", 0);
        MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");
        // Formats totals with two decimals, e.g. "12.5" becomes "12.50" and "0" becomes "0.00";
        // Double.valueOf throws on null or non-numeric text.
        DecimalFormat df = new DecimalFormat("0.00");
        Logger.i(TAG,"有偿/无偿---VOTYKBN---"+bm.getVOTYKBN()+"\n计上合计总金额STTL_SUM---"+bm.getSTTL_SUM());
        // Only the exact string "0.00" takes this branch, so both totals become "0"; a total of
        // "0" comes out of the later branches as "0.00".
        if ("0.00".equals(ALL_PRICE)) {
            ALL_PRICE = "0";
            PRICE = ALL_PRICE;
        } else if (("G".equals(bm.getPCKBN())
                || "K".equals(bm.getPCKBN())
                ||("E".equals(bm.getPCKBN())&&"0".equals(bm.getRESPKBN())&&"4".equals(bm.getJUDKBN()))
                ||("E".equals(bm.getPCKBN())&&"0".equals(bm.getRESPKBN())&&"5".equals(bm.getJUDKBN()))
                ||("E".equals(bm.getPCKBN())&&"5".equals(bm.getRESPKBN())&&"2".equals(bm.getJUDKBN()))
                ||("".equals(bm.getPCKBN())&&"0".equals(bm.getVOTYKBN())))) {
            // Reached for PCKBN G or K, for PCKBN E with RESPKBN/JUDKBN 0/4, 0/5 or 5/2, or for an
            // empty PCKBN with VOTYKBN 0. The total is kept but nothing is due: STTL_SUM "150"
            // with PCKBN "G" gives ALL_PRICE "150.00" and PRICE "0".
            Logger.i(TAG,"公司联GKE(不包含E01)作业已完成，无需支付费用，请确认并签名");
            ALL_PRICE = String.valueOf(df.format(Double.valueOf(ALL_PRICE)));
            PRICE = "0";
        } else {
            // Every other job pays the full formatted total; e.g. PCKBN "E" with RESPKBN "0" and
            // JUDKBN "1" and STTL_SUM "150" gives PRICE "150.00".
            ALL_PRICE =String.valueOf(df.format(Double.valueOf(ALL_PRICE)));
            PRICE = ALL_PRICE;
        }
        Logger.i(TAG,"全部金额总计---getSTTL_SUM()---"+bm.getSTTL_SUM()
                +"\n部品费---getDISC_AMT()---"+bm.getDISC_AMT()
                +"\n冷媒费---getRA_AMT()---"+bm.getRA_AMT()
                +"\n作业费---getWORK_AMT()---"+bm.getWORK_AMT()
                +"\n出差费含税金额---getONSITEFEE_AMT()---"+bm.getONSITEFEE_AMT()
                +"\n折扣费---getDISC_AMT()---"+bm.getDISC_AMT()
                +"\n其他费用---getOTHER_SUM()---"+bm.getOTHER_SUM());
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        ViewUtil.setViewOnClickListener(this, R.id.btn_confirm_work_report, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_change_payment, this);
        TextViewUtil.setText(this, R.id.tv_pay_money, PRICE);
        // Payment info is not requested here; onResume requests it along with these two.
        getReportInfoToShow();
        getReceiptInfoToShow();
    }

    /**
     * Fetches the payment record for this job and branch number. On code "true" it stores key2 and
     * the three payment codes and maps each one to a label; a code with no mapping leaves its
     * label as it was. On "false" it shows a toast, and a network failure only closes the progress
     * dialog.
     */
    private void getPayInfoToShow() {
        showProgressDialog("", "获取数据中....");
        DKHttpClientUtil.getPayInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                Logger.i(TAG, s);
                PaymentInfoModel paymentInfoModel = GsonUtils.jsonToBean(s, PaymentInfoModel.class);
                if ("true".equals(paymentInfoModel.getCode())) {
                    key2 = paymentInfoModel.getData().getPayInfo().getSIGN_DIGITAL();
                    // The payment confirm status is kept apart from the work report's CONFIRM_STATUS.
                    CONFIRM_STATUS_PAY = paymentInfoModel.getData().getPayInfo().getCONFIRM_STATUS();
                    TRADE_METHOD = paymentInfoModel.getData().getPayInfo().getTRADE_METHOD();
                    TRADE_STATUS = paymentInfoModel.getData().getPayInfo().getTRADE_STATUS();

                    if (1 == CONFIRM_STATUS_PAY) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_confirm, "已确认");
                    } else if (2 == CONFIRM_STATUS_PAY || 0 == CONFIRM_STATUS_PAY) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_confirm, "未确认");
                    }
                    if (1 == TRADE_METHOD) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_method, "现金");
                    } else if (2 == TRADE_METHOD) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_method, "转账汇款");
                    } else if (3 == TRADE_METHOD) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_method, "支付宝/微信/云闪付");
                    } else if (4 == TRADE_METHOD) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_method, "无需支付");
                    }
                    if (1 == TRADE_STATUS||0==TRADE_STATUS) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "未付款");
                    } else if (2 == TRADE_STATUS) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "已付款");
                    } else if (3 == TRADE_STATUS) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "无需支付");
                    }
                } else if ("false".equals(paymentInfoModel.getCode())) {
                    Toast.makeText(ConfirmInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes whatever the report request has stored so far; before it answers, key is null
            // and CONFIRM_STATUS is the int default 0.
            case R.id.btn_confirm_work_report:
                IntentUtil.goWorkReportActivity(DELIV_NM, manageNo, ACPTDATE, key, CONFIRM_STATUS, FLAG_PRINT,bm,jsaveModel,this,null,false);
                break;
            case R.id.btn_change_payment:
                // A fresh empty expense list is built on each click and handed to the next screen.
                otherModelList = new ArrayList<>();
                Logger.i(TAG,"CONFIRM_STATUS_PAY---"+CONFIRM_STATUS_PAY
                        +"\nTRADE_METHOD---"+TRADE_METHOD
                        +"\nTRADE_STATUS---"+TRADE_STATUS
                        +"\nPRICE---"+PRICE
                        +"\nALL_PRICE---"+ALL_PRICE);
                // A paid (2) or no-payment-needed (3) job goes to the print-only screen; any other
                // state, including 0 before the payment request answers, goes to the payment and
                // invoice screen. Receipt values that StringUtil.isInvalid rejects are passed as
                // empty strings.
                if (TRADE_STATUS == 2||TRADE_STATUS == 3){
                    IntentUtil.goPayedOnlyPrintActivity(DELIV_NM,manageNo, ACPTDATE,
                            key2, CONFIRM_STATUS_PAY, TRADE_METHOD, TRADE_STATUS, PRICE,ALL_PRICE, TEL, bm,jsaveModel,FLAG_PRINT,otherModelList,
                            CORP_NAME,
                            StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE,
                            StringUtil.isInvalid(RECEIPT_TEXT_FIRST) ? "" : RECEIPT_TEXT_FIRST,
                            StringUtil.isInvalid(RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_SECOND,
                            RECEIPT_TYPE, ADDRESS, BANK_ACCOUNT,
                            CUSTOM_TYPE, EMAIL, PHONE, TAX_NO,this);
                } else{
                    IntentUtil.goPaymentAndInvoiceActivity(DELIV_NM,manageNo,ACPTDATE,
                            key2,CONFIRM_STATUS_PAY,TRADE_METHOD,TRADE_STATUS,PRICE,ALL_PRICE,TEL,bm,jsaveModel,
                            FLAG_PRINT, otherModelList,
                            CORP_NAME,
                            StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE,
                            StringUtil.isInvalid(RECEIPT_TEXT_FIRST) ? "" : RECEIPT_TEXT_FIRST,
                            StringUtil.isInvalid(RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_SECOND
                            ,RECEIPT_TYPE,ADDRESS,BANK_ACCOUNT,CUSTOM_TYPE,EMAIL,PHONE,TAX_NO,0,receiptCategories,this);
                }
                break;
        }
    }

    /**
     * Job STATUS 4, 5 or 6 makes both buttons INVISIBLE, so they keep their space; any other
     * status shows them. A state of "0" or "1" then hides them again, overriding the first check.
     */
    private void buttonState(JSaveModel jsaveModel) {
        if ("4".equals(jsaveModel.getSTATUS()) || "6".equals(jsaveModel.getSTATUS()) || "5".equals(jsaveModel.getSTATUS())) {
            TextViewUtil.setViewVisibility(this, R.id.btn_confirm_work_report, View.INVISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.btn_change_payment, View.INVISIBLE);
        } else {
            TextViewUtil.setViewVisibility(this, R.id.btn_confirm_work_report, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.btn_change_payment, View.VISIBLE);
        }
        if ("0".equals(state) || "1".equals(state)) {
            TextViewUtil.setViewVisibility(this, R.id.btn_confirm_work_report, View.INVISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.btn_change_payment, View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 chains to the meter login screen under request 110, and a RESULT_OK from 110
        // writes its WORK_CONFIRM_REPORT text into the report status label.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Intent ToMeterLogin = new Intent(ConfirmInfoActivity.this, MeterLoginTableauActivity.class);
                ToMeterLogin.putExtra("BuetoothModel", bm);
                startActivityForResult(ToMeterLogin, 110);
            }
        } else if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_wr_confirm_state, data.getStringExtra("WORK_CONFIRM_REPORT"));
            }

        } else if (requestCode == IntentUtil.PAYMENT_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // Missing extras default to 0, which shows as unpaid. Android calls
                // onActivityResult before onResume, so the payment fetch in onResume overwrites
                // these values when its response arrives.
                TRADE_METHOD = data.getIntExtra("PAY_METHOD", 0);
                TRADE_STATUS = data.getIntExtra("PAY_RESULT", 0);
                CONFIRM_STATUS_PAY = data.getIntExtra("PAY_CONFIRM", 0);
                key2 = data.getByteArrayExtra("KEY");
                // Unlike the server mapping, a confirm code of 0 here leaves the label unchanged.
                if (1 == CONFIRM_STATUS_PAY) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_confirm, "已确认");
                } else if (2 == CONFIRM_STATUS_PAY) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_confirm, "未确认");
                }
                // The method label goes to tv_confirm_state with this block's own wording, not to
                // tv_pay_method as in getPayInfoToShow.
                if (1 == TRADE_METHOD) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_confirm_state, "现金");
                } else if (2 == TRADE_METHOD) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_confirm_state, "此次不支付");
                } else if (3 == TRADE_METHOD) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_confirm_state, "支付宝");
                } else if (4 == TRADE_METHOD) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_confirm_state, "无需支付");
                }
                if (1 == TRADE_STATUS||0==TRADE_STATUS) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "未付款");
                } else if (2 == TRADE_STATUS) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "已付款");
                } else if (3 == TRADE_STATUS) {
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_pay_result, "无需支付");
                }
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                // The invoice values are only displayed; the receipt fields that onClick passes on
                // still hold the last server values.
                String COMPANY = data.getStringExtra("INVOICE_COMPANY");
                String INVOICE_TOP = data.getStringExtra("INVOICE_TOP");
                String INVOICE_BODY = data.getStringExtra("INVOICE_BODY");
                String INVOICE_CLASS = data.getStringExtra("INVOICE_CLASS");
                TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_company, COMPANY);
                TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_code, INVOICE_TOP);
                TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_release, INVOICE_BODY);
                TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_class, INVOICE_CLASS);
            }
        }
    }

    /**
     * Launches this screen for a result; the extra keys match the ones initComponents reads.
     */
    public static void goConfirmInfoActivity(Activity pActivity, int pRequestCode, BuetoothModel buetoothModel, int flagPrint,JSaveModel jsaveModel) {
        Intent intent = new Intent(pActivity, ConfirmInfoActivity.class);
        intent.putExtra("BuetoothModel", buetoothModel);
        intent.putExtra("JSaveModel", jsaveModel);
        intent.putExtra("FLAG_PRINT", flagPrint);
        pActivity.startActivityForResult(intent, pRequestCode);
    }

    /**
     * Click handler that opens the same return-to-list dialog as the back key.
     */
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDialogs();
        }

    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field. The left button only
     * dismisses it, and the right button opens the main screen and then dismisses it.
     */
    private void showDialogs() {
        dialog = new CommonCustomDialog(ConfirmInfoActivity.this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("是否确定返回作业一览");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }

    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog pDialog) {
            dialog = pDialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

    }

    private class MyRightBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyRightBtnClickListener(CommonCustomDialog pDialog) {
            dialog = pDialog;
        }

        @Override
        public void onClick(View v) {
            IntentUtil.goMainActivity(ConfirmInfoActivity.this);
            dialog.dismiss();
        }

    }

    /**
     * super.onKeyDown is never called, so default key handling is skipped: back only opens the
     * dialog, and every other key is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDialogs();
                return false;
            default:
                return true;
        }
    }

    /**
     * Fetches the work report status with the same job keys as the other requests. Code 1 is
     * labelled confirmed, 0 or 2 unconfirmed, and any other code leaves the label as it was. A
     * server "false" shows a toast, and a network failure only closes the progress dialog.
     */
    private void getReportInfoToShow() {
        showProgressDialog("", "获取数据中....");
        DKHttpClientUtil.getWorkReportInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                Logger.i(TAG, s);
                WorkReportInfoModel workReportInfoModel = GsonUtils.jsonToBean(s, WorkReportInfoModel.class);
                if ("true".equals(workReportInfoModel.getCode())) {
                    key = workReportInfoModel.getData().getWorkreportInfo().getSIGN_DIGITAL();
                    // CONFIRM_STATUS is the work report's status, which onClick passes to the
                    // work report screen.
                    CONFIRM_STATUS = workReportInfoModel.getData().getWorkreportInfo().getCONFIRM_STATUS();
                    if (1 == CONFIRM_STATUS) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_wr_confirm_state, "已确认");
                    } else if (2 == CONFIRM_STATUS || 0 == CONFIRM_STATUS) {
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_wr_confirm_state, "未确认");
                    }
                } else if ("false".equals(workReportInfoModel.getCode())) {
                    Toast.makeText(ConfirmInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();

            }
        });
    }

    /**
     * Fetches the receipt record, stores its fields for the payment buttons and fills the invoice
     * labels; "false" and failures are handled as in the other requests.
     */
    private void getReceiptInfoToShow() {
        showProgressDialog("", "获取数据中....");
        DKHttpClientUtil.getReceiptInfo(manageNo, se_cd, ACPTDATE,  MOBILIZEFREQ, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                Logger.i(TAG, s);
                ReceiptInfoModel receiptInfoModel = GsonUtils.jsonToBean(s, ReceiptInfoModel.class);
                if ("true".equals(receiptInfoModel.getCode())) {
                    CORP_NAME = receiptInfoModel.getData().getReceiptInfo().getCORP_NAME();
                    RECEIPT_CODE = receiptInfoModel.getData().getReceiptInfo().getRECEIPT_CODE();
                    RECEIPT_TEXT_FIRST = receiptInfoModel.getData().getReceiptInfo().getRECEIPT_TEXT_FIRST();
                    RECEIPT_TEXT_SECOND = receiptInfoModel.getData().getReceiptInfo().getRECEIPT_TEXT_SECOND();
                    RECEIPT_TYPE = receiptInfoModel.getData().getReceiptInfo().getRECEIPT_TYPE();
                    receiptCategories = receiptInfoModel.getData().getReceiptInfo().getRECEIPT_CATEGORIES();
                    CUSTOM_TYPE = receiptInfoModel.getData().getReceiptInfo().getCUSTOM_TYPE();
                    TAX_NO = receiptInfoModel.getData().getReceiptInfo().getTAX_NO();
                    PHONE = receiptInfoModel.getData().getReceiptInfo().getPHONE();
                    EMAIL = receiptInfoModel.getData().getReceiptInfo().getEMAIL();
                    BANK_ACCOUNT = receiptInfoModel.getData().getReceiptInfo().getBANK_ACCOUNT();
                    ADDRESS = receiptInfoModel.getData().getReceiptInfo().getADDRESS();
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_class, RECEIPT_TYPE);
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_company, CORP_NAME);
                    // The release text is the two receipt parts joined, e.g. "Line1" and "Line2"
                    // give "Line1Line2", or an empty string when StringUtil.isInvalid rejects the
                    // joined text.
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_release, StringUtil.isInvalid(RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND) ? "" :
                            RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND);
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_code, StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE);
                    TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_address, ADDRESS);
                    // Customer type 1 (personal) hides the tax and account views, and type 2
                    // (company) hides phone and email. Nothing here sets a hidden view back to
                    // VISIBLE, so a refresh with a different type does not show it again.
                    if ("1".equals(CUSTOM_TYPE)) {
                        TextViewUtil.setViewVisibility(ConfirmInfoActivity.this, R.id.tv_tax_code,View.GONE);
                        TextViewUtil.setViewVisibility(ConfirmInfoActivity.this, R.id.tv_account,View.GONE);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_material, "个人电子发票");
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_cellphone, PHONE);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_email, EMAIL);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_customer_type, "个人");
                    } else if ("2".equals(CUSTOM_TYPE)) {
                        TextViewUtil.setViewVisibility(ConfirmInfoActivity.this, R.id.tv_cellphone, View.GONE);
                        TextViewUtil.setViewVisibility(ConfirmInfoActivity.this, R.id.tv_email,View.GONE);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_invoice_material, "公司纸质发票");
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_tax_code, TAX_NO);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_account, BANK_ACCOUNT);
                        TextViewUtil.setText(ConfirmInfoActivity.this, R.id.tv_customer_type, "公司");
                    }
                } else if ("false".equals(receiptInfoModel.getCode())) {
                    Toast.makeText(ConfirmInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();

            }
        });
    }

    /**
     * Refetches all three records each time the screen comes to the front, so server values
     * replace labels set from child screen results once the responses arrive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getReportInfoToShow();
        getReceiptInfoToShow();
        getPayInfoToShow();
    }

    private void showPayInfo() {

    }
}
