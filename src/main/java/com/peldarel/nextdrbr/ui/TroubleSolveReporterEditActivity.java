/*
 * Edits one trouble-solve report across three pages (base info, installed units, check items) and
 * keeps three copies of it in step: the server, rows in the local KJDB store, and the in-memory
 * reporterInfoModel. Loading starts in loadData, which may first ask for the business type or look
 * up the reporter ID, and ends in loadReportInfo. That method rewrites the local rows from the
 * server reply, fills page 1, then queues image downloads and fills the area and office spinners.
 * Every save first copies the widgets into the model through updateMemoryDataFromUI, which raises
 * modifyFlg on any difference. saveInfo then posts JSON and clears the flags in the local rows.
 * Commit saves, uploads each image still flagged as modified one request at a time, and then sets
 * the status.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CheckItemListAdapter;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.adapter.UnitInnerListAdapter;
import com.peldarel.nextdrbr.adapter.UnitListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.BareaAndOfficeModel;
import com.peldarel.nextdrbr.model.BareaModel;
import com.peldarel.nextdrbr.model.CheckItemModel;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.DealerModel;
import com.peldarel.nextdrbr.model.InstallGuaranteeDBModel;
import com.peldarel.nextdrbr.model.OfficeModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterCommitImageModel;
import com.peldarel.nextdrbr.model.ReporterIDModel;
import com.peldarel.nextdrbr.model.ReporterImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.ReporterReadHistoryDBModel;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.model.WorkLeaderTelModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.OnSpinnerConfirmClickListener;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.ExGridView;
import com.peldarel.nextdrbr.widget.HomeBusinessDialog;
import com.peldarel.nextdrbr.widget.Menu;
import com.peldarel.nextdrbr.widget.MenuItem;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.peldarel.nextdrbr.widget.SpinnerViewMultiDialog;
import com.peldarel.nextdrbr.widget.WorkTelDialog;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.javase.json.JsonUtil;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.database.KJDB;

/**
 * Editing screen for one report. Every load here treats a network or JSON failure the same way: it
 * shows a toast and closes the activity.
 *
 * Edit screen for a trouble-solve report. Pages 1 to 3 are filled from reporterInfoModel. Fields
 * lock when the approve status is not editable, unless flag is 1.
 *
 * Screen for editing a trouble-solve report. It finds images still flagged as modified, marks them
 * done after upload, and rebuilds the check list from stored results. A report is identified by
 * the management number mgtNo or by reporterID.
 *
 * Screen for editing one trouble-solve reporter. Whether its images are downloaded depends on the
 * approval status and on flag. The current row is reloaded from the local KJDB store by mgtNo, or
 * by reporterID when mgtNo is blank.
 *
 * 报告信息
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {

    /**
     * onActivityResult does not test this request code; the check list is reloaded on result code
     * 2, whatever request it answers.
     */
    public static final int REQUEST_CODE_CHECK_ITEM = 0x02;
    /**
     * The only request code matched in onActivityResult; together with non-null data it delivers a
     * picked dealer.
     */
    private static final int REQUEST_CODE_DEALER_SELECT = 0x01;
    /**
     * A reporter-ID pick is recognised by result code 3 in onActivityResult, not by this request
     * code.
     */
    private static final int REQUEST_CODE_REPORTER_ID_SELECT = 0x03;
    /**
     * The indoor model pick is taken from result code 4 in onActivityResult, and updatePosition
     * says which indoor row it fills.
     */
    private static final int REQUEST_CODE_INNER_DOOR_SELECT = 0x04;

    private static final int HANDLER_MSG_UPDATE_VIEW1 = 0x01;
    /**
     * Message codes for mHandler: 2 opens the unit page and 3 the check-item page, each after the
     * short delay onClick adds when switching tabs.
     */
    private static final int HANDLER_MSG_UPDATE_VIEW2 = 0x02;
    private static final int HANDLER_MSG_UPDATE_VIEW3 = 0x03;

    /**
     * Result code passed to setResult by setReturnResult; the caller reads reporterId, mngNo,
     * prjName, dealerName, dealerId, workShop, guiDate and status from the data intent.
     */
    public static int REPORTER_EDIT_START = 1001;

    private Button baseBtn, installBtn, checkitemBtn, saveBtn, commitBtn,mBtnClear;

    /**
     * Management number from the intent. For flag 1 with no number it becomes a single space in
     * updateMemoryDataFromUI, and toSaveJson can replace it with the number the server sent.
     */
    private String mgtNo;
    /**
     * Current report ID. A non-blank ID from a load replaces it, a save reply fills it only while
     * it is empty, and the picker replaces it on result code 3.
     */
    private String reporterID;
    private String mobilizefreo;
    private String brNum;
    private String seCd;
    /**
     * Mode from the intent, -1 when the extra is missing. 0 and 1 take different load paths in
     * loadData, and 1 also keeps the report editable whatever its approve status.
     */
    private int flag;
    private LinearLayout baseInfoLL, installInfoLL, checkItemInfoLL,mLlClear;

    private LinearLayout reporter_dealerLL;
    private TextView reporter_dealerTv, pdfBtn;
    private EditText reporter_workshopEdit, solvedateEdit, reporter_projectnameEdit,
                     mHasNotEvalReasonEt, mHomeBusinessEt, mWorkerLeadernameEdit;
    private Spinner clientSpinner, sitekindMainSpinner, sitekindSubSpinner, workTypeSpinner, areaSpinner, officeSpinner;
    private CheckBox cb_rating_conditions, cb_rating_not_yield, cb_no_rank_review;
    private TextView reporter_noView;

    private View mLineReason;
    private LinearLayout mLlReason;

    private SlideListView indoorUnitList;
    private Button indoorunitaddBtn;
    /**
     * Rows behind the outdoor and indoor unit lists. updateViewPage2 fills them from guaranteeList
     * only while both are empty, and updateMemoryDataFromUI turns complete rows back into
     * guarantee rows.
     */
    private List<UnitModel> outdoorUnitModelListData = new ArrayList<>();
    private List<UnitModel> indoorUnitModelListData = new ArrayList<>();
    private UnitListAdapter outdoorUnitListAdapter;
    private UnitInnerListAdapter indoorUnitListAdapter;
    private SlideListView outdoorUnitList;
    private Button outdoorunitaddBtn;
    private ImageListAdapter photoAdapter;
    private ExGridView photoView;

    /**
     * Flattened list shown on page 3: each group row followed by its item rows, rebuilt by
     * updateCheckListView.
     */
    private List<CheckItemModel> checkItemModelList = new ArrayList<>();

    private CheckItemListAdapter checkItemListAdapter;

    private ListView checkitemlist;

    private EditText checkitemcommentEdit;
    private EditText mReportPieces;

    /**
     * In-memory report. initDBByNetData saves its baseInfo object into KJDB, and later update
     * calls write that same object, so its setters decide what those updates store.
     */
    private ReporterInfoModel reporterInfoModel;
    /**
     * Base rows whose image slots the photo grid and updateImagePath work on. Only index 0 is
     * used, so loadReportInfo must have filled it before a photo is added.
     */
    private List<ReporterBaseDBModel> reporterBaseDBModelList;
    /**
     * Upload queue built by getModifyImageList and consumed from the head by commitUpdateImage.
     */
    private List<ReporterCommitImageModel> reporterCommitImageModelList;
    /**
     * Server image paths still to download; downloadImage removes the head after handling each
     * one.
     */
    private List<String> reporterInitImageList;
    /**
     * True until updateViewPage1 has run once. While it is true, onClick and backKeyProcess treat
     * the screen as not loaded and close it.
     */
    private boolean isFPInitial = true;
    /**
     * Becomes true the first time page 2 is shown. Only after that does updateMemoryDataFromUI
     * delete and rebuild the guarantee rows from the unit lists.
     */
    private boolean isSPInitial = false;


    /**
     * Mirrors cb_rating_not_yield: "1" while it is checked, "0" otherwise. updateMemoryDataFromUI
     * compares it with the model and copies it over.
     */
    private String RANK_NOT_OUTPUT_FLG = "0";
    /**
     * "1" while cb_rating_conditions forces rank E-1. It goes back to "0" when the box is
     * unchecked, or when checkHasUnCheckedItem finds a rank other than E-2.
     */
    private String HAS_NOT_EVAL_COND_FLG = "0";

    /**
     * Index of the indoor row whose model button was pressed last; result code 4 writes the picked
     * model into that row.
     */
    private int updatePosition = 0;

    /**
     * Restored into reporterID each time cb_no_rank_review is toggled, before the reload starts.
     */
    private String defaultReporterId ="";      //reporterEdit初始化设置过来的值
    /**
     * Reporter ID as first loaded. Empty means the loaded report had none, so saveProcess asks for
     * confirmation before linking it. A successful save sets it to "1" so the dialog is not shown
     * again.
     */
    private String isEmptyReporterId ="";


    /**
     * Phone candidates for the typed leader name, replaced by each getWorkLeaderTel reply.
     */
    private List<WorkLeaderTelModel> telList=new ArrayList<>();
    /**
     * Special models from the server. updateViewPage2 sets their selected state from the
     * comma-separated IDs stored in baseInfo.
     */
    private List<SpecialModel> specialModelList = new ArrayList<>();
    /**
     * True from a clear (refeshAllView) until the office spinner's second selection callback.
     * While it is true, loadData asks for the business type, loadReportInfo saves and blanks image
     * paths, and saveInfo posts even when nothing is flagged as modified.
     */
    private  boolean isRefresh=false;


    private CommonCustomDialog dialog;

    /**
     * Server path returned for the image just uploaded; updateCommittedImageDB stores it in the
     * matching slot.
     */
    private String reporterImgInfo;

    private WorkTelDialog workTelDialog;


    private HomeBusinessDialog dialog1;
    /**
     * "1" or "2", taken from the business-type dialog or from the loaded report. While it is
     * blank, checkHasUnCheckedItem computes no rank.
     */
    private String homeBusinessFlg;

    //区域和事务所下拉列表
    private List<BareaModel> areaList  = new ArrayList<>();
    private List<OfficeModel> officeList  = new ArrayList<>();
    /**
     * Area chosen in areaSpinner. It and officeSelectId must both be non-empty before the dealer
     * picker opens.
     */
    private String bareaSelectId = "";
    private String officeSelectId = "";
    /**
     * Area ID of the chosen office, read from officeList at the selected index.
     */
    private String areaSelectId = "";
    private SpinnerCommonModel[] areaDataArray = null;
    private SpinnerCommonModel[] officeDataArray = null;
    /**
     * Area and office used for the first spinner selection: the report's own IDs when both are
     * present, otherwise the user's, from getAreaAndOffice.
     */
    private BareaAndOfficeModel bareaAndOfficeModel = new BareaAndOfficeModel();
    /**
     * Together with isFirstAreaSelect, counts the first office selection callbacks so the loaded
     * dealer name survives them; see getOfficeList.
     */
    private boolean isFirstSelect = true;
    private boolean isFirstAreaSelect = true;
    private String[] specialModelNameArray = null;

    private String[] jobSiteMainDataArray = null;
    private String[] jobSiteSubDataArray = null;
    private String[] workTypeDataArray = null;

    private SpinnerViewMultiDialog reporterspecialSpinner;

    private String oldLeadername = "";
    /**
     * "1" for the first load after the check items were cleared. It is sent with that load and set
     * back to "0" when the reply arrives.
     */
    private String isCheckItemClearFlg = "0";
    /**
     * Runs on the main thread. Messages 2 and 3 open pages 2 and 3 after a tab switch, and message
     * 10 reloads the photo grid's images. The handler is also passed to CommUtil.compressImage.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_UPDATE_VIEW2:
                    updateViewPage2();
                    break;
                case HANDLER_MSG_UPDATE_VIEW3:
                    updateViewPage3();
                    break;
                case 10:
                    photoAdapter.loadImage();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void initIntent() {
        // Each extra may be absent and then null; loadReportInfo sends these values unchanged.
        mgtNo = getIntent().getStringExtra("mgtNo");
        reporterID = getIntent().getStringExtra("reportId");
        // A separate copy of the intent ID, so toggling cb_no_rank_review can restore it after a
        // load or a save has replaced reporterID.
        defaultReporterId = getIntent().getStringExtra("reportId");
        mobilizefreo = getIntent().getStringExtra("mobilizefreo");
        brNum = getIntent().getStringExtra("brNum");
        seCd = getIntent().getStringExtra("seCd");
        flag = getIntent().getIntExtra("flag", -1);
        reporterCommitImageModelList = new ArrayList<>();
        reporterInitImageList = new ArrayList<>();
        reporterInfoModel = new ReporterInfoModel();
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.reporteredit_title);
    }

    public String DKlongStr;
    /**
     * The user's own area and office, filled by getAreaAndOfficeSelf. Its officeId scopes the
     * leader phone lookup; until that reply arrives it is the instance created here.
     */
    private BareaAndOfficeModel bareaAndOfficeModelSelf = new BareaAndOfficeModel();
    /**
     * Set when another reporter ID is picked (result code 3). It sends loadData straight to
     * loadReportInfo, makes toSaveJson keep the activity's mgtNo, and after a save deletes the
     * previous report.
     */
    private boolean isChangeMgtNoFlg = false;
    /**
     * ID held before the picker replaced it; it is deleted on the server after a save whose
     * returned ID differs from it.
     */
    private String reporterOldID = "";
    /**
     * Once true, any later area or office change clears the dealer name. A reload after an ID pick
     * or a clear sets it back to false.
     */
    private boolean isDelarerCanClear = false;

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        baseBtn = (Button) findViewById(R.id.baseBtn);
        installBtn = (Button) findViewById(R.id.installBtn);
        checkitemBtn = (Button) findViewById(R.id.checkitemBtn);
        baseBtn.setOnClickListener(this);
        installBtn.setOnClickListener(this);
        checkitemBtn.setOnClickListener(this);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        saveBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        mBtnClear = (Button)findViewById(R.id.reporter_ClearBt);
        mBtnClear.setOnClickListener(this);
        mLlClear = (LinearLayout)findViewById(R.id.ll_clear);

        // For flag 1 the clear row starts hidden; a successful save shows it again.
        if(flag == 1){
            mLlClear.setVisibility(View.GONE);
        }

        baseInfoLL = (LinearLayout) findViewById(R.id.baseInfoLL);
        installInfoLL = (LinearLayout) findViewById(R.id.installInfoLL);
        checkItemInfoLL = (LinearLayout) findViewById(R.id.checkItemInfoLL);
        // The base page is shown first, and the tab text colour marks the active page.
        baseInfoLL.setVisibility(View.VISIBLE);
        installInfoLL.setVisibility(View.GONE);
        checkItemInfoLL.setVisibility(View.GONE);
        baseBtn.setTextColor(Color.parseColor("#3dafcc"));

        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);

        // Fresh containers, so the pages can bind to them before any load reply arrives.
        reporterBaseDBModelList = new ArrayList<>();
        reporterInfoModel = new ReporterInfoModel();

        // All three pages are built up front; their content arrives later through loadReportInfo
        // and the page update methods.
        initComponentsForFirstPage();
        initComponentsForSecondPage();
        initComponentsForThirdPage();
    }

    private void initComponentsForFirstPage() {
        reporter_dealerTv = (TextView) findViewById(R.id.reporter_dealerTv);
        reporter_dealerLL = (LinearLayout) findViewById(R.id.reporter_dealerLL);


        reporter_dealerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dealer picker is opened with both the area ID and the office ID, so both
                // must be chosen first; each missing one gets its own toast.
                if(!TextUtils.isEmpty(bareaSelectId)){
                    if(!TextUtils.isEmpty(officeSelectId)){
                        IntentUtil.goDealerSelectActivity(TroubleSolveReporterEditActivity.this, REQUEST_CODE_DEALER_SELECT,bareaSelectId,officeSelectId);
                    }else{
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, "请选择事务所");
                    }
                }else{
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "请选择区域");
                }
            }
        });

        clientSpinner = (Spinner) findViewById(R.id.reporter_clientSpinner);
        sitekindMainSpinner = (Spinner) findViewById(R.id.reporter_sitekindMainSpinner);
        sitekindSubSpinner = (Spinner) findViewById(R.id.reporter_sitekindSubSpinner);
        workTypeSpinner = (Spinner) findViewById(R.id.reporter_workTypeSpinnerSpinner);
        areaSpinner = (Spinner) findViewById(R.id.area_Spinner);
        officeSpinner = (Spinner) findViewById(R.id.office_Spinner);

        cb_rating_conditions = (CheckBox) findViewById(R.id.cb_rating_conditions_not_available);
        cb_rating_not_yield = (CheckBox) findViewById(R.id.cb_rating_not_yield);
        cb_no_rank_review = (CheckBox) findViewById(R.id.cb_no_rank_review);

        reporter_noView = (TextView) findViewById(R.id.reporter_noView);

        mLineReason = findViewById(R.id.line_reason);
        mLlReason = (LinearLayout) findViewById(R.id.ll_rason);
        mHasNotEvalReasonEt = (EditText) findViewById(R.id.reporter_reason_not_available);

        mHomeBusinessEt = (EditText) findViewById(R.id.reporter_trad);

        mWorkerLeadernameEdit = (EditText) findViewById(R.id.reporter_constructionleadernameEdit);

        oldLeadername = mWorkerLeadernameEdit.getText().toString().trim();

        // When the leader name field loses focus and is not empty, the phones for that name are
        // looked up within the user's own office. Any reply with entries opens the phone picker.
        mWorkerLeadernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(telList.size()>0){
                        telList.clear();
                    }
                    if(!TextUtils.isEmpty(mWorkerLeadernameEdit.getText().toString())){
                        oldLeadername = mWorkerLeadernameEdit.getText().toString().trim();
                        // 查询手机号码
                        getWorkLeaderTel(mWorkerLeadernameEdit.getText().toString(),bareaAndOfficeModelSelf.officeId);
                    }
                }
            }
        });


        // start：客户下拉列表初始化
        final String[] clientDataArray = CommUtil.getSpinnerCommonModelNameArray(CommUtil.clientDataList);
        clientSpinner.setAdapter(new CustomSpinnerAdapter(clientDataArray, this));
        // Each spinner listener stores the code only when it differs from the model, so selecting
        // the loaded value from code leaves modifyFlg untouched.
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The display name is mapped back to its code through the shared list, so the
                // adapter's array and that list must hold the same names.
                String clientCode = CommUtil.getSpinnerCommonModelCode(CommUtil.clientDataList,
                        clientDataArray[position]);

                if (!clientCode.equals(reporterInfoModel.baseInfo.getClient())) {
                    reporterInfoModel.baseInfo.setClient(clientCode);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //end：客户下拉列表初始化



        // start：工地现场业务下拉列表初始化
        jobSiteMainDataArray = CommUtil.getSpinnerCommonModelNameArray(CommUtil.jobSiteMainDataList);
        sitekindMainSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteMainDataArray, this));
        sitekindMainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The sub-kind spinner can be used only at position 0 of the main spinner in a
                // home-business ("1") report; for any other choice it is disabled and reset to its
                // first entry.
                if (position == 0 && StringUtils.isNotBlank(homeBusinessFlg) && homeBusinessFlg.equals("1")) {
                    sitekindSubSpinner.setEnabled(true);
                } else {
                    sitekindSubSpinner.setEnabled(false);
                    sitekindSubSpinner.setSelection(0);
                }

                String jobSiteMainCode = CommUtil.getSpinnerCommonModelCode(CommUtil.jobSiteMainDataList,
                        jobSiteMainDataArray[position]);

                if (!jobSiteMainCode.equals(reporterInfoModel.baseInfo.getJobSiteMain())) {
                    reporterInfoModel.baseInfo.setJobSiteMain(jobSiteMainCode);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //end：工地现场业务下拉列表初始化
        cb_rating_conditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle counts as an edit, including one caused by setChecked in
                // updateViewPage1.
                reporterInfoModel.baseInfo.setModifyFlg("1");
                // Checking the box forces rank E-1 and shows the reason row. For home business the
                // label keeps the point figures: must 3 and normal 5 give "E-1 * 3 * 5".
                if (isChecked) {
                    HAS_NOT_EVAL_COND_FLG = "1";
                    mLlReason.setVisibility(View.VISIBLE);
                    mLineReason.setVisibility(View.VISIBLE);
                    if(StringUtils.isNotBlank(homeBusinessFlg) && homeBusinessFlg.equals("1")){
                        ((TextView) findViewById(R.id.reporter_rankTv)).setText("E-1 * " + reporterInfoModel.baseInfo.getMustPoint() + " * " + reporterInfoModel.baseInfo.getNormalPoint());
                    }else{
                        ((TextView) findViewById(R.id.reporter_rankTv)).setText("E-1");
                    }
                    reporterInfoModel.baseInfo.setRank("E-1");
                } else {
                    // Unchecking lets checkHasUnCheckedItem compute the rank again from the check
                    // items.
                    HAS_NOT_EVAL_COND_FLG = "0";
                    checkHasUnCheckedItem();
                }
            }
        });

        cb_rating_not_yield.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only mirrors the box into RANK_NOT_OUTPUT_FLG; updateMemoryDataFromUI copies the
                // value into the model.
                if(isChecked){
                    RANK_NOT_OUTPUT_FLG = "1";
                }else{
                    RANK_NOT_OUTPUT_FLG = "0";
                }
            }
        });

        // start：工地现场业务下拉列表初始化
        jobSiteSubDataArray = CommUtil.getSpinnerCommonModelNameArray(CommUtil.jobSiteSubDataList);
        sitekindSubSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteSubDataArray, this));
        sitekindSubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the main kind: the code of the chosen name is stored, and modifyFlg
                // is raised only when it changes.
                String jobSiteSubCode = CommUtil.getSpinnerCommonModelCode(CommUtil.jobSiteSubDataList,
                        jobSiteSubDataArray[position]);

                if (!jobSiteSubCode.equals(reporterInfoModel.baseInfo.getJobSiteSub())) {
                    reporterInfoModel.baseInfo.setJobSiteSub(jobSiteSubCode);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //end：工地现场业务下拉列表初始化

        // start：工事类型下拉列表初始化
        workTypeDataArray = CommUtil.getSpinnerCommonModelNameArray(CommUtil.workTypeDataList);
        workTypeSpinner.setAdapter(new CustomSpinnerAdapter(workTypeDataArray, this));
        workTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The work type, like the client, stores the code behind the chosen name.
                String workTypeCode = CommUtil.getSpinnerCommonModelCode(CommUtil.workTypeDataList,
                        workTypeDataArray[position]);

                if (!workTypeCode.equals(reporterInfoModel.baseInfo.getWorkType())) {
                    reporterInfoModel.baseInfo.setWorkType(workTypeCode);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //end：工事类型下拉列表初始化


        pdfBtn = (TextView) findViewById(R.id.reporter_pdfBtn);
        // A tap opens the report PDF and a long press shares it; both use the loaded report's
        // number and PDF path.
        pdfBtn.setOnClickListener(this);
        pdfBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                   CommUtil.sharePDF(TroubleSolveReporterEditActivity.this,reporterInfoModel.baseInfo.getMgtNo(),reporterInfoModel.baseInfo.getPdfPath());
                return true;
            }
        });
        solvedateEdit = (EditText) findViewById(R.id.reporter_solvedateEdit);
        // Tapping the date field opens a date picker; see onClick.
        solvedateEdit.setOnClickListener(this);


    }


    /**
     * 对第二个page页面的控件进行初始化
     */
    private void initComponentsForSecondPage() {

        // 特殊机型ms
        reporterspecialSpinner = (SpinnerViewMultiDialog) findViewById(R.id.reporter_special_Spinner);
        // Confirm delivers the chosen IDs and names joined together. They replace the model's
        // values only when the ID string changes.
        reporterspecialSpinner.setOnSpinnerConfirmClickListener(new OnSpinnerConfirmClickListener() {
            @Override
            public void OnConfirmed(String selectedID, String selectedName) {
                if (!selectedID.equals(reporterInfoModel.baseInfo.getSpecialModelId())) {
                    reporterInfoModel.baseInfo.setSpecialModelId(selectedID);
                    reporterInfoModel.baseInfo.setSpecialModelName(selectedName);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }
        });

        // 投入台数
        mReportPieces = (EditText) findViewById(R.id.reporter_pieces);
        // Numeric input with decimals allowed.
        mReportPieces.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 受影响室外机
        outdoorunitaddBtn = (Button) findViewById(R.id.outdoorunitaddBtn);
        // 受影响室内机
        indoorunitaddBtn = (Button) findViewById(R.id.indoorunitaddBtn);

        // 注册按钮事件
        outdoorunitaddBtn.setOnClickListener(this);
        indoorunitaddBtn.setOnClickListener(this);

        // 受影响室外机listview
        outdoorUnitList = (SlideListView) findViewById(R.id.outdoorunitlist);
        // 受影响室内机listview
        indoorUnitList = (SlideListView) findViewById(R.id.indoorunitlist);

        // One shared menu gives both unit lists the same swipe-to-delete action.
        Menu mMenu = new Menu(true);
        MenuItem mDeleteItem = new MenuItem.Builder().setWidth(
                (int) getResources().getDimension(R.dimen.delete_action_len))
                .setText(getResources().getString(R.string.str_txt_delete))
                .setBackground(getResources().getDrawable(R.color.txt_red))
                .setDirection(-1).setTextColor(R.color.white).setTextSize(16).build();
        mMenu.addItem(mDeleteItem);
        indoorUnitList.setMenu(mMenu);
        outdoorUnitList.setMenu(mMenu);
        // Special models load while the screen is being built, so they may arrive before or after
        // page 2 first opens. updateViewPage2 preselects only when the list is already filled.
        getSpecialModels();
    }

    private void getSpecialModels() {
        Map<String, Object> paramMap = new HashMap<>();

        DKHttpClientUtil.getSpecialModes(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    // A null or empty list leaves the spinner without data and without a hint.
                    specialModelList = JSONUtil.parseArray(SpecialModel.class, response, "list");
                    if (specialModelList != null && specialModelList.size() > 0) {
                        reporterspecialSpinner.setData(specialModelList);
                        reporterspecialSpinner.setHint("请选择特殊机型");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    // A parse failure here, or a failed request below, closes the whole screen.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 对第三个page页面的控件进行初始化
     */
    private void initComponentsForThirdPage() {
        // 检查项
        checkItemListAdapter = new CheckItemListAdapter(this, checkItemModelList);
        checkitemlist = (ListView) findViewById(R.id.checkitemlist);
        checkitemlist.setAdapter(checkItemListAdapter);

        checkitemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Group rows and item rows both carry the group number, so either opens the editor
                // for that group. Its return is handled under result code 2.
                String checkItemNo = checkItemModelList.get(position).no;
                final String mgtNo = reporterInfoModel.baseInfo.getMgtNo();
                IntentUtil.goTroubleSolveReporterCheckItemEditActivity(checkItemNo, mgtNo, TroubleSolveReporterEditActivity.this, REQUEST_CODE_CHECK_ITEM, reporterID);
            }
        });

        // 添加意见
        checkitemcommentEdit = (EditText) findViewById(R.id.reporter_checkitemcommentEdit);
        // 异常报告意见的照片
        photoView = (ExGridView) findViewById(R.id.gridview_commentphoto);
    }

    /**
     * 获取维修负责人电话
     */
    private void getWorkLeaderTel(String workLeaderName, String officeId) {
        Map<String, Object> paramMap = new HashMap<>();
        try {
            // The name is URL-encoded as UTF-8 before it is sent. If encoding throws, the name is
            // left out and only officeId is sent.
            paramMap.put("workLeaderName", URLEncoder.encode(workLeaderName, "utf-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        paramMap.put("officeId", officeId);

        DKHttpClientUtil.getWorkLeaderTel(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    // 获取维修负责人电话
                    telList = JSONUtil.parseArray(WorkLeaderTelModel.class, response, "list");
                    // Only a reply with at least one phone opens the picker; otherwise the field
                    // is left as typed.
                    if (telList.size() > 0) {
                        showWorkTelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    // Unlike the area and office lookups, a failed phone lookup closes the screen.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // After a clear, or for a report without a book (flag 1), the business type is asked
        // first, and the choice made in that dialog starts loadReportInfo.
        if (isRefresh || flag == 1) {
            // 显示弹框
            showDialogs();
            return;
        }
        // On its first load, flag 0 resolves the reporter ID from mgtNo. Flag -1, or a reload
        // after another ID was picked, loads directly.
        if (flag == 0 && !isChangeMgtNoFlg) {
            // 根据台帐号码获取异常报告ID
            getReporterIdByMgtNo();
        } else {
            // 加载数据
            loadReportInfo();
        }

    }

    /**
     * 加载数据
     */
    private void loadReportInfo(){
        // 显示Loading
        showProgressDialog("", "正在加载数据，请稍后...");
        // The intent values go in unchanged, together with the current business type and the clear
        // marker.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mgtNo", mgtNo); // 台账号码
        paramMap.put("reporterID", reporterID);
        paramMap.put("mobilizefreo", mobilizefreo);
        paramMap.put("brNum", brNum);
        paramMap.put("seCd", seCd);
        paramMap.put("homeBusinessFlg", homeBusinessFlg);
        paramMap.put("isCheckItemClearFlg", isCheckItemClearFlg);

        DKHttpClientUtil.getReportInfo(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String fc = jsonObject.optString("fc");
                    // A reply with code "false" and a message only shows the message and returns;
                    // the model and views keep their previous state.
                    if (TextUtils.equals("false", code) && !TextUtils.isEmpty(fc)) {
                        Toast.makeText(TroubleSolveReporterEditActivity.this, fc, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(isCheckItemClearFlg == "1") {
                        isCheckItemClearFlg = "0";
                    }
                    // 加载基本信息和第2页面和第3页面所需数据
                    reporterInfoModel = JSONUtil.parseObject(ReporterInfoModel.class, response, "reporterInfo");

                    //判断台账是否有效
                    if (reporterInfoModel != null) {
                        // Number shown: after an ID pick the activity's mgtNo wins; otherwise a
                        // different server number is shown; when they are equal, mgtNo is shown.
                        if (!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && isChangeMgtNoFlg) {
                            reporter_noView.setText(mgtNo);
                        } else if (!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && !isChangeMgtNoFlg) {
                            reporter_noView.setText(reporterInfoModel.baseInfo.getMgtNo());
                        } else {
                            reporter_noView.setText(mgtNo);
                        }

                        //当reporterInfoModel中的ID有值时，使用reporterInfoModel的值
                        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getReporterId())) {
                            // A non-blank server ID replaces reporterID, so the local keys,
                            // uploads and deletes that follow all use it.
                            reporterID = reporterInfoModel.baseInfo.getReporterId();
                        }

                        // The order below matters. initDBByNetData rewrites the local rows and
                        // copies the saved image paths back into baseInfo. updateViewPage1 shows
                        // that result, and getDownloadImageList relies on those paths to skip
                        // images already on disk.
                        reporterBaseDBModelList.clear();
                        reporterBaseDBModelList.add(reporterInfoModel.baseInfo);

                        // 初始化异常报告DB数据（NET到DB）
                        initDBByNetData();

                        // 对第一个页面的控件赋值
                        updateViewPage1();

                        // 设置异常报告图片下载列表
                        getDownloadImageList();

                        // 启动图片下载
                        downloadImage();

                        //如果系统区域信息表不为空，则直接使用系统表中的营业所和区域信息
                        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.bareaId) && StringUtils.isNotBlank(reporterInfoModel.baseInfo.officeId)) {
                            // When the report carries both an area and an office, they drive the
                            // first spinner selection and the user's own area and office are
                            // fetched separately. Otherwise the user's own values drive the
                            // selection.
                            bareaAndOfficeModel.bareaId = reporterInfoModel.baseInfo.bareaId;
                            bareaAndOfficeModel.officeId = reporterInfoModel.baseInfo.officeId;
                            getAreaList();
                            getAreaAndOfficeSelf();
                        } else {
                            getAreaAndOffice();
                        }
                        // 如果是新建则直接执行保存
                        if (flag == 1 || (flag == 0 && StringUtils.isBlank(reporterID)) || isRefresh) {
                            // A new report (flag 1, or flag 0 without an ID), or a refresh, is
                            // saved at once; the save reply supplies the reporter ID.
                            saveProcess();
                        }
                        if (isRefresh) {
                            // After a clear, the ten local image paths are blanked in memory; see
                            // refreshList.
                            refreshList();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 根据台账号码获取异常报告ID
     */
    private void getReporterIdByMgtNo() {
        // Opens its own progress dialog; loadReportInfo opens another once an ID is found.
        showProgressDialog("", "正在加载数据，请稍后...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mgtNo", mgtNo);

        DKHttpClientUtil.getReporterIdByMgtNo(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                // This progress dialog is closed before loadReportInfo opens its own.
                dissmissProgressDialog();
                try {
                    ReporterIDModel reporterIDModel = JSONUtil.parseObject(ReporterIDModel.class, response, "reporterId");
                    //判断异常报告ID实例是否有效
                    if (reporterIDModel != null && StringUtils.isNotBlank(reporterIDModel.reporterID)) {
                        reporterID = reporterIDModel.reporterID;
                        // loadReportInfo is asynchronous, so the ID selector is disabled and hidden
                        // while that load is still pending. This keeps the found ID from being
                        // swapped.
                        loadReportInfo();
                        findViewById(R.id.reporteIDLL).setClickable(false);
                        findViewById(R.id.reporteIDLL).setEnabled(false);
                        findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
                    } else {
                        // No ID found: the business type is asked, and that choice loads the
                        // report with reporterID still empty.
                        showDialogs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

	@Override
	public void onClick(View v) {
		// Until page 1 has been filled once, any tap is treated as a failed load and closes the
		// screen.
		if (isFPInitial) {
			ToastUtil.show(this, "数据加载失败，请稍后重试");
			finish();
			return;
		}

		switch (v.getId()) {
			case R.id.title_bar_left_layout:{
				backKeyProcess();
				break;
			}
			case R.id.baseBtn:{
				installInfoLL.setVisibility(View.GONE);
				checkItemInfoLL.setVisibility(View.GONE);
				baseInfoLL.setVisibility(View.VISIBLE);
				baseBtn.setTextColor(Color.parseColor("#3dafcc"));
				installBtn.setTextColor(Color.parseColor("#555555"));
				checkitemBtn.setTextColor(Color.parseColor("#555555"));

				// Going back to the base page keeps any non-blank comment and pieces text in the
				// model; the rank label is then computed again.
				if (StringUtils.isNotBlank(checkitemcommentEdit.getText().toString())) {
					reporterInfoModel.baseInfo.comment = checkitemcommentEdit.getText().toString();
				}
				if (StringUtils.isNotBlank(mReportPieces.getText().toString())) {
					reporterInfoModel.baseInfo.spiecesNum = mReportPieces.getText().toString();
				}
				updateViewPage1Rank();
				break;
			}
			case R.id.installBtn:{
				// All three pages are hidden here. The delayed handler message fills page 2 and
				// makes it visible.
				baseInfoLL.setVisibility(View.GONE);
				checkItemInfoLL.setVisibility(View.GONE);
				installInfoLL.setVisibility(View.GONE);
				installBtn.setTextColor(Color.parseColor("#3dafcc"));
				baseBtn.setTextColor(Color.parseColor("#555555"));
				checkitemBtn.setTextColor(Color.parseColor("#555555"));

				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_UPDATE_VIEW2;
				msg.obj = null;
				mHandler.sendMessageDelayed(msg, 100L);
				break;
			}
			case R.id.checkitemBtn:{
				// Same delayed pattern as page 2, for the check-item page.
				baseInfoLL.setVisibility(View.GONE);
				installInfoLL.setVisibility(View.GONE);
				checkItemInfoLL.setVisibility(View.GONE);
				checkitemBtn.setTextColor(Color.parseColor("#3dafcc"));
				installBtn.setTextColor(Color.parseColor("#555555"));
				baseBtn.setTextColor(Color.parseColor("#555555"));

				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_UPDATE_VIEW3;
				msg.obj = null;
				mHandler.sendMessageDelayed(msg, 100L);
				break;
			}
			case R.id.reporter_solvedateEdit:
				// The picker receives the current text converted back to stored date format.
				Utils.showDatePickDlg(this, solvedateEdit, Utils.displayDateToMemoryData(solvedateEdit.getText().toString()));
				break;
			case R.id.saveBtn:{
				saveProcess();
				break;
			}
			case R.id.commitBtn:
				commitProcess();
				break;
			case R.id.outdoorunitaddBtn:
				// Counts typed into the visible rows are copied into the data first. Then an empty
				// row is appended and the list height grows by one row.
				updateListViewData(outdoorUnitList, outdoorUnitModelListData);
				UnitModel outUnit = new UnitModel();
				outdoorUnitModelListData.add(outUnit);
				outdoorUnitListAdapter.notifyDataSetChanged();
				updateListView(this, outdoorUnitList, outdoorUnitModelListData.size());
				break;
			case R.id.indoorunitaddBtn:
				updateListViewData(indoorUnitList, indoorUnitModelListData);
				UnitModel inUnit = new UnitModel();
				indoorUnitModelListData.add(inUnit);
				indoorUnitListAdapter.notifyDataSetChanged();
				updateListView(this, indoorUnitList, indoorUnitModelListData.size());
				break;
			case R.id.reporter_ClearBt:
				// Clearing needs confirmation; only the right button runs clearData.
				final CommonCustomDialog dialog = new CommonCustomDialog(this);
				dialog.setTitleInCenter();
				dialog.setDialogTitle("删除提示");
				dialog.setDialogContent("检查结果及照片将被删除，继续吗？");
				dialog.setLeftBtnText("取消");
				dialog.setRightBtnText("确定");
				dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
				dialog.setLeftBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						clearData();
					}
				});
				dialog.show();
				break;

			case R.id.reporter_pdfBtn:
				// Opens the PDF stored for the loaded report number.
				CommUtil.openPDF(this, reporterInfoModel.baseInfo.getMgtNo(), reporterInfoModel.baseInfo.getPdfPath());
				break;
		}
	}

	//删除该客户检查项目
	private void clearData() {
		// Deletes the check-item results on the server, then locally, then reloads as a refresh.
		// Any failure only shows a toast and leaves the data as it was.
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("mgtNo", mgtNo);
		paraMap.put("reporterID", reporterID);
		showProgressDialog("", "数据删除中....");
		DKHttpClientUtil.deleteCheckProjectInfo(paraMap, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, Object object) {
				dissmissProgressDialog();
				try {
					boolean isSuccess = JSONUtil.code(responseString);
					if (isSuccess) {
						// Local rows are deleted by both report ID and management number before
						// the reload.
						CommUtil.deleteReporterInfoByReportId(reporterID, mgtNo);
						refeshAllView();
					} else {
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString, Object errorResponse) {
				dissmissProgressDialog();
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
			}
		});
	}

	private void refeshAllView() {
		// These resets make the next area and office selections restore the loaded dealer name
		// again.
		isFirstSelect = true;
		isFirstAreaSelect = true;
		// isRefresh sends loadData to the business-type dialog. Afterwards it makes loadReportInfo
		// save, and lets saveInfo post without flagged edits.
		isRefresh = true;
		isDelarerCanClear = false;
		isCheckItemClearFlg = "1";//标识客户已经清空
		loadData();
		EditText constructLeaderPhoneEdit = (EditText) findViewById(R.id.reporter_constructionleadertelEdit);
		// The leader phone field is blanked here; the reload fills the rest of page 1 again.
		constructLeaderPhoneEdit.setText("");
	}

	private void refreshList() {
		// Blanks all ten local image paths of baseInfo and appends it to reporterBaseDBModelList,
		// without removing what the list already holds.
		reporterInfoModel.baseInfo.setImgLocPath1("");
		reporterInfoModel.baseInfo.setImgLocPath2("");
		reporterInfoModel.baseInfo.setImgLocPath3("");
		reporterInfoModel.baseInfo.setImgLocPath4("");
		reporterInfoModel.baseInfo.setImgLocPath5("");
		reporterInfoModel.baseInfo.setImgLocPath6("");
		reporterInfoModel.baseInfo.setImgLocPath7("");
		reporterInfoModel.baseInfo.setImgLocPath8("");
		reporterInfoModel.baseInfo.setImgLocPath9("");
		reporterInfoModel.baseInfo.setImgLocPath10("");
		reporterBaseDBModelList.add(reporterInfoModel.baseInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to backKeyProcess; false is returned for every key, and super.onKeyDown
		// is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyProcess();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 4 carries an indoor model pick. Its code goes to unitName and its display
		// name to modelName of row updatePosition.
		if (4 == resultCode && data != null) {
			SpinnerCommonModel unitModel = (SpinnerCommonModel) data.getSerializableExtra("model");
			Log.e("tag", "机型名称，机型code" + unitModel.name + unitModel.code);
			indoorUnitModelListData.get(updatePosition).unitName = unitModel.code; //机型Code
			indoorUnitModelListData.get(updatePosition).modelName = unitModel.name;
			indoorUnitListAdapter.notifyDataSetChanged();

			//判定两个室内机名称的code 是否相同，如果相同则弹出提示
			for (int i = 0; i < indoorUnitModelListData.size(); i++) {
				for (int j = i + 1; j < indoorUnitModelListData.size(); j++) {
					if (StringUtils.isEqual(indoorUnitModelListData.get(i).unitName, indoorUnitModelListData.get(j).unitName)) {
						ToastUtil.show(this, "室内机名称已存在，请重新选择!");
						break;
					}
				}
			}
		}

		// A dealer pick puts the dealer's name into both the dealer label and the workshop field.
		// The model changes only for a new dealer code.
		if (requestCode == REQUEST_CODE_DEALER_SELECT && data != null) {
			DealerModel dealerModel = (DealerModel) data.getSerializableExtra("model");
			reporter_dealerTv.setText(dealerModel.name);
			reporter_workshopEdit.setText(dealerModel.name);

			if (!dealerModel.code.equals(reporterInfoModel.baseInfo.getDealerId())) {
				reporterInfoModel.baseInfo.setDealerId(dealerModel.code);
				reporterInfoModel.baseInfo.setDealerName(dealerModel.name);
				reporterInfoModel.baseInfo.setModifyFlg("1");
			}
		}

		// Result code 2 means the check results may have changed, so the list is rebuilt from the
		// local store.
		if (resultCode == 2) {
			updateCheckListView();
		}

		if (resultCode == 3 && data != null) {
			// Result code 3 swaps in another reporter ID. The old ID is kept for deletion after
			// the next save, and the selection flags are reset so the reload restores the dealer
			// name.
			reporterOldID = reporterID;
			ReporterIDModel reporterIDModel = (ReporterIDModel) data.getSerializableExtra("model");
			reporterID = reporterIDModel.reporterID;
			reporter_noView.setText(mgtNo);
			reporterInfoModel.baseInfo.setModifyFlg("1");
			isChangeMgtNoFlg = true;
			isFirstSelect = true;
			isFirstAreaSelect = true;
			isDelarerCanClear = false;
			loadData();
		}

		// The custom result codes above are handled first; the photo cases below need RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		String fileName;
		switch (requestCode) {
			// 拍照
			case 100: {
				// Camera result without data: the image is read from photoAdapter.getImageUri().
				// File names are built from mgtNo, or from reporterID when mgtNo is blank.
				if (null == data) {
					if (StringUtils.isNotBlank(mgtNo)) {
						fileName = CommUtil.createReporterImageName(mgtNo);
					} else {
						fileName = CommUtil.createReporterImageName(reporterID);
					}
					// A slot is chosen for the path before compression runs; the last argument is
					// true for the camera and false for the gallery.
					updateImagePath(fileName);
					CommUtil.compressImage(this, mHandler, fileName, photoAdapter.getImageUri(), true);
				} else {
					Uri uri = data.getData();

					if (StringUtils.isNotBlank(mgtNo)) {
						fileName = CommUtil.createReporterImageName(mgtNo);
					} else {
						fileName = CommUtil.createReporterImageName(reporterID);
					}

					updateImagePath(fileName);
					CommUtil.compressImage(this, mHandler, fileName, uri, true);
				}
				break;
			}

			// 相册
			case 101: {
				// A gallery result without data does nothing.
				if (data != null) {
					Uri uri = data.getData();
					if (StringUtils.isNotBlank(mgtNo)) {
						fileName = CommUtil.createReporterImageName(mgtNo);
					} else {
						fileName = CommUtil.createReporterImageName(reporterID);
					}

					updateImagePath(fileName);
					CommUtil.compressImage(this, mHandler, fileName, uri, false);
				}
				break;
			}
		}
	}

    /**
     * Replaces this report's local rows with the server's copy while keeping local image work.
     * With a report ID, base rows, guarantees and check results are found and deleted by
     * reporterId, then also by mgtNo; without an ID, by mgtNo alone.
     */
    private void initDBByNetData() {

        //保存查询报告书、检测项目明细和保证书的数据到相对应的商谈数据库表
        List<ReporterBaseDBModel> orgList = new ArrayList<ReporterBaseDBModel>();

        List<CheckItemResultDBModel> orgCheckList = new ArrayList<CheckItemResultDBModel>();

        // 根据报告书编号和商谈编号判断是否有报告书
        if (reporterInfoModel.baseInfo.getReporterId().length() > 0) {// 删除旧数据

            // The old base rows are read before they are deleted, so their image paths and flags
            // can be copied over below. Quotes are doubled so the value stays one SQL literal: a'b
            // becomes 'a''b'.
            orgList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
                "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");

            if (orgList != null && orgList.size() > 0) {

                NextApplication.getDB().deleteByWhere(
                    ReporterBaseDBModel.class,
                    "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");
            }

            // Guarantees are deleted without being read first, so none of their local state
            // carries over.
            NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class, "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");

            orgCheckList = NextApplication.getDB().findAllByWhere(
                CheckItemResultDBModel.class,
                "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''")
                    + "'");

            if (orgCheckList != null && orgCheckList.size() > 0) {

                NextApplication
                    .getDB()
                    .deleteByWhere(
                        CheckItemResultDBModel.class,
                        "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");
            }

            // With an ID, rows stored under the management number are deleted as well. Their image
            // state is not carried over, because orgList came from the ID query. Exceptions here
            // are only printed.
            if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getMgtNo())) {
                try {
                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            ReporterBaseDBModel.class,
                            "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''")
                                + "'");

                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            InstallGuaranteeDBModel.class,
                            "mgtId = '"
                                + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''")
                                + "'");

                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            CheckItemResultDBModel.class,
                            "mgtId = '"
                                + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getMgtNo())) {

            orgList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
                "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            if (orgList != null && orgList.size() > 0) {

                NextApplication.getDB().deleteByWhere(ReporterBaseDBModel.class,
                    "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
            }

            NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class, "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            orgCheckList = NextApplication.getDB().findAllByWhere(
                CheckItemResultDBModel.class,
                "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            if (orgCheckList != null && orgCheckList.size() > 0) {

                NextApplication
                    .getDB()
                    .deleteByWhere(
                        CheckItemResultDBModel.class,
                        "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
            }

        }

        // Local image slots take precedence over the server's: all ten paths and modify flags come
        // from the first old row.
        if (orgList != null && orgList.size() > 0) {

            reporterInfoModel.baseInfo.imgLocPath1 = orgList.get(0).imgLocPath1;

            reporterInfoModel.baseInfo.imgLocPath2 = orgList.get(0).imgLocPath2;

            reporterInfoModel.baseInfo.imgLocPath3 = orgList.get(0).imgLocPath3;

            reporterInfoModel.baseInfo.imgLocPath4 = orgList.get(0).imgLocPath4;

            reporterInfoModel.baseInfo.imgLocPath5 = orgList.get(0).imgLocPath5;

            reporterInfoModel.baseInfo.imgLocPath6 = orgList.get(0).imgLocPath6;

            reporterInfoModel.baseInfo.imgLocPath7 = orgList.get(0).imgLocPath7;

            reporterInfoModel.baseInfo.imgLocPath8 = orgList.get(0).imgLocPath8;

            reporterInfoModel.baseInfo.imgLocPath9 = orgList.get(0).imgLocPath9;

            reporterInfoModel.baseInfo.imgLocPath10 = orgList.get(0).imgLocPath10;

            reporterInfoModel.baseInfo.imgModifyFlg1 = orgList.get(0).imgModifyFlg1;

            reporterInfoModel.baseInfo.imgModifyFlg2 = orgList.get(0).imgModifyFlg2;

            reporterInfoModel.baseInfo.imgModifyFlg3 = orgList.get(0).imgModifyFlg3;

            reporterInfoModel.baseInfo.imgModifyFlg4 = orgList.get(0).imgModifyFlg4;

            reporterInfoModel.baseInfo.imgModifyFlg5 = orgList.get(0).imgModifyFlg5;

            reporterInfoModel.baseInfo.imgModifyFlg6 = orgList.get(0).imgModifyFlg6;

            reporterInfoModel.baseInfo.imgModifyFlg7 = orgList.get(0).imgModifyFlg7;

            reporterInfoModel.baseInfo.imgModifyFlg8 = orgList.get(0).imgModifyFlg8;

            reporterInfoModel.baseInfo.imgModifyFlg9 = orgList.get(0).imgModifyFlg9;

            reporterInfoModel.baseInfo.imgModifyFlg10 = orgList.get(0).imgModifyFlg10;
        }

        // The merged base row is saved, followed by the guarantees, each with both keys set and
        // modifyFlg "0".
        NextApplication.getDB().save(reporterInfoModel.baseInfo);

        for (InstallGuaranteeDBModel guaranteeModel : reporterInfoModel.guaranteeList) {

            guaranteeModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());

            guaranteeModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            guaranteeModel.setModifyFlg("0");

            NextApplication.getDB().save(guaranteeModel);
        }

        // Check results are saved with modifyFlg "0" unless an old group row (grpFlg "1") with the
        // same grpId and grpRsFlg was still modified. In that case its flag and local result image
        // are kept, so a pending upload survives the reload.
        for (CheckItemResultDBModel checkModel : reporterInfoModel.checkItemList) {

            checkModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());

            checkModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            checkModel.setModifyFlg("0");

            for (int i = 0; i < orgCheckList.size(); i++) {

                String grpId = checkModel.getGrpId();
                String grpId2 = orgCheckList.get(i).getGrpId();

                String grpRsFlg = checkModel.getGrpRsFlg();
                String grpRsFlg2 = orgCheckList.get(i).getGrpRsFlg();

                String grpFlg = checkModel.getGrpFlg();
                String grpFlg2 = orgCheckList.get(i).getGrpFlg();

                // The first matching old row that is still modified wins and ends the search.
                if (grpId.equals(grpId2) && grpRsFlg.equals(grpRsFlg2)
                    && (grpFlg.equals("1")) && grpFlg.equals(grpFlg2)) {

                    String modifyFlg = orgCheckList.get(i).getModifyFlg();

                    if (modifyFlg.equals("1")) {

                        checkModel.setModifyFlg("1");
                        // 合格图片名称
                        checkModel.setGrpLocRsImage(orgCheckList.get(i).getGrpLocRsImage());
                        break;
                    }
                }
            }

            NextApplication.getDB().save(checkModel);
        }

    }

    /**
     * 计算检查结果评级并更新画面显示
     */
    private void checkHasUnCheckedItem() {

        // Without a business type no rank is computed and the label is left as it is.
        if (StringUtils.isNotBlank(homeBusinessFlg)) {
            // CommUtil is passed all check items, the area name and the business type, and its map
            // is read by fixed keys. For home business the label then shows rank, must points and
            // normal points, as "rank * 3 * 5".
            Map<String, String> map = CommUtil
                .getCheckResultRank(reporterInfoModel.checkItemList,
                    reporterInfoModel.baseInfo.getBareaName(), homeBusinessFlg);

            // A checked conditions box keeps rank E-1; the point counts are refreshed anyway.
            if (!cb_rating_conditions.isChecked()) {
                reporterInfoModel.baseInfo.setRank(map.get("rank"));
            }

            reporterInfoModel.baseInfo.setMustPoint(map.get("mustPoint"));
            reporterInfoModel.baseInfo.setNormalPoint(map.get("normalPoint"));
            reporterInfoModel.baseInfo.setBreakPrinciplePointCount(map.get("breakPrinciplePointCount"));
            reporterInfoModel.baseInfo.setBreakImportantPonitCount(map.get("breakImportantPonitCount"));
            reporterInfoModel.baseInfo.setBreakNormalPonitCount(map.get("breakNormalPonitCount"));
            reporterInfoModel.baseInfo.setBreakMustExtraPonitCount(map.get("breakMustExtraPonitCount"));
            reporterInfoModel.baseInfo.setBreakNormalExtraPonitCount(map.get("breakNormalExtraPonitCount"));

            if (!cb_rating_conditions.isChecked()) {
                // E-2 shows the reason row. Any other rank hides it and sets the conditions flag
                // to "0". setChecked(false) on a box that is already unchecked fires no listener.
                if (reporterInfoModel.baseInfo.getRank().equals("E-2")) {
                    cb_rating_conditions.setChecked(false);
                    mLlReason.setVisibility(View.VISIBLE);
                    mLineReason.setVisibility(View.VISIBLE);
                    ((TextView) this.findViewById(R.id.reporter_rankTv))
                        .setText("E-2");
                } else {
                    mLlReason.setVisibility(View.GONE);
                    mLineReason.setVisibility(View.GONE);
                    cb_rating_conditions.setChecked(false);
                    HAS_NOT_EVAL_COND_FLG = "0";
                    ((TextView) this.findViewById(R.id.reporter_rankTv))
                        .setText(reporterInfoModel.baseInfo.getRank());
                }
            }

            //为家庭用空调业务类别（业务分类=1）
            if (homeBusinessFlg.equals("1")) {
                ((TextView) this.findViewById(R.id.reporter_rankTv))
                    .setText(reporterInfoModel.baseInfo.getRank() + " * "
                        + reporterInfoModel.baseInfo.getMustPoint() + " * "
                        + reporterInfoModel.baseInfo.getNormalPoint());
            }
        }
    }

    /**Update Page1 info*/
    private void updateViewPage1() {
        // Fills page 1 from reporterInfoModel and decides which controls stay editable. The block
        // guarded by isFPInitial runs once per screen, so the reporter-ID selector and
        // cb_no_rank_review are set up only from the first load.
        String reporterId = reporterInfoModel.baseInfo.getReporterId();

        if (isFPInitial) {
            isEmptyReporterId = reporterId;
            // The ID selector works only for flag 0 with approve status "10"; which picker opens
            // depends on cb_no_rank_review.
            if (flag == 0 && reporterInfoModel.baseInfo.approveStatus.equals("10")) {
                findViewById(R.id.reporteIDLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_no_rank_review.isChecked()) {
                            IntentUtil.goNoYuDingReporterIDSelectActivity(TroubleSolveReporterEditActivity.this, REQUEST_CODE_REPORTER_ID_SELECT, homeBusinessFlg,reporterID);
                        }else{
                            IntentUtil.goReporterIDSelectActivity(TroubleSolveReporterEditActivity.this, REQUEST_CODE_REPORTER_ID_SELECT, homeBusinessFlg,reporterID);
                        }
                    }
                });
            } else {
                findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
            }
            // cb_no_rank_review: flag 1 is checked and locked. Flag 0 without an ID stays free,
            // and any toggle reloads with the intent ID. In every other case NO_BOOK_CREATE_FLG
            // decides ("0" unchecked, anything else checked), and the box is locked.
            if (flag == 1) {
                cb_no_rank_review.setChecked(true);
                cb_no_rank_review.setClickable(false);
            } else if (flag == 0) {
                if (reporterId.length() == 0) {
                    cb_no_rank_review.setChecked(false);
                    cb_no_rank_review.setClickable(true);

                    cb_no_rank_review.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                reporter_noView.setText("");
                                reporterID = defaultReporterId;
                                loadData();
                            } else {
                                reporter_noView.setText("");
                                reporterID = defaultReporterId;
                                loadData();
                            }
                        }
                    });
                } else if(StringUtils.isEqual(reporterInfoModel.baseInfo.getNO_BOOK_CREATE_FLG(),"0")){
                    cb_no_rank_review.setChecked(false);
                    cb_no_rank_review.setClickable(false);
                }else{
                    cb_no_rank_review.setChecked(true);
                    cb_no_rank_review.setClickable(false);
                }
            }else if( flag == -1){
                if(StringUtils.isEqual(reporterInfoModel.baseInfo.getNO_BOOK_CREATE_FLG(),"0")){
                    cb_no_rank_review.setChecked(false);
                    cb_no_rank_review.setClickable(false);
                }else{
                    cb_no_rank_review.setChecked(true);
                    cb_no_rank_review.setClickable(false);
                }
            }
        }
        // From here on onClick and backKeyProcess work normally.
        isFPInitial = false;

        // Project name
        reporter_projectnameEdit = (EditText) findViewById(R.id.reporter_projectnameEdit);
        reporter_projectnameEdit.setText(reporterInfoModel.baseInfo.getPrjName());

        // Home / commercial business type
        if(StringUtils.isNotBlank(reporterInfoModel.baseInfo.homeBusinessFlg) && !isRefresh){
            // During a refresh the type picked in the dialog is kept instead of the stored one.
            homeBusinessFlg = reporterInfoModel.baseInfo.homeBusinessFlg;
            if(reporterInfoModel.baseInfo.homeBusinessFlg.equals("1")){
                // Flags "1" and "2" each map to a fixed label; any other value leaves the field as
                // it was.
                mHomeBusinessEt.setText("\u5bb6\u4e2d");
            }else if(reporterInfoModel.baseInfo.homeBusinessFlg.equals("2")){
                mHomeBusinessEt.setText("\u5546\u7528");
            }
        }
        // Overall project review
        ((EditText) findViewById(R.id.reporter_overall_projectEdit)).setText(reporterInfoModel.baseInfo.getPROJECT_GENERAL_REVIEW());
        // Site address
        ((EditText) findViewById(R.id.reporter_siteaddressEdit)).setText(reporterInfoModel.baseInfo.getWorkAddress());
        // Display dealer and workshop names
        ((TextView) findViewById(R.id.reporter_dealerTv)).setText(reporterInfoModel.baseInfo.getDealerName());
        // reporter_workshopEdit is bound only here, so page 1 must have been filled before a
        // dealer result arrives in onActivityResult.
        reporter_workshopEdit = (EditText)findViewById(R.id.reporter_workshopEdit);
        reporter_workshopEdit.setText(reporterInfoModel.baseInfo.getWorkshop());
        // Construction leader name and tel
        ((EditText) findViewById(R.id.reporter_constructionleadernameEdit)).setText(reporterInfoModel.baseInfo.getWorkLeader());
        ((EditText) findViewById(R.id.reporter_constructionleadertelEdit)).setText(reporterInfoModel.baseInfo.getWorkLeaderTel());

        // Rating flags
        if (reporterInfoModel.baseInfo.getReporterId().length() > 0){
            // For a saved report the stored flags decide both boxes. Checking a box runs its
            // listener; for cb_rating_conditions that also raises modifyFlg and sets rank E-1.
            if(StringUtils.isEqual(reporterInfoModel.baseInfo.getRankNotOutputFlg(),"1")){
                cb_rating_not_yield.setChecked(true);
            }else{
                cb_rating_not_yield.setChecked(false);
            }
            if(StringUtils.isEqual(reporterInfoModel.baseInfo.getHasNotEvalCondFlg(),"1")){
                cb_rating_conditions.setChecked(true);
            }else{
                cb_rating_conditions.setChecked(false);
            }
        }else{
            // A new report pre-checks the not-yield box when the project name contains either of
            // two fixed substrings.
            if(reporter_projectnameEdit.getText().toString().trim().contains("\u661f\u6770")
                || reporter_projectnameEdit.getText().toString().trim().contains("\u7533\u8fdc")){
                cb_rating_not_yield.setChecked(true);
            }else{
                cb_rating_not_yield.setChecked(false);
            }
            cb_rating_conditions.setChecked(false);
        }

        // Solve date, today when empty
        String guiDate = reporterInfoModel.baseInfo.getGuiDate();
        // A blank date defaults to today in yyyyMMdd and is then converted for display.
        if (guiDate.length() == 0)
            guiDate = Utils.getCurrentTime("yyyyMMdd");
        guiDate = Utils.memoryDataToDisplayDate(guiDate);
        ((EditText) findViewById(R.id.reporter_solvedateEdit)).setText(guiDate);

        // Remarks
        ((TextView) findViewById(R.id.reporter_remarksTv)).setText(reporterInfoModel.baseInfo.getRemarks());
        //ranking information
        //Home business shows rank * must point * normal point
        if(StringUtils.isNotBlank(homeBusinessFlg)){
            if(homeBusinessFlg.equals("1")){
                ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank() + " * " + reporterInfoModel.baseInfo.getMustPoint() + " * " + reporterInfoModel.baseInfo.getNormalPoint());
            }else{
                ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank());
            }
        }else {
            ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank());
        }

        // The reason row is shown, with the stored reason, only for ranks E-1 and E-2.
        if (!StringUtils.isEqual(reporterInfoModel.baseInfo.getRank(), "E-1") && !StringUtils.isEqual(reporterInfoModel.baseInfo.getRank(), "E-2")) {
            mLlReason.setVisibility(View.GONE);
        } else {
            mLlReason.setVisibility(View.VISIBLE);
            mHasNotEvalReasonEt.setText(reporterInfoModel.baseInfo.getHasNotEvalReason());
        }

        // Comment and pieces
        checkitemcommentEdit.setText(reporterInfoModel.baseInfo.getComment());
        mReportPieces.setText(reporterInfoModel.baseInfo.getSpiecesNum());

        // These selections index the full code lists. The editable branch below swaps in filtered
        // adapters and selects again against the filtered arrays, because positions differ between
        // them.
        clientSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.clientDataList, reporterInfoModel.baseInfo.getClient()));
        sitekindMainSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.jobSiteMainDataList, reporterInfoModel.baseInfo.getJobSiteMain()));
        sitekindSubSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.jobSiteSubDataList, reporterInfoModel.baseInfo.getJobSiteSub()));
        workTypeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.workTypeDataList, reporterInfoModel.baseInfo.getWorkType()));

        // The PDF button is shown only for a read-only report that has a PDF
        pdfBtn.setVisibility(View.INVISIBLE);

        // Read-only unless the approve status allows editing or flag is 1. Inputs, spinners and
        // the dealer and location pickers are disabled, and the bottom button bar is hidden.
        if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && flag != 1) {
            mLlClear.setVisibility(View.GONE);

            cb_rating_not_yield.setClickable(false);
            cb_rating_conditions.setClickable(false);

            ((EditText) findViewById(R.id.reporter_projectnameEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_siteaddressEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_workshopEdit)).setEnabled(false);

            if(reporterInfoModel.baseInfo.getWorkshop().length()==0){
                ((EditText) findViewById(R.id.reporter_workshopEdit)).setText(" ");
            }
            ((EditText) findViewById(R.id.reporter_constructionleadernameEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_constructionleadertelEdit)).setEnabled(false);

            ((EditText) findViewById(R.id.reporter_solvedateEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_overall_projectEdit)).setEnabled(false);

            ((EditText) findViewById(R.id.reporter_reason_not_available)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_pieces)).setEnabled(false);

            findViewById(R.id.bottomLL).setVisibility(View.GONE);

            clientSpinner.setEnabled(false);
            sitekindMainSpinner.setEnabled(false);
            sitekindSubSpinner.setEnabled(false);
            workTypeSpinner.setEnabled(false);

            reporter_dealerLL.setEnabled(false);

            reporterspecialSpinner.setSpinnerNotClickEnable(true);

            // Location information
            areaSpinner.setEnabled(false);
            officeSpinner.setEnabled(false);

            // Show the PDF button
            if (reporterInfoModel.baseInfo.getPdfPath().length() > 0) {
                // The PDF button appears only here, for a read-only report that has a PDF path.
                pdfBtn.setVisibility(View.VISIBLE);
            }
        }else{
            // Editable: job site spinners filtered by business type
            jobSiteMainDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlgAndByHomeBusinessFlg(CommUtil.jobSiteMainDataList, "0", homeBusinessFlg);
            // Editable: main kinds are filtered by flag "0" and the business type; sub kinds and
            // work types by flag "0" alone.
            sitekindMainSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteMainDataArray, this));

            jobSiteSubDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlg(CommUtil.jobSiteSubDataList, "0");
            sitekindSubSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteSubDataArray, this));

            workTypeDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlg(CommUtil.workTypeDataList, "0");
            workTypeSpinner.setAdapter(new CustomSpinnerAdapter(workTypeDataArray, this));

            clientSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.clientDataList, reporterInfoModel.baseInfo.getClient()));
            sitekindMainSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlgByHomeBusinessFlg(CommUtil.jobSiteMainDataList, "0", homeBusinessFlg), reporterInfoModel.baseInfo.getJobSiteMain()));
            sitekindSubSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlg(CommUtil.jobSiteSubDataList, "0"), reporterInfoModel.baseInfo.getJobSiteSub()));
            workTypeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlg(CommUtil.workTypeDataList, "0"), reporterInfoModel.baseInfo.getWorkType()));
        }

    }

    /**
     * Refreshes only the rank label and the rank fields; other page-1 fields are not touched.
     */
    private void updateViewPage1Rank() {
        checkHasUnCheckedItem();
    }

    /**Update Page2 info*/
    private void updateViewPage2() {
        // Marks page 2 as seen, so later saves rebuild the guarantee rows from the unit lists.
        isSPInitial = true;
        installInfoLL.setVisibility(View.VISIBLE);
        // Adapters are created once; both receive the editable state at that moment and the flag.
        if (outdoorUnitListAdapter == null) {
            outdoorUnitListAdapter = new UnitListAdapter(this, outdoorUnitModelListData, outdoorUnitList,CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()),flag);
            outdoorUnitList.setAdapter(outdoorUnitListAdapter);
            outdoorUnitList.setOnListItemClickListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnMenuItemClickListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnListScrollListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnScrollableListener(outdoorUnitListAdapter);

            indoorUnitListAdapter = new UnitInnerListAdapter(this, indoorUnitModelListData, indoorUnitList,CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()),flag);
            indoorUnitList.setAdapter(indoorUnitListAdapter);
            indoorUnitListAdapter.setOnViewClickListener(new UnitInnerListAdapter.onViewClickListener() {
                @Override
                public void onViewClick(int position) {
                    // The row index is kept because the picker's answer arrives later, in
                    // onActivityResult under result code 4.
                    updatePosition = position;
                    IntentUtil.goInnerDoorSelectActivity(TroubleSolveReporterEditActivity.this, REQUEST_CODE_INNER_DOOR_SELECT);
                }
            });
            indoorUnitList.setOnListItemClickListener(indoorUnitListAdapter);
            indoorUnitList.setOnMenuItemClickListener(indoorUnitListAdapter);
            indoorUnitList.setOnListScrollListener(indoorUnitListAdapter);
            indoorUnitList.setOnScrollableListener(indoorUnitListAdapter);
        }
        // Fill the unit lists from the guarantee list once
        if (outdoorUnitModelListData.size() == 0 && indoorUnitModelListData.size() == 0) {
            // guaType "2" rows go to the outdoor list; every other type goes to the indoor list.
            for (int i = 0; i < reporterInfoModel.guaranteeList.size(); i++) {
                UnitModel unitModel = new UnitModel();
                unitModel.unitName = reporterInfoModel.guaranteeList.get(i).model;
                unitModel.modelName=reporterInfoModel.guaranteeList.get(i).modelName;
                unitModel.count = reporterInfoModel.guaranteeList.get(i).count;
                if (reporterInfoModel.guaranteeList.get(i).guaType.equals("2")) {
                    outdoorUnitModelListData.add(unitModel);
                } else {
                    indoorUnitModelListData.add(unitModel);
                }
            }

        }
        outdoorUnitListAdapter.notifyDataSetChanged();
        indoorUnitListAdapter.notifyDataSetChanged();
        updateListView(this, outdoorUnitList, outdoorUnitModelListData.size());
        updateListView(this, indoorUnitList, indoorUnitModelListData.size());
        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.spiecesNum)) {
            mReportPieces.setText(reporterInfoModel.baseInfo.spiecesNum.trim());
        } else {
            mReportPieces.setText("");
        }

        reporterspecialSpinner.setTitleTextView(reporterInfoModel.baseInfo.getSpecialModelName());
        // Preselect the saved special models
        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getSpecialModelId()) && specialModelList.size()>0){
            // Saved IDs are comma-separated: "3,7" marks the models with ID 3 and 7 as selected.
            // Marks are set but not cleared here.
            String[] splitSpecialId = reporterInfoModel.baseInfo.getSpecialModelId().split(",");
            for (int i=0;i<splitSpecialId.length;i++){
                for (int j=0;j<specialModelList.size();j++){
                    if (specialModelList.get(j).getSpecialModelId().equals(splitSpecialId[i])){
                        specialModelList.get(j).setSelectedState(true);
                    }
                }
            }
            reporterspecialSpinner.setData(specialModelList);
        }

        // Keep an edited comment
        if (StringUtils.isNotBlank(checkitemcommentEdit.getText().toString())&& !checkitemcommentEdit.getText().toString().equals(reporterInfoModel.baseInfo.comment)) {
            // Text from other pages reaches the model here only when it is non-blank and
            // different, so emptying a field does not clear the model value in this step.
            reporterInfoModel.baseInfo.setComment(checkitemcommentEdit.getText().toString().trim());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }

        // Keep an edited reason
        if (StringUtils.isNotBlank(mHasNotEvalReasonEt.getText().toString())&& !mHasNotEvalReasonEt.getText().toString().equals(reporterInfoModel.baseInfo.hasNotEvalReason)) {
            reporterInfoModel.baseInfo.setHasNotEvalReason(mHasNotEvalReasonEt.getText().toString());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }

        // Hide the add buttons when the report is read-only
        if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && flag != 1) {
            // Read-only reports lose both add buttons.
            findViewById(R.id.outdoorunitaddLL).setVisibility(View.GONE);
            findViewById(R.id.indoorunitaddLL).setVisibility(View.GONE);
        }
    }

    /**Update Page3 info*/
    private void updateViewPage3() {

        // Shows the page and rebuilds the check list from the local store.
        checkItemInfoLL.setVisibility(View.VISIBLE);
        updateCheckListView();

        // Comment
        checkitemcommentEdit.setText(reporterInfoModel.baseInfo.getComment());

        // The photo grid is read-only (NORMAL) when the report cannot be edited and flag is not 1,
        // and deletable (DEL) otherwise. The static reporterID is set before each adapter is
        // built.
        if(flag!=1){
            if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus())) {//cannot modify
                checkitemcommentEdit.setFocusableInTouchMode(false);
                if (reporterInfoModel.baseInfo.getComment().length() == 0)
                    checkitemcommentEdit.setText(" ");
                ImageListAdapter.reporterID = reporterID;
                photoAdapter = new ImageListAdapter(this, ImageListAdapter.Mode.NORMAL, 10, reporterInfoModel.baseInfo.getMgtNo(), "", null, reporterBaseDBModelList, photoView);
            } else {//Edit
                ImageListAdapter.reporterID = reporterID;
                photoAdapter = new ImageListAdapter(this, ImageListAdapter.Mode.DEL, 10, reporterInfoModel.baseInfo.getMgtNo(), "", null, reporterBaseDBModelList, photoView);
            }
        }else{
            ImageListAdapter.reporterID = reporterID;
            photoAdapter = new ImageListAdapter(this, ImageListAdapter.Mode.DEL, 10, reporterInfoModel.baseInfo.getMgtNo(), "", null, reporterBaseDBModelList, photoView);
        }
        photoView.setAdapter(photoAdapter);

        // Same keep-when-non-blank rule as page 2, applied to pieces and reason.
        if (StringUtils.isNotBlank(mReportPieces.getText().toString()) && !mReportPieces.getText().toString().equals(reporterInfoModel.baseInfo.spiecesNum)) {
            reporterInfoModel.baseInfo.setSpiecesNum(mReportPieces.getText().toString());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }
        if (StringUtils.isNotBlank(mHasNotEvalReasonEt.getText().toString()) && !mHasNotEvalReasonEt.getText().toString().equals(reporterInfoModel.baseInfo.hasNotEvalReason)) {
            reporterInfoModel.baseInfo.setHasNotEvalReason(mHasNotEvalReasonEt.getText().toString());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }

    }

    private void backKeyProcess() {
        // Before page 1 has been filled, back closes the screen with the load-failure message.
        if (isFPInitial) {
            ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
            finish();
            return;
        }

        // 判断是否是编辑模式，非编辑模式直接关闭画面
        if (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) ||
                flag == 1) {
            // 编辑模式保存编辑过的信息
            updateMemoryDataFromUI();

            // isModified reads the flags that updateMemoryDataFromUI has just raised.
            if (isModified()) {
                // 弹出对话框，询问是否需要保存已编辑过的信息
                CommonCustomDialog dialog = new CommonCustomDialog(TroubleSolveReporterEditActivity.this);
                dialog.setTitleInCenter();
                dialog.setDialogTitle("保存提示");
                dialog.setDialogContent("是否要保存编辑过的内容？");
                dialog.setLeftBtnText("放弃");
                dialog.setRightBtnText("保存");
                dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
                dialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Discarding closes without a result intent.
                        dialog.dismiss();
                        TroubleSolveReporterEditActivity.this.finish();
                    }
                });
                dialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The inputs are copied once more before saveInfo(false, true), which sets
                        // a result and finishes after a successful post.
                        updateMemoryDataFromUI();
                        // 保存画面数据到服务器
                        saveInfo(false, true);
                    }
                });
                dialog.show();
            } else {
                // Nothing changed: the current status is returned to the caller.
                setReturnResult(reporterInfoModel.baseInfo.getApproveStatus());
                finish();
            }
        } else {
            // Read-only reports close without a result intent.
            finish();
        }
    }

    /**
     * Packs the key fields under fixed extra names (the management number goes under "mngNo") and
     * sets result code REPORTER_EDIT_START.
     */
    private void setReturnResult(String status) {
        Intent intent = new Intent();
        intent.putExtra("reporterId", reporterInfoModel.baseInfo.getReporterId());
        intent.putExtra("mngNo", reporterInfoModel.baseInfo.getMgtNo());
        intent.putExtra("prjName", reporterInfoModel.baseInfo.getPrjName());
        intent.putExtra("dealerName", reporterInfoModel.baseInfo.getDealerName());
        intent.putExtra("dealerId", reporterInfoModel.baseInfo.getDealerId());
        intent.putExtra("workShop", reporterInfoModel.baseInfo.getWorkshop());
        intent.putExtra("guiDate", reporterInfoModel.baseInfo.getGuiDate());
        intent.putExtra("status", status);
        setResult(REPORTER_EDIT_START, intent);
    }

    /**
     * Quotes a value for a WHERE clause. sqlEscapeString wraps it in single quotes and doubles
     * inner ones, and String.valueOf turns null into the text null, so a'b becomes 'a''b'.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    private void saveProcess() {
        // 从UI收集数据，更新到内存模型，用于保存服务器
        updateMemoryDataFromUI();
        // With no-book creation checked and flag 0, a report number must be shown before saving.
        if (cb_no_rank_review.isChecked()) {
            if (StringUtils.isEmpty(reporter_noView.getText().toString().trim()) && flag == 0 ) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "请选择报告书编号");
                return;
            }
        }

        // Linking a report that had no ID when loaded asks for confirmation first; the confirm
        // button runs saveInfo(false, false).
        if (StringUtils.isEmpty(isEmptyReporterId) && flag == 0 && cb_no_rank_review.isChecked()) {
            showSaveInfoDialog();
        } else {
            // 保存画面数据到服务器
            saveInfo(false, false);
        }
    }

    /**
     * True when the base row, any guarantee, or any check item row (grpFlg "0") has modifyFlg "1";
     * group rows are not counted.
     */
    private boolean isModified() {
        boolean isModifiedFlg = false;
        // 报告表本体
        if (reporterInfoModel.baseInfo.getModifyFlg().equals("1")) {
            isModifiedFlg = true;
        }

        // 保证条件表
        for (InstallGuaranteeDBModel model : reporterInfoModel.guaranteeList) {
            if (model.getModifyFlg().equals("1")) {
                isModifiedFlg = true;
                break;
            }
        }

        // 检查项目表
        for (CheckItemResultDBModel model : reporterInfoModel.checkItemList) {
            if (model.getGrpFlg().equals("0") && model.getModifyFlg().equals("1")) {
                isModifiedFlg = true;
                break;
            }
        }

        return isModifiedFlg;
    }

    private void saveInfo(final boolean isCommit, final boolean isExit) {
        // Nothing modified and no refresh: no save request is sent. A commit goes straight to
        // uploading the flagged images; otherwise the save-done toast shows, and isExit closes the
        // screen without a result intent.
        if (!isModified() && !isRefresh) {
            if (isCommit) {
                showProgressDialog("", "数据保存中，请稍后...");
                getModifyImageList();
                commitUpdateImage();
            } else {
                // 更新完成，没更新什么东西
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_finish);
                if (isExit) {
                    finish();
                }
            }
            return;
        }

        // 更新了内容，需要保存服务器
        String reporterSaveJson = toSaveJson();

        // toSaveJson has already reconciled mgtNo and recomputed the rank before this request is
        // posted.
        showProgressDialog("", "数据保存中，请稍后...");

        DKHttpClientUtil.saveReporterInfo(TroubleSolveReporterEditActivity.this, reporterSaveJson, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object data) {
                boolean isSuccess = false;
                String rid = "";
                try {
                    // A JSON error in the reply counts as a failed save.
                    isSuccess = JSONUtil.code(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isSuccess) {
                    // A successful save makes the clear row visible, also for flag 1 where it
                    // started hidden.
                    mLlClear.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        rid = dataObject.getString("reporterId");
                        // The returned ID is adopted only when none is known yet, while rid itself
                        // keys the local rows below. If the data object is missing, rid stays
                        // empty.
                        if (StringUtils.isEmpty(reporterID)) {
                            reporterID = rid;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // After an ID swap, the previous report is deleted on the server when its ID
                    // differs from the saved one, and the selector is locked.
                    if (isChangeMgtNoFlg) {
                        // 需要删除的没有替换报告书编号的原始数据
                        if (!reporterOldID.equals(rid)) {
                            deleteReportInfo(reporterOldID);
                        }
                        findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
                        findViewById(R.id.reporteIDLL).setClickable(false);
                        findViewById(R.id.reporteIDLL).setEnabled(false);
                        isChangeMgtNoFlg = false;
                    }
                    // The report is now linked: cb_no_rank_review is locked, and isEmptyReporterId
                    // gets a non-empty marker so saveProcess skips its confirmation next time.
                    reporter_noView.setText(mgtNo);
                    cb_no_rank_review.setClickable(false);
                    cb_no_rank_review.setEnabled(false);
                    isEmptyReporterId = "1";

                    // 更新之前保存时的ReporterID
                    List<ReporterBaseDBModel> reporterDB_List = null;
                    List<InstallGuaranteeDBModel> guaranteeModel_List = null;
                    List<CheckItemResultDBModel> checkItemResultDBModel_List = null;

                    // 根据管理No获得之前保存的info
                    if (StringUtils.isNotBlank(mgtNo)){
                        // The base row is looked up by mgtNo first, then by reporterID, and the
                        // first non-empty result gets modifyFlg "0" and rid. Only flag 1 saves a
                        // fresh row when none exists.
                        reporterDB_List = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlValue(mgtNo));
                    }
                    // 根据报告书Id获得之前保存的info
                    List<ReporterBaseDBModel> reporterDB_List_2 = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlValue(reporterID));

                    // 能获得list的反而更新，没有新建的
                    if (reporterDB_List != null && reporterDB_List.size() > 0) {
                        reporterDB_List.get(0).setModifyFlg("0");
                        reporterDB_List.get(0).setReporterId(rid);
                        NextApplication.getDB().update(reporterDB_List.get(0));
                    } else if (reporterDB_List_2 != null && reporterDB_List_2.size() > 0) {
                        reporterDB_List_2.get(0).setModifyFlg("0");
                        reporterDB_List_2.get(0).setReporterId(rid);
                        NextApplication.getDB().update(reporterDB_List_2.get(0));
                    } else {
                        if (flag == 1) {
                            reporterInfoModel.baseInfo.setReporterId(rid);
                            NextApplication.getDB().save(reporterInfoModel.baseInfo);
                        }
                    }

                    // 能获得list的反而更新，没有新建的
                    List<InstallGuaranteeDBModel> guaranteeUpdateList = new ArrayList<>();
                    if (StringUtils.isNotBlank(mgtNo)){
                        // Only guarantees still flagged "1" are picked up, by mgtId first and then
                        // by rid.
                        guaranteeModel_List = NextApplication.getDB().findAllByWhere(
                                InstallGuaranteeDBModel.class,
                                "mgtId = " + sqlValue(mgtNo) + " AND modifyFlg = '1' ");
                    }

                    List<InstallGuaranteeDBModel> guaranteeModel_List_2 = NextApplication.getDB().findAllByWhere(
                            InstallGuaranteeDBModel.class,
                            "reporterId = " + sqlValue(rid) + " AND modifyFlg = '1' ");
                    if (guaranteeModel_List != null && guaranteeModel_List.size() > 0) {
                        guaranteeUpdateList = guaranteeModel_List;
                    } else if (guaranteeModel_List_2 != null && guaranteeModel_List_2.size() > 0) {
                        guaranteeUpdateList = guaranteeModel_List_2;
                    } else {
                        if (flag == 1) {
                            for (InstallGuaranteeDBModel model : reporterInfoModel.guaranteeList) {
                                model.setReporterId(rid);
                                model.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                                model.setModifyFlg("0");
                                NextApplication.getDB().save(model);
                            }
                        }
                    }

                    // 保证期间项目相关DB更新
                    for (InstallGuaranteeDBModel model : guaranteeUpdateList) {
                        model.setModifyFlg("0");
                        model.setReporterId(rid);
                        NextApplication.getDB().update(model);
                    }

                    List<CheckItemResultDBModel> checkItemUpdateList = new ArrayList<>();
                    // Every check row is rewritten with rid, but only item rows (grpFlg "0") are
                    // marked clean. Group rows keep modifyFlg, so getModifyImageList still queues
                    // their result images for upload.
                    if (StringUtils.isNotBlank(mgtNo)) {
                        checkItemResultDBModel_List = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlValue(rid));
                    // 能获得list的反而更新，没有新建的
                    if (checkItemResultDBModel_List != null && checkItemResultDBModel_List.size() > 0) {
                        checkItemUpdateList = checkItemResultDBModel_List;
                    } else if (checkItemResultDBModel_List_2 != null && checkItemResultDBModel_List_2.size() > 0) {
                        checkItemUpdateList = checkItemResultDBModel_List_2;
                    } else {
                        if (flag == 1) {
                            for (CheckItemResultDBModel model : reporterInfoModel.checkItemList) {
                                model.setReporterId(rid);
                                model.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                                model.setModifyFlg("0");
                                NextApplication.getDB().save(model);
                            }
                        }
                    }

                    for (CheckItemResultDBModel model : checkItemUpdateList) {
                        if (model.getGrpFlg().equals("0")) {
                            model.setModifyFlg("0");
                        }
                        model.setReporterId(rid);
                        NextApplication.getDB().update(model);
                    }

                    // 重要数据刷新
                    reporterInfoModel.baseInfo.setModifyFlg("0");
                    // The in-memory base row is marked clean and given rid. Both lists are then
                    // reloaded from the store with the same rule: mgtNo first, then ID.
                    reporterInfoModel.baseInfo.setReporterId(rid);

                    // 保证期间项目相关集合初始化更新
                    reporterInfoModel.guaranteeList.clear();
                    List<InstallGuaranteeDBModel> guaranteeList = null;

                    // 根据管理No获得之前保存的info
                    if (StringUtils.isNotBlank(mgtNo)) {
                        guaranteeList = NextApplication.getDB().findAllByWhere(InstallGuaranteeDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }

                    // 根据报告书Id获得之前保存的info
                    List<InstallGuaranteeDBModel> guaranteeList_2 = NextApplication.getDB().findAllByWhere(InstallGuaranteeDBModel.class, "reporterId = " + sqlValue(rid));
                    if (guaranteeList != null && guaranteeList.size() > 0) {
                        reporterInfoModel.guaranteeList.addAll(guaranteeList);
                    } else if (guaranteeList_2 != null && guaranteeList_2.size() > 0) {
                        reporterInfoModel.guaranteeList.addAll(guaranteeList_2);
                    }

                    // 检查项目相关集合初始化更新
                    reporterInfoModel.checkItemList.clear();
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_3 = null;
                    if (StringUtils.isNotBlank(mgtNo)) {
                        checkItemResultDBModel_List_3 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_4 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlValue(rid));
                    if (checkItemResultDBModel_List_3 != null && checkItemResultDBModel_List_3.size() > 0) {
                        reporterInfoModel.checkItemList.addAll(checkItemResultDBModel_List_3);
                    } else if (checkItemResultDBModel_List_4 != null && checkItemResultDBModel_List_4.size() > 0) {
                        reporterInfoModel.checkItemList.addAll(checkItemResultDBModel_List_4);
                    }

                    // A commit goes on to upload images, and the progress dialog stays open until
                    // that chain ends.
                    if (isCommit) {
                        // 获取修改或新增的图片集合
                        getModifyImageList();
                        // 更新图片信息到服务器
                        commitUpdateImage();
                    } else {
                        dissmissProgressDialog();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_finish);
                        if (isExit) {
                            setReturnResult(reporterInfoModel.baseInfo.getApproveStatus());
                            finish();
                        }
                    }

                } else {
                    // A rejected save keeps every flag, so the next save sends the same changes
                    // again.
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
            }
        });

    }

    /**
     * Copies the inputs into the model and, only when checkMustInputContent passes, asks for
     * confirmation; the confirm button runs saveInfo(true, true).
     */
    private void commitProcess() {
        // 从UI收集数据，更新到内存模型，用于保存服务器
        updateMemoryDataFromUI();
        // 判断：所有必须要输入的检查项目，检查内容是否都进行了输入
        if (checkMustInputContent()) {
            showCommitInfoDialog();
        }
    }

    /**
     * Uploads the head of reporterCommitImageModelList. Each success stores the server path, drops
     * the head and recurses, so three queued images make three requests in turn before
     * commitUpdateStatus. A failure stops the chain with the remaining items still queued.
     */
    private void commitUpdateImage() {
        if (reporterCommitImageModelList.size() > 0) {
            // 获取需要传递的参数
            Map<String, Object> hashMap = new HashMap<String, Object>();
            // Every request carries the user ID, the current reporterID and the slot or group keys
            // of the head item.
            hashMap.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());

            hashMap.put("reportId", reporterID);    // 用于唯一标示一个报告书
            hashMap.put("mgtNo", reporterCommitImageModelList.get(0).mgtNo);
            hashMap.put("isCommentImg", reporterCommitImageModelList.get(0).isCommentImg);
            hashMap.put("commentImgNo", reporterCommitImageModelList.get(0).commentImgNo);
            hashMap.put("grpId", reporterCommitImageModelList.get(0).grpId);
            hashMap.put("grpRsFlg", reporterCommitImageModelList.get(0).grpRsFlg);
            hashMap.put("modifyType", reporterCommitImageModelList.get(0).modifyType);
            hashMap.put("imageNetPath", reporterCommitImageModelList.get(0).imageNetPath);

            // 处理图片
            if (reporterCommitImageModelList.get(0).modifyType.equals("1")) {
                // Type "1" sends the file, decoded at full size and re-encoded as JPEG at quality
                // 90. The bytes travel as a string built with ISO-8859-1, which maps each byte to
                // one char. Type "2" sends no bytes.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                int inSampleSize = 1;// 不进行像素压缩
                opts.inSampleSize = inSampleSize;
                opts.inDither = true;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // 读取图片
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeFile(reporterCommitImageModelList.get(0).imageLocPath, opts);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);// 压缩质量90
                    byte[] bytes = out.toByteArray();
                    hashMap.put("imageByteArray", new String(bytes, StandardCharsets.ISO_8859_1));
                } catch (Exception e) {
                    // If reading or encoding throws, the request still goes out without
                    // imageByteArray.
                    e.printStackTrace();
                }
            }

            DKHttpClientUtil.commitReporterImageInfo(TroubleSolveReporterEditActivity.this, hashMap, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
                    boolean isSuccess = false;
                    reporterImgInfo = "";
                    Log.i("http--json", content);
                    try {
                        isSuccess = JSONUtil.code(content);
                        // The server's stored path for this image is kept in reporterImgInfo for
                        // updateCommittedImageDB.
                        reporterImgInfo = JSONUtil.imageNetPath(content);
                        Log.i("reporterImgInfo------", reporterImgInfo + ";");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        updateCommittedImageDB(reporterCommitImageModelList.get(0));
                        Log.i("DB数据更新", reporterCommitImageModelList.get(0).toString());
                        reporterCommitImageModelList.remove(0);

                        // 递归调用(回调)
                        commitUpdateImage();
                    } else {
                        dissmissProgressDialog();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_failure);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
                }
            });
        } else {
            // 修改报告状态，并且更新报告到已提交状态
            commitUpdateStatus();
        }
    }

    /**
     * Marks the report as submitted on the server. On success the local base row (by mgtNo, else
     * by ID) gets approve status "20", a read-history row dated today is saved, and "20" is
     * returned to the caller.
     */
    private void commitUpdateStatus() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("mgtNo", mgtNo);
        hashMap.put("reporterId", reporterID);
        hashMap.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());

        DKHttpClientUtil.commitReporterStatusInfo(hashMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
                dissmissProgressDialog();
                boolean isSuccess = false;
                try {
                    isSuccess = JSONUtil.code(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isSuccess) {
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_finish);
                    List<ReporterBaseDBModel> reporterDB_List = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlValue(mgtNo));
                    List<ReporterBaseDBModel> reporterDB_List_2 = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlValue(reporterID));

                    if (reporterDB_List.size() > 0) {
                        reporterDB_List.get(0).setApproveStatus("20");
                        NextApplication.getDB().update(reporterDB_List.get(0));
                    } else if (reporterDB_List_2.size() > 0) {
                        reporterDB_List_2.get(0).setApproveStatus("20");
                        NextApplication.getDB().update(reporterDB_List_2.get(0));
                    }

                    ReporterReadHistoryDBModel readHisModel = new ReporterReadHistoryDBModel();
                    readHisModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                    readHisModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());
                    readHisModel.setLastReadDate(Utils.getCurrentTime("yyyyMMdd"));
                    NextApplication.getDB().save(readHisModel);

                    setReturnResult("20");
                    finish();
                } else {
                    // A failed status change keeps the screen open; images already uploaded stay
                    // marked as done locally.
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
            }
        });
    }

    /**
     * Same quoting as sqlValue.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void getModifyImageList() {
        // The queue is rebuilt from the store each time, so items left from a failed upload are
        // not queued twice.
        reporterCommitImageModelList.clear();
        List<ReporterBaseDBModel> baseParameterInfo;
        // The base row comes from mgtNo when it is set, else from reporterID. Without a row
        // nothing is queued, not even check images.
        if (StringUtils.isNotBlank(mgtNo)) {
            baseParameterInfo = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlLiteral(mgtNo));
        } else {
            baseParameterInfo = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlLiteral(reporterID));
        }

        if (baseParameterInfo.size() > 0) {

            // Each of the ten slots with modify flag "1" becomes a comment-image item numbered 1
            // to 10. An empty local path means removal (type "2"); a present one means upload
            // (type "1"). With slots 2 and 5 flagged and slot 5 empty, the items are 2 with "1"
            // and 5 with "2".
            if (baseParameterInfo.get(0).getImgModifyFlg1().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "1";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath1().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath1();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath1();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg2().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "2";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath2().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath2();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath2();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg3().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "3";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath3().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath3();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath3();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg4().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "4";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath4().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath4();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath4();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg5().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "5";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath5().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath5();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath5();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg6().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "6";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath6().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath6();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath6();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg7().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "7";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath7().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath7();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath7();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg8().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "8";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath8().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath8();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath8();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg9().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "9";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath9().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath9();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath9();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg10().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "10";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath10().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath10();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath10();
                reporterCommitImageModelList.add(item);
            }

            // Group rows with a pending result image are queued next. They are read by mgtId when
            // mgtNo is set and rows exist, otherwise by reporterId, and each is keyed by grpId and
            // grpRsFlg.
            List<CheckItemResultDBModel> checkItemResult = new ArrayList<CheckItemResultDBModel>();
            List<CheckItemResultDBModel> checkItemResultAutoCheckData;
            if (StringUtils.isNotBlank(mgtNo)) {
                checkItemResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(mgtNo) + " AND grpFlg = '1' AND modifyFlg = '1' ");
            }

            checkItemResultAutoCheckData = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND modifyFlg = '1' ");
            List<CheckItemResultDBModel> checkItemDBList = new ArrayList<CheckItemResultDBModel>();
            if (checkItemResult.size() > 0) {
                checkItemDBList = checkItemResult;

            } else if (checkItemResultAutoCheckData.size() > 0) {
                checkItemDBList = checkItemResultAutoCheckData;
            }
            for (CheckItemResultDBModel checkResult : checkItemDBList) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "0";
                item.commentImgNo = "";
                item.grpId = checkResult.getGrpId();
                item.grpRsFlg = checkResult.getGrpRsFlg();
                if (checkResult.getGrpLocRsImage().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = checkResult.getGrpNetRsImage();
                item.imageLocPath = checkResult.getGrpLocRsImage();
                reporterCommitImageModelList.add(item);
            }
        }


    }


    /**
     * Clears the modify flag of the uploaded image and stores its server path, either in the base
     * row for comment images or in the matching group row for check images. Rows found by mgtNo
     * take precedence over rows found by ID.
     */
    private void updateCommittedImageDB(ReporterCommitImageModel reporterImage) {
        if (reporterImage.isCommentImg.equals("1")) {
            // This local list shadows the field of the same name.
            List<ReporterBaseDBModel> reporterBaseDBModelList = new ArrayList<ReporterBaseDBModel>();
            List<ReporterBaseDBModel> reporterBaseDBModelListMgtId = new ArrayList<ReporterBaseDBModel>();
            List<ReporterBaseDBModel> reporterBaseDBModelListReporterId;
            if (StringUtils.isNotBlank(mgtNo)) {
                reporterBaseDBModelListMgtId = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlLiteral(mgtNo));
            }
            reporterBaseDBModelListReporterId = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlLiteral(reporterID));
            if (reporterBaseDBModelListMgtId.size() > 0) {
                reporterBaseDBModelList = reporterBaseDBModelListMgtId;
            } else if (reporterBaseDBModelListReporterId.size() > 0) {
                reporterBaseDBModelList = reporterBaseDBModelListReporterId;
            }
            // commentImgNo "1" to "10" picks the slot: "4" writes imgModifyFlg4 and imgNetPath4.
            if (reporterImage.commentImgNo.equals("1")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg1("0");
                reporterBaseDBModelList.get(0).setImgNetPath1(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("2")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg2("0");
                reporterBaseDBModelList.get(0).setImgNetPath2(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("3")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg3("0");
                reporterBaseDBModelList.get(0).setImgNetPath3(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("4")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg4("0");
                reporterBaseDBModelList.get(0).setImgNetPath4(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("5")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg5("0");
                reporterBaseDBModelList.get(0).setImgNetPath5(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("6")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg6("0");
                reporterBaseDBModelList.get(0).setImgNetPath6(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("7")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg7("0");
                reporterBaseDBModelList.get(0).setImgNetPath7(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("8")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg8("0");
                reporterBaseDBModelList.get(0).setImgNetPath8(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("9")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg9("0");
                reporterBaseDBModelList.get(0).setImgNetPath9(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("10")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg10("0");
                reporterBaseDBModelList.get(0).setImgNetPath10(reporterImgInfo);

            }
            NextApplication.getDB().update(reporterBaseDBModelList.get(0));

        } else {
            List<CheckItemResultDBModel> checkParameterInfoMgtId = new ArrayList<CheckItemResultDBModel>();
            List<CheckItemResultDBModel> checkItemParameterInfoReporterId;
            List<CheckItemResultDBModel> checkItemParameterInfoList = new ArrayList<CheckItemResultDBModel>();
            if (StringUtils.isNotBlank(mgtNo)) {
                checkParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(mgtNo) + " AND grpFlg = '1' AND grpId = " + sqlLiteral(reporterImage.grpId) + " AND grpRsFlg = " + sqlLiteral(reporterImage.grpRsFlg));
            }
            checkItemParameterInfoReporterId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND grpId = " + sqlLiteral(reporterImage.grpId) + " AND grpRsFlg = " + sqlLiteral(reporterImage.grpRsFlg));
            if (checkParameterInfoMgtId.size() > 0) {
                checkItemParameterInfoList = checkParameterInfoMgtId;
            } else if (checkItemParameterInfoReporterId.size() > 0) {
                checkItemParameterInfoList = checkItemParameterInfoReporterId;
            }
            // The first matching group row is the one updated.
            checkItemParameterInfoList.get(0).setModifyFlg("0");
            checkItemParameterInfoList.get(0).setGrpNetRsImage(reporterImgInfo);
            NextApplication.getDB().update(checkItemParameterInfoList.get(0));
        }

    }

    /**
     * Rebuilds checkItemList and the flattened page-3 list from the local store, keyed by
     * reporterID when it is set and by the report's mgtNo otherwise.
     */
    private void updateCheckListView() {
        reporterInfoModel.checkItemList.clear();
        // The single-space number that updateMemoryDataFromUI stores for flag 1 is turned back
        // into an empty string before it serves as a key.
        if (flag == 1 && StringUtils.isEqual(reporterInfoModel.baseInfo.getMgtNo()," ")) {
            reporterInfoModel.baseInfo.setMgtNo("");
        }

        List<CheckItemResultDBModel> checkgroupResult;

        if (StringUtils.isNotBlank(reporterID)) {
            reporterInfoModel.checkItemList.addAll(NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID)));
            // Group rows with grpRsFlg "0" or "1" become the headings, in the order the store
            // returns them.
            checkgroupResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");

        }else {
            reporterInfoModel.checkItemList.addAll(NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo())));
            checkgroupResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");

        }

        checkItemModelList.clear();
        for (int i = 0; i < checkgroupResult.size(); i++) {
            CheckItemModel parent = new CheckItemModel();
            parent.no = checkgroupResult.get(i).getGrpId();
            parent.grpFlg = "1";
            parent.detail = checkgroupResult.get(i).getGrpDetail();
            parent.result = checkgroupResult.get(i).getGrpRs();
            parent.itemYellow = checkgroupResult.get(i).getItemYellow();

            checkItemModelList.add(parent);
            List<CheckItemResultDBModel> checkItemParameterInfoMgtId;
            if (StringUtils.isNotBlank(reporterID)) {
                // A group's item rows come from grpRsFlg "0" when any exist.
                checkItemParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '0' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
            }else {
                checkItemParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '0' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
            }

            // Otherwise item rows from grpRsFlg "1" and "2" are paired by position j, so both
            // queries must return the same items in the same order. Results 1 and 0 show 1;
            // results 0 and 2 show 2.
            if (checkItemParameterInfoMgtId.size() == 0) {
                List<CheckItemResultDBModel> checkItemParameterResult1;
                List<CheckItemResultDBModel> checkItemParameterResult2;
                if (StringUtils.isNotBlank(reporterID)) {
                    checkItemParameterResult1 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '1' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                    checkItemParameterResult2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '2' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                }else {
                    checkItemParameterResult1 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '1' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                    checkItemParameterResult2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '2' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));

                }

                for (int j = 0; j < checkItemParameterResult1.size(); j++) {
                    CheckItemModel child = new CheckItemModel();
                    child.no = checkItemParameterResult1.get(j).getGrpId();
                    child.grpFlg = "0";
                    child.detail = checkItemParameterResult1.get(j).getItemDetail();
                    child.subno = checkItemParameterResult1.get(j).getItemId();
                    child.itemYellow = checkItemParameterResult1.get(j).getItemYellow();
                    // a result of "1" or "2" in the grpRsFlg '2' row takes precedence
                    if ((checkItemParameterResult2.get(j).getItemRs().equals("1") || checkItemParameterResult2.get(j).getItemRs().equals("2"))) {
                        child.result = checkItemParameterResult2.get(j).getItemRs();
                    } else {
                        child.result = checkItemParameterResult1.get(j).getItemRs();
                    }
                    checkItemModelList.add(child);
                }
            } else {
                for (CheckItemResultDBModel resultItemChild : checkItemParameterInfoMgtId) {
                    CheckItemModel child = new CheckItemModel();
                    child.no = resultItemChild.getGrpId();
                    child.grpFlg = "0";
                    child.result = resultItemChild.getItemRs();
                    child.detail = resultItemChild.getItemDetail();
                    child.subno = resultItemChild.getItemId();
                    child.itemYellow = resultItemChild.getItemYellow();
                    checkItemModelList.add(child);
                }
            }
        }

        checkItemListAdapter.notifyDataSetChanged();
    }




	/**
	 * update memory data from UI
	 */
	private void updateMemoryDataFromUI() {

		// update base info

		String PJ_NAME = ((EditText) findViewById(R.id.reporter_projectnameEdit)).getText().toString();
		// Copies every page-1 input and the page-3 comment into baseInfo, raising modifyFlg on any
		// difference, then writes baseInfo to the store.
		String WORK_ADDRESS = ((EditText) findViewById(R.id.reporter_siteaddressEdit)).getText().toString();
		String WORKSHOP = ((EditText) findViewById(R.id.reporter_workshopEdit)).getText().toString();
		String WORK_LEADER = ((EditText) findViewById(R.id.reporter_constructionleadernameEdit)).getText().toString();
		String WORK_LEADER_TEL = ((EditText) findViewById(R.id.reporter_constructionleadertelEdit)).getText().toString();
		String GUI_DATE = Utils.displayDateToMemoryData(((EditText) findViewById(R.id.reporter_solvedateEdit))
				.getText().toString());
		String PROJECT_GENERAL_REVIEW = ((EditText) findViewById(R.id.reporter_overall_projectEdit)).getText()
				.toString().trim();

		String hasNotEvalReason = ((EditText)findViewById(R.id.reporter_reason_not_available)).getText().toString();

		String COMMENT = checkitemcommentEdit.getText().toString();

		// Each field is compared with the model before it is overwritten; a single difference is
		// enough to mark the base row modified.
		if(!PROJECT_GENERAL_REVIEW.equals(reporterInfoModel.baseInfo.getPROJECT_GENERAL_REVIEW())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!PJ_NAME.equals(reporterInfoModel.baseInfo.getPrjName())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!WORK_ADDRESS.equals(reporterInfoModel.baseInfo.getWorkAddress())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!WORKSHOP.equals(reporterInfoModel.baseInfo.getWorkshop())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!WORK_LEADER.equals(reporterInfoModel.baseInfo.getWorkLeader())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!WORK_LEADER_TEL.equals(reporterInfoModel.baseInfo.getWorkLeaderTel())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!GUI_DATE.equals(reporterInfoModel.baseInfo.getGuiDate())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!COMMENT.equals(reporterInfoModel.baseInfo.getComment())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!hasNotEvalReason.equals(reporterInfoModel.baseInfo.getHasNotEvalReason())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!RANK_NOT_OUTPUT_FLG.equals(reporterInfoModel.baseInfo.getRankNotOutputFlg())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!HAS_NOT_EVAL_COND_FLG.equals(reporterInfoModel.baseInfo.getHasNotEvalCondFlg())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!mReportPieces.getText().toString().equals(reporterInfoModel.baseInfo.getSpiecesNum())) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		// The expected label is rebuilt in display format, such as "rank * 3 * 5" for home
		// business; any mismatch with the shown label counts as an edit.
		String rankLabel = reporterInfoModel.baseInfo.rank;
		if ("1".equals(homeBusinessFlg)) {
			rankLabel = reporterInfoModel.baseInfo.getRank() + " * " + reporterInfoModel.baseInfo.getMustPoint() + " * " + reporterInfoModel.baseInfo.getNormalPoint();
		}
		if(!((TextView)findViewById(R.id.reporter_rankTv)).getText().toString().equals(rankLabel)) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}

		// Area and office IDs that differ from the spinner choices count as edits too.
		if(!StringUtils.isEqual(reporterInfoModel.baseInfo.getBareaId(), bareaSelectId)){
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!StringUtils.isEqual(reporterInfoModel.baseInfo.getAreaId(), areaSelectId)){
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		if(!StringUtils.isEqual(reporterInfoModel.baseInfo.getOfficeId(), officeSelectId)){
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}
		

		reporterInfoModel.baseInfo.setPROJECT_GENERAL_REVIEW(PROJECT_GENERAL_REVIEW);

		reporterInfoModel.baseInfo.setPrjName(PJ_NAME);

		reporterInfoModel.baseInfo.setWorkAddress(WORK_ADDRESS);
		reporterInfoModel.baseInfo.setWorkshop(WORKSHOP);
		reporterInfoModel.baseInfo.setWorkLeader(WORK_LEADER);
		reporterInfoModel.baseInfo.setWorkLeaderTel(WORK_LEADER_TEL);
		reporterInfoModel.baseInfo.setGuiDate(GUI_DATE);
		reporterInfoModel.baseInfo.setComment(COMMENT);

		reporterInfoModel.baseInfo.setRankNotOutputFlg(RANK_NOT_OUTPUT_FLG);
		reporterInfoModel.baseInfo.setHasNotEvalCondFlg(HAS_NOT_EVAL_COND_FLG);
		
		reporterInfoModel.baseInfo.setSpiecesNum(mReportPieces.getText().toString());

		// The reason is stored only while the conditions flag is "1"; toSaveJson decides what is
		// sent.
		if(HAS_NOT_EVAL_COND_FLG.equals("1"))
			reporterInfoModel.baseInfo.setHasNotEvalReason(hasNotEvalReason);


		// Flag 1 marks the report as created without a book. When it has no number, a single space
		// becomes mgtNo in both the activity and the model.
		if(flag == 1){
			reporterInfoModel.baseInfo.setNO_BOOK_CREATE_FLG(String.valueOf(flag));

			if (StringUtils.isEmpty(reporterInfoModel.baseInfo.getMgtNo())) {

				mgtNo = " ";

				reporterInfoModel.baseInfo.setMgtNo(mgtNo);

			}
		}	

		// update base info to data base
		NextApplication.getDB().update(reporterInfoModel.baseInfo);

		// After page 2 has been shown, guarantee rows stored under mgtNo are deleted and rebuilt
		// from the unit lists.
		if (isSPInitial == true) {

			NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class,
					"mgtId = '" + String.valueOf(mgtNo).replace("'", "''") + "'");

			List<InstallGuaranteeDBModel> installGuaranteeDBModelList = new ArrayList<InstallGuaranteeDBModel>();
			installGuaranteeDBModelList.addAll(reporterInfoModel.guaranteeList);

			reporterInfoModel.guaranteeList.clear();
			
			// A change in row count alone marks the base row modified: 2 old rows against 3 listed
			// units does so.
			if(installGuaranteeDBModelList.size() != indoorUnitModelListData.size()+outdoorUnitModelListData.size()) {
				reporterInfoModel.baseInfo.setModifyFlg("1");
			}

			for (UnitModel model : indoorUnitModelListData) {
				// Rows missing a unit code, count or model name are dropped, both from the store
				// and from guaranteeList.
				if (model.unitName.length() > 0 && model.count.length() > 0 && model.modelName.length() > 0) {

					InstallGuaranteeDBModel guaranteeModel = new InstallGuaranteeDBModel();
					guaranteeModel.mgtId = mgtNo;
					guaranteeModel.reporterId = reporterInfoModel.baseInfo.getReporterId();
					guaranteeModel.guaType = "1";
					guaranteeModel.model = model.unitName;
					guaranteeModel.count = model.count;
					guaranteeModel.modelName = model.modelName;
					// A row equal to an old one by InstallGuaranteeDBModel.equals is flagged "0",
					// any other "1".
					guaranteeModel.modifyFlg = isInstallGuaranteeModelModified(installGuaranteeDBModelList,guaranteeModel);

					reporterInfoModel.guaranteeList.add(guaranteeModel);

					// save to database
					NextApplication.getDB().save(guaranteeModel);
				}
			}

			for (UnitModel model : outdoorUnitModelListData) {
				if (model.unitName.length() > 0 && model.count.length() > 0 && model.modelName.length() > 0) {

					InstallGuaranteeDBModel guaranteeModel = new InstallGuaranteeDBModel();
					guaranteeModel.mgtId = mgtNo;
					guaranteeModel.reporterId = reporterInfoModel.baseInfo.getReporterId();
					guaranteeModel.guaType = "2";
					guaranteeModel.model = model.unitName;
					guaranteeModel.modelName = model.modelName;
					guaranteeModel.count = model.count;
					guaranteeModel.modifyFlg = isInstallGuaranteeModelModified(installGuaranteeDBModelList,guaranteeModel);

					reporterInfoModel.guaranteeList.add(guaranteeModel);

					// save to database
					NextApplication.getDB().save(guaranteeModel);
				}
			}
		}
	}

	/**
	 * 判断InstallGuarantee是否修改过
	 */
	private String isInstallGuaranteeModelModified(
			List<InstallGuaranteeDBModel> installGuaranteeDBModelList,
			InstallGuaranteeDBModel guaranteeModel) {
		for(InstallGuaranteeDBModel model :installGuaranteeDBModelList) {
            if(model.equals(guaranteeModel)) {
            	return "0";
            }
		}
		return "1";
	}

	/**
	 * Builds the save payload from a copy of baseInfo after reconciling mgtNo and the rank; both
	 * of those steps also change the live model.
	 */
	private String toSaveJson() {

		// After an ID swap the activity's mgtNo wins; otherwise a different server number replaces
		// the activity's. Either mismatch counts as an edit.
		if(!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && isChangeMgtNoFlg) {
            reporterInfoModel.baseInfo.setMgtNo(mgtNo);
            reporterInfoModel.baseInfo.setModifyFlg("1");
		} else if(!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && !isChangeMgtNoFlg) {
			mgtNo = reporterInfoModel.baseInfo.getMgtNo();
			reporterInfoModel.baseInfo.setMgtNo(reporterInfoModel.baseInfo.getMgtNo());
			reporterInfoModel.baseInfo.setModifyFlg("1");
		} else {
            reporterInfoModel.baseInfo.setMgtNo(mgtNo);
		}


		Map<String, Object> map = new HashMap<String, Object>();

        //save data
		ReporterInfoModel tempModel = new ReporterInfoModel();
		// The copy carries save-only overrides, so the live model keeps its own status and image
		// flag.
		tempModel.baseInfo =new ReporterBaseDBModel(reporterInfoModel.baseInfo);

		String kbn = "2";
		// kbn "1" means there is no reporter ID yet; "2" means an existing one.
		if (tempModel.baseInfo.getReporterId().length() > 0) {

			kbn = "2";
		} else {

			kbn = "1";
		}

		if (StringUtils.isNotBlank(homeBusinessFlg)) {

			tempModel.baseInfo.setHomeBusinessFlg(homeBusinessFlg);
		}

		tempModel.baseInfo.setKBN(kbn); 
		tempModel.baseInfo.setSaveFlg("1");
		// In the payload, only slot 1's image modify flag is set to "0", and the status is set to
		// "10".
		tempModel.baseInfo.setImgModifyFlg1("0");

		tempModel.baseInfo.setApproveStatus("10");

		tempModel.baseInfo.setUserId(NextApplication.getInstance().getLoginUser().getUSRID());
		
		if (StringUtils.isNotBlank(bareaSelectId)) {

			tempModel.baseInfo.setBareaId(bareaSelectId);
		}
		
		if (StringUtils.isNotBlank(officeSelectId)) {

			tempModel.baseInfo.setOfficeId(officeSelectId);
		}
		
		if (StringUtils.isNotBlank(areaSelectId)) {

			tempModel.baseInfo.setAreaId(areaSelectId);
		}
		
		// A single-space number in the copy is replaced with the activity's mgtNo.
		if(StringUtils.isEqual(tempModel.baseInfo.getMgtNo(), " ")) {
			tempModel.baseInfo.setMgtNo(mgtNo);
		}
		
		// The rank is recomputed unless the conditions box holds it at E-1.
		if (cb_rating_conditions.isChecked()) {
            //do nothing for not to set rank and point
        } else {
        	
        	updateViewPage1Rank();
			
        }
		
		tempModel.baseInfo.setRank(reporterInfoModel.baseInfo.getRank());
		tempModel.baseInfo.setMustPoint(reporterInfoModel.baseInfo.getMustPoint());
		tempModel.baseInfo.setNormalPoint(reporterInfoModel.baseInfo.getNormalPoint());	

		// A reason is sent only for E-1 and E-2; any other rank clears both the payload reason and
		// the reason field.
		if(reporterInfoModel.baseInfo.getRank().equals("E-1") || reporterInfoModel.baseInfo.getRank().equals("E-2")) {
			tempModel.baseInfo.setHasNotEvalReason(mHasNotEvalReasonEt.getText().toString());
		} else {
			mHasNotEvalReasonEt.setText("");
            tempModel.baseInfo.setHasNotEvalReason("");
		}

		tempModel.guaranteeList.clear();
		tempModel.guaranteeList.addAll(reporterInfoModel.guaranteeList);
		tempModel.checkItemList.clear();
		tempModel.checkItemList.addAll(reporterInfoModel.checkItemList);

		// The payload holds the model copy under reporterInfoModel and the user ID under USRID.
		map.put("reporterInfoModel", tempModel);
		map.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
		return JsonUtil.getJSONObject(map).toString();
	}

	/**
	 * Needs ten base fields non-empty, plus a reason when the rank is E-1 or E-2, and then at
	 * least one guarantee row. Each failure posts a toast and returns false, which stops the
	 * commit.
	 */
	private boolean checkMustInputContent() {
		if (reporterInfoModel.baseInfo.getPrjName().length() != 0
				&& reporterInfoModel.baseInfo.getWorkAddress().length() != 0
				&& reporterInfoModel.baseInfo.getClient().length() != 0
				&& reporterInfoModel.baseInfo.getJobSiteMain().length() != 0
				&& reporterInfoModel.baseInfo.getDealerId().length() != 0
				&& reporterInfoModel.baseInfo.getWorkLeader().length() != 0
				&& reporterInfoModel.baseInfo.getWorkLeaderTel().length() != 0
				&& reporterInfoModel.baseInfo.getGuiDate().length() != 0
				&& reporterInfoModel.baseInfo.getPROJECT_GENERAL_REVIEW().length() != 0
				&& reporterInfoModel.baseInfo.getWorkType().length() != 0
				&& (mHasNotEvalReasonEt.getText().toString().length() != 0 || !(reporterInfoModel.baseInfo.getRank().equals("E-1") || reporterInfoModel.baseInfo.getRank().equals(
						"E-2")))) {

			if(reporterInfoModel.guaranteeList.size() == 0) {
				ToastUtil.postShow(TroubleSolveReporterEditActivity.this,
						R.string.tip_reporter_info_install_input_error);
				return false;
			}

			return true;

		} else {
			ToastUtil.postShow(TroubleSolveReporterEditActivity.this,
					R.string.tip_reporter_info_must_input_error);
			return false;
		}
	}
	

	/**
	 * Puts a new path into the first empty local slot of reporterBaseDBModelList[0] and flags it:
	 * with slots 1 to 3 filled, it goes to slot 4. When all ten are filled, the path is not
	 * stored.
	 */
	private void updateImagePath(String imgPath) {
		if(reporterBaseDBModelList.get(0).getImgLocPath1().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath1(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg1("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath2().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath2(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg2("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath3().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath3(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg3("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath4().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath4(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg4("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath5().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath5(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg5("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath6().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath6(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg6("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath7().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath7(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg7("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath8().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath8(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg8("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath9().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath9(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg9("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}else if(reporterBaseDBModelList.get(0).getImgLocPath10().length() == 0) {  
			reporterBaseDBModelList.get(0).setImgLocPath10(imgPath);
			reporterBaseDBModelList.get(0).setImgModifyFlg10("1");
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}

		// All ten paths and flags are then copied onto the stored row, found by mgtNo or else by
		// reporterID, so a later upload finds them.
		List<ReporterBaseDBModel> dbModels = null;
		if(StringUtils.isNotBlank(reporterInfoModel.baseInfo.getMgtNo()))
			dbModels = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
					"mgtNo = '"+reporterInfoModel.baseInfo.getMgtNo().replace("'", "''")+"'");
		else 
			dbModels = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
					"reporterId = '"+String.valueOf(reporterID).replace("'", "''")+"'");

		if(dbModels != null && dbModels.size() > 0) {
			dbModels.get(0).imgLocPath1 = reporterBaseDBModelList.get(0).imgLocPath1;
			dbModels.get(0).imgLocPath2 = reporterBaseDBModelList.get(0).imgLocPath2;
			dbModels.get(0).imgLocPath3 = reporterBaseDBModelList.get(0).imgLocPath3;
			dbModels.get(0).imgLocPath4 = reporterBaseDBModelList.get(0).imgLocPath4;
			dbModels.get(0).imgLocPath5 = reporterBaseDBModelList.get(0).imgLocPath5;
			dbModels.get(0).imgLocPath6 = reporterBaseDBModelList.get(0).imgLocPath6;
			dbModels.get(0).imgLocPath7 = reporterBaseDBModelList.get(0).imgLocPath7;
			dbModels.get(0).imgLocPath8 = reporterBaseDBModelList.get(0).imgLocPath8;
			dbModels.get(0).imgLocPath9 = reporterBaseDBModelList.get(0).imgLocPath9;
			dbModels.get(0).imgLocPath10 = reporterBaseDBModelList.get(0).imgLocPath10;
			dbModels.get(0).imgModifyFlg1 = reporterBaseDBModelList.get(0).imgModifyFlg1;
			dbModels.get(0).imgModifyFlg2 = reporterBaseDBModelList.get(0).imgModifyFlg2;
			dbModels.get(0).imgModifyFlg3 = reporterBaseDBModelList.get(0).imgModifyFlg3;
			dbModels.get(0).imgModifyFlg4 = reporterBaseDBModelList.get(0).imgModifyFlg4;
			dbModels.get(0).imgModifyFlg5 = reporterBaseDBModelList.get(0).imgModifyFlg5;
			dbModels.get(0).imgModifyFlg6 = reporterBaseDBModelList.get(0).imgModifyFlg6;
			dbModels.get(0).imgModifyFlg7 = reporterBaseDBModelList.get(0).imgModifyFlg7;
			dbModels.get(0).imgModifyFlg8 = reporterBaseDBModelList.get(0).imgModifyFlg8;
			dbModels.get(0).imgModifyFlg9 = reporterBaseDBModelList.get(0).imgModifyFlg9;
			dbModels.get(0).imgModifyFlg10 = reporterBaseDBModelList.get(0).imgModifyFlg10;			
			NextApplication.getDB().update(dbModels.get(0));
		}
	}



	/**
	 * Sizes a list by a fixed row height: item count times install_item_len, so 3 rows at 60 px
	 * give 180 px.
	 */
	public static void updateListView(Context context, ListView listView, int itemCount) {

		int totalHeight = 0;

		for (int i = 0; i < itemCount; i++) {

			totalHeight += (int) context.getResources().getDimension(
					R.dimen.install_item_len);
		}

		if (itemCount == 1) {

			listView.getAdapter().getView(0, null,
					listView);
		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = totalHeight;

		listView.setLayoutParams(layoutParams);
		listView.requestLayout();
	}

	/**
	 * Copies the count typed in each visible row into the list item at the same index; the list
	 * needs at least as many items as visible children.
	 */
	public static void updateListViewData(SlideListView listView,
			List<UnitModel> list) {

		View itemView = null;

		for (int i = 0; i < listView.getChildCount(); i++) {
			itemView = (View) listView.getListItemCustomView(i);
			list.get(i).unitName = list.get(i).unitName;
			list.get(i).modelName = list.get(i).modelName;
			list.get(i).count = ((EditText) itemView.findViewById(R.id.unitCount))
					.getText().toString();
		}
	}

    /**
     * Confirm button of the link dialog: a plain save without exiting.
     */
    private class MySaveRightBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MySaveRightBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            saveInfo(false,false);
        }
    }

    /**
     * Cancel button of the link dialog; it only dismisses.
     */
    private class MySaveLeftBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MySaveLeftBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm button of the commit dialog: save, upload the images, submit, and exit.
     */
    private class MyRightBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MyRightBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            saveInfo(true,true);
        }
    }

    /**
     * Cancel button of the commit dialog; it only dismisses.
     */
    private class MyLeftBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * 根据报告书录入权限，决定哪些图片需要下载
     */
    private void getDownloadImageList() {
        // 报告书录入有权限
        if (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) || flag == 1) {
            // 获取当前本地图片是否已被编辑
            if (reporterInfoModel.baseInfo.getImgModifyFlg1().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg2().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg3().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg4().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg5().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg6().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg7().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg8().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg9().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg10().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath1().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath2().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath3().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath4().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath5().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath6().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath7().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath8().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath9().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath10().length() > 0) {
            } else {
                // 未进入以上的分支，说明当前需要下载网络图片
                if (reporterInfoModel.baseInfo.getImgNetPath1().length() > 0) {
                    // For an editable report, server images are queued only when no slot has a
                    // pending edit or a local path; then every non-empty net path is queued in
                    // slot order.
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath1());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath2().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath2());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath3().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath3());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath4().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath4());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath5().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath5());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath6().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath6());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath7().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath7());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath8().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath8());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath9().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath9());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath10().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath10());
                }
            }
            // 报告书录入没有权限
        } else {
            // 本地没有图片时，需要下载网络图片
            if (reporterInfoModel.baseInfo.getImgLocPath1().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath2().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath3().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath4().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath5().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath6().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath7().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath8().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath9().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath10().length() > 0) {
            } else {
                // A read-only report queues server images whenever no slot has a local path.
                if (reporterInfoModel.baseInfo.getImgNetPath1().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath1());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath2().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath2());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath3().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath3());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath4().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath4());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath5().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath5());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath6().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath6());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath7().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath7());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath8().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath8());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath9().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath9());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath10().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath10());
                }
            }
            // 删除之前的阅览履历数据
            KJDB db = NextApplication.getDB();
            // Opening a read-only report also replaces its read history with one row dated today.
            String reporterId = reporterInfoModel.baseInfo.getReporterId();
            db.deleteByWhere(ReporterReadHistoryDBModel.class, "reporterId = '" + String.valueOf(reporterId).replace("'", "''") + "'");
            // 增加现在的阅览履历数据
            ReporterReadHistoryDBModel historyDBModel = new ReporterReadHistoryDBModel();
            historyDBModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            historyDBModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());
            historyDBModel.setLastReadDate(Utils.getCurrentTime("yyyyMMdd"));
            NextApplication.getDB().save(historyDBModel);
        }
    }

    /**
     * 依次下载工程报告书中的图片
     */
    private void downloadImage() {
        if (reporterInitImageList.size() > 0) {
            // Downloads the queued images one at a time, recursing after each. Each file is named
            // from mgtNo and recorded in the slot whose net path equals the queued one.
            final String fnetImagePath = reporterInitImageList.get(0);
            Map map = new HashMap<>();
            map.put("imagePath", reporterInitImageList.get(0));
            DKHttpClientUtil.getImageInfo(map, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
                    try {
                        // 获取图片的byte[]数据
                        ReporterImageModel imageModel = JSONUtil.parseObject(ReporterImageModel.class, responseString, "byteContent");
                        if (imageModel != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageModel.byteContent, 0, imageModel.byteContent.length, null);
                            String imgLocPath = CommUtil.createReporterImageName(TroubleSolveReporterEditActivity.this.mgtNo);
                            CommUtil.saveBitmapFile(bitmap, imgLocPath);
                            KJDB db = NextApplication.getDB();
                            // The stored row is found by mgtNo, else by reporterID; infoList[0]
                            // must exist.
                            List<ReporterBaseDBModel> infoList = db.findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + String.valueOf(TroubleSolveReporterEditActivity.this.mgtNo).replace("'", "''") + "'");
                            if (infoList == null || infoList.size() == 0) {
                                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = '" + String.valueOf(TroubleSolveReporterEditActivity.this.reporterID).replace("'", "''") + "'");
                            }
                            // A path that matches no slot still saves the file and moves on.
                            if (fnetImagePath.equals(infoList.get(0).getImgNetPath1())) {
                                infoList.get(0).setImgLocPath1(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath2())) {
                                infoList.get(0).setImgLocPath2(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath3())) {
                                infoList.get(0).setImgLocPath3(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath4())) {
                                infoList.get(0).setImgLocPath4(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath5())) {
                                infoList.get(0).setImgLocPath5(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath6())) {
                                infoList.get(0).setImgLocPath6(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath7())) {
                                infoList.get(0).setImgLocPath7(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath8())) {
                                infoList.get(0).setImgLocPath8(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath9())) {
                                infoList.get(0).setImgLocPath9(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath10())) {
                                infoList.get(0).setImgLocPath10(imgLocPath);
                            }
                            NextApplication.getDB().update(infoList.get(0));
                            TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                            TroubleSolveReporterEditActivity.this.downloadImage();
                        } else {
                            ToastUtil.show(TroubleSolveReporterEditActivity.this, "图片数据下载失败，请稍后重试");
                            // An empty reply closes the screen for an editable report outside flag
                            // 1; otherwise that image is skipped.
                            if (CommUtil.isReporterEditable(TroubleSolveReporterEditActivity.this.reporterInfoModel.baseInfo.getApproveStatus())
                                    && TroubleSolveReporterEditActivity.this.flag != 1) {
                                TroubleSolveReporterEditActivity.this.finish();
                            } else {
                                // 继续下一项
                                TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                                TroubleSolveReporterEditActivity.this.downloadImage();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, "图片数据下载失败，请稍后重试");
                        if (CommUtil.isReporterEditable(TroubleSolveReporterEditActivity.this.reporterInfoModel.baseInfo.getApproveStatus())
                                && TroubleSolveReporterEditActivity.this.flag != 1) {
                            TroubleSolveReporterEditActivity.this.dissmissProgressDialog();
                            TroubleSolveReporterEditActivity.this.finish();
                        } else {
                            // 继续下一项
                            TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                            TroubleSolveReporterEditActivity.this.downloadImage();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
                    // A transport failure closes the screen in every case.
                    TroubleSolveReporterEditActivity.this.dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据图片失败，请稍后重试");
                    TroubleSolveReporterEditActivity.this.finish();
                }
            });
        } else {
            // Queue finished: the progress dialog closes and reporterBaseDBModelList[0] becomes
            // the stored row, so the photo grid sees the downloaded paths.
            dissmissProgressDialog();
            List<ReporterBaseDBModel> infoList = new ArrayList<>();
            if (StringUtils.isNotBlank(mgtNo)) {
                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + String.valueOf(mgtNo).replace("'", "''") + "'");
            }else {
                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = '" + String.valueOf(reporterID).replace("'", "''") + "'");
            }
            if (infoList.size() > 0){
                reporterBaseDBModelList.clear();
                reporterBaseDBModelList.add(infoList.get(0));
            }
        }
    }

    /**
     * 显示信息提交
     */
    private void showCommitInfoDialog() {
        // Kept in the field so onDestroy can cancel it.
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("信息提交");
        dialog.setDialogContent("确认要提交?");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }

    /**
     * 显示信息保存
     */
    private void showSaveInfoDialog() {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("信息保存");
        dialog.setDialogContent("确认将该单与当前报告书关联?");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MySaveLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MySaveRightBtnClickListener(dialog));
        dialog.show();
    }

    /**
     * 对话框显示
     */
    private void showDialogs() {
        // Asks for home or commercial: list position 0 gives "1", position 1 gives "2".
        dialog1 = new HomeBusinessDialog(this);
        dialog1.setTitleInCenter();
        dialog1.setDialogTitle("请选择");
        // Outside taps do not close it, so loading waits for a choice.
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

        dialog1.setListOnItemListenter(new HomeBusinessDialog.ListOnItemListenter() {
            @Override
            public void SelectPosition(int position) {
                dialog1.dismiss();
                homeBusinessFlg = position + 1 + "";
                if (StringUtils.isNotBlank(homeBusinessFlg)) {
                    if ("1".equals(homeBusinessFlg)) {
                        mHomeBusinessEt.setText("家中");
                    } else if ("2".equals(homeBusinessFlg)) {
                        mHomeBusinessEt.setText("商用");
                    }
                }
                // Every shown caller reaches this dialog with isRefresh set or flag 0 or 1, so the
                // choice loads the report.
                if (isRefresh || flag == 0 || flag == 1) {
                    loadReportInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still referenced are cancelled together with the activity.
        if (dialog != null) {
            dialog.cancel();
        }
        if (dialog1 != null) {
            dialog1.cancel();
        }
    }

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_trouble_solve_reporter_edit;
	}

	/**
	 * 获取地域列表
	 */
	private void getAreaList() {
		// Fills the area spinner; selecting an area stores bareaSelectId and loads its offices.
		// Unlike the report load, failures here only show a toast and keep the screen open.
		DKHttpClientUtil.getAreaList(new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				try {
					if (JSONUtil.code(content)) {
						//最新数据
						List<BareaModel> bareaList = new ArrayList<BareaModel>();
						// 地域列表
						bareaList = JSONUtil.parseArray(BareaModel.class, content, "list");
						// An empty reply keeps the previous areas.
						if(bareaList.size()>0){
							areaList.clear();
							areaList.addAll(bareaList);
						}
						
						// 下拉框选择数据
						areaDataArray = new SpinnerCommonModel[areaList.size()];
						for (int i = 0; i < areaList.size(); i++) {
							areaDataArray[i] = new SpinnerCommonModel(areaList.get(i).bareaId,
									areaList.get(i).bareaName);
						}
						// 数据填充
						String[] ArrayAreaName = CommUtil.getSpinnerCommonModelNameArray(areaDataArray);
						CustomSpinnerAdapter adapterItemType = new CustomSpinnerAdapter(ArrayAreaName,TroubleSolveReporterEditActivity.this);
						// 加入适配器
						areaSpinner.setAdapter(adapterItemType);
						// 点击事件
						areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// On the first pass the loaded dealer name is restored; once
								// isDelarerCanClear is set, a new area clears it.
								if (isFirstAreaSelect) {
									((TextView) findViewById(R.id.reporter_dealerTv))
											.setText(reporterInfoModel.baseInfo.getDealerName());
								} else if (isDelarerCanClear) {
									reporter_dealerTv.setText("");
								}
								// 获得地域ID
								bareaSelectId = areaDataArray[arg2].code;
								// Loaded offices are replaced by a single blank entry until the
								// new area's offices arrive.
								if (officeList.size() > 0) {
									officeList.clear();
									officeDataArray = new SpinnerCommonModel[1];
									officeDataArray[0] = new SpinnerCommonModel("","");
									// 数据填充
									String[] ArrayOfficeName = CommUtil.getSpinnerCommonModelNameArray(officeDataArray);
									CustomSpinnerAdapter adapterItemType = new CustomSpinnerAdapter(ArrayOfficeName, TroubleSolveReporterEditActivity.this);
									// 加入适配器
									officeSpinner.setAdapter(adapterItemType);
								}
								if (!"".equals(bareaSelectId)) {
									// 获取事务所列表
									getOfficeList(bareaSelectId);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
						// Only the first pass selects the area from bareaAndOfficeModel.
						if (isFirstAreaSelect) {
							areaSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(areaDataArray,
									bareaAndOfficeModel.bareaId));
						}

					} else {
						dissmissProgressDialog();
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
					}
				} catch (JSONException e) {
					dissmissProgressDialog();
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
				}

				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
					Object responseEntity) {
				dissmissProgressDialog();
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
			}
		});

	}

	/**
	 * 获取事务所列表
	 */
	private void getOfficeList(String bareaSelectId) {
		// Fills the office spinner for one area and restores the report's office on the first
		// pass.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("areaId",bareaSelectId);

		DKHttpClientUtil.getOfficeList(param, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				try {
					if (JSONUtil.code(content)) {
						//最新数据
						List<OfficeModel> officeModelLists = new ArrayList<OfficeModel>();
						officeModelLists = JSONUtil.parseArray(OfficeModel.class, content, "list");
						if(officeModelLists.size()>0){
							officeList.clear();
							officeList.addAll(officeModelLists);
						}
						
						// 获得下拉框方回数据
						officeDataArray = new SpinnerCommonModel[officeList.size()];
						for (int i = 0; i < officeList.size(); i++) {
							officeDataArray[i] = new SpinnerCommonModel(officeList.get(i).officeId,
									officeList.get(i).officeName);
						}
						// 下拉框内容
						String[] ArrayOfficeName = CommUtil.getSpinnerCommonModelNameArray(officeDataArray);
						// 数据填充
						CustomSpinnerAdapter adapterItemType = new CustomSpinnerAdapter(ArrayOfficeName,
								TroubleSolveReporterEditActivity.this);
						// 加入适配器
						officeSpinner.setAdapter(adapterItemType);
						// 点击事件
						officeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// 获得事务所ID
								officeSelectId = officeDataArray[arg2].code;
								// 获得地域ID
								if (officeList.size() > 0) {
									// officeDataArray is built from officeList in the same order,
									// so the same index gives that office's area ID.
									areaSelectId = officeList.get(arg2).areaId;
								}
								// Dealer name across selection callbacks: the first keeps the
								// loaded name. The second keeps it only during a refresh or an ID
								// swap and otherwise clears it; it then enables clearing and ends
								// the refresh. Every later change clears the name.
								if (isFirstSelect && isFirstAreaSelect) {
									reporter_dealerTv.setText(reporterInfoModel.baseInfo.getDealerName());
									isFirstSelect = false;
								} else if (isFirstSelect == false && isFirstAreaSelect) {
									if (isRefresh || isChangeMgtNoFlg) {
										reporter_dealerTv.setText(reporterInfoModel.baseInfo.getDealerName());
									} else {
										reporter_dealerTv.setText("");
									}
									isDelarerCanClear = true;
									isFirstAreaSelect = false;
									isRefresh = false;
								} else if (isDelarerCanClear) {
									reporter_dealerTv.setText("");
								}

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
						if (isFirstAreaSelect) {
							officeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(officeDataArray,
									bareaAndOfficeModel.officeId));
						}
					} else {
						dissmissProgressDialog();
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
					}
				} catch (JSONException e) {
					dissmissProgressDialog();
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
					Object responseEntity) {
				dissmissProgressDialog();
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");

			}
		});

	}

	/**
	 * 获取本人的地域、事务所数据
	 */
	private void getAreaAndOfficeSelf() {
		// Stores the user's own area and office in bareaAndOfficeModelSelf without touching the
		// spinners.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
		DKHttpClientUtil.getAreaAndOffice(param, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				dissmissProgressDialog();
				try {
					if (JSONUtil.code(content)) {
						bareaAndOfficeModelSelf = JSONUtil.parseObject(BareaAndOfficeModel.class, content,
								"csAreaAndOffice");
					} else {
						dissmissProgressDialog();
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
					}
				} catch (JSONException e) {
					dissmissProgressDialog();
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
					Object responseEntity) {
				dissmissProgressDialog();
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
			}
		});

	}

	/****************************** 获取地域、事务所数据【初始化】 ************************/
	private void getAreaAndOffice() {
		// Uses the user's own area and office as the first selection when the report has none,
		// then fills the area spinner.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
		DKHttpClientUtil.getAreaAndOffice(param, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				dissmissProgressDialog();
				try {
					if (JSONUtil.code(content)) {
						bareaAndOfficeModel = JSONUtil.parseObject(BareaAndOfficeModel.class, content,
								"csAreaAndOffice");
						// A null result leaves the area spinner unfilled.
						if (bareaAndOfficeModel != null) {
							// 获得地域数据
							getAreaList();
						}
					} else {
						dissmissProgressDialog();
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
					}
				} catch (JSONException e) {
					dissmissProgressDialog();
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
					Object responseEntity) {
				dissmissProgressDialog();
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
			}
		});

	}

	/**
	 * 工程负责人电话弹出框
	 */
	private void showWorkTelDialog() {
		// Picking a phone writes it to the field and to the model and counts as an edit.
		workTelDialog = new WorkTelDialog(this, telList);
		workTelDialog.setTitleInCenter();
		workTelDialog.setDialogTitle("请选择");
		workTelDialog.show();
		workTelDialog.setListOnItemListenter(new WorkTelDialog.ListOnItemListenter() {
			@Override
			public void SelectPosition(int position) {
				((EditText) findViewById(R.id.reporter_constructionleadertelEdit)).setText("");
				workTelDialog.dismiss();
				reporterInfoModel.baseInfo.setWorkLeaderTel(telList.get(position).workLeaderTel);
				((EditText) findViewById(R.id.reporter_constructionleadertelEdit))
						.setText(telList.get(position).workLeaderTel);
				reporterInfoModel.baseInfo.setModifyFlg("1");
			}
		});
	}

	/**
	 * 删除报告者信息
	 */
	private void deleteReportInfo(final String reporterID) {
		// 初始化数据
		Map<String, Object> param = new HashMap<String, Object>();
		// Deletes the given report on the server, then its local rows together with mgtNo; the
		// parameter shadows the reporterID field.
		param.put("reporterID", reporterID);
		DKHttpClientUtil.deleteReportInfo(param, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				try {
					if (JSONUtil.code(content)) {
						// 删除保存的信息
						CommUtil.deleteReporterInfo(reporterID, mgtNo);
					} else {
						ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
					Object responseEntity) {
				ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据删除失败，请稍后重试");
			}
		});

	}

}
