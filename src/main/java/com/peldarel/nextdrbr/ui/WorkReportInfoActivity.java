/*
 * Shows a work report for one customer and management number, with a signature image and a
 * confirmation label, and lets the user sign it and send it to Bluetooth printing. initComponents
 * reads intent extras and takes the print data either ready-made from the intent (FLAG_PRINT 1) or
 * from an asynchronous server query that setBluetoothData turns into the BuetoothModel (FLAG_PRINT
 * 2). The signature bytes in key come from the intent or from the signing screen's result and are
 * copied into bm just before printing. The label text itself acts as state: printing branches on
 * it, and both back paths hand it to the caller.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.peldarel.nextdrbr.util.IntentUtil;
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

public class WorkReportInfoActivity extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = "WorkReportInfoActivity";
    private String ACPTDATE = "";//受付日期
    private String se_cd = "";
    /**
     * Fixed at 1 and passed to the signing screen as TO_SIGN_PAGE.
     */
    private int TO_SIGN_PAGE = 1;//是否到达签名界面
    private CommonCustomDialog dialog;
    private String WORK_CONFIRM_REPORT;
    private boolean isConfirm;
    private Map<Integer,List<ApplyModel>> applyModelList;
    private List<JCompressorModel> jCompressorModelList;
    private Bitmap bmp;
    private ImageView ivSignName;
    /**
     * Starts as the "key" extra, is replaced by the "bitmap" bytes the signing screen returns, and
     * is copied into bm before each print.
     */
    private byte[] key;// 签名图片
    /**
     * Stays null when FLAG_PRINT is neither 1 nor 2, which is why both print paths check it before
     * setting the signature.
     */
    private BuetoothModel bm;
    private String BRNUM;
    private List<JModel> saveModelList;
    private String delivNm;
    private String manageNo;
    private String DELIV_ADDR1 ;
    private String DELIV_ADDR2;
    private int FLAG_PRINT;
    private JSaveModel jsaveModel;
    private List<OtherExpenseModel> otherModelList;
    private String workReportStatus;
    /**
     * 1 shows "已确认", while 0 or 2 shows "未确认"; any other value leaves the label's layout text
     * unchanged.
     */
    private int confirm_status;
    private String remark;
    private boolean isTemporaryPrint;//是否为暂存打印
    private static String ESignPath;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_work_report_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.workreportinfo);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        Intent intent = getIntent();

        delivNm = intent.getStringExtra("delivNm");//外部传递过来的客户名称
        manageNo = intent.getStringExtra("manageNo");//外部传递过来的管理编号
        ACPTDATE = intent.getStringExtra("PLAN_VISITDATE");//外部传递过来的受付日期
        se_cd = HideParamUtil.getPreferences(this,"SE_CD");
        BRNUM = HideParamUtil.getPreferences(this,"BRNUM");
        key = intent.getByteArrayExtra("key");//外部传递过来的签名
        // Defaults to 0 when the extra is absent, which leaves bm null.
        FLAG_PRINT = intent.getIntExtra("FLAG_PRINT",0);
        confirm_status = intent.getIntExtra("confirm_state",0);
        remark = intent.getStringExtra("remark");
        isTemporaryPrint = intent.getBooleanExtra("isTemporaryPrint", false);

        TextViewUtil.setText(this, R.id.tv_devil_name, delivNm);
        TextViewUtil.setText(this, R.id.tv_manage_no, manageNo);

        ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_img, new MyListener());
        ViewUtil.setViewOnClickListener(this, R.id.btn_pay_confirm_sign, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_work_report_print, this);

        LinearLayout signatureView = (LinearLayout) this.findViewById(R.id.signature_view);
        Button btnSign = (Button) this.findViewById(R.id.btn_pay_confirm_sign);
        Button returnPrintResults = (Button) findViewById(R.id.returnPrintResults);
        ivSignName = (ImageView) findViewById(R.id.iv_sign_name);//签名
        Logger.i(TAG,"FLAG_PRINT---"+FLAG_PRINT);
        if (1 == FLAG_PRINT ){
            bm = (BuetoothModel) getIntent().getSerializableExtra("BuetoothModel");//获取传过来的打印数据
        }else if (2 == FLAG_PRINT){
            bm = new BuetoothModel();
            // The query is asynchronous, so until it succeeds bm is the empty instance created
            // just above, and a print tap passes it as it is.
            loadQueryResultsOnTheProject(manageNo,BRNUM);
        }
        /**
         * 判断是否为暂存打印
         */
        if (!isTemporaryPrint){
            showReportInfo();
        }else{//为暂存打印
            // In temporary-print mode the signature area and sign button are hidden and
            // showReportInfo is skipped, so the confirmation label is never set from
            // confirm_status.
            signatureView.setVisibility(View.GONE);
            btnSign.setVisibility(View.GONE);
            returnPrintResults.setVisibility(View.VISIBLE);
            returnPrintResults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goMainActivity(WorkReportInfoActivity.this);
                }
            });
        }

    }

    /**
     * 显示签名信息
     */
    private void showReportInfo() {
        // With no "key" extra the signature image is left as the layout defines it.
        if (null != key) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(key, 0, key.length, null);
            ImageViewUtil.setImageBitmap(this,R.id.iv_sign_name,bitmap);
        }
        if (1 == confirm_status){
            TextViewUtil.setText(this, R.id.tv_confirm_state,"已确认");
        }else if (2 == confirm_status || 0 == confirm_status){
            TextViewUtil.setText(this, R.id.tv_confirm_state,"未确认");
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.btn_pay_confirm_sign://点击签名按钮后跳转到签名界面
             intent = new Intent(this, ESignNameActivity.class);
                /**
                 * 向电子签名界面传递管理编号和受付日期
                 */
                intent.putExtra("manageNo",manageNo);
                intent.putExtra("ACPTDATE",ACPTDATE);
                intent.putExtra("TO_SIGN_PAGE",TO_SIGN_PAGE);//从作业报告书界面跳转过去的
                // Request code 100 is matched in onActivityResult, which reads isConfirm and the
                // new signature bytes from the result.
                startActivityForResult(intent,100);
                break;
            case R.id.btn_work_report_print:
                // The decision is based on the label text, so it depends on showReportInfo or
                // onActivityResult having written one of the two status strings; any other text
                // makes the tap do nothing.
                workReportStatus = TextViewUtil.getTextString(this,R.id.tv_confirm_state).trim();
                if ("未确认".equals(workReportStatus)){
                    showDialogs();
                }else if ("已确认".equals(workReportStatus)){
                    if (null != bm){
                        // key may have been replaced by a signing result after bm was built, so
                        // the latest bytes are set again here.
                        bm.setKey(key);
                    }
                    // Request code 100 is also used here, the same code as the signing screen.
                    BuetoothLinkActivity.goBuetoothLinkActivity(this,100, bm,isTemporaryPrint,remark);//跳转到连接蓝牙的界面
                }
                break;
        }
    }

    private void loadQueryResultsOnTheProject(String manageNo, String BRNUM) {
        DKHttpClientUtil.searchPpResultHttp(manageNo, BRNUM, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object responseBody) {
                WorkReportInfoActivity.this.dissmissProgressDialog();
                ToastUtil.show(WorkReportInfoActivity.this, "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object responseBody) {
                WorkReportInfoActivity.this.dissmissProgressDialog();
                Logger.i(TAG, content);
                boolean code = false;
                try {
                    // If the response cannot be parsed, code stays false and the response is
                    // handled as a failure that is only logged.
                    code = JSONUtil.code(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + content);
                    parsePpResult(content);
                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2：" + content);
                }
            }

            private void parsePpResult(String content) {
                try {

                    // Expects data.ppResultInfo[0] to hold ppModelList, ppOtherAmtList and
                    // ppCompressorList; only the first result is read, and any missing key throws
                    // a JSONException that is caught, leaving bm unfilled.
                    JSONObject dataObj = new JSONObject(content).getJSONObject("data");
                    JSONArray ppResultInfoEntity = dataObj.getJSONArray("ppResultInfo");
                    JSONObject resultObj = ppResultInfoEntity.getJSONObject(0);
                    JSONArray ppModel = resultObj.getJSONArray("ppModelList");//获取JModel的Json
                    JSONArray ppOtherAmtList = resultObj.getJSONArray("ppOtherAmtList");//获取用于打印的Json
                    JSONArray ppCompressorList = resultObj.getJSONArray("ppCompressorList");//获取冷媒填充和回收数据

                    // fastjson maps the whole first result and each list onto model classes;
                    // saveModelList and otherModelList must be assigned before setBluetoothData
                    // runs because it reads those fields directly.
                    jsaveModel = JSON.parseObject(resultObj.toString(),JSaveModel.class);//获取整个大的Json
                    saveModelList = JSON.parseArray(ppModel.toString(),JModel.class);
                    otherModelList = JSON.parseArray(ppOtherAmtList.toString(),OtherExpenseModel.class);
                    jCompressorModelList = JSON.parseArray(ppCompressorList.toString(),JCompressorModel.class);
                    setBluetoothData(jsaveModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The left button only closes the dialog, and the right button prints the unconfirmed report
     * anyway.
     */
    private void showDialogs() {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("当前作业报告书未确认，是否打印？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyConfirmClickListener(dialog));
        dialog.show();
    }


    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private class MyConfirmClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyConfirmClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Follows the same steps as the confirmed print path: copy the current signature into
            // bm, then open the Bluetooth screen.
            if (null != bm){
                bm.setKey(key);
            }
            BuetoothLinkActivity.goBuetoothLinkActivity(WorkReportInfoActivity.this,100, bm,isTemporaryPrint,remark);
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 100 and RESULT_OK are handled here.
        if (requestCode == 100 && resultCode == RESULT_OK){
            // A result can only switch the label to "已确认"; isConfirm false leaves the current text
            // in place.
            isConfirm = data.getBooleanExtra("isConfirm",false);
            if (isConfirm){
                TextViewUtil.setText(this, R.id.tv_confirm_state,"已确认");
            }
           // The signature is replaced whether or not isConfirm is set, and the new image is shown
           // at once.
           key = data.getExtras().getByteArray("bitmap");//获取签名
            bmp = BitmapFactory.decodeByteArray(key, 0, key.length);
            ivSignName.setImageBitmap(bmp);
        }
    }

    /**
     * 组装蓝牙打印所需的数据
     * @param saveModel 查询到的实施结果
     */
    private void setBluetoothData(JSaveModel saveModel) {
        // Both lists start empty and are always set on bm, so a result without models or items
        // prints empty lists rather than null.
        List<PrintOtherAmtModel> printModelList = new ArrayList<>();
        List<ppWkModel> ppWkModelList = new ArrayList<>();

        // Delivery addresses come from stored preferences, not from the query result.
        DELIV_ADDR1 = HideParamUtil.getPreferences(this,"DELIV_ADDR1") ;
        DELIV_ADDR2 = HideParamUtil.getPreferences(this,"DELIV_ADDR2");
        bm.setDelivName(saveModel.getDELIV_NM());//纳入先名称
        bm.setDelivAddr1(DELIV_ADDR1);
        bm.setDelivAddr2(DELIV_ADDR2);
        bm.setManageNo(saveModel.getMGTNO());
        bm.setBRNUM(HideParamUtil.getPreferences(this,"BRNUM"));
        bm.setACPTDATE(saveModel.getACPTDATE());//受付日期
        bm.setWKDATE(saveModel.getFINALWKD());//作业完成时间
        bm.setVOTYKBN(saveModel.getVOTYKBN());//有偿无偿
        // Only the first JModel supplies the install place, phone, model and machine number; with
        // three models MULTIPLE_FLG becomes "1", yet only the first model's details are printed.
        if (saveModelList != null && saveModelList.size() > 0) {
            JModel model = saveModelList.get(0);
            bm.setSETUPPL(model.getSETUPPL());//安装场所
            bm.setDELIVERYM(model.getDELIVERYM());//纳入先联系电话
            bm.setRS_MODEL(model.getMODEL());//当前型号
            bm.setRS_MN(model.getMN());//当前机号
            if (saveModelList.size() > 1) {
                bm.setMULTIPLE_FLG("1");//多个型号
            } else {
                bm.setMULTIPLE_FLG("0");
            }
            // Each work point of the first model is copied as a code and name pair; work points of
            // any other model are not copied.
            if (model.getJWKDataList() != null && model.getJWKDataList().size() > 0) {
                for (int j = 0; j < model.getJWKDataList().size(); j++) {

                    ppWkModel wkModel = new ppWkModel();
                    JWkpointModel jwkpointModel = model.getJWKDataList().get(j);
                    wkModel.setWK_CD(jwkpointModel.getWK_CD());//作业代码
                    wkModel.setWK_NM(jwkpointModel.getWK_NM());//作业名称
                    ppWkModelList.add(wkModel);
                }
            }
            // Other expenses are copied only inside the model check, so when saveModelList is
            // empty printModelList stays empty even if ppOtherAmtList had entries.
            if (null != otherModelList && otherModelList.size() > 0) {
                for (int i = 0;i<otherModelList.size();i++){
                    PrintOtherAmtModel printOtherAmtModel=new PrintOtherAmtModel();
                    OtherExpenseModel otherExpenseModel=otherModelList.get(i);
                    printOtherAmtModel.setName(otherExpenseModel.getCOST_NM());
                    printOtherAmtModel.setPrice(otherExpenseModel.getUP_TAXINAMT());
                    printModelList.add(printOtherAmtModel);
                }

            }
        }
        // The engineer name comes from the logged-in user, not from the query.
        bm.setSE_NM(NextApplication.getInstance().getLoginUser().getUSR_NM());//工程师名称

        bm.setNOTE(saveModel.getNOTE());//获取备注信息

        bm.setPrintModelList(printModelList);
        bm.setPpWkModelList(ppWkModelList);
        bm.setPCKBN(saveModel.getPCKBN());//原价区分
        bm.setRESPKBN(saveModel.getRESPKBN());//责任区分
        bm.setJUDKBN(saveModel.getJUDKBN());//判定区分

        // Holds the signature as it was when the query returned; the print paths set it again
        // before sending.
        bm.setKey(key);

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        DecimalFormatSymbols s = new DecimalFormatSymbols();//注意这个包是 java.text.DecimalFormatSymbols;
        s.setDecimalSeparator('.');//这里把小数点设为.
        df.setDecimalFormatSymbols(s);
        // Parts, work and on-site amounts go through Arith.round, while the refrigerant, discount,
        // other and total amounts are passed on exactly as received.
        bm.setPARTS_AMT(Arith.round(saveModel.getALL_DIV_STTL_DEMAMT_TAXINAMT()));
        bm.setRA_AMT(saveModel.getALL_RA_STTL_DEMAMT_TAXINAMT());//冷封入费
        bm.setWORK_AMT(Arith.round(saveModel.getALL_WK_STTL_DEMAMT_TAXINAMT()));//作业费
        bm.setONSITEFEE_AMT(Arith.round(saveModel.getONSITEFEE_DEMAMT_TAXINAMT()));//出张费用
        bm.setDISC_AMT(saveModel.getDISC_DEMAMT_TAXINAMT());//折价
        bm.setOTHER_SUM(saveModel.getOTHER_DEMAMT_TAXINAMT());//其他
        bm.setSTTL_SUM(saveModel.getSTTL_DEMAMT_TAXINAMT());//合计
        Logger.i(TAG,"放入蓝牙信息的原价区分---"+saveModel.getPCKBN()
                +"\n"+"责任区分---"+saveModel.getRESPKBN()
                +"\n"+"判定区分---"+saveModel.getJUDKBN()
                +"\n"+"有偿无偿---"+saveModel.getVOTYKBN()
        );

    }

    /**
     * 点击标题的返回箭头时回传确认状态并关闭界面
     */
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Returns the current label text to the caller as WORK_CONFIRM_REPORT with RESULT_OK,
            // the same way the back key does.
            WORK_CONFIRM_REPORT = TextViewUtil.getText(WorkReportInfoActivity.this, R.id.tv_confirm_state).toString();
            Intent intent = new Intent();
            intent.putExtra("WORK_CONFIRM_REPORT",WORK_CONFIRM_REPORT);
            setResult(RESULT_OK,intent);
            WorkReportInfoActivity.this.finish();
        }
    }

    /**
     * 点击手机的返回键时回传确认状态并关闭界面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the label text like the title arrow does, and returning true for every
        // other key marks all those events as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            WORK_CONFIRM_REPORT = TextViewUtil.getText(WorkReportInfoActivity.this, R.id.tv_confirm_state).toString();
            Intent intent = new Intent();
            intent.putExtra("WORK_CONFIRM_REPORT",WORK_CONFIRM_REPORT);
            setResult(RESULT_OK,intent);
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void loadData() {

    }

}
