/*
 * Edits one saved repair-result entry for a client's management number. initIntent and initView
 * copy the passed SaveModel into string fields and labels, and screens started from onClick report
 * back through onActivityResult to replace the machine, fault location, fault status, progress,
 * parts request and running-state values. On confirm, checkModel checks the after-repair readings
 * and posts them to the server. saveOne then rebuilds a SaveModel from the fields and stores it in
 * the shared DakinPerefrenceUtil.saveMap, keyed by repair model id plus sub number, before the
 * confirm screen opens. getStatus fetches a STATUS value into a field when the screen is built.
 */
package com.peldarel.nextdrbr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.FaultListModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.LocationModel;
import com.peldarel.nextdrbr.model.ProgressModel;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.StateModel;
import com.peldarel.nextdrbr.util.DakinPerefrenceUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputResultEditActivity extends BaseNextActivity implements View.OnClickListener {
    private static final String TAG = "InputResultEditActivity";
    private String delivId;
    private String delivNm;
    private String manageNo;
    private SaveModel model;
    /**
     * The s-prefixed strings hold the current edit state; saveOne builds the stored model from
     * them, and only the remark is read straight from its EditText.
     */
    private String sRepairNumber = "";
    private String sMachineModel = "";
    private String sMachineNumber = "";
    private String sBuyYearMonth = "";
    private String sInsideOutsideType = "";
    private String sInstallLocation = "";
    private String sRepairModelId = "";
    private String sRepairSbuNo = "";
    private String sFaultLocation = "";
    private String sFaultStatus = "";
    private String sProgress = "";
    private String sFaultLocationCode = "";
    private String sFaultStatusCode = "";
    private String sProgressCode = "";
    /**
     * Flags that come with the chosen progress: when both are "1", isChedSubmitModelStatusResult
     * demands all nine after-repair readings, and when the required flag is "1" with no repair
     * number, checkModel refuses to save.
     */
    private String sProgressCplunfKbn = "";
    private String sProgressRequiredKbn = "";
    private TextView txt_repairno;
    private FaultListModel faultListModel;
    private List<ApplyModel> dataList;
    /**
     * Holds the remark text; initViews reads and rewrites it, while saveOne reads the EditText
     * directly.
     */
    private String rs_COMM;
    private GuaranteeModel guaranteeModel = null;
    /**
     * The old key is the saveMap key this entry was stored under, e.g. id "M01" plus sub number
     * "02" gives "M0102". The new key stays empty until a different machine is picked, and saveOne
     * uses that emptiness to choose between overwrite and move.
     */
    private String delivModelOldKey = "";
    private String delivModelNewKey = "";
    /**
     * List position handed back to the confirm screen after a successful save.
     */
    private int selectedIdx = 0;
    private static final String SCRID = "NDAPP0114";
    /**
     * Static final, so the user id is read once when the class is initialized and shared by every
     * instance.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Holds "无", "0" or "1": the record's value at first, then "0" or "1" after the parts request
     * screen returns.
     */
    private String REQUEST_KBN="无";
    /**
     * Parts total written to the saved model as SUM.
     */
    private String price="";
    /**
     * Filled asynchronously by getStatus; stays empty until that response arrives.
     */
    private String STATUS="";

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.inputresulttitle);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_input_result_edit;
    }
    @Override
    protected void initIntent() {
        // Created before the copy so it is never null, even when the model has no list; the parts
        // screen and saveOne both read it.
        dataList = new ArrayList<>();
        model = (SaveModel) getIntent().getSerializableExtra("model");
        selectedIdx = getIntent().getIntExtra("selectedIdx", 0);
        // The caller must pass a SaveModel under "model"; this line and the ones below dereference
        // it without a check.
        guaranteeModel = model.getGuaranteeModel();
        // Client name, management number and client id are read from InputResultActivity's static
        // fields, not from the intent.
        delivNm = InputResultActivity.delivNm;
        manageNo = InputResultActivity.manageNo;
        delivId = InputResultActivity.delivId;
        // A null or empty apply list leaves dataList empty.
        if (model.getApplyModelList() != null && model.getApplyModelList().size() > 0) {
            dataList.addAll(model.getApplyModelList());
        }
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        ScrollView sv_middle = (ScrollView) findViewById(R.id.sv_middle);
        //设置 sv_middle 顶部显示
        sv_middle.smoothScrollTo(0, 20);
        // initView fills fields and labels first; getStatus then starts a network request whose
        // result arrives later.
        initView();
        getStatus();
        ViewUtil.setViewVisibility(this,R.id.title_bar_right_txt,View.VISIBLE);
        ViewUtil.setViewOnClickListener(this,R.id.btn_machinesearch,this);
        ViewUtil.setViewOnClickListener(this,R.id.btn_zxing,this);
        TextViewUtil.setText(this,R.id.txt_clientname,delivNm);
        TextViewUtil.setText(this,R.id.txt_manageno,manageNo);

        // The three pickers, parts request, confirm, running-state and photo rows all route to
        // onClick below.
        ViewUtil.setViewOnClickListener(this,R.id.rl_trouble_location,this);
        ViewUtil.setViewOnClickListener(this,R.id.rl_trouble_state,this);
        ViewUtil.setViewOnClickListener(this,R.id.rl_progress,this);
        ViewUtil.setViewOnClickListener(this,R.id.ll_partsapply,this);
        ViewUtil.setViewOnClickListener(this,R.id.ll_update_enter,this);
        ViewUtil.setViewOnClickListener(this,R.id.llRunState,this);
        ViewUtil.setViewOnClickListener(this,R.id.llbtGRZP,this);
    }

    /**
     * Loads every edit field from the passed model and shows them, so an untouched save writes
     * back the same values.
     */
    private void initView(){
        sRepairNumber = model.getREPAIR_NO();
        sMachineModel = model.getRS_MODEL();
        sMachineNumber = model.getRS_MN();
        sBuyYearMonth = model.getDELIVERYM() ;
        sInsideOutsideType = model.getINOUT_KBN();
        sInstallLocation = model.getSETUPPL();
        sRepairModelId = model.getREPAIR_MODEL_ID();
        sRepairSbuNo = model.getREPAIR_SBU_NO();
        sFaultLocation = model.getRS_PLC_NM();
        sFaultStatus = model.getRS_SITUATION_NM();
        sProgress = model.getRS_PROG_NM();
        rs_COMM = model.getRS_COMM();
        sFaultLocationCode = model.getRS_PLC_CD();
        sFaultStatusCode = model.getRS_SITUATION_CD();
        sProgressCode = model.getRS_PROG_CD();
        sProgressCplunfKbn = model.getCPLUNFKBN();
        REQUEST_KBN = model.getREQUEST_KBN();
        price = model.getSUM();
        Logger.i(TAG,"编辑页面REQUEST_KBN---"+REQUEST_KBN);
        // Fixes the key of the entry being edited before any machine pick can change
        // sRepairModelId or sRepairSbuNo.
        delivModelOldKey = sRepairModelId + sRepairSbuNo;
        // Both "无" and "0" mean no parts request, so the label reads "无"; any other value,
        // including null, shows "有".
        if ("无".equals(REQUEST_KBN) || "0".equals(REQUEST_KBN)){
            TextViewUtil.setText(this,R.id.txt_ishas,"无");
        }else {
            TextViewUtil.setText(this,R.id.txt_ishas,"有");
        }
        sProgressRequiredKbn = model.getREQUIRED_KBN();
        // Turns the stored inside/outside code into its display text.
        String ioTypeStr = StringSelectorUtil.getIOTypeStr(model.getINOUT_KBN());
        TextViewUtil.setText(this,R.id.txt_repairno,model.getREPAIR_NO());
        TextViewUtil.setText(this,R.id.txt_machine,model.getRS_MODEL());
        TextViewUtil.setText(this,R.id.txt_machinenumber,model.getRS_MN());
        TextViewUtil.setText(this,R.id.txt_iotype,ioTypeStr);
        TextViewUtil.setText(this,R.id.txt_buyym,model.getDELIVERYM());
        TextViewUtil.setText(this,R.id.txt_installlocation,model.getSETUPPL());
        TextViewUtil.setText(this,R.id.txt_trouble_location,model.getRS_PLC_NM());
        TextViewUtil.setText(this,R.id.txt_trouble_state,model.getRS_SITUATION_NM());
        TextViewUtil.setText(this,R.id.txt_progress,model.getRS_PROG_NM());
        // Codes are shown in brackets beside their names, e.g. code A1 becomes "[A1]".
        TextViewUtil.setText(this,R.id.txt_trouble_location_code,"["+sFaultLocationCode+"]");
        TextViewUtil.setText(this,R.id.txt_trouble_state_code,"["+sFaultStatusCode+"]");
        TextViewUtil.setText(this,R.id.txt_progress_code,"["+sProgressCode+"]");
        TextViewUtil.setText(this,R.id.edt_remark,model.getRS_COMM());
    }
    @Override
    protected void setTitleControlsInfo() {
        TextView titleTxt = (TextView) super.findViewById(R.id.title_bar_title_txt);
        titleTxt.setText(getActivityTitle());
        View leftLayout = super.findViewById(R.id.title_bar_left_layout);
        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipOfFinish();
            }
        });
    }
    private void tipOfFinish() {
        // "".endsWith(x) is true only for an empty x, so the prompt appears when a machine model
        // is set or saveMap holds any entry; otherwise the screen just closes.
        if (!"".endsWith(sMachineModel) || DakinPerefrenceUtil.saveMap.size() > 0) {
            new AlertDialog.Builder(this).setTitle(R.string.tip_tip).setMessage(R.string.tip_all_message_will_delete).setPositiveButton(R.string.tip_giveup, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                    // Giving up closes this screen and opens the confirm screen at index 0 without
                    // calling saveOne, so edits made here are not written to saveMap.
                    IntentUtil.goConfrimResultActivity(delivId,delivNm,manageNo,0,InputResultEditActivity.this);

                }
            }).setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            }).create().show();
        } else {
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        // Screens started here report back through onActivityResult, keyed by request code or
        // result code.
        switch (v.getId()) {
            case R.id.btn_machinesearch:
                IntentUtil.goGuaranteeListActivity(manageNo,delivId,delivNm,this);
                break;
            case R.id.btn_zxing:
                IntentUtil.goZxingActivityForResult(this);
                break;
            case R.id.rl_progress:
                // One picker serves three lists, chosen by request code: 11 fault location, 12
                // fault status, 13 progress. onActivityResult accepts a pick only when the result
                // code equals that number.
                IntentUtil.goTroubleLocationActivity(InputResultEditActivity.this,13);
                break;
            case R.id.rl_trouble_location:
                IntentUtil.goTroubleLocationActivity(InputResultEditActivity.this,11);
                break;
            case R.id.rl_trouble_state:
                IntentUtil.goTroubleLocationActivity(InputResultEditActivity.this,12);
                break;
            case R.id.ll_partsapply:
               // The current "有"/"无" label goes to the parts request screen with request code 30;
               // its answer is matched by result code RETURN_INPUTRESULT_ACTIVITY.
               String yesorno = TextViewUtil.getTextString(this,R.id.txt_ishas);
               IntentUtil.goApplyActivity(InputResultEditActivity.this,30,dataList,yesorno,manageNo);
                break;
            case R.id.ll_update_enter:
                checkModel();
                break;
            case R.id.llRunState:
               // Hands the current readings to the running-state screen; onActivityResult takes a
               // GuaranteeModel back on result code 1001.
               InputRunningStateActivity.startActivity(this,guaranteeModel,sInsideOutsideType);
                break;
            case R.id.llbtGRZP:
                PictureParticularsDisplayActivity.startActivity(this,delivNm,manageNo);
                break;
        }
    }
    /**
     * Give-up prompt whose two buttons only close the dialog.
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_tip)
                .setMessage(R.string.tip_are_you_give_up)
                .setPositiveButton(R.string.tip_giveup, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();
    }
    /**
     * Order matters: the after-repair readings are checked and the request is fired first, then
     * the entry is saved locally. The request is asynchronous, so saveOne, finish and the screen
     * switch run without waiting for the server.
     */
    private void checkModel() {
        //先提交空调机的一些信息
        if (!isChedSubmitModelStatusResult()){
            return;
        }
        txt_repairno = (TextView) findViewById(R.id.txt_repairno);
        // With a repair number shown, a progress value must be chosen; without one, a progress
        // whose required flag is "1" blocks the save.
        if(!"".equals(txt_repairno.getText().toString())){
            if (StringUtil.isInvalid(sProgress)) {
                ToastUtil.show(this, "请输入进度");
                return;
            } else {
                // saveOne runs before the confirm screen opens so that screen sees the updated
                // saveMap entry.
                saveOne();
                finish();
                IntentUtil.goConfrimResultActivityFromEdit(selectedIdx,delivNm,manageNo,this);
                ToastUtil.show(InputResultEditActivity.this, "修改成功");
            }
        }else {
            if ("1".equals(sProgressRequiredKbn)) {
                ToastUtil.show(this, R.string.tip_finish_at_least_one);
            } else {
                saveOne();
                finish();
                IntentUtil.goConfrimResultActivityFromEdit(selectedIdx,delivNm,manageNo,this);
                ToastUtil.show(InputResultEditActivity.this, "修改成功");
            }
        }
    }
    /**
     * Builds a fresh SaveModel from the edit fields rather than changing the one passed in, then
     * files it in saveMap.
     */
    private void saveOne() {
        SaveModel model = new SaveModel();
        model.setDELIVERYM(sBuyYearMonth);
        model.setINOUT_KBN(sInsideOutsideType);
        model.setREPAIR_SBU_NO(sRepairSbuNo);

        model.setRS_COMM(((EditText) findViewById(R.id.edt_remark)).getText().toString());
        // The middle class code comes from stored preferences, not from the record being edited.
        model.setRS_MIDCLASS_CD(HideParamUtil.getPreferences(getApplicationContext(), "MIDCLASS"));
        model.setRS_MN(sMachineNumber);
        model.setRS_MODEL(sMachineModel);
        model.setRS_PLC_CD(sFaultLocationCode);
        model.setRS_PROG_CD(sProgressCode);
        model.setRS_SITUATION_CD(sFaultStatusCode);
        model.setCPLUNFKBN(sProgressCplunfKbn);
        model.setREQUIRED_KBN(sProgressRequiredKbn);
        model.setRS_PLC_NM(sFaultLocation);
        model.setRS_PROG_NM(sProgress);
        model.setRS_SITUATION_NM(sFaultStatus);
        model.setSETUPPL(sInstallLocation);
        model.setREPAIR_MODEL_ID(sRepairModelId);
        model.setREPAIR_NO(sRepairNumber);
        Logger.i(TAG,"修改成功之后REQUEST_KBN---"+REQUEST_KBN);
        model.setREQUEST_KBN(REQUEST_KBN);
        model.setGuaranteeModel(guaranteeModel);
        // Copies dataList into a new list so a later reassignment of dataList does not change the
        // stored entry; the ApplyModel items themselves are shared.
        List<ApplyModel> list = new ArrayList<>();
        list.addAll(dataList);
        model.setApplyModelList(list);
        // price keeps the record's sum unless the parts apply screen has returned one.
        model.setSUM(price);

        // After a machine pick, the entry moves: with old key "M0102" and new key "M0503", "M0102"
        // is removed and the model is put under "M0503". Without a pick it overwrites "M0102".
        if (!"".equalsIgnoreCase(delivModelNewKey)) {
            DakinPerefrenceUtil.saveMap.remove(delivModelOldKey);
            DakinPerefrenceUtil.saveMap.put(delivModelNewKey, model);
        } else {
            DakinPerefrenceUtil.saveMap.put(delivModelOldKey, model);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Machine-pick and scan results are read only when an Intent came back.
        if (data!=null && !"".equals(data)){
            if (requestCode == IntentUtil.RETURN_REQUESTCODE) {
                // A machine whose key is already in saveMap belongs to another entry, so the pick
                // is refused with a toast and the fields stay as they were.
                String repairKey = data.getStringExtra("repairModelId") + data.getStringExtra("repairSbuNo");
                if (!DakinPerefrenceUtil.saveMap.containsKey(repairKey)) {
                    // The old key is taken from the current ids only before the first pick,
                    // so it still names the entry being edited.
                    if ("".equals(delivModelNewKey)) {
                        delivModelOldKey = sRepairModelId + sRepairSbuNo;
                    }
                    sRepairNumber = data.getStringExtra("repairNo");
                    sMachineModel = data.getStringExtra("machine");
                    sMachineNumber = data.getStringExtra("machineNumber");
                    sInsideOutsideType = data.getStringExtra("ioType");
                    sInstallLocation = data.getStringExtra("installLocation");
                    sBuyYearMonth = data.getStringExtra("buyYm");
                    sRepairModelId = data.getStringExtra("repairModelId");
                    sRepairSbuNo = data.getStringExtra("repairSbuNo");
                    // Records the picked machine's key so saveOne moves the entry to it.
                    delivModelNewKey = data.getStringExtra("repairModelId") + data.getStringExtra("repairSbuNo");
                    // Refreshes only the machine labels; fault and progress labels keep their
                    // values.
                    initViews();
                }else {
                    ToastUtil.show(this,R.string.tip_model_selected_done);
                }
            }
            if (requestCode == IntentUtil.ZXING_REQUESTCODE) {//二维码扫描
                // Scanned text is passed on to the scan result screen.
                goResult(data.getExtras().getString("result"));
            }
        }
        // Each picker branch acts only when the result code matches its request code, so a
        // cancelled pick keeps the previous values.
        if (requestCode == 11) {
            if (resultCode == 11) {//是网络连接即选择数据字典
                // The picker returns a FaultListModel online and offline (offline filled from the
                // stored code lists), so both branches read that class.
                if (Utils.isNetWorkConnected(this)) {
                    faultListModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = faultListModel.getDISCR_NM();
                    String code = faultListModel.getDISCR_CD();
                    sFaultLocationCode = faultListModel.getDISCR_CD();
                    sFaultLocation = faultListModel.getDISCR_NM();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_location,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_location_code,"["+code+"]");
                }/*离线情况*/else {
                    FaultListModel locationModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = locationModel.getDISCR_NM();
                    String code = locationModel.getDISCR_CD();
                    sFaultLocationCode = locationModel.getDISCR_CD();
                    sFaultLocation = locationModel.getDISCR_NM();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_location,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_location_code,"["+code+"]");
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == 12) {//故障状态
                if (Utils.isNetWorkConnected(this)) {
                    faultListModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = faultListModel.getDISCR_NM();
                    String code = faultListModel.getDISCR_CD();
                    sFaultStatusCode = faultListModel.getDISCR_CD();
                    sFaultStatus = faultListModel.getDISCR_NM();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_state,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_state_code,"["+code+"]");
                }/*离线情况*/else {
                    FaultListModel stateModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = stateModel.getDISCR_NM();
                    String code = stateModel.getDISCR_CD();
                    sFaultStatusCode = stateModel.getDISCR_CD();
                    sFaultStatus = stateModel.getDISCR_NM();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_state,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_trouble_state_code,"["+code+"]");
                }
            }
        } else if (requestCode == 13) {
            if (resultCode == 13) {//进度
                if (Utils.isNetWorkConnected(this)) {
                    faultListModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = faultListModel.getPROG_NM();
                    String code = faultListModel.getPROG_CD();
                    sProgressCode = faultListModel.getPROG_CD();
                    sProgress = faultListModel.getPROG_NM();
                    // A progress pick also brings the two flags that checkModel and
                    // isChedSubmitModelStatusResult test.
                    sProgressCplunfKbn = faultListModel.getCPLUNFKBN();
                    sProgressRequiredKbn = faultListModel.getREQUIRED_KBN();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_progress,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_progress_code,"["+code+"]");
                }/*离线情况*/ else {
                    FaultListModel progressModel = (FaultListModel) data.getSerializableExtra("model");
                    String txt = progressModel.getPROG_NM();
                    String code = progressModel.getPROG_CD();
                    sProgressCode = progressModel.getPROG_CD();
                    sProgress = progressModel.getPROG_NM();
                    sProgressCplunfKbn = progressModel.getCPLUNFKBN();
                    sProgressRequiredKbn = progressModel.getREQUIRED_KBN();
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_progress,txt);
                    TextViewUtil.setText(InputResultEditActivity.this, R.id.txt_progress_code,"["+code+"]");
                }
            }
        }else if (resultCode == IntentUtil.RETURN_INPUTRESULT_ACTIVITY){
            dataList = (List<ApplyModel>) data.getSerializableExtra("data");
            REQUEST_KBN  =data.getStringExtra("yesOrNo");
            Logger.i(TAG,"回调回来的REQUEST_KBN---"+REQUEST_KBN);
            // The label shows the returned "有"/"无" text, but the field is stored as "0" for "无"
            // and "1" otherwise, which initView reads correctly when the entry is edited again.
            TextViewUtil.setText(this,R.id.txt_ishas,REQUEST_KBN);
            if ("无".equals(REQUEST_KBN)){
                REQUEST_KBN="0";
            }else {
                REQUEST_KBN="1";
            }
            // Replaces the total with the one computed on the parts screen.
            price = data.getStringExtra("price");
        }else if (resultCode==1001){
            if (resultCode==1001){
                // The returned readings replace guaranteeModel, which
                // isChedSubmitModelStatusResult checks and submitModelStatusResult sends.
                guaranteeModel=(GuaranteeModel) data.getSerializableExtra("GuaranteeModel");
            }
        }
    }
    /**
     * Shows the machine fields after a pick; the remark is read and written back unchanged.
     */
    private void initViews() {
        String ioTypeStr = StringSelectorUtil.getIOTypeStr(sInsideOutsideType);
        TextViewUtil.setText(this,R.id.txt_repairno,sRepairNumber);
        TextViewUtil.setText(this,R.id.txt_machine,sMachineModel);
        TextViewUtil.setText(this,R.id.txt_machinenumber,sMachineNumber);
        TextViewUtil.setText(this,R.id.txt_iotype,ioTypeStr);
        TextViewUtil.setText(this,R.id.txt_buyym,sBuyYearMonth);
        TextViewUtil.setText(this,R.id.txt_installlocation,sInstallLocation);
        rs_COMM = TextViewUtil.getTextString(this,R.id.edt_remark);
        TextViewUtil.setText(this,R.id.edt_remark,rs_COMM);
    }
    private void goResult(String result) {
        // The scan result screen gets the scanned text along with the management number and client
        // id.
        IntentUtil.goZxingResultActivity(manageNo,delivId,result,this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes through the same leave prompt as the title bar.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            tipOfFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Collects nine after-repair readings from guaranteeModel. They are required only when both
     * progress flags are "1"; then any empty or null reading shows a toast and returns false.
     * Otherwise it fires the submit and returns true, meaning the request was sent, not that the
     * server accepted it.
     */
    private boolean isChedSubmitModelStatusResult(){
        String[] dgstr = new String[9];//电工检查结果所有的数量;
        dgstr[0] = guaranteeModel.getINDOOR_EMIST_AFTER();
        dgstr[1] = guaranteeModel.getINDOOR_INHLAT_AFTER();
        dgstr[2] = guaranteeModel.getOUTDOOR_OUTT_AFTER();
        dgstr[3] = guaranteeModel.getOUTDOOR_EMIST_AFTER();
        dgstr[4] = guaranteeModel.getOUTDOOR_INHLAT_AFTER();
        dgstr[5] = guaranteeModel.getOUTDOOR_VOLTAGE_AFTER();
        dgstr[6] = guaranteeModel.getOUTDOOR_CURRENT_AFTER();
        dgstr[7] = guaranteeModel.getOUTDOOR_LOWVOL_AFTER();
        dgstr[8] = guaranteeModel.getOUTDOOR_HIGHVOL_AFTER();
        if ("1".equals(sProgressCplunfKbn) && "1".equals(sProgressRequiredKbn)) {
            for (String k : dgstr) {
                if ("".equals(k) || k==null) {
                    ToastUtil.show(this,R.string.tip_keito_wk_result_input);
                    return false;
                }
            }
        }
        submitModelStatusResult();
        return true;
    }
    private void submitModelStatusResult() {
        // Both callbacks below dismiss this dialog.
        showProgressDialog("", "提交信息中....");
        String USER_ID = NextApplication.getInstance().getLoginUser().getUSRID();
        // Sends the progress flags, inside/outside type, management number, machine details, user
        // and screen id with the readings held in guaranteeModel.
        DKHttpClientUtil.submitModelStatusResult(sProgressCplunfKbn,sProgressRequiredKbn,sInsideOutsideType,manageNo, sRepairModelId, sMachineModel,
                sMachineNumber,sRepairNumber,USER_ID,SCRID,guaranteeModel,new BaseHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String content, Object object) {
                        dissmissProgressDialog();
                        ToastUtil.show(InputResultEditActivity.this,"数据加载失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content, Object object) {
                        dissmissProgressDialog();
                        boolean isResultCodeSuccess = false;
                        try {
                            // A JSONException leaves the flag false, so a body that cannot be
                            // parsed shows the same server toast as a failure code.
                            isResultCodeSuccess = JSONUtil.code(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isResultCodeSuccess) {
                            Logger.i(TAG,content);
                            // Success clears the model field; saveOne builds from the s-fields,
                            // not from it.
                            model = null;
                        } else {
                            ToastUtil.show(InputResultEditActivity.this,"服务器连接失败，请稍后重试");
                        }
                    }
                });
    }
    /**
     * Reads STATUS from the first element of data.ppResultInfo in the response, converted to a
     * JSaveModel with fastjson. A missing key or an empty array raises JSONException, which is
     * printed, and STATUS keeps its value. A failed request is ignored.
     */
    private void getStatus() {
        // The branch number used in the query comes from stored preferences.
        DKHttpClientUtil.searchPpResultHttp(manageNo,HideParamUtil.getPreferences(getApplicationContext(),
                "BRNUM"), new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object object) {

                try {
                    JSONObject jsonObject = new JSONObject(content).getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("ppResultInfo");
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    JSaveModel jModel = JSON.parseObject(jsonObj.toString(), JSaveModel.class);
                    STATUS = jModel.getSTATUS();
                    Logger.i(TAG,"STATUS---"+STATUS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object object) {

            }
        });
    }
}
