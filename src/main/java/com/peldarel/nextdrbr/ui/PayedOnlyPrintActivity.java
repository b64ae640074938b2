/*
 * Shows a read-only summary of a payment and its invoice details, lets the user collect a
 * signature, and hands a BuetoothModel to the Bluetooth print screen. initComponents reads the
 * launching intent and preferences and fills the views. Depending on FLAG_PRINT, it either takes a
 * ready BuetoothModel from the intent or creates an empty one. The empty one is filled
 * asynchronously through loadQueryResultsOnTheProject, parsePpResult and setBluetoothData. The
 * signature bytes in key are shared state: they start from the "key2" extra, are replaced in
 * onActivityResult, and are copied into bm each time printPayInfo runs.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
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
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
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

public class PayedOnlyPrintActivity extends BaseNextActivity implements View.OnClickListener {
    private static final String TAG = "PayedOnlyPrintActivity";
    /**
     * Both receipt texts are shown joined together in tv_release.
     */
    private String RECEIPT_TEXT_FIRST = "";
    private String RECEIPT_TEXT_SECOND = "";
    /**
     * Most of these come from intent extras; BRNUM, ACPTDATE and CORPKBN are read from
     * HideParamUtil preferences, and DELIV_ADDR1/2 are read later in setBluetoothData.
     */
    private String EMAIL, PHONE, DELIV_ADDR1, DELIV_ADDR2, CORP_NAME, RECEIPT_CODE, TAX_NO, CORPKBN, ADDRESS, RECEIPT_TYPE, BANK_ACCOUNT, CUSTOM_TYPE,BRNUM,ACPTDATE,TRADE_INFO,PAYER_PHONE;
    private String delivNm, manageNo;
    private String ALL_PRICE = "";
    private String PRICE = "";
    private Map<Integer, List<ApplyModel>> applyModelList;
    /**
     * These lists are filled by parsePpResult from the server arrays ppModelList, ppOtherAmtList
     * and ppCompressorList.
     */
    private List<JModel> saveModelList;
    private List<OtherExpenseModel> otherModelList;
    private List<JCompressorModel> jCompressorModelList;
    private JSaveModel jsaveModel;
    /**
     * The payload passed to BuetoothLinkActivity; where it comes from depends on FLAG_PRINT, and
     * it stays null when FLAG_PRINT is neither 1 nor 2.
     */
    private BuetoothModel bm;
    /**
     * Each status code is read with a default of 0 when the extra is absent; initComponents maps
     * each value to a display label.
     */
    private int CONFIRM_STATUS_PAY, TRADE_STATUS, FLAG_PRINT, TRADE_METHOD;
    private ImageView ivSignName;

    /**
     * Sent to ESignNameActivity as the "TO_SIGN_PAGE" extra.
     */
    private int TO_SIGN_PAGE = 2;

    private boolean isConfirm;

    private String faviconPath;
    /**
     * Signature image bytes, decoded with BitmapFactory wherever they are displayed.
     */
    private byte[] key;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payed_only_print;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.confirmprintinfotitle);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initComponents() {
        // Order matters: intent values are read first, then the views are filled, and only then is
        // bm obtained or fetched.
        setTitleControlsInfo();
        Intent intent = getIntent();
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        ALL_PRICE = intent.getStringExtra("ALL_PRICE");
        PRICE = intent.getStringExtra("PRICE");
        CORP_NAME = intent.getStringExtra("CORP_NAME");
        RECEIPT_CODE = intent.getStringExtra("RECEIPT_CODE");
        RECEIPT_TEXT_FIRST = intent.getStringExtra("RECEIPT_TEXT_FIRST");
        RECEIPT_TEXT_SECOND = intent.getStringExtra("RECEIPT_TEXT_SECOND");
        RECEIPT_TYPE = intent.getStringExtra("RECEIPT_TYPE");
        ADDRESS = intent.getStringExtra("ADDRESS");
        TAX_NO = intent.getStringExtra("TAX_NO");
        EMAIL = intent.getStringExtra("EMAIL");
        PHONE = intent.getStringExtra("PHONE");
        BANK_ACCOUNT = intent.getStringExtra("BANK_ACCOUNT");
        CUSTOM_TYPE = intent.getStringExtra("CUSTOM_TYPE");
        CONFIRM_STATUS_PAY = intent.getIntExtra("CONFIRM_STATUS_PAY", 0);
        TRADE_STATUS = intent.getIntExtra("TRADE_STATUS", 0);
        TRADE_METHOD = intent.getIntExtra("TRADE_METHOD", 0);
        // Null when the caller passed no signature; the preview is decoded only when bytes are
        // present.
        key = intent.getByteArrayExtra("key2");
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        ACPTDATE = HideParamUtil.getPreferences(this, "ACPTDATE");
        CORPKBN = HideParamUtil.getPreferences(this, "CORPKBN");
        TextViewUtil.setViewOnClickListener(this, R.id.btn_confirm_print, this);
        TextViewUtil.setViewOnClickListener(this, R.id.btn_pay_confirm_sign, this);
        ivSignName = (ImageView) findViewById(R.id.iv_sign_name);
        if (key != null) {
            ImageViewUtil.setImageBitmap(this, R.id.iv_sign_name, BitmapFactory.decodeByteArray(key, 0, key.length, null));
        }
        // 1: 使用传入的蓝牙打印数据; 2: 从服务器加载打印数据
        FLAG_PRINT = intent.getIntExtra("FLAG_PRINT", 0);
        TextViewUtil.setText(this, R.id.tv_devil_name, delivNm);
        TextViewUtil.setText(this, R.id.tv_manage_no, manageNo);
        TextViewUtil.setText(this, R.id.tv_total_money, ALL_PRICE);
        TextViewUtil.setText(this, R.id.tv_pay_money, PRICE);
        // CUSTOM_TYPE "1" shows the email and phone rows and labels the invoice as a personal
        // electronic one; "2" shows the tax code and bank rows for a company paper invoice; any
        // other value changes neither labels nor visibility.
        if ("1".equals(CUSTOM_TYPE)) {

            TextViewUtil.setViewVisibility(this, R.id.ll_email, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ll_cellphone, View.VISIBLE);
            TextViewUtil.setText(this, R.id.tv_invoice_material, "个人电子发票");
            TextViewUtil.setText(this, R.id.tv_customer_type, "个人");

        } else if ("2".equals(CUSTOM_TYPE)) {
            TextViewUtil.setViewVisibility(this, R.id.ll_tax_code, View.VISIBLE);
            TextViewUtil.setViewVisibility(this, R.id.ll_opening_bank, View.VISIBLE);
            TextViewUtil.setText(this, R.id.tv_invoice_material, "公司纸质发票");
            TextViewUtil.setText(this, R.id.tv_customer_type, "公司");
        }
        // Payment method codes: 1 cash, 2 bank transfer, 3 Alipay/WeChat/UnionPay, 4 no payment
        // needed; other values leave the label untouched.
        if (1 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "现金");
        } else if (2 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "转账汇款");
        } else if (3 == TRADE_METHOD) {
            TextViewUtil.setText(this, R.id.tv_pay_method, "支付宝/微信/云闪付");
        }else if(4 == TRADE_METHOD){
            TextViewUtil.setText(this, R.id.tv_pay_method, "无需支付");
        }

        // Status 0 covers a missing extra, so both 0 and 1 display as unpaid; 2 is paid and 3 is
        // no payment needed.
        if (1 == TRADE_STATUS||0 == TRADE_STATUS) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "未付款");
        }else if (2 == TRADE_STATUS) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "已付款");
        }else if (3 == TRADE_STATUS) {
            TextViewUtil.setText(this, R.id.tv_pay_result, "无需支付");
        }

        // Confirmation 1 is confirmed; 0 (missing extra) and 2 both show as unconfirmed.
        if (1 == CONFIRM_STATUS_PAY) {
            TextViewUtil.setText(this, R.id.tv_pay_confirm, "已确认");
        }else if (2 == CONFIRM_STATUS_PAY||0 == CONFIRM_STATUS_PAY) {
            TextViewUtil.setText(this, R.id.tv_pay_confirm, "未确认");
        }

        TextViewUtil.setText(this, R.id.tv_company, CORP_NAME);
        TextViewUtil.setText(this, R.id.tv_invoice_class, RECEIPT_TYPE);
        TextViewUtil.setText(this, R.id.tv_release, RECEIPT_TEXT_FIRST+RECEIPT_TEXT_SECOND);
        TextViewUtil.setText(this, R.id.tv_invoice_code, RECEIPT_CODE);
        TextViewUtil.setText(this, R.id.tv_tax_code, TAX_NO);
        TextViewUtil.setText(this, R.id.tv_address, ADDRESS);
        TextViewUtil.setText(this, R.id.tv_cellphone, PHONE);
        TextViewUtil.setText(this, R.id.tv_email, EMAIL);
        TextViewUtil.setText(this, R.id.tv_account, BANK_ACCOUNT);

        // Mode 1 uses the model the caller already built; mode 2 starts from an empty model that
        // stays unfilled until the server response is parsed.
        if (1 == FLAG_PRINT) {
            bm = (BuetoothModel) intent.getSerializableExtra("BuetoothModel");
            Logger.i(TAG,"bm.getVOTYKBN()---"+bm.getVOTYKBN());
        } else if (2 == FLAG_PRINT) {
            bm = new BuetoothModel();
            // The request is asynchronous, so printing before it completes sends a model carrying
            // only the signature and pay flag.
            loadQueryResultsOnTheProject(manageNo, BRNUM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_print:
                printPayInfo();
                break;
            case R.id.btn_pay_confirm_sign:
                // The totals are re-read from the views, which hold the values set in
                // initComponents, so the sign page receives what the user saw.
                ALL_PRICE = TextViewUtil.getText(this, R.id.tv_total_money).toString();
                PRICE = TextViewUtil.getText(this, R.id.tv_pay_money).toString();
                // Signing needs a network connection; without one, only a short toast is shown.
                if(Utils.isNetWorkConnected(this)){
                    Intent intent = new Intent(this, ESignNameActivity.class);
                    intent.putExtra("TO_SIGN_PAGE", TO_SIGN_PAGE);
                    intent.putExtra("manageNo", manageNo);
                    intent.putExtra("ACPTDATE", ACPTDATE);
                    intent.putExtra("TRADE_METHOD",TRADE_METHOD);
                    Logger.i(TAG, "PRICE---" + PRICE + "\nALL_PRICE---" + ALL_PRICE);
                    Logger.i(TAG, "TRADE_METHOD---" + TRADE_METHOD + "\nTRADE_STATUS---" + TRADE_STATUS);
                    intent.putExtra("CORPKBN",CORPKBN);
                    intent.putExtra("ALL_PRICE",ALL_PRICE);
                    intent.putExtra("PRICE",PRICE);
                    intent.putExtra("TRADE_STATUS",TRADE_STATUS);
                    intent.putExtra("PAYER_NAME",delivNm);
                    intent.putExtra("PAYER_PHONE",PAYER_PHONE);
                    intent.putExtra("TRADE_INFO",TRADE_INFO);
                    // Uses request code 100, the same code the print screen uses, so
                    // onActivityResult handles an OK result from either under one branch.
                    startActivityForResult(intent, 100);
                }else{
                    Toast.makeText(this,"当前无网络,请稍后再试",Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    private void printPayInfo() {
        Logger.i(TAG, "....____..._....");
        // The latest signature and pay flag 1 are stamped onto bm right before handing it over;
        // the guard covers the case where FLAG_PRINT set no model.
        if (bm != null) {
            bm.setKey(key);
            bm.setPayFlag(1);
        }
        BuetoothLinkActivity.goBuetoothLinkActivity(PayedOnlyPrintActivity.this, 100, bm, false, null);
    }

    /**
     * 加载某project的查询结果
     *
     * @param manageNo
     */
    private void loadQueryResultsOnTheProject(String manageNo, String BRNUM) {
        // Both callbacks dismiss the progress dialog before doing anything else.
        DKHttpClientUtil.searchPpResultHttp(manageNo, BRNUM, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                boolean result = false;
                try {
                    // A JSONException leaves result false, so an unparsable body is treated like a
                    // failure code and nothing is parsed.
                    result = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result) {
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + responseString);
                    parsePpResult(responseString);

                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2：" + responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object responseObject) {
                dissmissProgressDialog();
                ToastUtil.show(PayedOnlyPrintActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
            }

            // Reads data.ppResultInfo[0]. A missing key or an empty array throws a JSONException,
            // which is caught here, so the lists and bm keep their previous contents and
            // setBluetoothData is not called.
            private void parsePpResult(String json) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json)
                            .getJSONObject("data").getJSONArray("ppResultInfo").getJSONObject(0);
                    JSONArray ppModelList = jsonObject.getJSONArray("ppModelList");
                    JSONArray ppOtherAmtList = jsonObject.getJSONArray("ppOtherAmtList");
                    JSONArray ppCompressorList = jsonObject.getJSONArray("ppCompressorList");
                    // The whole first result object is mapped onto JSaveModel, while each nested
                    // array is mapped separately onto its own list type.
                    jsaveModel = JSON.parseObject(jsonObject.toString(), JSaveModel.class);
                    saveModelList = JSON.parseArray(ppModelList.toString(), JModel.class);
                    otherModelList = JSON.parseArray(ppOtherAmtList.toString(), OtherExpenseModel.class);
                    jCompressorModelList = JSON.parseArray(ppCompressorList.toString(), JCompressorModel.class);
                    // 储存model里面的蓝牙需要的信息
                    setBluetoothData(jsaveModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the print payload from jsaveModel, the parsed lists, preferences and the logged-in
     * user. Header fields come from jsaveModel, and unit data comes only from the first JModel.
     * MULTIPLE_FLG is "1" when more than one unit exists; for example, three models give "1" and
     * one gives "0". Work points are taken from the first model only.
     */
    private void setBluetoothData(JSaveModel jsaveModel) {
        List<PrintOtherAmtModel> printModelList = new ArrayList<>();
        List<ppWkModel> printWkModelList = new ArrayList<>();

        // Delivery addresses come from preferences, not from the server response.
        DELIV_ADDR1 = HideParamUtil.getPreferences(this,"DELIV_ADDR1");
        DELIV_ADDR2 = HideParamUtil.getPreferences(this,"DELIV_ADDR2");
        // 送货人信息
        bm.setDelivName(jsaveModel.getDELIV_NM());
        bm.setDelivAddr1(DELIV_ADDR1);
        bm.setDelivAddr2(DELIV_ADDR2);
        // 管理no
        bm.setManageNo(jsaveModel.getMGTNO());
        // BRNUM is read from preferences again here rather than taken from the field set in
        // initComponents.
        bm.setBRNUM(HideParamUtil.getPreferences(this, "BRNUM"));
        bm.setACPTDATE(jsaveModel.getACPTDATE());
        bm.setWKDATE(jsaveModel.getFINALWKD());

        bm.setVOTYKBN(jsaveModel.getVOTYKBN());
        // 空调类信息
        if (saveModelList != null && saveModelList.size() > 0) {
            JModel jModel = saveModelList.get(0);
            bm.setSETUPPL(jModel.getSETUPPL());
            bm.setDELIVERYM(jModel.getDELIVERYM());
            bm.setRS_MODEL(jModel.getMODEL());
            bm.setRS_MN(jModel.getMN());
            bm.setMULTIPLE_FLG(saveModelList.size() > 1 ? "1" : "0");
            // 作业点信息
            if (jModel.getJWKDataList() != null && jModel.getJWKDataList().size() > 0) {
                for (JWkpointModel wkpointModel : jModel.getJWKDataList()) {
                    ppWkModel model = new ppWkModel();
                    model.setWK_CD(wkpointModel.getWK_CD());
                    model.setWK_NM(wkpointModel.getWK_NM());
                    printWkModelList.add(model);
                }
            }
            // 收费项目
            if (otherModelList != null && otherModelList.size() > 0) {
                for (OtherExpenseModel otherModel : otherModelList) {
                    PrintOtherAmtModel printModel = new PrintOtherAmtModel();
                    printModel.setName(otherModel.getCOST_NM());
                    printModel.setPrice(otherModel.getUP_TAXINAMT());
                    printModelList.add(printModel);
                }
            }
        }
        // 登录用户名
        bm.setSE_NM(NextApplication.getInstance().getLoginUser().getUSR_NM());
        //备注
        bm.setNOTE(jsaveModel.getNOTE());
        // 收费项目
        bm.setPrintModelList(printModelList);
        // 作业点
        bm.setPpWkModelList(printWkModelList);
        // 储存的选项
        bm.setPCKBN(jsaveModel.getPCKBN());
        bm.setRESPKBN(jsaveModel.getRESPKBN());
        bm.setJUDKBN(jsaveModel.getJUDKBN());

        //签名
        bm.setKey(key);


        // 零件费用总和
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // Parts, work and on-site amounts pass through Arith.round, while the repair, discount,
        // other and total amounts are copied unchanged.
        bm.setPARTS_AMT(Arith.round(jsaveModel.getALL_DIV_STTL_DEMAMT_TAXINAMT()));

        // 维修费用总和
        bm.setRA_AMT(jsaveModel.getALL_RA_STTL_DEMAMT_TAXINAMT());

        // 作业费用总和
        bm.setWORK_AMT(Arith.round(jsaveModel.getALL_WK_STTL_DEMAMT_TAXINAMT()));

        // 上门费用总和
        bm.setONSITEFEE_AMT(Arith.round(jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT()));

        // 优惠总额
        bm.setDISC_AMT(jsaveModel.getDISC_DEMAMT_TAXINAMT());

        // 收费总额
        bm.setOTHER_SUM(jsaveModel.getOTHER_DEMAMT_TAXINAMT());

        // 合计总额
        bm.setSTTL_SUM(jsaveModel.getSTTL_DEMAMT_TAXINAMT());
        Logger.i(TAG, "放入蓝牙信息的原价区分---"+jsaveModel.getPCKBN()+"\n责任区分---"+jsaveModel.getRESPKBN()+"\n判定区分---"+jsaveModel.getJUDKBN()+"\n有偿无偿---"+jsaveModel.getVOTYKBN());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result under code 100 is expected to carry "bitmap" bytes. They replace key, so
        // the next printPayInfo sends the new signature.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            faviconPath = data.getStringExtra("faviconPath");
            key = data.getExtras().getByteArray("bitmap");
            Bitmap bitmap = BitmapFactory.decodeByteArray(key, 0, key.length);
            ivSignName.setImageBitmap(bitmap);
        }
    }
}
