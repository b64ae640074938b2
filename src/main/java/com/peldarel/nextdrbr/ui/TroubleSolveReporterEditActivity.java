package com.peldarel.nextdrbr.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CheckItemListAdapter;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.adapter.UnitInnerListAdapter;
import com.peldarel.nextdrbr.adapter.UnitListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.BareaAndOfficeModel;
import com.peldarel.nextdrbr.model.BareaModel;
import com.peldarel.nextdrbr.model.CheckItemModel;
import com.peldarel.nextdrbr.model.OfficeModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterCommitImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.model.WorkLeaderTelModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.ExGridView;
import com.peldarel.nextdrbr.widget.HomeBusinessDialog;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.peldarel.nextdrbr.widget.SpinnerViewMultiDialog;
import com.peldarel.nextdrbr.widget.WorkTelDialog;
import com.makeapp.android.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {

    /**
     * The request codes are distinct so results can be told apart. Handler message ids use their
     * own numbering and may share values.
     */
    public static final int REQUEST_CODE_CHECK_ITEM = 0x02;
    private static final int REQUEST_CODE_DEALER_SELECT = 0x01;
    private static final int REQUEST_CODE_REPORTER_ID_SELECT = 0x03;
    private static final int REQUEST_CODE_INNER_DOOR_SELECT = 0x04;

    private static final int HANDLER_MSG_UPDATE_VIEW1 = 0x01;
    private static final int HANDLER_MSG_UPDATE_VIEW2 = 0x02;
    private static final int HANDLER_MSG_UPDATE_VIEW3 = 0x03;

    public static int REPORTER_EDIT_START = 1001;

    private Button baseBtn, installBtn, checkitemBtn, saveBtn, commitBtn,mBtnClear;

    private String mgtNo;
    private String reporterID;
    private String mobilizefreo;
    private String brNum;
    private String seCd;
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
    private List<UnitModel> outdoorUnitModelListData = new ArrayList<>();
    private List<UnitModel> indoorUnitModelListData = new ArrayList<>();
    private UnitListAdapter outdoorUnitListAdapter;
    private UnitInnerListAdapter indoorUnitListAdapter;
    private SlideListView outdoorUnitList;
    private Button outdoorunitaddBtn;
    private ImageListAdapter photoAdapter;
    private ExGridView photoView;

    private List<CheckItemModel> checkItemModelList = new ArrayList<>();

    private CheckItemListAdapter checkItemListAdapter;

    private ListView checkitemlist;

    private EditText checkitemcommentEdit;
    private EditText mReportPieces;

    private ReporterInfoModel reporterInfoModel;
    private List<ReporterBaseDBModel> reporterBaseDBModelList;
    private List<ReporterCommitImageModel> reporterCommitImageModelList;
    private List<String> reporterInitImageList;
    private boolean isFPInitial = true;
    private boolean isSPInitial = false;


    /**
     * These flags hold the strings "1" or "0", not booleans.
     */
    private String RANK_NOT_OUTPUT_FLG = "0";
    private String HAS_NOT_EVAL_COND_FLG = "0";

    private int updatePosition = 0;

    private String defaultReporterId ="";      //reporterEdit初始化设置过来的值
    private String isEmptyReporterId ="";


    private List<WorkLeaderTelModel> telList=new ArrayList<>();
    private List<SpecialModel> specialModelList = new ArrayList<>();
    private  boolean isRefresh=false;


    private CommonCustomDialog dialog;

    private String reporterImgInfo;

    private WorkTelDialog workTelDialog;


    private HomeBusinessDialog dialog1;
    private String homeBusinessFlg;

    //区域和事务所下拉列表
    private List<BareaModel> areaList  = new ArrayList<>();
    private List<OfficeModel> officeList  = new ArrayList<>();
    /**
     * An empty string means nothing has been selected. The dealer picker tests for that with
     * TextUtils.isEmpty.
     */
    private String bareaSelectId = "";
    private String officeSelectId = "";
    private String areaSelectId = "";
    private SpinnerCommonModel[] areaDataArray = null;
    private SpinnerCommonModel[] officeDataArray = null;
    private BareaAndOfficeModel bareaAndOfficeModel = new BareaAndOfficeModel();
    private boolean isFirstSelect = true;
    private boolean isFirstAreaSelect = true;
    private String[] specialModelNameArray = null;

    private String[] jobSiteMainDataArray = null;
    private String[] jobSiteSubDataArray = null;
    private String[] workTypeDataArray = null;

    private SpinnerViewMultiDialog reporterspecialSpinner;

    private String oldLeadername = "";
    private String isCheckItemClearFlg = "0";
    /**
     * A Handler built with no arguments uses the looper of the constructing thread. For an
     * activity that is the main thread, so the page updates below run where views may be touched.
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
                // Message 10 asks the photo adapter to load its images.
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
        // reporterID and defaultReporterId both start from the same "reportId" extra.
        mgtNo = getIntent().getStringExtra("mgtNo");
        reporterID = getIntent().getStringExtra("reportId");
        defaultReporterId = getIntent().getStringExtra("reportId");
        mobilizefreo = getIntent().getStringExtra("mobilizefreo");
        brNum = getIntent().getStringExtra("brNum");
        seCd = getIntent().getStringExtra("seCd");
        // When no "flag" extra is passed, flag is -1.
        flag = getIntent().getIntExtra("flag", -1);
        reporterCommitImageModelList = new ArrayList<>();
        reporterInitImageList = new ArrayList<>();
        // This is a blank model, so listeners can read baseInfo before any report data is loaded.
        reporterInfoModel = new ReporterInfoModel();
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.reporteredit_title);
    }

    public String DKlongStr;
    private BareaAndOfficeModel bareaAndOfficeModelSelf = new BareaAndOfficeModel();
    private boolean isChangeMgtNoFlg = false;
    private String reporterOldID = "";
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

        // When flag is 1, the clear area is hidden.
        if(flag == 1){
            mLlClear.setVisibility(View.GONE);
        }

        baseInfoLL = (LinearLayout) findViewById(R.id.baseInfoLL);
        installInfoLL = (LinearLayout) findViewById(R.id.installInfoLL);
        checkItemInfoLL = (LinearLayout) findViewById(R.id.checkItemInfoLL);
        baseInfoLL.setVisibility(View.VISIBLE);
        installInfoLL.setVisibility(View.GONE);
        checkItemInfoLL.setVisibility(View.GONE);
        // The base page starts visible, so its tab button starts highlighted.
        baseBtn.setTextColor(Color.parseColor("#3dafcc"));

        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);

        reporterBaseDBModelList = new ArrayList<>();
        // This replaces the model set in initIntent with a fresh blank one.
        reporterInfoModel = new ReporterInfoModel();

        // The three pages are wired in display order. All of them exist from the start, and only
        // visibility switches between them.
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
                // A dealer can be picked only after both an area and an office are chosen. The
                // area is tested first, so with neither set the user sees the area prompt.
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

        // This captures whatever the field holds at setup time, which is before any report data is
        // shown.
        oldLeadername = mWorkerLeadernameEdit.getText().toString().trim();

        mWorkerLeadernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This runs only when focus is lost. The phone list is always emptied first. A new
                // lookup goes out only for a non-empty name, using the office of
                // bareaAndOfficeModelSelf. The stored name is trimmed but the lookup gets the raw
                // text, so a name of only spaces sets oldLeadername to "" and still triggers a
                // lookup.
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
        // The adapter shows names only. Each listener maps a position back to its code through the
        // same name array.
        clientSpinner.setAdapter(new CustomSpinnerAdapter(clientDataArray, this));
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String clientCode = CommUtil.getSpinnerCommonModelCode(CommUtil.clientDataList,
                        clientDataArray[position]);

                // The modify flag is raised only when the code really differs. A Spinner reports
                // its initial selection once laid out, so showing the stored value does not mark
                // the report as changed.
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
                // The sub-kind spinner is editable only when the first main kind is chosen and
                // homeBusinessFlg is "1". Otherwise it is locked and reset to its first entry, and
                // that reset can fire the sub listener, which then stores the first entry's code
                // as jobSiteSub.
                if (position == 0 && StringUtils.isNotBlank(homeBusinessFlg) && homeBusinessFlg.equals("1")) {
                    sitekindSubSpinner.setEnabled(true);
                } else {
                    sitekindSubSpinner.setEnabled(false);
                    sitekindSubSpinner.setSelection(0);
                }

                // The main kind code is looked up from the name at the chosen position and stored
                // only if it differs.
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
                // Any toggle marks the base info as modified, even though the spinners compare
                // values first.
                reporterInfoModel.baseInfo.setModifyFlg("1");
                if (isChecked) {
                    HAS_NOT_EVAL_COND_FLG = "1";
                    mLlReason.setVisibility(View.VISIBLE);
                    mLineReason.setVisibility(View.VISIBLE);
                    // The rank shown depends on homeBusinessFlg: with "1" it becomes "E-1 * must *
                    // normal", otherwise plain "E-1". The stored rank is "E-1" in both cases.
                    if(StringUtils.isNotBlank(homeBusinessFlg) && homeBusinessFlg.equals("1")){
                        ((TextView) findViewById(R.id.reporter_rankTv)).setText("E-1 * " + reporterInfoModel.baseInfo.getMustPoint() + " * " + reporterInfoModel.baseInfo.getNormalPoint());
                    }else{
                        ((TextView) findViewById(R.id.reporter_rankTv)).setText("E-1");
                    }
                    reporterInfoModel.baseInfo.setRank("E-1");
                } else {
                    HAS_NOT_EVAL_COND_FLG = "0";
                    // Unchecking does not restore a rank directly. The rank is worked out again
                    // from the check items.
                    checkHasUnCheckedItem();
                }
            }
        });

        cb_rating_not_yield.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The rank-output flag is kept as "1" when checked and "0" when not.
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
                // The sub kind is resolved by name and stored only when the code changes.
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
                // The work type follows the same rule: resolve by name, and store plus flag only
                // on change.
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
        pdfBtn.setOnClickListener(this);
        pdfBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                   // Long press shares the PDF named by the current mgtNo and pdfPath. Returning
                   // true consumes the event, so the normal click handler does not also fire.
                   CommUtil.sharePDF(TroubleSolveReporterEditActivity.this,reporterInfoModel.baseInfo.getMgtNo(),reporterInfoModel.baseInfo.getPdfPath());
                return true;
            }
        });
        solvedateEdit = (EditText) findViewById(R.id.reporter_solvedateEdit);
        solvedateEdit.setOnClickListener(this);


    }

}
