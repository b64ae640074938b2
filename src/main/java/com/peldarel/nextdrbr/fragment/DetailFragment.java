/*
 * Shows one work order, picked by the manageNo intent extra, and runs the on-site workflow for it:
 * starting or cancelling work, the work-report and receipt/invoice panels, and calling the
 * customer. initComponents binds the buttons, reads cached preferences and intent extras, starts
 * the Baidu location client, and sends requests for the server day, the current repair results and
 * the project query. loadData fetches the order detail (from the server when online, otherwise
 * from the local database) and the report, receipt and payment info. Each response callback fills
 * shared fields such as state, currentDay, times, key, key2, TRADE_STATUS and jsaveModel. onClick
 * reads those fields, so a tap that comes before a response sees default values. doSomthing
 * recomputes which buttons are enabled from the order state and the server day; it runs after the
 * day request and, through the handler, after showModel updates the state.
 */
package com.peldarel.nextdrbr.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.peldarel.nextdrbr.model.JModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.NowRepairModel;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.PaymentInfoModel;
import com.peldarel.nextdrbr.model.ReceiptInfoModel;
import com.peldarel.nextdrbr.model.RepairInfo;
import com.peldarel.nextdrbr.model.WorkDetailModel;
import com.peldarel.nextdrbr.model.WorkReportInfoModel;
import com.peldarel.nextdrbr.ui.MaintenanceProblemSelectionActivity;
import com.peldarel.nextdrbr.ui.PictureParticularsDisplayActivity;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragment extends BaseNextFragment implements View.OnClickListener {
    /**
     * Constant passed as the last id argument of both updateActionPlanStart and
     * updateActionPlanCancel, so the start and cancel requests send the same value.
     */
    private static final String SCRID = "NDAPP0103";
    private static final String TAG = "DetailFragment";
    /**
     * Created in getLocation. MyLocationListener stops it after each fix, and
     * getLocationClientStart starts it again when work is started.
     */
    LocationClient mLocClient;
    /**
     * Writes latitude and longitude, which updateActionPlanStart sends with the start request.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Key for almost every request here. It is first set from the intent extra in initComponents,
     * and loadData reads the extra again.
     */
    public String manageNo;
    /**
     * True while work is in progress. doSomthing sets it from the order state,
     * updateActionPlanStart and the offline branch of the start button flip it, and cancelStart
     * clears it. The start button uses it to choose between the cancel dialog and a new start.
     */
    private boolean isStart;
    /**
     * Starts as true only when the isContact extra is exactly "1". callNumber also sets it to
     * true, so a call made on this screen is reported in the next start request.
     */
    private boolean hasContact = false;
    private Button btnInput;
    private Button btnReportInput;
    private Button btnChangePayment;
    private Button btnStart;
    private Button btnPay;
    private Button btnMaintenance;
    private View rootView;
    /**
     * Filled by getReportInfo. It stays null until that response arrives and is passed to the
     * work-report and input-result screens.
     */
    private byte[] key;//作业报告单key
    /**
     * Filled by getPayInfo and passed to both payment screens. It stays null if the payment
     * response has not arrived or reported E999.
     */
    private byte[] key2;//领收函单key
    /**
     * Date read from preferences and compared with currentDay in doSomthing. Both must use the
     * same yyyy-MM-dd form for the equality and chkFutureDate checks to match.
     */
    private String today;
    /**
     * Set by doSomthing for finished orders. When true, btn_inputresult opens the change-remark
     * screen instead of the input-result screen, and btn_pay does nothing.
     */
    private boolean isFinishState;
    private Button btnTemporaryPrint;
    private String brnum;
    /**
     * Work-report confirmation flag from getReportInfo. It is kept apart from CONFIRM_STATUS,
     * which holds the payment confirmation.
     */
    private int confirm_status;//工作报告确认标识
    /**
     * Payment-side confirmation flag from getPayInfo: 1 is shown as confirmed, 0 or 2 as
     * unconfirmed.
     */
    private int CONFIRM_STATUS;
    /**
     * Starts from the ACPTDATE preference and is overwritten by showModel. Requests sent before
     * showModel runs use the preference value.
     */
    private String ACPTDATE = "";//受理日期
    private String se_cd = "";//工程师编号
    private String receiptCode;//发票号
    private String RECEIPT_CODE;
    private String RECEIPT_TEXT_FIRST;
    private String RECEIPT_TEXT_SECOND;
    private String RECEIPT_TYPE;
    private String receiptCategories;//发票章种类
    private String ADDRESS;
    private String BANK_ACCOUNT;
    private String CUSTOM_TYPE;
    private String EMAIL;
    private String PHONE;
    private String TAX_NO;
    private String PRICE;
    private String ALL_PRICE;
    /**
     * Stays 0 until getPayInfo succeeds. getPayInfo shows 0 as a blank payment method.
     */
    private int TRADE_METHOD;
    /**
     * Decides which payment screen btn_change_payment opens and blocks btn_pay when it equals 2.
     * Its default of 0 is shown as unpaid.
     */
    private int TRADE_STATUS;
    private String TEL;
    /**
     * Copied from the payment-method label when btn_inputresult is tapped.
     */
    private String tvPayMethod;//支付方式
    private String tvPayResult;//支付结果
    private String CORP_NAME;
    private String STATUS;
    private String isContact;
    /**
     * Number waiting for the CALL_PHONE permission. onRequestPermissionsResult dials it once
     * permission is granted.
     */
    String num;
    private List<JModel> saveModelList;
    private List<OtherExpenseModel> otherModelList;
    private List<JCompressorModel> jCompressorModelList;
    /**
     * First ppResultInfo entry from the project query. It is passed to the report and payment
     * screens and drives buttonState.
     */
    private JSaveModel jsaveModel;
    private String mobilizefreq;

    private BuetoothModel bm;

    private String delivNm;
    private String delivId;
    /**
     * Work flag kept in the ACTION_STATUS preference. Only the offline branch of the start button
     * toggles it between "0" and "1".
     */
    private String aCTION_STATUS;
    private String visitexptdate;


    /**
     * Set to the full server curDay string by getCurTimeFromServer just before
     * updateActionPlanStart sends it.
     */
    private String startTime;   //作业开始时间
    /**
     * Server day cut to its first ten characters, or the device date formatted as yyyy-MM-dd when
     * the day request fails. It stays null until either happens.
     */
    private String currentDay;
    /**
     * Stays 0.0 until the first location fix, so a start sent before any fix reports "0.0"
     * coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * Replaced in place with the repair models from loadNowWorkResult.
     */
    private List<NowRepairModel> list;
    private Map<Integer, List<ApplyModel>> applyModelList;
    /**
     * Management number from the detail model, used by the maintenance and out-house buttons. It
     * is empty until showModel runs.
     */
    private String MGTNO = "";
    /**
     * Starts as the state intent extra and is replaced by COMPLTKBN in showModel. doSomthing and
     * buttonState branch on "0" to "3".
     */
    private String state;
    /**
     * Work count for today as text from getCurrentWorkCount. While it is null, the online start
     * button only shows a data-error toast.
     */
    private String times;
    /**
     * Set to true by doSomthing when the cached today lies after the server day. Nothing shown
     * resets it to false, so it stays true for the fragment's life.
     */
    private boolean isFutureWk = false;
    /**
     * Fixed print flag of 2, passed to every report and payment screen opened from here.
     */
    private int FLAG_PRINT = 2;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initComponents(View v) {
        rootView = v;
        today = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "today");
        aCTION_STATUS = HideParamUtil.getPreferences(getActivity(), "ACTION_STATUS");
        btnInput = (Button) v.findViewById(R.id.btn_inputresult);
        btnReportInput = (Button) v.findViewById(R.id.btn_inputreport);
        btnChangePayment = (Button) v.findViewById(R.id.btn_change_payment);
        btnStart = (Button) v.findViewById(R.id.btn_startwork);
        btnPay = (Button) v.findViewById(R.id.btn_pay);
        btnMaintenance = (Button) v.findViewById(R.id.btn_maintenance);
        btnTemporaryPrint = (Button) v.findViewById(R.id.btn_temporary_print);
        // The isContact extra must be present. The contact flag becomes true only for the exact
        // string "1".
        isContact = getActivity().getIntent().getStringExtra("isContact");
        hasContact = isContact.equals("1");

        brnum = HideParamUtil.getPreferences(getActivity(), "BRNUM");
        mobilizefreq = HideParamUtil.getPreferences(getActivity(), "MOBILIZEFREQ");
        list = new ArrayList<>();
        // Users whose AUTHID equals DR099 have the report-input button hidden. INVISIBLE keeps its
        // layout space.
        boolean b = "DR099".equals(NextApplication.getInstance().getLoginUser().getAUTHID());
        if (b) {
            TextViewUtil.setViewVisibility(v, R.id.btn_inputreport, View.INVISIBLE);
        }

        // Listeners are registered before any request is sent, so taps can arrive before the data
        // they depend on.
        onClickButton(v);

        manageNo = getActivity().getIntent().getStringExtra("manageNo");
        state = getActivity().getIntent().getStringExtra("state");
        visitexptdate = getActivity().getIntent().getStringExtra("visitexptdate");
        se_cd = HideParamUtil.getPreferences(getActivity(), "SE_CD");
        ACPTDATE = HideParamUtil.getPreferences(getActivity(), "ACPTDATE");
        // getLocation starts the first location fix. getCurDayFromServer leads to doSomthing and
        // getCurrentWorkCount. The other two calls fill the repair list and the project-query
        // fields.
        getLocation();
        getCurDayFromServer();
        loadNowWorkResult();
        loadQueryResultsOnTheProject(manageNo, brnum);
    }

    /**
     * Registers this fragment as the single listener for every action view. onClick tells them
     * apart by view id.
     */
    private void onClickButton(View v) {
        //入力作业结果
        ViewUtil.setViewOnClickListener(v, R.id.btn_inputresult, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_modify, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_outhouse, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_startwork, this);
        ViewUtil.setViewOnClickListener(v, R.id.ll_mobile, this);
        ViewUtil.setViewOnClickListener(v, R.id.ll_tell, this);
        ViewUtil.setViewOnClickListener(v, R.id.btGRZP, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_inputreport, this); // 作业联系中入力报告确认
        ViewUtil.setViewOnClickListener(v, R.id.btn_pay, this); // 领取函，发票
        ViewUtil.setViewOnClickListener(v, R.id.btn_change_payment, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_confirm_work_report, this);
        ViewUtil.setViewOnClickListener(v, R.id.btn_maintenance, this); //故障报告书
        ViewUtil.setViewOnClickListener(v, R.id.btn_temporary_print, this);
    }


    @Override
    protected void loadData() {
        if (Utils.isNetWorkConnected(getFragmentActivity())) {
            // Reads the extra again, so a changed intent is picked up on reload.
            manageNo = getActivity().getIntent().getStringExtra("manageNo");
            //作业信息详情
            String ssCd = HideParamUtil.getPreferences(getActivity(), "SS_CD");
            // Local value taken from the VISITEXPTDATE preference. It hides the field of the same
            // name, which holds the intent extra.
            String visitexptdate = HideParamUtil.getPreferences(getActivity(), "VISITEXPTDATE");
            String use_cd = HideParamUtil.getPreferences(getActivity(), "SE_CD");
            String subNum = HideParamUtil.getPreferences(getActivity(), "SUBNUM");
            showProgressDialog("", "获取数据中....");
            DKHttpClientUtil.getCurrentAcpt(ssCd, visitexptdate, use_cd, subNum, manageNo, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                    dissmissProgressDialog();
                    Logger.i(TAG, "getCurrentAcpt---" + responseString);
                    try {
                        // Reads the object under the acptInfo key. A null model leaves the screen
                        // as it is, and parse errors are only logged.
                        WorkDetailModel model = (WorkDetailModel) JSONUtil.parseObject(WorkDetailModel.class, responseString, "acptInfo");
                        if (model != null) {
                            showModel(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
                    dissmissProgressDialog();
                }
            });
        } else {
            String manageNo = this.manageNo;
            // 单引号转义，防止拼接的查询条件被篡改
            String escapedManageNo = String.valueOf(manageNo).replace("'", "''");
            // String.valueOf turns a null manageNo into the text null instead of throwing. For
            // example, a value of O'B becomes O''B inside the quoted WHERE clause.
            List<WorkDetailModel> lstWorkDetail = NextApplication.getDB()
                    .findAllByWhere(WorkDetailModel.class, "MGTNO='" + escapedManageNo + "'");
            if (lstWorkDetail != null && !lstWorkDetail.isEmpty()) {
                // Only the first matching stored row is shown.
                showModel(lstWorkDetail.get(0));
            }
        }
        //领收函界面
        getReportInfo();
        getReceiptInfo();
        getPayInfo();
    }


    //领收函
    private void getPayInfo() {
        // Only logs the acceptance date used for the request.
        Logger.i(TAG, "ACPTDATE---" + ACPTDATE);
        DKHttpClientUtil.getPayInfo(manageNo, se_cd, ACPTDATE, mobilizefreq, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                Logger.i(TAG, responseString);
                // The response code is compared as text. Any code other than "true" or "false"
                // changes nothing and shows no toast.
                PaymentInfoModel model = GsonUtils.jsonToBean(responseString, PaymentInfoModel.class);
                //判断valid是true还是false还是E999
                if ("true".equals(model.getCode())) {
                    // An fc of E999 skips every field update and only shows the already-paid
                    // toast, so key2 and the trade values keep their earlier contents.
                    if (!"E999".equals(model.getFc())) {
                        key2 = model.getData().getPayInfo().getSIGN_DIGITAL();
                        CONFIRM_STATUS = model.getData().getPayInfo().getCONFIRM_STATUS();
                        TRADE_METHOD = model.getData().getPayInfo().getTRADE_METHOD();
                        TRADE_STATUS = model.getData().getPayInfo().getTRADE_STATUS();
                        //保留两位小数
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        if (0.0 == model.getData().getPayInfo().getPRICE() || "".equals(String.valueOf(model.getData().getPayInfo().getPRICE()))) {
                            PRICE = "0";
                        } else {
                            PRICE = String.valueOf(decimalFormat.format(model.getData().getPayInfo().getPRICE()));
                        }
                        if (0.0 == model.getData().getPayInfo().getALL_PRICE() || "".equals(String.valueOf(model.getData().getPayInfo().getALL_PRICE()))) {
                            ALL_PRICE = "0";
                        } else {
                            ALL_PRICE = String.valueOf(decimalFormat.format(model.getData().getPayInfo().getALL_PRICE()));
                        }
                        //领收函界面的  支付金额
                        TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_money, PRICE);
                        //支付方式
                        if (TRADE_METHOD == 0) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_method, "");
                        } else if (1 == TRADE_METHOD) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_method, "现金");
                        } else if (2 == TRADE_METHOD) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_method, "转账汇款");
                        } else if (3 == TRADE_METHOD) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_method, "支付宝/微信/云闪付");
                        } else if (4 == TRADE_METHOD) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_method, "无需支付");
                        }//支付结果（1未付款2已付款3无需支付）
                        // A status of 0 is shown as unpaid, like 1. Values other than 0 to 3 leave
                        // the label unchanged.
                        if (1 == TRADE_STATUS || TRADE_STATUS == 0) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_result, "未付款");
                        } else if (2 == TRADE_STATUS) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_result, "已付款");
                        } else if (3 == TRADE_STATUS) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_result, "无需支付");
                        }//confirm_status(1确认2未确认)
                        if (1 == CONFIRM_STATUS) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_confirm, "已确认");
                        } else if (2 == CONFIRM_STATUS || CONFIRM_STATUS == 0) {
                            TextViewUtil.setText(getFragmentActivity(), R.id.tv_pay_confirm, "未确认");
                        }
                    } else {
                        Toast.makeText(getFragmentActivity(), "已付款无法改变支付方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if ("false".equals(model.getCode())) {
                    Toast.makeText(getFragmentActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // On failure the payment fields keep their defaults, so TRADE_STATUS stays 0 and the
            // buttons open the editable payment screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {

            }
        });

    }


    //发票
    private void getReceiptInfo() {
        // Shows a progress dialog that is dismissed in both callbacks. Parsing and field updates
        // happen only when the code is "true".
        showProgressDialog("", "获取数据中....");
        DKHttpClientUtil.getReceiptInfo(manageNo, se_cd, ACPTDATE, mobilizefreq, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                ReceiptInfoModel model = GsonUtils.jsonToBean(responseString, ReceiptInfoModel.class);
                if ("true".equals(model.getCode())) {
                    ADDRESS = model.getData().getReceiptInfo().getADDRESS();
                    BANK_ACCOUNT = model.getData().getReceiptInfo().getBANK_ACCOUNT();
                    CUSTOM_TYPE = model.getData().getReceiptInfo().getCUSTOM_TYPE();
                    EMAIL = model.getData().getReceiptInfo().getEMAIL();
                    PHONE = model.getData().getReceiptInfo().getPHONE();
                    TAX_NO = model.getData().getReceiptInfo().getTAX_NO();
                    CORP_NAME = model.getData().getReceiptInfo().getCORP_NAME();
                    RECEIPT_CODE = model.getData().getReceiptInfo().getRECEIPT_CODE();
                    RECEIPT_TEXT_FIRST = model.getData().getReceiptInfo().getRECEIPT_TEXT_FIRST();
                    RECEIPT_TEXT_SECOND = model.getData().getReceiptInfo().getRECEIPT_TEXT_SECOND();
                    RECEIPT_TYPE = model.getData().getReceiptInfo().getRECEIPT_TYPE();
                    receiptCategories = model.getData().getReceiptInfo().getRECEIPT_CATEGORIES();

                    TextViewUtil.setText(getFragmentActivity(), R.id.tv_invoice_material, receiptCategories);
                    TextViewUtil.setText(getFragmentActivity(), R.id.tv_invoice_class, RECEIPT_TYPE);
                    TextViewUtil.setText(getFragmentActivity(), R.id.tv_company, CORP_NAME);
                    // The two text halves are shown joined. isInvalid decides whether the label is
                    // blanked instead.
                    TextViewUtil.setText(getFragmentActivity(), R.id.tv_release, StringUtil.isInvalid(RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_FIRST + RECEIPT_TEXT_SECOND);
                    TextViewUtil.setText(getFragmentActivity(), R.id.tv_invoice_code, StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE);
                    //个人 公司
                    if ("1".equals(CUSTOM_TYPE)) {
                        TextViewUtil.setText(getFragmentActivity(), R.id.tv_customer_type, "个人");
                    } else if ("2".equals(CUSTOM_TYPE)) {
                        TextViewUtil.setText(getFragmentActivity(), R.id.tv_customer_type, "公司");
                    }
                } else if ("false".equals(model.getCode())) {
                    Toast.makeText(getFragmentActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
            }
        });
    }

    //领收函界面，与作业报告界面  按钮处理
    private void buttonState(JSaveModel jSaveModel) {
        if ("4".equals(jSaveModel.getSTATUS()) || "6".equals(jSaveModel.getSTATUS()) || "5".equals(jSaveModel.getSTATUS())) {
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_confirm_work_report, View.INVISIBLE);//作业报告确认按钮
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_change_payment, View.INVISIBLE);//领收函确认按钮
        } else {
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_confirm_work_report, View.VISIBLE);//作业报告确认按钮
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_change_payment, View.VISIBLE);//领收函确认按钮

        }
        if ("0".equalsIgnoreCase(state) || "1".equalsIgnoreCase(state)) {
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_confirm_work_report, View.INVISIBLE);//作业报告确认按钮
            TextViewUtil.setViewVisibility(getFragmentActivity(), R.id.btn_change_payment, View.INVISIBLE);//领收函确认按钮
        }
    }

    private void showModel(WorkDetailModel model) {
        // Keeps the customer id and name for the screens onClick opens.
        delivId = model.getDELIV_ID();
        delivNm = model.getDELIV_NM();
        MGTNO = model.getMGTNO();
        // Updates state first, then posts it in a message. The handler runs doSomthing after
        // showModel returns, so the text views are filled before the buttons are recomputed.
        state = model.getCOMPLTKBN();
        Bundle bundle = new Bundle();
        bundle.putString("state", model.getCOMPLTKBN());
        Message msg = new Message();
        msg.setData(bundle);
        handler.sendMessage(msg);
        //受理不具合
        TextViewUtil.setText(rootView, R.id.txt_reason, model.getSYMPTOM_NM());
        TextViewUtil.setText(rootView, R.id.txt_exception, model.getERROR_CD());
        //机种
        TextViewUtil.setText(rootView, R.id.txt_machine, model.getMODEL());
        TextViewUtil.setText(rootView, R.id.txt_mtype, model.getMIDCLASS());
        //管理No
        TextViewUtil.setText(rootView, R.id.txt_number, model.getMGTNO());
        //受理日期
        TextViewUtil.setText(rootView, R.id.txt_date, model.getACPTDATE());
        //全局 受理日期
        ACPTDATE = model.getACPTDATE();
        //设置日期
        TextViewUtil.setText(rootView, R.id.txt_installdate, model.getDELIVERYM());
        //销售意向
        TextViewUtil.setText(rootView, R.id.sale_intention, model.getSALE_INTENTION_KBN());
        //客户名
        TextViewUtil.setText(rootView, R.id.txt_name, model.getDELIV_NM());
        //责任者
        TextViewUtil.setText(rootView, R.id.txt_assume, model.getDELIV_DEPTNMPS_NM());
        //電話
        TextViewUtil.setText(rootView, R.id.txt_tel, model.getDELIV_TELNO());
        //携帯電話
        TextViewUtil.setText(rootView, R.id.txt_phone, model.getDELIV_MOBILENO());
        //住所1
        TextViewUtil.setText(rootView, R.id.txt_addr, model.getDELIV_ADDR1());
        //住所2
        TextViewUtil.setText(rootView, R.id.txt_addr2, model.getDELIV_ADDR2());
        //受理备注
        TextViewUtil.setText(rootView, R.id.txt_acceptmark, model.getNOTE());
        //厂商内部备注
        TextViewUtil.setText(rootView, R.id.txt_compinnermark, model.getFORINHOUSENOTE());


        //缓存
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_MOBILENO", model.getDELIV_MOBILENO());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_TELNO", model.getDELIV_TELNO());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_ADDR1", model.getDELIV_ADDR1());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_ADDR2", model.getDELIV_ADDR2());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_MOBILENO", model.getDELIV_MOBILENO());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_DEPTNMPS_NM", model.getDELIV_DEPTNMPS_NM());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "MIDCLASS", model.getMIDCLASS());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "MGTNO", model.getMGTNO());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "CONTACT_ID", model.getCONTACT_ID());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "ACPTDATE", model.getACPTDATE());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "DELIV_SS_CD", model.getDELIV_SS_CD());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "CORPKBN", model.getCORPKBN());
        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "souliri", model.getACPTDATE());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGRZP: {
                PictureParticularsDisplayActivity.startActivity(getActivity(), delivNm, manageNo);
            }
            break;
            case R.id.btn_change_payment: {
                // Takes the phone number from the label when tapped, not from the model.
                TEL = TextViewUtil.getText(getFragmentActivity(), R.id.txt_tel).toString();
                // A status of 2 or 3 opens the print-only screen. Any other status, including the
                // default 0, opens the editable payment screen in mode 0. Invalid receipt texts
                // are sent as empty strings.
                if (2 == TRADE_STATUS || 3 == TRADE_STATUS) {//2已付款3无需付款
                    IntentUtil.goPayedOnlyPrintActivity(delivNm, manageNo, ACPTDATE, key2,
                            CONFIRM_STATUS, TRADE_METHOD, TRADE_STATUS, PRICE, ALL_PRICE, TEL, bm, jsaveModel, FLAG_PRINT,
                            otherModelList, CORP_NAME, StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE, StringUtil.isInvalid(RECEIPT_TEXT_FIRST) ? "" : RECEIPT_TEXT_FIRST,
                            StringUtil.isInvalid(RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_SECOND, RECEIPT_TYPE, ADDRESS, BANK_ACCOUNT, CUSTOM_TYPE, EMAIL, PHONE, TAX_NO, getActivity());
                } else {
                    IntentUtil.goPaymentAndInvoiceActivity(delivNm, manageNo, ACPTDATE, key2,
                            CONFIRM_STATUS, TRADE_METHOD, TRADE_STATUS, PRICE, ALL_PRICE, TEL, bm, jsaveModel, FLAG_PRINT,
                            otherModelList, CORP_NAME, StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE, StringUtil.isInvalid(RECEIPT_TEXT_FIRST) ? "" : RECEIPT_TEXT_FIRST,
                            StringUtil.isInvalid(RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_SECOND, RECEIPT_TYPE, ADDRESS, BANK_ACCOUNT, CUSTOM_TYPE, EMAIL, PHONE, TAX_NO, 0, receiptCategories, getActivity());
                }
            }
            break;
            case R.id.btn_confirm_work_report: {
                // key and confirm_status may still be null and 0 if getReportInfo has not
                // returned.
                IntentUtil.goWorkReportActivity(delivNm, manageNo, ACPTDATE, key,
                        confirm_status, FLAG_PRINT, bm, jsaveModel,
                        getActivity(), null, false);
            }
            break;
            //联系中报告确认
            case R.id.btn_inputreport: {
                // The user code is the SS_WHS_CD and SE_CD of the logged-in user joined with no
                // separator.
                String use_cd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD() + NextApplication.getInstance().getLoginUser().getSE_CD();
                // Reads BRNUM and MOBILIZEFREQ again into locals that hide the fields, so current
                // preference values are sent.
                String brnum = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "BRNUM");
                String mobilizefreq = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "MOBILIZEFREQ");
                IntentUtil.goTroubleSolveReporterEditActivity("", manageNo, mobilizefreq, brnum, use_cd, getActivity(), 0);
            }
            break;
            case R.id.btn_inputresult: {
                tvPayMethod = TextViewUtil.getText(getFragmentActivity(), R.id.tv_pay_method).toString();
                tvPayResult = TextViewUtil.getText(getFragmentActivity(), R.id.tv_pay_result).toString();
                // A finished order (see doSomthing) opens the change-remark screen with both
                // dates. Otherwise the input-result screen opens with the report key.
                if (isFinishState) {
                    IntentUtil.goChangeRemarkActivity(manageNo,
                            delivNm, today, currentDay, state, getActivity());
                } else {
                    IntentUtil.goInputResultActivity(delivId, delivNm, manageNo, ACPTDATE, key, confirm_status,
                            FLAG_PRINT, null, true, getActivity());
                }
            }
            break;
            case R.id.btn_maintenance: {
                // doSomthing enables this button only for state "3". It sends MGTNO, which is
                // empty until showModel runs.
                Intent intent = new Intent(getActivity(), MaintenanceProblemSelectionActivity.class);
                intent.putExtra("MGTNO", MGTNO);
                intent.putExtra("BRNUM", brnum);
                startActivity(intent);
            }
            break;
            case R.id.btn_modify: {
                // Modifying needs a connection. Offline taps only show a toast.
                if (Utils.isNetWorkConnected(getFragmentActivity())) {
                    IntentUtil.goModifyActivity(delivId, delivNm, manageNo, isContact, state, getActivity());
                } else {
                    Toast.makeText(getActivity(), "当前为离线状态,不可修改", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_outhouse: {
                if (Utils.isNetWorkConnected(getFragmentActivity())) {
                    IntentUtil.goOutHouseActivity(MGTNO, getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.tip_off_line, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_pay:
                // Does nothing for finished orders. A TRADE_STATUS of 2 is refused with a toast.
                // Otherwise the payment screen opens in mode 1, which differs from the 0 sent by
                // btn_change_payment.
                if (!isFinishState) {

                    if (TRADE_STATUS == 2) {
                        Toast.makeText(getActivity(), "您已预先付款，请到记上登录页完善信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    IntentUtil.goPaymentAndInvoiceActivity(delivNm, manageNo, ACPTDATE, key2,
                            CONFIRM_STATUS, TRADE_METHOD, TRADE_STATUS, PRICE, ALL_PRICE, TEL, bm, jsaveModel, FLAG_PRINT,
                            otherModelList, CORP_NAME, StringUtil.isInvalid(RECEIPT_CODE) ? "" : RECEIPT_CODE, StringUtil.isInvalid(RECEIPT_TEXT_FIRST) ? "" : RECEIPT_TEXT_FIRST,
                            StringUtil.isInvalid(RECEIPT_TEXT_SECOND) ? "" : RECEIPT_TEXT_SECOND, RECEIPT_TYPE, ADDRESS, BANK_ACCOUNT, CUSTOM_TYPE, EMAIL, PHONE, TAX_NO, 1, receiptCategories, getActivity());
                }
                break;
            case R.id.btn_startwork:
                // Taps that come too soon after the previous one are ignored.
                if (Utils.isFastDoubleClick()) {
                    break;
                }
                if (Utils.isNetWorkConnected(getFragmentActivity())) {//在线
                    // Online start logic. If times is null, only a toast is shown. If work is
                    // running, a cancel dialog appears. Otherwise times is parsed: "0" with no
                    // future flag starts at once, "0" with the future flag or any count of 1 or
                    // more first shows a warning. For example, times "2" shows R.string.tip_msg,
                    // or tip_msg_u when isFutureWk is true.
                    if (times != null) {
                        if (isStart) {
                            showAlertDialog();
                        } else {
                            if (!isStart && Integer.parseInt(times) < 1) {
                                if (isFutureWk) {
                                    showWkStartMsg();  //超前
                                } else {
                                    // Restarts the location client, then fetches server time.
                                    // getCurTimeFromServer's callback sends the start request.
                                    getLocationClientStart();
                                    getCurTimeFromServer();
                                }
                            } else if (!isStart && Integer.parseInt(times) >= 1) {
                                showWkStartMsg();  //多次作业
                            }
                        }

                    } else {
                        ToastUtil.show(getFragmentActivity(), "数据异常，请稍后再试");
                    }
                } else {//离线
                    // Offline, the start button only toggles the ACTION_STATUS preference and the
                    // buttons; nothing is sent to the server. setClickable(!isStart) reads isStart
                    // before the flip, so a stopped job becomes clickable.
                    if (aCTION_STATUS.equals("0")) {
                        aCTION_STATUS = "1";
                        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "ACTION_STATUS", aCTION_STATUS);
                        ToastUtil.show(getActivity(), R.string.tip_start_info_commit_finish);
                        btnStart.setText(getResources().getString(R.string.stopwork));
                        btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                        btnInput.setClickable(!isStart);
                        btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                        btnPay.setClickable(!isStart);
                        isStart = !isStart;
                    } else {
                        aCTION_STATUS = "0";
                        HideParamUtil.putPreferences(getActivity().getApplicationContext(), "ACTION_STATUS", aCTION_STATUS);
                        ToastUtil.show(getFragmentActivity(), R.string.tip_cancel_info_commit_finish);
                        btnStart.setText(getResources().getString(R.string.startwork));
                        btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        btnInput.setClickable(false);
                        btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                        btnPay.setClickable(false);
                        isStart = false;
                    }
                }

                break;
            //拨号
            case R.id.ll_mobile:
                //手机
                String mobilenum = ((TextView) rootView.findViewById(R.id.txt_phone)).getText().toString();
                callAlertDialogShow(mobilenum);
                break;
            case R.id.ll_tell:
                //电话
                String tel = ((TextView) rootView.findViewById(R.id.txt_tel)).getText().toString();
                callAlertDialogShow(tel);
                break;
            default:
                break;
        }
    }

    /**
     * 取消开始工作信息对话框展示
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.tip_tip)
                .setMessage(R.string.tip_is_cancel_work_start_info)
                .setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelStart();
                    }
                }).setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    /**
     * 取消开始工作信息
     */
    protected void cancelStart() {
        // Reads the same preference keys as updateActionPlanStart, so the cancel request names the
        // same plan entry.
        String ssCd = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SS_CD");
        String swsareano = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SWSAREANO");
        String visitExptDate = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "VISITEXPTDATE");
        String seCd = NextApplication.getInstance().getLoginUser().getSE_CD();
        String subNum = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SUBNUM");
        showProgressDialog("", "提交信息中....");
        DKHttpClientUtil.updateActionPlanCancel(ssCd, swsareano, visitExptDate, seCd, subNum, SCRID, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                dissmissProgressDialog();
                // The callback may arrive after the fragment is detached. Fragment.getResources
                // throws IllegalStateException when it is not attached, so the method returns
                // early.
                if (!isAdded()) {
                    return;
                }
                boolean res = false;
                try {
                    res = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the buttons return to the not-started look and isStart is cleared,
                // matching doSomthing's state "0" case.
                if (res) {
                    ToastUtil.show(getFragmentActivity(), R.string.tip_cancel_info_commit_finish);
                    btnStart.setText(getResources().getString(R.string.startwork));
                    btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    btnInput.setClickable(false);
                    btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    btnPay.setClickable(false);
                    btnReportInput.setClickable(false);
                    if (isAdded()) {
                        btnReportInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    }
                    isStart = false;
                } else {
                    try {
                        // On a false code the server error message is shown, followed by the
                        // generic failure toast.
                        String message = JSONUtil.getErrorCode(responseString);
                        ToastUtil.show(getFragmentActivity(), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.show(getFragmentActivity(), R.string.tip_cancel_info_commit_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
                ToastUtil.show(getFragmentActivity(), R.string.tip_connection_error);

            }
        });
    }

    /**
     * 号码拨打
     *
     * @param number 号码
     */
    private void callAlertDialogShow(final String number) {
        // Stores the number for onRequestPermissionsResult. After the runtime prompt, only that
        // callback can dial.
        num = number;
        new AlertDialog.Builder(getActivity()).setTitle(R.string.tip_call_this_number_or_not)
                .setMessage(number).setPositiveButton(R.string.tip_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //----需要权限判断
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 must match the case in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callNumber(number);
                }

            }
        }).setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callNumber(num);
                } else {
                    Toast.makeText(getActivity(), "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    /**
     * Chooses the warning text: tip_msg_u for a future order, tip_msg for a repeat start.
     * Confirming runs the same location-then-time chain as a direct start.
     */
    private void showWkStartMsg() {
        int warn_msg = isFutureWk ? R.string.tip_msg_u : R.string.tip_msg;
        new AlertDialog.Builder(getActivity()).setTitle(R.string.tip_tip)
                .setMessage(warn_msg)
                .setPositiveButton(R.string.tip_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getLocationClientStart();
                        getCurTimeFromServer();
                    }
                }).setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }


    /**
     * 调用打电话系统
     *
     * @param number
     */
    private void callNumber(String number) {
        // ACTION_CALL dials at once and needs CALL_PHONE, which callAlertDialogShow checks first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + number);
        intent.setData(uri);
        startActivity(intent);
        // Marks the customer as contacted, so the next start request sends true.
        hasContact = true;
    }

    /**
     * 更新后台作业状态为1
     */
    private void updateActionPlanStart() {
        // Builds the start request from cached preferences, the login user, startTime and the
        // latest coordinates. Coordinates are sent as text, for example "0.0" before any fix.
        String ssCd = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SS_CD");
        String swsareano = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SWSAREANO");
        String visitexptdate = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "VISITEXPTDATE");
        String seCd = NextApplication.getInstance().getLoginUser().getSE_CD();
        String subNum = HideParamUtil.getPreferences(getActivity().getApplicationContext(), "SUBNUM");

        showProgressDialog("", "开始作业信息上传中....");
        DKHttpClientUtil.updateActionPlanStart(ssCd, swsareano, visitexptdate, seCd, subNum, startTime, latitude + "", longitude + "", hasContact, SCRID, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                dissmissProgressDialog();
                if (!isAdded()) {
                    return;
                }
                boolean res = false;
                try {
                    res = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success isStart flips. btnInput.setClickable reads the old value, so a
                // stopped job becomes clickable.
                if (res) {
                    ToastUtil.show(getFragmentActivity(), R.string.tip_start_info_commit_finish);
                    btnStart.setText(getResources().getString(R.string.stopwork));
                    btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                    btnInput.setClickable(!isStart);
                    btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                    btnPay.setClickable(true);
                    btnReportInput.setClickable(true);
                    btnReportInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                    isStart = !isStart;
                } else {
                    try {
                        String message = JSONUtil.getErrorCode(responseString);
                        ToastUtil.show(getFragmentActivity(), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.show(getFragmentActivity(), R.string.tip_start_info_commit_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
                ToastUtil.show(getFragmentActivity(), R.string.tip_connection_error);
            }
        });
    }

    /**
     * Requests GPS fixes in bd09ll coordinates every 1000 ms. The listener stops the client after
     * its first fix, so this gives one location on open.
     */
    public void getLocation() {
        mLocClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.registerLocationListener(myListener);
    }

    private void getCurDayFromServer() {
        // The dialog shown here is dismissed by getCurrentWorkCount's finally block after a
        // successful day response, or in onFailure.
        showProgressDialog("", "数据加载中....");
        DKHttpClientUtil.getCurTimeFromServer(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("code")) {
                        boolean result = jsonObject.getBoolean("code");
                        if (result) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String curDay = data.getString("curDay");
                            // Keeps the first ten characters, the length of a yyyy-MM-dd date, so
                            // a trailing time is cut off.
                            currentDay = curDay.substring(0, 10);
                            doSomthing(state);
                            // The work count is fetched only after the server day is known. If
                            // this request fails, times stays null and online start is refused.
                            getCurrentWorkCount();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
                // Falls back to the device date in the same yyyy-MM-dd form, so doSomthing can
                // still compare days.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long l = System.currentTimeMillis();
                Date test = new Date(l);
                currentDay = sdf.format(test);
                doSomthing(state);
            }
        });
    }

    /**
     * Second server-time request, used only when starting work. Only its success path sends
     * updateActionPlanStart, whose callback dismisses the dialog shown here.
     */
    private void getCurTimeFromServer() {
        showProgressDialog("", "数据加载中....");
        DKHttpClientUtil.getCurTimeFromServer(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("code")) {
                        boolean result = jsonObject.getBoolean("code");
                        if (result) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The full server time string, not cut to the day, becomes the start
                            // time.
                            startTime = data.getString("curDay");
                            updateActionPlanStart();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();

            }
        });

    }

    private void getCurrentWorkCount() {
        showProgressDialog("", "数据加载中....");
        // Uses a local yyyyMMdd date from the device. It differs in source and form from the today
        // field.
        String today = Utils.getCurrentTime("yyyyMMdd");
        String user_cd = NextApplication.getInstance().getLoginUser().getSE_CD();
        DKHttpClientUtil.getWorkingCount(today, user_cd, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                Logger.i(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("code")) {
                        boolean isSuccess = jsonObject.getBoolean("code");
                        if (isSuccess) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String count = data.getString("count");
                            // Kept as text and parsed with Integer.parseInt when the start button
                            // is tapped.
                            times = count;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dissmissProgressDialog();
                }
            }
        });
    }

    /**
     * Sets buttons and flags from state and from how the cached today compares with the server's
     * currentDay. The order of checks matters: same day comes before the future check. An older
     * cached day disables everything for state "0" and gives the finished layout for states "1" to
     * "3". Afterwards, state "3" enables report input and disables pay and maintenance is enabled
     * only for "3". A state outside "0" to "3" skips the table and only the final adjustments run.
     */
    private void doSomthing(String state) {
        // Returns when the fragment is detached, since the calls below need resources.
        if (!isAdded()) {
            return;
        }
        // Same day and not started: only start is enabled. currentDay may still be null when the
        // handler calls in first; equals then fails and chkFutureDate returns false.
        if ("0".equals(state) && today.equals(currentDay)) {
            btnStart.setClickable(true);
            btnInput.setClickable(false);
            btnPay.setClickable(false);
            if (isAdded()) {
                btnStart.setText(getResources().getString(R.string.startwork));
                btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            }
            isStart = false;
            isFinishState = false;
        } else if ("1".equals(state) && today.equals(currentDay)) {
            isFinishState = false;
            isStart = true;
            if (isAdded()) {
                btnStart.setText(getResources().getString(R.string.stopwork));
                btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            }
            btnStart.setClickable(true);
            btnInput.setClickable(true);
            btnPay.setClickable(true);
        } else if ("0".equals(state) && chkFutureDate(currentDay, today)) {  //超前
            btnStart.setClickable(true);
            btnInput.setClickable(false);
            btnStart.setText(getResources().getString(R.string.startwork));
            btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            isStart = false;
            isFinishState = false;
            isFutureWk = true;
            btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnPay.setClickable(false);
        } else if ("1".equals(state) && chkFutureDate(currentDay, today)) {
            isFinishState = false;
            isStart = true;
            btnStart.setText(getResources().getString(R.string.stopwork));
            btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            btnStart.setClickable(true);
            btnInput.setClickable(true);
            btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            btnPay.setClickable(true);
            isFutureWk = true;
        } else if (("2".equals(state) || "3".equals(state)) && today.equals(currentDay)) {
            isFinishState = true;
            isStart = false;
            if (isAdded()) {
                btnStart.setText(getResources().getString(R.string.startwork));
                btnStart.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
                btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            }
            btnStart.setClickable(false);
            btnInput.setClickable(true);
            btnPay.setClickable(true);
        } else if ("0".equals(state) && !today.equals(currentDay)) {
            isFinishState = false;
            isStart = false;
            btnStart.setText(getResources().getString(R.string.startwork));
            btnStart.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnStart.setClickable(false);
            btnInput.setClickable(false);
            btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnPay.setClickable(false);
        } else if (("1".equals(state) || "2".equals(state) || "3".equals(state)) && !today.equals(currentDay)) {
            isFinishState = true;
            isStart = false;
            btnStart.setText(getResources().getString(R.string.startwork));
            btnStart.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            btnStart.setClickable(false);
            btnInput.setClickable(true);
            btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            btnPay.setClickable(true);
        }
        // Runs after the table and overrides it: state "3" disables pay and enables report input.
        // Any other state disables both while work is not running.
        if ("3".equals(state)) {
            btnReportInput.setClickable(true);
            btnReportInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
            btnPay.setClickable(false);
            btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
        } else {
            if (!isStart) {
                btnReportInput.setClickable(false);
                btnPay.setClickable(false);
                if (isAdded()) {
                    btnReportInput.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                    btnPay.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
                }
            }
        }
        // Maintenance depends only on whether state is "3". setEnabled also stops click events,
        // which setClickable alone would not.
        if ("3".equals(state)) {
            btnMaintenance.setClickable(true);
            btnMaintenance.setEnabled(true);
            btnMaintenance.setBackgroundResource(R.drawable.btn_bg_common_shape_blue);
        } else {
            btnMaintenance.setClickable(false);
            btnMaintenance.setEnabled(false);
            btnMaintenance.setBackgroundResource(R.drawable.btn_bg_common_shape_gray);
        }
    }

    /**
     * Created during field initialisation, so it is bound to the creating thread's looper. It lets
     * showModel's state change reach doSomthing through a posted message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Reads the state from the bundle, not the field, so it uses the value at the time the
            // message was posted.
            String state = bundle.getString("state");
            doSomthing(state);
        }
    };


    /**
     * 线上的情况定位
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            mLocClient.stop();
        }

    }


    /*日期大小判断*/
    private boolean chkFutureDate(String selected_date, String current_date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date date1 = df.parse(selected_date);
            Date date2 = df.parse(current_date);

            if (date1.getTime() - date2.getTime() < 0) {
                return true;
            }

        } catch (Exception ex) {
            return false;
        }

        return false;
    }


    /**
     * 定位启动
     */
    private void getLocationClientStart() {
        // Returns if getLocation has not run yet.
        if (mLocClient == null) {
            return;
        }
        // Toggles the client. After a fix the listener has stopped it, so a tap starts it again
        // for a new fix; if a fix is still pending, the tap stops it instead.
        if (mLocClient.isStarted()) {
            mLocClient.stop();
        } else {
            mLocClient.start();
        }
    }

    private void loadNowWorkResult() {
        // Requests the current repair results with the manage number, BRNUM and MOBILIZEFREQ read
        // in initComponents.
        Logger.i(TAG, "manageNo---" + manageNo + "\nbrnum---" + brnum + "\nmobilizefreq---" + mobilizefreq);
        DKHttpClientUtil.getNowWorkResult(manageNo, brnum, mobilizefreq, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                dissmissProgressDialog();
                ToastUtil.show(getFragmentActivity(), R.string.tip_connection_error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                try {
                    // Reads the repairInfo object and the repairInfo list inside it from the same
                    // response. A missing object shows a date-error toast and stops.
                    RepairInfo repairInfo = (RepairInfo) JSONUtil.parseObject(RepairInfo.class, responseString, "repairInfo");
                    List<NowRepairModel> nowRepairModelList = (List<NowRepairModel>) JSONUtil.parseArray(NowRepairModel.class, responseString, "repairInfo", "repairInfo");
                    if (repairInfo == null) {
                        ToastUtil.show(getFragmentActivity(), R.string.tip_date_exception);
                        return;
                    }
                    // The list is stored as JSON text on the saved row, so offline readers get it
                    // back from one database record.
                    String json_list = JSON.toJSONString(nowRepairModelList);
                    if (repairInfo != null && nowRepairModelList != null) {
                        repairInfo.setJSON_LIST(json_list);

                        NextApplication.getDB().save(repairInfo);
                    }
                    if (nowRepairModelList != null) {
                        // An empty list shows an error toast but still clears the shared list.
                        if (nowRepairModelList.size() == 0) {
                            ToastUtil.show(getFragmentActivity(), R.string.errorsystem);
                        }

                        list.clear();
                        list.addAll(nowRepairModelList);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }


    /*作业报告单*/
    private void getReportInfo() {
        // Requests the work-report info. A "true" code updates key and confirm_status, and "false"
        // shows a server-error toast.
        Logger.i(TAG, "manageNo---" + manageNo + "\nse_cd---" + se_cd + "\nACPTDATE---" + ACPTDATE + "\nbrnum---" + brnum);
        DKHttpClientUtil.getWorkReportInfo(manageNo, se_cd, ACPTDATE, mobilizefreq, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                Logger.i(TAG, responseString);
                WorkReportInfoModel model = GsonUtils.jsonToBean(responseString, WorkReportInfoModel.class);
                if ("true".equals(model.getCode())) {
                    key = model.getData().getWorkreportInfo().getSIGN_DIGITAL();
                    confirm_status = model.getData().getWorkreportInfo().getCONFIRM_STATUS();
                    //confirm_status(1确认2未确认)
                    if (1 == confirm_status) {
                        TextViewUtil.setText(getFragmentActivity(), R.id.tv_wr_confirm_state, "已确认");
                    } else if (2 == confirm_status || confirm_status == 0) {
                        TextViewUtil.setText(getFragmentActivity(), R.id.tv_wr_confirm_state, "未确认");
                    }

                } else if ("false".equals(model.getCode())) {
                    Toast.makeText(getFragmentActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {

            }
        });
    }

    /*项目查询*/
    private void loadQueryResultsOnTheProject(String manageno, String baResult) {
        // Loads project-query results. Only a true code is parsed; any other result or parse error
        // is only logged.
        DKHttpClientUtil.searchPpResultHttp(manageno, baResult, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra) {
                ToastUtil.show(getFragmentActivity(), "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
                Logger.i(TAG, responseString);
                try {
                    boolean res = JSONUtil.code(responseString);
                    if (res) {
                        System.out.println("--MeterLoginTableauActivity获取数据--json = " + responseString);
                        parsePpResult(responseString);
                    } else {
                        System.out.println("--MeterLoginTableauActivity--失败2：" + responseString);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Uses only the first ppResultInfo entry. A missing key or an empty array throws
            // JSONException, which is caught, so jsaveModel and the lists stay at their old values
            // and buttonState is not called.
            private void parsePpResult(String jsonArr) {
                try {
                    JSONObject jsonObject0 = new JSONObject(jsonArr);
                    JSONObject jsonObject = jsonObject0.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("ppResultInfo");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    JSONArray ppModelList = jsonObject1.getJSONArray("ppModelList");
                    JSONArray ppOtherAmtList = jsonObject1.getJSONArray("ppOtherAmtList");
                    JSONArray ppCompressorList = jsonObject1.getJSONArray("ppCompressorList");
                    jsaveModel = JSON.parseObject(jsonObject1.toString(), JSaveModel.class);
                    saveModelList = JSON.parseArray(ppModelList.toString(), JModel.class);
                    otherModelList = JSON.parseArray(ppOtherAmtList.toString(), OtherExpenseModel.class);
                    jCompressorModelList = JSON.parseArray(ppCompressorList.toString(), JCompressorModel.class);
                    // Parses the same entry again only to read STATUS. buttonState reads the
                    // status from jsaveModel, not from this field.
                    STATUS = JSON.parseObject(jsonObject1.toString(), JSaveModel.class).getSTATUS();
                    buttonState(jsaveModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
