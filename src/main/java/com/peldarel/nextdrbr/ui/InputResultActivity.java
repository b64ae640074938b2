/*
 * Collects repair results for one or more machines under one management number and hands them to a
 * confirmation screen. Machine details come back through onActivityResult from machine search, the
 * scanner or the print cache, while fault location, fault state and progress come from picker
 * screens that use request codes 11, 12 and 13. The working values live in the s-prefixed fields.
 * saveOne copies them into a SaveModel stored in the static saveMap, keyed by repair model id plus
 * sub number; the map lives across machines and is emptied here only by clearAndFinish. checkNext
 * and checkModel decide when a machine may be saved and when the user may go on to confirmation.
 */
package com.peldarel.nextdrbr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.FaultListModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.PrintCacheBean;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.StatusResultModel;
import com.peldarel.nextdrbr.util.DakinPerefrenceUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.OptionCenterDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class InputResultActivity extends BaseNextActivity implements View.OnClickListener, View.OnTouchListener {
    private PopupWindow mPopWindow;
    private List<ApplyModel> dataList;
    private TextView mMenuTv;
    private static final String TAG = "InputResultActivity";
    /**
     * Labels such as 第1台, rebuilt on every tap of the title-bar counter; position i here matches
     * index i of saveModelList.
     */
    ArrayList<String> list;
    /**
     * Static, so the value outlives this instance; initIntent replaces it only when the intent
     * carries a non-empty delivId, and otherwise the previous value stays.
     */
    public static String delivId;

    /**
     * Static like delivId, but initIntent overwrites it on every call, even with null; saveCache
     * and loadData use it as the cache key.
     */
    public static String manageNo;
    private GuaranteeModel model;
    /**
     * Also static and overwritten from the intent on each initIntent; it is shown in
     * txt_clientname and passed on to later screens.
     */
    public static String delivNm;
    /**
     * Evaluated once, when the class is initialised, so it holds the user who was logged in at
     * that moment; the submit and the local save read the user id again instead.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Screen id sent with the status submission; saveModelStatusResultToLocal writes the same
     * literal.
     */
    private static final String SCRID = "DNAPP0104";
    /**
     * Raw SaveModel columns. Only RS_COMM and REQUEST_KBN are assigned in this class, when a saved
     * machine is picked from the counter, and reInitView reads them back into the remark and the
     * parts yes/no text.
     */
    private String REQUEST_KBN, REPAIR_NO,
            REPAIR_SBU_NO, DELIVERYM, RS_SITUATION_CD,
            RS_SITUATION_NM, RS_PROG_CD, RS_COMM,
            RS_MIDCLASS_CD, RS_PLC_CD, RS_PLC_NM,
            RS_PROG_NM, RS_MODEL, SETUPPL;

    /**
     * Snapshot of the saveMap values taken when the counter is tapped, so the positions in the
     * dialog index into a list that does not change while it is open.
     */
    private List<SaveModel> saveModelList;
    SaveModel saveModel;
    public List<StatusResultModel> sList;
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
     * CPLUNFKBN of the chosen progress. Together with sProgressRequiredKbn, when both are "1" the
     * nine after-repair readings become mandatory.
     */
    private String sProgressCplunfKbn = "";
    private ScrollView myScrollView;
    private FaultListModel faultListModel;
    /**
     * Empty until a progress is picked; checkNext and checkModel branch on "1", on "0" and on
     * anything else.
     */
    private String sProgressRequiredKbn = ""; // 进展代码的 REQUIRED_KBN
    /**
     * Integer form of CPLUNFKBN, taken as 1 when that value is empty, and handed to the
     * confirmation screen by checkSaveMap.
     */
    private int progressCode; //记录下“进展代码”及其更改的值。 0-1
    /**
     * Parts-request text shown in txt_ishas; saveOne maps "有" to REQUEST_KBN "1" and any other
     * text to "0".
     */
    private String txt_ishas = "无";
    /**
     * Parts total that comes back with the parts list; saveOne stores it as SUM, and clearValues
     * resets it to empty for each new machine.
     */
    private String price = "";

    /** 临时打印缓存用的本台信息 */
    private String rs;
    /**
     * Copies of the current machine, kept apart from the s-fields and used by toPrint and
     * saveCache. loadData and the machine-search result set them, and clearValues leaves them
     * untouched.
     */
    private String rsId;
    private String rsModel;
    private String rsNumber;
    private String number;
    private String buyDate;
    private String type;
    private String location;
    private String srNo;


    /**
     * 备注栏输入300个字符：超过提示
     */
    EditText remark;
    /**
     * Caps the remark at 300 characters by deleting the character just before the cursor once the
     * text grows past 300. For example, typing a 301st character with the cursor at position 301
     * deletes the range from 300 to 301; setText then fires the watcher again, and that second
     * pass finds 300 characters and does nothing.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest full text so afterTextChanged can measure its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = remark.getSelectionStart();
            editEnd = remark.getSelectionEnd();

            if (temp.length() > 300) {
                Toast.makeText(InputResultActivity.this,
                        "你输入的字数已经超过了300字符限制！", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                remark.setText(s);
                remark.setSelection(tempSelection);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_input_result;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.inputresulttitle);
    }

    /**
     * Reads the customer name and management number from the launching intent into the static
     * fields that every later screen launch and the cache lookup rely on.
     */
    @Override
    protected void initIntent() {
        String delivid = getIntent().getStringExtra("delivId");
        if (delivid != null && !"".equals(delivid)) {
            delivId = getIntent().getStringExtra("delivId");
        }
        delivNm = getIntent().getStringExtra("delivNm");
        manageNo = getIntent().getStringExtra("manageNo");
    }

    /**
     * Wires every clickable row and button to onClick, shows the index of the next machine, and
     * hooks the touch and text listeners onto the remark field.
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        myScrollView = (ScrollView) findViewById(R.id.sv_middle);
        myScrollView.smoothScrollTo(0, 20);
        // The right-hand title text serves both as the machine counter and as the opener of the
        // saved-machine picker.
        ViewUtil.setViewVisibility(this, R.id.title_bar_right_txt, View.VISIBLE);
        initView();
        ViewUtil.setViewOnClickListener(this, R.id.txt_inputnextmachine, this);
        ViewUtil.setViewOnClickListener(this, R.id.txt_finishinput, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_machinesearch, this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);

        mMenuTv = (TextView) findViewById(R.id.title_bar_right_txt);

        // Users whose AUTHID is "TEST" get the scan button set to INVISIBLE, so it keeps its place
        // in the layout but cannot be tapped; its click listener is still set below.
        if ("TEST".equals(NextApplication.getInstance().getLoginUser().getAUTHID())) {
            TextViewUtil.setViewVisibility(this, R.id.btn_zxing, View.INVISIBLE); //test的2维码功能隐藏，不允许使用
        }

        ViewUtil.setViewOnClickListener(this, R.id.btn_zxing, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_record, this);
        TextViewUtil.setText(this, R.id.txt_clientname, delivNm);
        TextViewUtil.setText(this, R.id.txt_manageno, manageNo);

        // Shows the number of machines already saved plus one; for example, two saved entries give
        // 第3台.
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "第" + (DakinPerefrenceUtil.saveMap.size() + 1) + "台");

        //故障部位等信息点击事件
        ViewUtil.setViewOnClickListener(this, R.id.rl_trouble_location, this);
        ViewUtil.setViewOnClickListener(this, R.id.rl_trouble_state, this);
        ViewUtil.setViewOnClickListener(this, R.id.rl_progress, this);
        ViewUtil.setViewOnClickListener(this, R.id.ll_partsapply, this);
        ViewUtil.setViewOnClickListener(this, R.id.llRunState, this);
        ViewUtil.setViewOnClickListener(this, R.id.llbtGRZP, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_temporary_print, this);

        dataList = new ArrayList<ApplyModel>();

        // remark is assigned only here, after initView has run, so initView's blanking of the
        // field happens before the watcher that reads remark is attached.
        remark = (EditText) findViewById(R.id.edt_remark);
        remark.setOnTouchListener(this);
        remark.addTextChangedListener(mTextWatcher);
    }

    /**
     * Pushes the current s-fields into the form and always blanks the remark, so any caller that
     * must keep typed text saves and restores it around this call. A missing GuaranteeModel is
     * replaced by an empty one, so model is non-null after every call.
     */
    private void initView() {
        String insideOutsideTypeStr = StringSelectorUtil.getIOTypeStr(sInsideOutsideType);

        TextViewUtil.setText(this, R.id.txt_repairno, sRepairNumber);
        TextViewUtil.setText(this, R.id.txt_machine, sMachineModel);
        TextViewUtil.setText(this, R.id.txt_machinenumber, sMachineNumber);
        TextViewUtil.setText(this, R.id.txt_iotype, insideOutsideTypeStr);
        TextViewUtil.setText(this, R.id.txt_buyym, sBuyYearMonth);
        TextViewUtil.setText(this, R.id.txt_installlocation, sInstallLocation);
        TextViewUtil.setText(this, R.id.txt_trouble_location, sFaultLocation);
        TextViewUtil.setText(this, R.id.txt_trouble_state, sFaultStatus);
        TextViewUtil.setText(this, R.id.txt_progress, sProgress);
        TextViewUtil.setText(this, R.id.txt_trouble_location_code, sFaultLocationCode);
        TextViewUtil.setText(this, R.id.txt_trouble_state_code, sFaultStatusCode);
        TextViewUtil.setText(this, R.id.txt_progress_code, sProgressCode);
        TextViewUtil.setText(this, R.id.edt_remark, "");
        TextViewUtil.setText(this, R.id.txt_ishas, txt_ishas);//初始化为否
        if (model == null) {
            model = new GuaranteeModel();
        }
        if ("TEST".equals(NextApplication.getInstance().getLoginUser().getAUTHID())) {
            TextViewUtil.setViewVisibility(this, R.id.llRunState, View.INVISIBLE); //test的运行状态功能隐藏，不允许使用
        }
    }

    /**
     * Restores the machine last cached for this management number by the temporary-print button.
     * It fills the views, the remark, the s-fields and the copies used by the next print. Fault,
     * progress and parts values are not in the cache and stay as they were.
     */
    @Override
    protected void loadData() {
        PrintCacheBean cacheBean = NextApplication.getDB().findByManageNo(manageNo, PrintCacheBean.class);
        if (cacheBean != null) {
            TextViewUtil.setText(this, R.id.txt_repairno, cacheBean.getNumber());
            TextViewUtil.setText(this, R.id.txt_machine, cacheBean.getRsModel());
            TextViewUtil.setText(this, R.id.txt_machinenumber, cacheBean.getRsNumber());
            TextViewUtil.setText(this, R.id.txt_iotype, StringSelectorUtil.getIOTypeStr(cacheBean.getType()));
            TextViewUtil.setText(this, R.id.txt_buyym, cacheBean.getBuyDate());
            TextViewUtil.setText(this, R.id.txt_installlocation, cacheBean.getLocation());
            TextViewUtil.setText(this, R.id.edt_remark, cacheBean.getRemark());
            sRepairModelId = cacheBean.getRsId();
            sRepairNumber = cacheBean.getNumber();
            sMachineModel = cacheBean.getRsModel();
            sMachineNumber = cacheBean.getRsNumber();
            sInsideOutsideType = cacheBean.getType();
            sBuyYearMonth = cacheBean.getBuyDate();
            sInstallLocation = cacheBean.getLocation();
            sRepairSbuNo = cacheBean.getSrNo();

            // Model and number are joined with a slash, the same format used when a machine comes
            // back from search.
            rs = sMachineModel + "/" + sMachineNumber;
            number = sRepairNumber;
            rsModel = sMachineModel;
            rsNumber = sMachineNumber;
            buyDate = sBuyYearMonth;
            type = sInsideOutsideType;
            location = sInstallLocation;
            srNo = sRepairSbuNo;
            rsId = sRepairModelId;
        }

    }

    /**
     * 设置view的Title首页显示内容及事件
     */
    @Override
    protected void setTitleControlsInfo() {
        ((TextView) super.findViewById(R.id.title_bar_title_txt)).setText(getActivityTitle());
        // The title-bar back arrow goes through the same confirmation as the hardware back key.
        super.findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipOfFinish();
            }
        });
    }

    /**
     * 返回键
     */
    private void tipOfFinish() {
        /** 如果一个字段都没填写，则直接退出。 */
        if (!"".endsWith(sMachineModel) || DakinPerefrenceUtil.saveMap.size() > 0) {
            // "".endsWith(x) is true only for an empty x. The dialog therefore appears when a
            // machine model is set or at least one machine is already saved; otherwise the
            // activity closes at once.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip_tip)
                    .setMessage(R.string.tip_all_message_will_delete)
                    .setPositiveButton(R.string.tip_giveup,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Giving up discards every saved machine, not only the form
                                    // currently shown.
                                    clearAndFinish();
                                }
                            })
                    .setNegativeButton(R.string.tip_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
        } else {
            clearAndFinish();
        }
    }

    private void clearAndFinish() {
        // saveMap is reached statically, so it outlives this activity; clearing it before
        // finishing keeps these machines out of the next session.
        DakinPerefrenceUtil.saveMap.clear();
        finalizeBeforeDestroy();
        InputResultActivity.this.finish();
    }

    private void toPrint(String remark) {
        // Opens the work report with the acceptance date, signature bytes and flags that were
        // passed into this activity, then writes location, model/number and purchase month into
        // preferences under SETUPPL, RS and DELIVERYM.
        Intent fromIntent = getIntent();
        String ACPTDATE = fromIntent.getStringExtra("ACPTDATE");
        byte[] DIGITAL_SIGNATURE = fromIntent.getByteArrayExtra("key");
        int confirm_status = fromIntent.getIntExtra("confirm_status", 0);
        int FLAG_PRINT = fromIntent.getIntExtra("FLAG_PRINT", 0);
        IntentUtil.goWorkReportActivity(delivNm, manageNo, ACPTDATE, DIGITAL_SIGNATURE, confirm_status, FLAG_PRINT, null, null, this, remark, true);
        //将本台的基本信息保存下来
        HideParamUtil.putPreferences(this, "SETUPPL", location);// 安装位置
        HideParamUtil.putPreferences(this, "RS", rs);// 机型/机番
        HideParamUtil.putPreferences(this, "DELIVERYM", buyDate); //设置日期
    }

    private void saveCache(String remark) {
        // Keeps at most one PrintCacheBean per management number. An empty table, or no row for
        // this number, simply saves; otherwise the old rows for that number are deleted before the
        // new one is saved.
        PrintCacheBean printCacheBean = new PrintCacheBean();
        printCacheBean.setRsId(rsId);
        printCacheBean.setMgtno(manageNo);
        printCacheBean.setNumber(number);
        printCacheBean.setRsModel(rsModel);
        printCacheBean.setRsNumber(rsNumber);
        printCacheBean.setBuyDate(buyDate);
        printCacheBean.setType(type);
        printCacheBean.setLocation(location);
        printCacheBean.setSrNo(srNo);
        printCacheBean.setRemark(remark);
        List<PrintCacheBean> list = NextApplication.getDB().findAll(PrintCacheBean.class);
        if (list.size() == 0) {
            NextApplication.getDB().save(printCacheBean);
        } else {
            PrintCacheBean bean = NextApplication.getDB().findByManageNo(manageNo, PrintCacheBean.class);
            if (bean == null) {
                NextApplication.getDB().save(printCacheBean);
            } else {
                // 单引号转义，避免拼接的条件被改写
                String escapedManageNo = String.valueOf(manageNo).replace("'", "''");
                NextApplication.getDB().deleteByWhere(PrintCacheBean.class, "mgtno = '" + escapedManageNo + "'");
                NextApplication.getDB().save(printCacheBean);
            }
        }
    }


    //选择机器信息、故障位置...页面跳转结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each child-screen result. Machine search (RETURN_REQUESTCODE) and the scanner
        // need data; the location, state and progress pickers match on equal request and result
        // codes 11, 12 and 13; the remaining branches match on the result code alone.
        if (data != null && !"".equals(data)) {
            if (requestCode == IntentUtil.RETURN_REQUESTCODE) {
                // Builds the key the same way as saveOne, so a machine that is already in saveMap
                // is refused with a toast instead of being loaded a second time.
                String key = data.getStringExtra("repairModelId") + data.getStringExtra("repairSbuNo");
                if (!DakinPerefrenceUtil.saveMap.containsKey(key)) {
                    sRepairNumber = data.getStringExtra("repairNo");
                    sMachineModel = data.getStringExtra("machine");
                    sMachineNumber = data.getStringExtra("machineNumber");
                    sInsideOutsideType = data.getStringExtra("ioType");
                    sInstallLocation = data.getStringExtra("installLocation");
                    sBuyYearMonth = data.getStringExtra("buyYm");
                    sRepairModelId = data.getStringExtra("repairModelId");
                    sRepairSbuNo = data.getStringExtra("repairSbuNo");
                    model = (GuaranteeModel) data.getSerializableExtra("GuaranteeModel");

                    /**用于临时保存信息*/
                    rsId = sRepairModelId;
                    number = sRepairNumber;
                    rsModel = sMachineModel;
                    rsNumber = sMachineNumber;
                    rs = sMachineModel + "/" + sMachineNumber;
                    buyDate = sBuyYearMonth;
                    type = sInsideOutsideType;
                    location = sInstallLocation;
                    srNo = sRepairSbuNo;

                    if (model != null) {
                        System.out.println("---++++++++----------:model不为空，购买年月 = " + model.getDELIVERYM());
                    } else {
                        System.out.println("-----++++++++-----++++++++:model为空");
                    }
                    // initView blanks the remark, so the typed text is read first and written back
                    // afterwards.
                    String typedRemark = TextViewUtil.getTextString(this, R.id.edt_remark);
                    initView();
                    TextViewUtil.setText(this, R.id.edt_remark, typedRemark);
                } else {
                    ToastUtil.show(this, R.string.tip_model_selected_done, Toast.LENGTH_LONG);
                }
            }
            if(requestCode==IntentUtil.ZXING_REQUESTCODE){
                // The scanned text goes to goResult, which picks the online or the offline lookup.
                Log.d("info..二维码新需求",data.getExtras().toString());
                goResult(data.getExtras().getString("result"));
            }
        }
        if (requestCode == 11) {
            if (resultCode == 11) {
                faultListModel = (FaultListModel) data.getSerializableExtra("model");
                String name = faultListModel.getDISCR_NM();
                String code = faultListModel.getDISCR_CD();
                sFaultLocationCode = faultListModel.getDISCR_CD();
                sFaultLocation = faultListModel.getDISCR_NM();
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_trouble_location, name);
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_trouble_location_code, "[" + code + "]");
            }
        } else if (requestCode == 12) {
            if (resultCode == 12) {
                faultListModel = (FaultListModel) data.getSerializableExtra("model");
                String name = faultListModel.getDISCR_NM();
                String code = faultListModel.getDISCR_CD();
                sFaultStatusCode = faultListModel.getDISCR_CD();
                sFaultStatus = faultListModel.getDISCR_NM();
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_trouble_state, name);
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_trouble_state_code, "[" + code + "]");
            }
        } else if (requestCode == 13) {
            if (resultCode == 13) {
                faultListModel = (FaultListModel) data.getSerializableExtra("model");
                String name = faultListModel.getPROG_NM();
                String code = faultListModel.getPROG_CD();
                sProgressCode = faultListModel.getPROG_CD();
                sProgress = faultListModel.getPROG_NM();
                sProgressCplunfKbn = faultListModel.getCPLUNFKBN();
                sProgressRequiredKbn = faultListModel.getREQUIRED_KBN();
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_progress, name);
                TextViewUtil.setText(InputResultActivity.this, R.id.txt_progress_code, "[" + code + "]");


                // An empty CPLUNFKBN is taken as "1", so progressCode becomes 1; a value of "0"
                // gives 0.
                String cplunfKbnNowType = faultListModel.getCPLUNFKBN();
                String cplunfKbnNewType = TextUtils.isEmpty(cplunfKbnNowType) ? "1" : cplunfKbnNowType;
                progressCode = Integer.valueOf(cplunfKbnNewType);
            }
        } else if (resultCode == IntentUtil.RETURN_INPUTRESULT_ACTIVITY) {
            // The parts list, the yes/no text and the price come back together; saveOne later
            // copies dataList into the SaveModel.
            dataList = (List<ApplyModel>) data.getSerializableExtra("data");
            txt_ishas = data.getStringExtra("yesOrNo");
            Logger.i(TAG, "txt_ishas---" + txt_ishas);
            price = data.getStringExtra("price");
            TextViewUtil.setText(this, R.id.txt_ishas, txt_ishas);

        } else if (resultCode == 1001) {
            if (resultCode == 1001) {
                model = (GuaranteeModel) data.getSerializableExtra("GuaranteeModel");

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_machinesearch:
                // Machine search needs the network, so offline users get a toast and stay on the
                // form; the scanner path instead has an offline route in goResult.
                if (Utils.isNetWorkConnected(this)) {
                    IntentUtil.goGuaranteeListActivity(manageNo, delivId, delivNm, this);
                } else {
                    Toast.makeText(this, R.string.off_line_status, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_zxing:
                IntentUtil.goZxingActivityForResult(this);
                break;
            case R.id.btn_record:
                IntentUtil.goNewRepairActivityForResult(delivId, "", "new", this, 123);
                break;
            case R.id.btn_temporary_print:
                // A temporary print needs a chosen machine and a non-blank trimmed remark; that
                // remark is both printed and cached.
                if(TextUtils.isEmpty(sRepairNumber)){
                    ToastUtil.show(this,R.string.tip_please_choose_a_machine,Toast.LENGTH_LONG);
                    return;
                }
                String remark = ((EditText)findViewById(R.id.edt_remark)).getText().toString().trim();
                if(TextUtils.isEmpty(remark)){
                    ToastUtil.show(this,"备注不能为空",Toast.LENGTH_LONG);
                    return;
                }
                // toPrint launches the report first, then saveCache stores the machine so that
                // loadData can restore it the next time this management number is opened.
                toPrint(remark);
                saveCache(remark);
                break;
            case R.id.title_bar_right_txt:
                // The list is rebuilt from saveMap on every tap, and positions follow the map's
                // iteration order, so 第n台 is the n-th entry in that order.
                list = new ArrayList<String>();
                saveModelList = new ArrayList<SaveModel>();
                /**返回多台后，台数的展示*/
                saveModelList.clear();
                Iterator<String> iter = DakinPerefrenceUtil.saveMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    SaveModel saveModel = DakinPerefrenceUtil.saveMap.get(key);
                    saveModelList.add(saveModel);
                }
                for (int i = 0; i < saveModelList.size(); i++) {
                    list.add("第" + (i + 1) + "台");
                }
                /**自定义弹出框*/
                OptionCenterDialog dialog = new OptionCenterDialog();
                dialog.show(this, list);
                dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Logger.i(TAG,
                                list.get(position) + "\n维修No---" + saveModelList.get(position).getREPAIR_NO() + "\n机种---" + saveModelList.get(position).getRS_MODEL() + "\n机番---" + saveModelList.get(position).getREPAIR_SBU_NO() + "\n购买年月---" + saveModelList.get(position).getDELIVERYM() + "\n内外分类---"
                                        + saveModelList.get(position).getRS_MIDCLASS_CD() + "\n安装位置---" + saveModelList.get(position).getSETUPPL() + "\n故障位置---" + saveModelList.get(position).getRS_PLC_NM() + "\n故障位置代码---" + saveModelList.get(position).getRS_PLC_CD() + "\n故障状态---"
                                        + saveModelList.get(position).getRS_SITUATION_NM() + "\n故障状态代码---" + saveModelList.get(position).getRS_SITUATION_CD() + "\n进展---" + saveModelList.get(position).getRS_PROG_NM() + "\n进展代码---"
                                        + saveModelList.get(position).getRS_PROG_CD() + "\n备注---" + saveModelList.get(position).getRS_COMM());
                        // Loads the chosen saved machine back into the working fields. Pressing
                        // next or finish afterwards runs saveOne with the same model id and sub
                        // number, so that saveMap entry is replaced rather than added.
                        sRepairNumber = saveModelList.get(position).getREPAIR_NO();
                        sMachineModel = saveModelList.get(position).getRS_MODEL();
                        sMachineNumber = saveModelList.get(position).getRS_MN();
                        sBuyYearMonth = saveModelList.get(position).getDELIVERYM();
                        sInsideOutsideType = saveModelList.get(position).getINOUT_KBN();
                        sInstallLocation = saveModelList.get(position).getSETUPPL();
                        sFaultLocation = saveModelList.get(position).getRS_PLC_NM();
                        sFaultLocationCode = saveModelList.get(position).getRS_PLC_CD();
                        sFaultStatus = saveModelList.get(position).getRS_SITUATION_NM();
                        sFaultStatusCode = saveModelList.get(position).getRS_SITUATION_CD();
                        sProgress = saveModelList.get(position).getRS_PROG_NM();
                        sProgressCode = saveModelList.get(position).getRS_PROG_CD();
                        RS_COMM = saveModelList.get(position).getRS_COMM();
                        sProgressCplunfKbn = saveModelList.get(position).getCPLUNFKBN();
                        sProgressRequiredKbn = saveModelList.get(position).getREQUIRED_KBN();
                        REQUEST_KBN = saveModelList.get(position).getREQUEST_KBN();
                        // Reverses saveOne's mapping: REQUEST_KBN "1" shows 有, and any other value
                        // shows 无.
                        txt_ishas = "1".equals(REQUEST_KBN) ? "有" : "无";
                        price = saveModelList.get(position).getSUM();
                        sRepairModelId = saveModelList.get(position).getREPAIR_MODEL_ID();
                        sRepairSbuNo = saveModelList.get(position).getREPAIR_SBU_NO();
                        // An empty stored CPLUNFKBN counts as "1", the same default as the
                        // progress picker.
                        progressCode = Integer.valueOf(TextUtils.isEmpty(saveModelList.get(position).getCPLUNFKBN()) ? "1" : saveModelList.get(position).getCPLUNFKBN());
                        dataList = saveModelList.get(position).getApplyModelList();
                        model = saveModelList.get(position).getGuaranteeModel();
                        //把当前选中的台数展示给用户
                        TextViewUtil.setText(InputResultActivity.this, R.id.title_bar_right_txt, list.get(position));
                        // reInitView refills the form; unlike initView, it restores the saved
                        // remark and parts text instead of blanking them.
                        dialog.dismiss();
                        reInitView();
                    }
                });
                break;
            case R.id.rl_trouble_location:
                // Request codes 11, 12 and 13 tell onActivityResult which field the returned
                // FaultListModel fills.
                IntentUtil.goTroubleLocationActivity(this, 11);
                break;

            case R.id.rl_trouble_state:
                IntentUtil.goTroubleLocationActivity(this, 12);
                break;

            case R.id.rl_progress:
                IntentUtil.goTroubleLocationActivity(this, 13);
                break;

            case R.id.ll_partsapply:
                // Passes the parts text currently on screen and the current parts list to the
                // parts screen, with request code 15.
                String hasOrNot = TextViewUtil.getTextString(this, R.id.txt_ishas);
                IntentUtil.goApplyActivity(this, 15, dataList, hasOrNot, manageNo);
                break;

            case R.id.llRunState:
                // Running state needs a machine id; the check compares against the empty string
                // that clearValues assigns.
                if ("".equals(sRepairModelId)) {
                    ToastUtil.show(this, "请选择机器", Toast.LENGTH_LONG);
                    return;
                }
                InputRunningStateActivity.startActivity(this, model, sInsideOutsideType);
                break;

            case R.id.llbtGRZP:
                PictureParticularsDisplayActivity.startActivity(this, delivNm, manageNo);
                break;

            case R.id.txt_inputnextmachine:
                // Next machine: validate, check and submit the readings when a model exists, save,
                // then reset the form and advance the counter. clearValues must come after
                // saveOne, because saveOne reads the very fields it clears.
                textColor(Color.parseColor("#3dafcc"), Color.parseColor("#555555"));
                if (checkNext()) {
                    // isChedSubmitModelStatusResult both checks the readings and starts the
                    // submit, so a false return stops here before anything is saved.
                    if (model != null && !isChedSubmitModelStatusResult()) {
                        return;
                    }
                    saveOne();
                    clearValues();
                    initView();
                    showIndex();
                }
                break;

            case R.id.txt_finishinput:
                textColor(Color.parseColor("#555555"), Color.parseColor("#3dafcc"));
                // "pd" marks a launch from the pending-print flow; that path needs only a progress
                // text and skips checkNext.
                boolean isFromPreprint = getIntent().getBooleanExtra("pd", false);
                if ("".equals(TextViewUtil.getTextString(this, R.id.txt_progress))) {
                    ToastUtil.postShow(this, "请输入进展");
                } else if (isFromPreprint) {//如果是待打印中转过来
                    if (model != null && !isChedSubmitModelStatusResult()) {
                        return;
                    }
                    saveOne();
                    checkSaveMap();
                } else {
                    // Normal finish: checkNext acts as the gate, then checkModel decides whether
                    // to save the current form before moving to confirmation.
                    if (checkNext()) {
                        checkModel();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showIndex(){
        // Counter for the next machine; for example, after the first saveOne the map holds one
        // entry and the title shows 第2台.
        TextViewUtil.setText(InputResultActivity.this, R.id.title_bar_right_txt, "第" + (DakinPerefrenceUtil.saveMap.size() + 1) + "台");
    }

    private void reInitView() {
        // Used after a saved machine is picked. The remark comes from RS_COMM and the parts text
        // from REQUEST_KBN, while price, dataList and model were already set by the caller.
        String insideOutsideTypeStr = StringSelectorUtil.getIOTypeStr(sInsideOutsideType);

        TextViewUtil.setText(this, R.id.txt_repairno, sRepairNumber);
        TextViewUtil.setText(this, R.id.txt_machine, sMachineModel);
        TextViewUtil.setText(this, R.id.txt_machinenumber, sMachineNumber);
        TextViewUtil.setText(this, R.id.txt_iotype, insideOutsideTypeStr);
        TextViewUtil.setText(this, R.id.txt_buyym, sBuyYearMonth);
        TextViewUtil.setText(this, R.id.txt_installlocation, sInstallLocation);
        TextViewUtil.setText(this, R.id.txt_trouble_location, sFaultLocation);
        TextViewUtil.setText(this, R.id.txt_trouble_state, sFaultStatus);
        TextViewUtil.setText(this, R.id.txt_progress, sProgress);
        TextViewUtil.setText(this, R.id.txt_trouble_location_code, sFaultLocationCode);
        TextViewUtil.setText(this, R.id.txt_trouble_state_code, sFaultStatusCode);
        TextViewUtil.setText(this, R.id.txt_progress_code, sProgressCode);
        TextViewUtil.setText(this, R.id.edt_remark, RS_COMM);
        if (model == null) {
            model = new GuaranteeModel();
        }
        if ("1".equals(REQUEST_KBN)) {
            TextViewUtil.setText(this, R.id.txt_ishas, "有");
        } else {
            TextViewUtil.setText(this, R.id.txt_ishas, "无");
        }
        if ("TEST".equals(NextApplication.getInstance().getLoginUser().getAUTHID())) {
            TextViewUtil.setViewVisibility(this, R.id.llRunState, View.INVISIBLE); //test的运行状态功能隐藏，不允许使用
        }

    }

    private void textColor(int click, int finish) {
        //更换字体颜色
        TextViewUtil.setTextColor(this, R.id.txt_inputnextmachine, click);
        TextViewUtil.setTextColor(this, R.id.txt_finishinput, finish);
    }

    /**
     * 提交机器的保内科学等信息结果
     */
    private void submitModelStatusResult() {
        // Sends the progress flags, the machine identity and the GuaranteeModel readings for this
        // management number in one request. The reply only affects the progress dialog and the
        // toasts; nothing here records whether it succeeded.
        showProgressDialog("", "提交信息中....");
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.submitModelStatusResult(sProgressCplunfKbn, sProgressRequiredKbn, sInsideOutsideType, manageNo, sRepairModelId, sMachineModel, sMachineNumber, sRepairNumber, usrid, SCRID, model, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result, Object bean) {
                dissmissProgressDialog();
                try {
                    // Here only a JSONException raised while handling the reply is reported as a
                    // failure.
                    JSONUtil.code(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.postShow(InputResultActivity.this, "机器状态信息提交失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object bean) {
                dissmissProgressDialog();
                ToastUtil.postShow(InputResultActivity.this, "机器状态信息提交失败");
            }
        });
    }

    /**
     * 验证提交机器状态信息。当“进展”为完了且必须时，必须填写机器状态信息。
     */
    private boolean isChedSubmitModelStatusResult() {
        // The nine after-repair readings from the GuaranteeModel; model must be non-null when this
        // method runs.
        String[] modelResult = new String[]{
                model.getINDOOR_EMIST_AFTER(), model.getINDOOR_INHLAT_AFTER(),
                model.getOUTDOOR_OUTT_AFTER(), model.getOUTDOOR_EMIST_AFTER(),
                model.getOUTDOOR_INHLAT_AFTER(), model.getOUTDOOR_VOLTAGE_AFTER(),
                model.getOUTDOOR_CURRENT_AFTER(), model.getOUTDOOR_LOWVOL_AFTER(),
                model.getOUTDOOR_HIGHVOL_AFTER()};
        // Readings are required only when both progress flags are "1". For example, CPLUNFKBN "1"
        // with REQUIRED_KBN "0" skips the loop and submits at once.
        if ("1".equals(sProgressCplunfKbn) && "1".equals(sProgressRequiredKbn)) {
            for (String data : modelResult) {
                if (data == null || "".equals(data.trim())) {
                    ToastUtil.show(this, R.string.tip_keito_wk_result_input, Toast.LENGTH_LONG);
                    return false;
                }
            }
        }
        // The submission runs whenever the check passes, including when no reading was required.
        submitModelStatusResult();

        return true;
    }

    private void saveModelStatusResultToLocal() {
        // Builds a StatusResultModel from the current machine and the model's readings and saves
        // it in the local database; model must be non-null.
        StatusResultModel statusResultModel = new StatusResultModel();
        statusResultModel.setCPLUNFKBN(sProgressCplunfKbn);
        statusResultModel.setINOUT_KBN(sInsideOutsideType);
        statusResultModel.setMGTNO(manageNo);
        statusResultModel.setMN(sMachineNumber);
        statusResultModel.setMODEL(sMachineModel);
        statusResultModel.setREPAIR_MODEL_ID(sRepairModelId);
        statusResultModel.setREPAIR_NO(sRepairNumber);
        statusResultModel.setREQUIRED_KBN(sProgressRequiredKbn);
        statusResultModel.setUSRID(NextApplication.getInstance().getLoginUser().getUSRID());
        statusResultModel.setSCRID("DNAPP0104");
        statusResultModel.setINDOOR_EMIST_AFTER(model.getINDOOR_EMIST_AFTER());
        statusResultModel.setINDOOR_INHLAT_AFTER(model.getINDOOR_INHLAT_AFTER());
        statusResultModel.setOUTDOOR_VOLTAGE_AFTER(model.getOUTDOOR_VOLTAGE_AFTER());
        statusResultModel.setOUTDOOR_CURRENT_AFTER(model.getOUTDOOR_CURRENT_AFTER());
        statusResultModel.setOUTDOOR_EMIST_AFTER(model.getOUTDOOR_EMIST_AFTER());
        statusResultModel.setOUTDOOR_HIGHVOL_AFTER(model.getOUTDOOR_HIGHVOL_AFTER());
        statusResultModel.setOUTDOOR_INHLAT_AFTER(model.getOUTDOOR_INHLAT_AFTER());
        statusResultModel.setOUTDOOR_LOWVOL_AFTER(model.getOUTDOOR_LOWVOL_AFTER());
        statusResultModel.setOUTDOOR_OUTT_AFTER(model.getOUTDOOR_OUTT_AFTER());

        NextApplication.getDB().save(statusResultModel);

        Logger.i(TAG, "机器状态信息临时保存在本地了");
    }

    /**
     * 检查用户是否选择了机器
     * 并且对 “故障部位”、“故障状态”、“进展”是否必须输入进行检测
     */
    private boolean checkNext() {
        // With no machine: REQUIRED_KBN "1" always fails with a toast, any other non-empty value
        // passes, and an empty value fails silently. With a machine: "1" needs location, state and
        // progress, "0" needs progress, and any other value fails without a toast.
        boolean progressNotEmpty = true;
        // These locals are read from the views and shadow the fields of the same names.
        String sFaultLocation = TextViewUtil.getTextString(this, R.id.txt_trouble_location);
        String sFaultStatus = TextViewUtil.getTextString(this, R.id.txt_trouble_state);
        String sProgress = TextViewUtil.getTextString(this, R.id.txt_progress);
        if ("".equals(sMachineModel)) {
            if ("1".equals(sProgressRequiredKbn)) {
                if (StringUtil.isInvalid(sFaultLocation)) {
                    ToastUtil.show(this, "请输入故障部位", Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                } else if (StringUtil.isInvalid(sFaultStatus)) {
                    ToastUtil.show(this, "请输入故障状态", Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                } else {
                    ToastUtil.show(this, R.string.tip_please_choose_a_machine, Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                }
            } else {
                // For example, REQUIRED_KBN "0" with no machine passes, which lets a progress-only
                // entry be saved.
                progressNotEmpty = !"".equals(sProgressRequiredKbn);
            }
        } else {
            if ("1".equals(sProgressRequiredKbn)) {
                if (StringUtil.isInvalid(sFaultLocation)) {
                    ToastUtil.show(this, "请输入故障部位", Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                } else if (StringUtil.isInvalid(sFaultStatus)) {
                    ToastUtil.show(this, "请输入故障状态", Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                } else if (StringUtil.isInvalid(sProgress)) {
                    ToastUtil.show(this, "请输入进展", Toast.LENGTH_LONG);
                    progressNotEmpty = false;
                }
            } else {
                if ("0".equals(sProgressRequiredKbn)) {
                    if (StringUtil.isInvalid(sProgress)) {
                        ToastUtil.show(this, "请输入进展", Toast.LENGTH_LONG);
                        progressNotEmpty = false;
                    }
                } else {
                    progressNotEmpty = false;
                }
            }
        }
        return progressNotEmpty;
    }

    private void checkModel() {
        // Runs after checkNext on finish. With a machine, it checks the readings, saves the form
        // and opens confirmation. Without one, "1" needs an earlier saved machine and does not
        // save the empty form, "0" saves a progress-only entry, and any other value needs at least
        // one saved machine.
        String sProgress = TextViewUtil.getTextString(this, R.id.txt_progress);
        if (!"".equals(sMachineModel)) {
            if (StringUtil.isInvalid(sProgress)) {
                ToastUtil.show(this, "请输入进展", Toast.LENGTH_LONG);
            } else {
                if (!isChedSubmitModelStatusResult()) {
                    return;
                }
                saveOne();
                checkSaveMap();
            }
        } else if ("".equals(sMachineModel)) {
            if ("1".equals(sProgressRequiredKbn)) {
                if (DakinPerefrenceUtil.saveMap.size() >= 1) {
                    if (!isChedSubmitModelStatusResult()) {
                        return;
                    }
                    checkSaveMap();
                } else {
                    ToastUtil.show(this, R.string.tip_finish_at_least_one, Toast.LENGTH_LONG);
                }
            } else if ("0".equals(sProgressRequiredKbn)) {
                saveOne();
                checkSaveMap();
            } else if (!"0".equals(sProgressRequiredKbn) && !"1".equals(sProgressRequiredKbn) && DakinPerefrenceUtil.saveMap.size() >= 1) {
                checkSaveMap();
            } else {
                ToastUtil.show(this, R.string.tip_finish_at_least_one, Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * 检查存储台的数量，至少有一台才进入确认页面
     */
    private void checkSaveMap() {
        // Confirmation receives the progressCode from the most recently picked or restored
        // progress.
        if (DakinPerefrenceUtil.saveMap.size() < 1) {
            ToastUtil.show(this, R.string.tip_finish_at_least_one, Toast.LENGTH_LONG);
        } else {
            IntentUtil.goConfrimResultActivity(delivId, delivNm, manageNo, progressCode, this);
        }
    }

    private void saveOne() {
        // Snapshots the form into a new SaveModel and puts it in saveMap under model id plus sub
        // number, so saving the same machine again replaces its entry.
        SaveModel saveModel = new SaveModel();
        saveModel.setDELIVERYM(sBuyYearMonth);
        saveModel.setINOUT_KBN(sInsideOutsideType);
        saveModel.setREPAIR_SBU_NO(sRepairSbuNo);
        EditText editText = (EditText) findViewById(R.id.edt_remark);
        saveModel.setRS_COMM(editText.getText().toString());

        // The mid-class code is read from preferences, not from the form.
        String mid = HideParamUtil.getPreferences(getApplicationContext(), "MIDCLASS");
        saveModel.setRS_MIDCLASS_CD(mid);

        saveModel.setRS_MN(sMachineNumber);// 机番
        saveModel.setRS_MODEL(sMachineModel);// 机种
        saveModel.setRS_PLC_CD(sFaultLocationCode);
        saveModel.setRS_PROG_CD(sProgressCode);
        saveModel.setCPLUNFKBN(sProgressCplunfKbn);
        saveModel.setREQUIRED_KBN(sProgressRequiredKbn);//是否必须
        saveModel.setRS_SITUATION_CD(sFaultStatusCode);//故障状态
        saveModel.setRS_PLC_NM(sFaultLocation); // 故障位置
        saveModel.setRS_PROG_NM(sProgress); //进展
        saveModel.setRS_SITUATION_NM(sFaultStatus);//故障状态
        saveModel.setSETUPPL(sInstallLocation);
        saveModel.setREPAIR_MODEL_ID(sRepairModelId);
        saveModel.setREPAIR_NO(sRepairNumber);// 维修No
        saveModel.setGuaranteeModel(model); // 保内科学各种状态
        // A progress-only entry with no machine gets ids "0" and "0", so its key is "00" and a
        // second entry of that kind replaces the first.
        if ("0".equals(sProgressRequiredKbn) && "".equals(sRepairModelId) && "".equals(sRepairSbuNo)) {
            saveModel.setREPAIR_MODEL_ID("0");
            saveModel.setREPAIR_SBU_NO("0");
        }
        if ("有".equals(txt_ishas)) {
            saveModel.setREQUEST_KBN("1");
        } else {
            saveModel.setREQUEST_KBN("0");
        }
        System.out.println("价格 = " + price);
        saveModel.setSUM(price);
        // The list is copied because clearValues clears dataList right after a save in the
        // next-machine flow.
        List<ApplyModel> modelList = new ArrayList<ApplyModel>();
        modelList.addAll(dataList);
        saveModel.setApplyModelList(modelList); //部品申请列表

        DakinPerefrenceUtil.saveMap.put(saveModel.getREPAIR_MODEL_ID() + saveModel.getREPAIR_SBU_NO(), saveModel);
        Logger.i(TAG, "saveModel.getREPAIR_MODEL_ID() + saveModel.getREPAIR_SBU_NO()---" + saveModel.getREPAIR_MODEL_ID() + saveModel.getREPAIR_SBU_NO() + "\nsaveModel.getREPAIR_MODEL_ID()---" + saveModel.getREPAIR_MODEL_ID() + "saveModel.getREPAIR_SBU_NO()---"
                + saveModel.getREPAIR_SBU_NO() + "\n" + (DakinPerefrenceUtil.saveMap.get(saveModel.getREPAIR_MODEL_ID() + saveModel.getREPAIR_SBU_NO()).toString() + "\n有" + DakinPerefrenceUtil.saveMap.size() + "台机器"));
    }

    private void goResult(String result) {
        // Online, the scanned text goes to the scan-result screen; offline, it goes to the offline
        // machine list together with the text.
        if (Utils.isNetWorkConnected(this)) {
            Logger.i(TAG, "有网---进入goZxingResultActivity");
            IntentUtil.goZxingResultActivity(manageNo, delivId, result, this);
        } else {
            Logger.i(TAG, "无网---进入goGuaranteeListActivity2");
            IntentUtil.goGuaranteeListActivity2(manageNo, delivId, delivNm, result, this);
        }
    }

    private void clearValues() {
        // Resets every working field for the next machine. The print copies (rs, number and the
        // rest) keep their values, and model is null until initView replaces it.
        sRepairNumber = "";
        sMachineModel = "";
        sMachineNumber = "";
        sInsideOutsideType = "";
        sInstallLocation = "";
        sBuyYearMonth = "";
        sRepairModelId = "";
        sRepairSbuNo = "";
        sFaultLocation = "";
        sFaultStatus = "";
        sProgress = "";
        sFaultLocationCode = "";
        sFaultStatusCode = "";
        sProgressCode = "";
        sProgressCplunfKbn = "";
        txt_ishas = "无";//初始化为否
        price = "";
        dataList.clear();
        sProgressRequiredKbn = "";
        model = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes to tipOfFinish; every key returns false and super.onKeyDown is
        // not called.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            tipOfFinish();
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the remark can scroll, its parent is told not to intercept the gesture until the
        // finger lifts; returning false still lets the EditText handle the touch itself.
        if (v.getId() == R.id.edt_remark) {
            if (canVerticalScroll(remark)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Example: content 500 px tall in a 300 px viewport gives a difference of 200, so scrollY 0
     * passes because 0 < 199 and scrollY 199 passes because it is above 0. Content 200 px tall
     * gives a difference of -100, and at scrollY 0 both tests fail.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void inputMachInfo() {
        // Sets a fixed model text and REQUIRED_KBN "0", which sends checkNext into its
        // machine-chosen branch, where only a progress is needed.
        sMachineModel = "test";
        sProgressRequiredKbn = "0";
    }
}
