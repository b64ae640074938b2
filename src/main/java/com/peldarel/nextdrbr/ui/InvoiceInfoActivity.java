/*
 * Lets the user view and edit the invoice details for one job, identified by its manage number,
 * and either submit them to the server or keep them as a local record. On start the screen fills
 * itself from a stored InvoiceInfoModel row for that manage number if one exists, and otherwise
 * from the launching intent's extras. In parallel it loads the receipt type tree for the CORPKBN
 * preference from the server, falling back to a bundled asset file, into three parallel lists that
 * drive a three-level picker. Submitting posts a JSON body built from the current fields; an HTTP
 * failure replaces the stored row with the screen's values. The back key and the left title image
 * both hand the current values back to the caller as a result.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.InvoiceBean;
import com.peldarel.nextdrbr.model.InvoiceInfoBean;
import com.peldarel.nextdrbr.model.InvoiceInfoModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.util.GetJsonDataUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.google.gson.Gson;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.json.JsonUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;

public class InvoiceInfoActivity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private static final String TAG = "InvoiceInfoActivity";
    private String delivNm;
    private String manageNo;
    private Spinner mySpinner;
    private String ACPTDATE = "";
    private String etInvoiceCode = "";
    private String tvInvoiceClass = "";
    private String tv_release = "";
    private ArrayAdapter<String> adapter;
    private String MOBILIZEFREQ;
    private Spinner spinnerInvoiceClass;
    /**
     * firstReceiptType and secondReceiptType hold the content restored from the extras or the
     * stored record until the picker is used on this screen.
     */
    private String firstReceiptType = "";
    private String secondReceiptType = "";
    /**
     * Sample response in the same shape as the server reply: data holds a JSON array as a string,
     * and each element carries corpName and a receiptTypeList of first types with their second
     * types.
     */
    String monidata = "{\n" +
            "    \"data\": \"[{\\\"corpName\\\":\\\"示例企业\\\",\\\"receiptTypeList\\\":[{\\\"firstReceiptType\\\":\\\"保养\\\",\\\"secondReceiptType\\\":[\\\"空调保养费\\\"]},{\\\"firstReceiptType\\\":\\\"维修\\\",\\\"secondReceiptType\\\":[\\\"空调维修费\\\"]},{\\\"firstReceiptType\\\":\\\"设备安装\\\",\\\"secondReceiptType\\\":[\\\"空调设备费\\\",\\\"安装费（17%）\\\",\\\"安装费（11%）\\\",\\\"空调设备及安装费\\\"]}]}]\",\n" +
            "    \"code\": \"true\",\n" +
            "    \"fc\": \"\"\n" +
            "}";
    /**
     * JSON array text of the receipt type tree; stays empty until the server reply or an asset
     * file fills it, and onClick uses its validity to choose between opening the picker and
     * loading the asset.
     */
    String mdata = "";
    /**
     * Parallel picker levels: options2Items.get(i) lists the first types of company i, and
     * options3Items.get(i).get(c) lists the second types of first type c, so all three must be
     * rebuilt together.
     */
    private ArrayList<InvoiceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<String> list = new ArrayList<>();


    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.invoiceinfo);
    }

    /**
     * Rows stored for this manage number when the screen started; onFailure also checks it to
     * decide whether an old row must be deleted before saving.
     */
    private List<InvoiceInfoModel> submitInvoiceList;
    private String CORP_NAME;
    private String RECEIPT_CODE;
    private String RECEIPT_TEXT_FIRST = "";
    private String RECEIPT_TEXT_SECOND = "";
    private String RECEIPT_TYPE;
    private String se_cd;
    String CORPKBN;
    private String BRNUM;
    private String INVOICE_COMPANY;
    private String INVOICE_TOP;
    private String INVOICE_BODY;
    private String INVOICE_CLASS;

    /**
     * Screen id sent as the SCRID field of every submit.
     */
    private static final String SCRID = "NDAPP0400";
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();



    @Override
    protected void initComponents() {

        setTitleControlsInfo();

        // The listener and the adapter are installed before the stored values are shown, so the
        // setSelection calls in the show methods have items to select.
        spinnerInvoiceClass = (Spinner) findViewById(R.id.spinner_invoice_class);
        mySpinner = (Spinner) findViewById(R.id.spinner_invoice_content);
        spinnerInvoiceClass.setOnItemSelectedListener(this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_img, new MyListener());
        initSpinnerData();
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "提交");

        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");
        Intent intent = getIntent();
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        // ACPTDATE is sent later as PLAN_VISITDATE.
        ACPTDATE = intent.getStringExtra("ACPTDATE");
        CORP_NAME = intent.getStringExtra("CORP_NAME");
        RECEIPT_CODE = intent.getStringExtra("RECEIPT_CODE");
        RECEIPT_TEXT_FIRST = intent.getStringExtra("RECEIPT_TEXT_FIRST");
        RECEIPT_TEXT_SECOND = intent.getStringExtra("RECEIPT_TEXT_SECOND");
        RECEIPT_TYPE = intent.getStringExtra("RECEIPT_TYPE");
        CORPKBN = HideParamUtil.getPreferences(this, "CORPKBN");
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        Logger.i(TAG, "发票页面---ACPTDATE---" + ACPTDATE);
        TextViewUtil.setText(this, R.id.tv_devil_name, delivNm);
        TextViewUtil.setText(this, R.id.tv_manage_no, manageNo);


        ViewUtil.setViewOnClickListener(this, R.id.ll_invoice, this);

        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);


        // The quoted literal is built by concatenation, so the manage number passes through
        // escapeSql first.
        submitInvoiceList = NextApplication.getDB().findAllByWhere(InvoiceInfoModel.class, "MANAGE_NO='" + escapeSql(manageNo) + "'");
        if (submitInvoiceList.size() > 0) {
            showInvoiceInfo();
        } else if (submitInvoiceList.size() == 0) {
            showReceiptInfo();
        }
    }

    // 转义单引号，避免拼接到查询条件时出错
    private static String escapeSql(String value) {
        // Doubling each quote keeps it inside the literal, so a value O'B becomes O''B; null comes
        // back as null, which concatenation then writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    private void showInvoiceInfo() {
        // With several rows for the same manage number, the last one's values win.
        for(InvoiceInfoModel submitInvoice:submitInvoiceList){
            delivNm = submitInvoice.getDEVIL_NAME();
            manageNo = submitInvoice.getMANAGE_NO();
            CORP_NAME = submitInvoice.getINVOICE_COMPANY();
            RECEIPT_CODE = submitInvoice.getINVOICE_CODE();
            RECEIPT_TYPE = submitInvoice.getINVOICE_CLASS();
            INVOICE_CONTENT = submitInvoice.getINVOICE_CONTENT();
        }
        // The stored content is the shown text; the picker joins its two levels with a space.
        String[] content = INVOICE_CONTENT.split(" ", 2);
        firstReceiptType = content[0];
        // For 设备安装 安装费（17%）, the limit of 2 puts everything after the first space in the second
        // part; text with no space leaves the second part empty.
        secondReceiptType = content.length > 1 ? content[1] : "";
        TextViewUtil.setText(this, R.id.tv_devil_name, delivNm);
        TextViewUtil.setText(this, R.id.tv_manage_no, manageNo);
        TextViewUtil.setText(this, R.id.tv_company, CORP_NAME);
        TextViewUtil.setText(this, R.id.et_invoice_code, RECEIPT_CODE);
        TextViewUtil.setText(this, R.id.tv_release, INVOICE_CONTENT);
        // Positions 1 and 2 match the entries built in initSpinnerData; any other stored class
        // leaves both the spinner and tv_invoice_class unchanged.
        if ("增值税专用发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(1);
            TextViewUtil.setText(this, R.id.tv_invoice_class, RECEIPT_TYPE);
        } else if ("增值税普通发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(2);
            TextViewUtil.setText(this, R.id.tv_invoice_class, RECEIPT_TYPE);
        }
    }

    private void showReceiptInfo() {
        firstReceiptType = RECEIPT_TEXT_FIRST;
        secondReceiptType = RECEIPT_TEXT_SECOND;
        TextViewUtil.setText(this, R.id.tv_company, CORP_NAME);
        TextViewUtil.setText(this, R.id.et_invoice_code, RECEIPT_CODE);
        // Unlike the picker, the two levels are joined with no separator: 维修 and 空调维修费 show as
        // 维修空调维修费.
        TextViewUtil.setText(this, R.id.tv_release, StringUtil.isInvalid(RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND);
        if ("增值税专用发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(1);
            TextViewUtil.setText(this, R.id.tv_invoice_class, RECEIPT_TYPE);
        } else if ("增值税普通发票".equals(RECEIPT_TYPE)) {
            spinnerInvoiceClass.setSelection(2);
            TextViewUtil.setText(this, R.id.tv_invoice_class, RECEIPT_TYPE);
        }
    }

    private void initSpinnerData() {
        // Position 0 is a placeholder entry; onItemSelected treats it like position 1.
        String[] ss = {"去修改", "增值税专用发票", "增值税普通发票"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_pay_method, ss);
        spinnerInvoiceClass.setAdapter(adapter);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_invoice_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void loadData() {
        // Starts the server request for the receipt type tree; the picker stays unusable until
        // mdata is filled.
        initJsonData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_invoice://选择发票内容

                // If the server reply has already arrived, the picker opens at once.
                if (StringUtil.isValid(mdata)) {
                    ShowPickerView();
                } else {
                    // Any CORPKBN other than S, B or G leaves mdata empty; parseData then returns
                    // an empty list and the picker lists come out empty.
                    if ("S".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyS.json");
                        Logger.i(TAG, "CORPKBN---" + CORPKBN+"\n"+"mdata---"+mdata);
                    } else if ("B".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyB.json");
                    } else if ("G".equals(CORPKBN)) {
                        mdata = new GetJsonDataUtil().getJson(this, "CompanyG.json");
                    }
                    //解析数据
                    initInvoiceInfo(mdata);
                }

                break;
            case R.id.title_bar_right_txt://提交发票内容
                CORP_NAME = TextViewUtil.getText(this, R.id.tv_company).toString();
                tvInvoiceClass = TextViewUtil.getText(this, R.id.tv_invoice_class).toString();
                etInvoiceCode = EditTextUtil.getText(this, R.id.et_invoice_code).toString();//发票抬头
                tv_release = TextViewUtil.getText(this, R.id.tv_release).toString();
                Logger.i(TAG, "发票内容---" + tv_release);

                // Content is checked first, so when both fields are empty only the content message
                // appears.
                if (StringUtil.isValid(tv_release)) {
                    if (StringUtil.isValid(etInvoiceCode)) {
                        // The body carries the picker's two levels from firstReceiptType and
                        // secondReceiptType, not the text shown in tv_release.
                        String commitInvoiceInfo = getCommitInvoiceInfoUrl();
                        Logger.i(TAG, "commitInvoiceInfo---" + commitInvoiceInfo);

                        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
                        Logger.i(TAG, "管理No---" + manageNo +"\n"+ "se_cd---" + se_cd +"\n"+ "ACPTDATE---" + ACPTDATE+"\n"+ "CORP_NAME---" +
                                CORP_NAME+"\n"+ "etInvoiceCode---" + etInvoiceCode+"\n"+ "一级选项---" + firstReceiptType+"\n"+ "二级选项---" +
                                        secondReceiptType + "\n" + "tvInvoiceClass---" + tvInvoiceClass + "\n" + "SCRID---NDAPP0400" + "\n" + "USRID---" + usrid);

                        commitInvoiceInfo(commitInvoiceInfo);
                    } else {
                        Toast.makeText(this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "发票内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void commitInvoiceInfo(String commitInvoiceInfo) {
        // The dialog is dismissed at the top of both callbacks.
        showProgressDialog("", "提交信息中....");
        DKHttpClientUtil.commitInvoiceInfo(this, commitInvoiceInfo, new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result, Object action) {

                dissmissProgressDialog();
                Logger.i(TAG, result);
                ServerResponse serverResponse = GsonUtils.jsonToBean(result, ServerResponse.class);
                String retstr = serverResponse.getCode();
                // The screen closes only when the code is true; a false code shows a server-error
                // toast and keeps the screen open, and any other code does nothing.
                if ("true".equals(retstr)) {
                    finish();
                    Toast.makeText(InvoiceInfoActivity.this, "发票信息已提交", Toast.LENGTH_SHORT).show();
                } else if ("false".equals(retstr)) {
                    Toast.makeText(InvoiceInfoActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String reason, Object action) {
                dissmissProgressDialog();
                //删除表里一条数据
                if (submitInvoiceList.size() > 0) {
                    NextApplication.getDB().deleteByWhere(InvoiceInfoModel.class, "MANAGE_NO='" + escapeSql(manageNo) + "'");
                }

                saveInvoiceInfoToLocal();
            }
        });
    }


    /**
     * Builds the JSON request body text from the current fields and a user id read again from the
     * logged-in user.
     */
    private String getCommitInvoiceInfoUrl() {

        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();

        String commitInvoiceInfo = commitInvoiceInfo(manageNo, se_cd, ACPTDATE, MOBILIZEFREQ, CORP_NAME, etInvoiceCode, firstReceiptType,
                secondReceiptType, tvInvoiceClass, SCRID, usrid);

        return commitInvoiceInfo;
    }

    /**
     * Maps each value to the key the server expects; since a HashMap is used, the key order in the
     * JSON text is not fixed.
     */
    public String commitInvoiceInfo(String manageNo, String SE_CD, String ACPTDATE, String MOBILIZEFREQ,
                                    String CORP_NAME, String etInvoiceCode, String firstReceiptType, String secondReceiptType,
                                    String tvInvoiceClass, String scrid, String usrid) {

        Map<String, String> map = new HashMap<>();
        // The manage number goes out under MGTNO and the spinner's text under RECEIPT_TYPE.
        map.put("MGTNO", manageNo);
        map.put("SE_CD", SE_CD);
        map.put("PLAN_VISITDATE", ACPTDATE);
        map.put("MOBILIZEFREQ", MOBILIZEFREQ);
        map.put("CORP_NAME", CORP_NAME);
        map.put("RECEIPT_CODE", etInvoiceCode);
        map.put("RECEIPT_TEXT_FIRST", firstReceiptType);
        map.put("RECEIPT_TEXT_SECOND", secondReceiptType);
        map.put("RECEIPT_TYPE", tvInvoiceClass);
        map.put("SCRID", scrid);
        map.put("USRID", usrid);
        return JsonUtil.getJSONObject(map).toString();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, the placeholder, shows the special invoice label as well, so the label never
        // shows the placeholder text.
        switch (position) {
            case 1:
                TextViewUtil.setText(this, R.id.tv_invoice_class, "增值税专用发票");
                break;
            case 2:
                TextViewUtil.setText(this, R.id.tv_invoice_class, "增值税普通发票");
                break;
            case 0:
                TextViewUtil.setText(this, R.id.tv_invoice_class, "增值税专用发票");
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Gives the left title image the same behaviour as the back key.
     */
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            returnDataToConfirmPage();
        }
    }

    /**
     * Holds the stored content while a row is being shown, and the tv_release text just before a
     * row is saved.
     */
    private String INVOICE_CONTENT;

    private void initJsonData() {//解析数据
        // If the request fails or its code is not true, mdata stays empty and the next tap on the
        // content area falls back to the asset file.
        DKHttpClientUtil.getReceiptType(CORPKBN, new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result, Object action) {
                InvoiceInfoBean invoiceInfoBean = GsonUtils.jsonToBean(result, InvoiceInfoBean.class);
                if ("true".equals(invoiceInfoBean.getCode())) {
                    // An empty data string is ignored, so mdata stays empty.
                    if (invoiceInfoBean.getData().length() > 0) {
                        Logger.i(TAG, "tradeInfoModel.getData()---" + invoiceInfoBean.getData());
                        mdata = invoiceInfoBean.getData();
                        initInvoiceInfo(mdata);//解析数据
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String reason, Object action) {

            }
        });
    }

    /**
     * Replaces options1Items and refills options2Items and options3Items, so the indexes stay
     * aligned.
     */
    private void initInvoiceInfo (String mdata){
        //  获取json数据
        ArrayList<InvoiceBean> jsonBean = parseData(mdata);
        options1Items = jsonBean;
        // Clearing the inner lists while replacing options1Items keeps index i pointing to the
        // same company in all three lists.
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> firstType = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getReceiptTypeList().size(); c++) {
                String cityName = jsonBean.get(i).getReceiptTypeList().get(c).getFirstReceiptType();
                cityList.add(cityName);
                ArrayList<String> secondReceiptType = new ArrayList<>();
                // A first type with no second types gets a single empty entry so its third column
                // has something to select; choosing it makes secondReceiptType empty, and the
                // shown text ends with a space.
                if (jsonBean.get(i).getReceiptTypeList().get(c).getSecondReceiptType() == null ||
                        jsonBean.get(i).getReceiptTypeList().get(c).getSecondReceiptType().size() == 0) {
                    //添加一个空的
                    secondReceiptType.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getReceiptTypeList().get(c).getSecondReceiptType().size(); d++) {
                        String cityAreaName = jsonBean.get(i).getReceiptTypeList().get(c).getSecondReceiptType().get(d);

                        secondReceiptType.add(cityAreaName);
                    }
                }
                // With the sample data, company 0 ends up with first types 保养, 维修, 设备安装, and
                // options3Items.get(0).get(2) holds four second types.
                firstType.add(secondReceiptType);
            }

            options2Items.add(cityList);
            options3Items.add(firstType);
        }
    }

    /**
     * 解析数据
     *
     * @param result
     */
    public ArrayList<InvoiceBean> parseData(String result) {//Gson 解析
        // Elements are converted one by one, so an exception partway through returns the entries
        // already read; unparseable text, such as an empty string, returns an empty list.
        ArrayList<InvoiceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                InvoiceBean entity = gson.fromJson(data.optJSONObject(i).toString(), InvoiceBean.class);
                detail.add(entity);
                // Each element overwrites the company label, so the last element's corpName is the
                // one shown.
                TextViewUtil.setText(this, R.id.tv_company, entity.getCorpName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                list.clear();
                // Indices from the callback address the same parallel lists that were passed to
                // setPicker; level 1, the company, is used only for indexing here.
                firstReceiptType = options2Items.get(options1).get(options2);
                secondReceiptType = options3Items.get(options1).get(options2).get(options3);
                // The two levels are joined with a space, which is the separator showInvoiceInfo
                // splits on when a saved row is reloaded.
                TextViewUtil.setText(InvoiceInfoActivity.this,R.id.tv_release,firstReceiptType+" "+secondReceiptType);
                Logger.i(TAG, "一级选项---" + options2Items.get(options1).get(options2) +
                        "\n" + "二级选项---" + options3Items.get(options1).get(options2).get(options3));
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        pvOptions.show();
    }


    private void saveInvoiceInfoToLocal() {

        // Values are read from the views, so the row holds what the user sees, including edits not
        // made through the picker.
        INVOICE_CONTENT = TextViewUtil.getText(this, R.id.tv_release).toString();
        RECEIPT_TYPE = TextViewUtil.getText(this, R.id.tv_invoice_class).toString();
        RECEIPT_CODE = TextViewUtil.getText(this, R.id.et_invoice_code).toString();
        InvoiceInfoModel im = new InvoiceInfoModel();
        im.setDEVIL_NAME(delivNm);
        im.setMANAGE_NO(manageNo);
        im.setINVOICE_COMPANY(CORP_NAME);
        im.setINVOICE_CODE(RECEIPT_CODE);
        im.setINVOICE_CLASS(RECEIPT_TYPE);
        im.setINVOICE_CONTENT(INVOICE_CONTENT);
        ToastUtil.show(this, "网络异常,已暂存离线数据,请稍后再试");
        NextApplication.getDB().save(im);

        // Blocks the calling thread for one second before opening the main screen, which leaves
        // this screen in place behind it.
        SystemClock.sleep(1000);
        IntentUtil.goMainActivity(InvoiceInfoActivity.this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the data and finishes, returning false; every other key returns
        // true and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnDataToConfirmPage();
        } else {
            return true;
        }
        return false;
    }

    private void returnDataToConfirmPage() {

        // The caller receives the shown texts: INVOICE_TOP is the invoice code field, and
        // INVOICE_BODY is the content label as displayed.
        INVOICE_COMPANY = TextViewUtil.getText(this, R.id.tv_company).toString();
        INVOICE_TOP = TextViewUtil.getText(this, R.id.et_invoice_code).toString();
        INVOICE_BODY = TextViewUtil.getText(this, R.id.tv_release).toString();
        INVOICE_CLASS = TextViewUtil.getText(this, R.id.tv_invoice_class).toString();
        Intent intent = new Intent();
        intent.putExtra("INVOICE_COMPANY", INVOICE_COMPANY);
        intent.putExtra("INVOICE_TOP", INVOICE_TOP);
        intent.putExtra("INVOICE_BODY", INVOICE_BODY);
        intent.putExtra("INVOICE_CLASS", INVOICE_CLASS);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
