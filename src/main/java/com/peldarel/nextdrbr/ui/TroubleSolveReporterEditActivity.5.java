package com.peldarel.nextdrbr.ui;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.adapter.UnitInnerListAdapter;
import com.peldarel.nextdrbr.adapter.UnitListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.ExGridView;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.peldarel.nextdrbr.widget.SpinnerViewMultiDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for a trouble-solve report. Pages 1 to 3 are filled from reporterInfoModel. Fields
 * lock when the approve status is not editable, unless flag is 1.
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {

    /**
     * The code checks for 1, 0 and -1. A flag of 1 keeps the screen editable whatever the approve
     * status is, and also forces the no-rank-review box on.
     */
    private int flag;
    // "1": home, "2": commercial
    private String homeBusinessFlg;
    private String reporterID;
    /**
     * Value that reporterID is reset to whenever the no-rank-review box is toggled, right before
     * the data is reloaded.
     */
    private String defaultReporterId = "";
    private String isEmptyReporterId = "";

    private ReporterInfoModel reporterInfoModel;
    private List<ReporterBaseDBModel> reporterBaseDBModelList;

    private List<SpecialModel> specialModelList=new ArrayList<>();

    private EditText mHasNotEvalReasonEt, mHomeBusinessEt, mReportPieces;
    private EditText reporter_projectnameEdit;
    private EditText reporter_workshopEdit;
    private TextView reporter_dealerTv;

    private CheckBox cb_no_rank_review,cb_rating_not_yield,cb_rating_conditions;
    private Spinner clientSpinner;
    private Spinner sitekindMainSpinner;
    private Spinner sitekindSubSpinner;
    private Spinner workTypeSpinner;
    private LinearLayout mLlReason,mLlClear;
    private LinearLayout reporter_dealerLL;


    // Location information
    private Spinner areaSpinner;
    private Spinner officeSpinner;

    //work info
    private SlideListView outdoorUnitList;
    private SlideListView indoorUnitList;

    private List<UnitModel> outdoorUnitModelListData = new ArrayList<UnitModel>();
    private List<UnitModel> indoorUnitModelListData = new ArrayList<UnitModel>();

    private UnitListAdapter outdoorUnitListAdapter;
    private UnitInnerListAdapter indoorUnitListAdapter;

    private EditText checkitemcommentEdit;

    private TextView reporter_noView;

    private ExGridView photoView;
    private ImageListAdapter photoAdapter;

    private SpinnerViewMultiDialog reporterspecialSpinner;
    /**Containers of the page sections.*/
    private LinearLayout checkItemInfoLL, installInfoLL;
    /**
     * True until updateViewPage1 has run once. The one-time setup there must not run again on a
     * reload, or it would re-register the listeners and reset the checkbox.
     */
    private boolean isFPInitial = true;
    /**
     * Set once page 2 has been built.
     */
    private boolean isSPInitial = false;
    private int updatePosition=0;
    private TextView pdfBtn;
    private boolean isRefresh=false;

    private String[] jobSiteMainDataArray = null;
    private String[] jobSiteSubDataArray = null;
    private String[] workTypeDataArray = null;

    /**Update Page1 info*/
    private void updateViewPage1() {
        String reporterId = reporterInfoModel.baseInfo.getReporterId();

        // Runs only on the first fill. Later calls, such as the loadData reload after a checkbox
        // toggle, skip this block.
        if (isFPInitial) {
            // Keeps the reporter id from the first load.
            isEmptyReporterId = reporterId;
            // The report-ID row can be picked only when flag is 0 and the approve status is "10".
            // In every other case the selection marker is hidden. The picker is started with
            // request code 3, and which picker opens depends on the no-rank-review box.
            if (flag == 0 && reporterInfoModel.baseInfo.approveStatus.equals("10")) {
                findViewById(R.id.reporteIDLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_no_rank_review.isChecked()) {
                            IntentUtil.goNoYuDingReporterIDSelectActivity(TroubleSolveReporterEditActivity.this, 3, homeBusinessFlg,reporterID);
                        }else{
                            IntentUtil.goReporterIDSelectActivity(TroubleSolveReporterEditActivity.this, 3, homeBusinessFlg,reporterID);
                        }
                    }
                });
            } else {
                findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
            }
            // With flag 1, no-rank-review is forced on and locked.
            if (flag == 1) {
                cb_no_rank_review.setChecked(true);
                cb_no_rank_review.setClickable(false);
            } else if (flag == 0) {
                // A new report with no reporter id is the only case where the user may toggle
                // no-rank-review. Either state clears the shown number and reloads with the
                // default id.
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
        isFPInitial = false;

        // Project name
        reporter_projectnameEdit = (EditText) findViewById(R.id.reporter_projectnameEdit);
        reporter_projectnameEdit.setText(reporterInfoModel.baseInfo.getPrjName());

        // Home / commercial business type
        if(StringUtils.isNotBlank(reporterInfoModel.baseInfo.homeBusinessFlg) && !isRefresh){
            homeBusinessFlg = reporterInfoModel.baseInfo.homeBusinessFlg;
            if(reporterInfoModel.baseInfo.homeBusinessFlg.equals("1")){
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
        reporter_workshopEdit = (EditText)findViewById(R.id.reporter_workshopEdit);
        reporter_workshopEdit.setText(reporterInfoModel.baseInfo.getWorkshop());
        // Construction leader name and tel
        ((EditText) findViewById(R.id.reporter_constructionleadernameEdit)).setText(reporterInfoModel.baseInfo.getWorkLeader());
        ((EditText) findViewById(R.id.reporter_constructionleadertelEdit)).setText(reporterInfoModel.baseInfo.getWorkLeaderTel());

        // Rating flags
        if (reporterInfoModel.baseInfo.getReporterId().length() > 0){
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
        // An empty solve date becomes today in yyyyMMdd form, which is then converted to the
        // display format.
        if (guiDate.length() == 0)
            guiDate = Utils.getCurrentTime("yyyyMMdd");
        guiDate = Utils.memoryDataToDisplayDate(guiDate);
        ((EditText) findViewById(R.id.reporter_solvedateEdit)).setText(guiDate);

        // Remarks
        ((TextView) findViewById(R.id.reporter_remarksTv)).setText(reporterInfoModel.baseInfo.getRemarks());
        //ranking information
        //Home business shows rank * must point * normal point
        if(StringUtils.isNotBlank(homeBusinessFlg)){
            // Home business joins the three values with " * ". For example, rank "A" with points 3
            // and 5 shows "A * 3 * 5".
            if(homeBusinessFlg.equals("1")){
                ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank() + " * " + reporterInfoModel.baseInfo.getMustPoint() + " * " + reporterInfoModel.baseInfo.getNormalPoint());
            }else{
                ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank());
            }
        }else {
            ((TextView) findViewById(R.id.reporter_rankTv)).setText(reporterInfoModel.baseInfo.getRank());
        }

        // The not-evaluated reason row appears only for rank E-1 or E-2. The reason text is filled
        // only in that case.
        if (!StringUtils.isEqual(reporterInfoModel.baseInfo.getRank(), "E-1") && !StringUtils.isEqual(reporterInfoModel.baseInfo.getRank(), "E-2")) {
            mLlReason.setVisibility(View.GONE);
        } else {
            mLlReason.setVisibility(View.VISIBLE);
            mHasNotEvalReasonEt.setText(reporterInfoModel.baseInfo.getHasNotEvalReason());
        }

        // Comment and pieces
        checkitemcommentEdit.setText(reporterInfoModel.baseInfo.getComment());
        mReportPieces.setText(reporterInfoModel.baseInfo.getSpiecesNum());

        clientSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.clientDataList, reporterInfoModel.baseInfo.getClient()));
        sitekindMainSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.jobSiteMainDataList, reporterInfoModel.baseInfo.getJobSiteMain()));
        sitekindSubSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.jobSiteSubDataList, reporterInfoModel.baseInfo.getJobSiteSub()));
        workTypeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.workTypeDataList, reporterInfoModel.baseInfo.getWorkType()));

        // The PDF button is shown only for a read-only report that has a PDF
        pdfBtn.setVisibility(View.INVISIBLE);

        // This is the same read-only test used on pages 2 and 3.
        if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && flag != 1) {
            mLlClear.setVisibility(View.GONE);

            cb_rating_not_yield.setClickable(false);
            cb_rating_conditions.setClickable(false);

            ((EditText) findViewById(R.id.reporter_projectnameEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_siteaddressEdit)).setEnabled(false);
            ((EditText) findViewById(R.id.reporter_workshopEdit)).setEnabled(false);

            // A blank read-only workshop gets a single space, so the disabled field shows no hint.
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
                pdfBtn.setVisibility(View.VISIBLE);
            }
        }else{
            // Editable: job site spinners filtered by business type
            jobSiteMainDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlgAndByHomeBusinessFlg(CommUtil.jobSiteMainDataList, "0", homeBusinessFlg);
            sitekindMainSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteMainDataArray, this));

            jobSiteSubDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlg(CommUtil.jobSiteSubDataList, "0");
            sitekindSubSpinner.setAdapter(new CustomSpinnerAdapter(jobSiteSubDataArray, this));

            workTypeDataArray = CommUtil.getSpinnerCommonModelNameArrayByFlg(CommUtil.workTypeDataList, "0");
            workTypeSpinner.setAdapter(new CustomSpinnerAdapter(workTypeDataArray, this));

            // The indices are looked up in the same filtered lists that back the new adapters. An
            // index from the full list could land on a different entry.
            clientSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.clientDataList, reporterInfoModel.baseInfo.getClient()));
            sitekindMainSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlgByHomeBusinessFlg(CommUtil.jobSiteMainDataList, "0", homeBusinessFlg), reporterInfoModel.baseInfo.getJobSiteMain()));
            sitekindSubSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlg(CommUtil.jobSiteSubDataList, "0"), reporterInfoModel.baseInfo.getJobSiteSub()));
            workTypeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.getSpinnerCommonModelArrayByFlg(CommUtil.workTypeDataList, "0"), reporterInfoModel.baseInfo.getWorkType()));
        }

    }

    private void updateViewPage1Rank() {
        checkHasUnCheckedItem();
    }

    /**Update Page2 info*/
    private void updateViewPage2() {
        isSPInitial = true;
        installInfoLL.setVisibility(View.VISIBLE);
        // Both adapters are created only once. Editability and flag are passed at creation time
        // only.
        if (outdoorUnitListAdapter == null) {
            outdoorUnitListAdapter = new UnitListAdapter(this, outdoorUnitModelListData, outdoorUnitList,CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()),flag);
            outdoorUnitList.setAdapter(outdoorUnitListAdapter);
            outdoorUnitList.setOnListItemClickListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnMenuItemClickListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnListScrollListener(outdoorUnitListAdapter);
            outdoorUnitList.setOnScrollableListener(outdoorUnitListAdapter);

            indoorUnitListAdapter = new UnitInnerListAdapter(this, indoorUnitModelListData, indoorUnitList,CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()),flag);
            indoorUnitList.setAdapter(indoorUnitListAdapter);
            // The tapped row is stored before the selector opens with request code 4, so the
            // result can be applied to that row.
            indoorUnitListAdapter.setOnViewClickListener(new UnitInnerListAdapter.onViewClickListener() {
                @Override
                public void onViewClick(int position) {
                    updatePosition = position;
                    IntentUtil.goInnerDoorSelectActivity(TroubleSolveReporterEditActivity.this, 4);
                }
            });
            indoorUnitList.setOnListItemClickListener(indoorUnitListAdapter);
            indoorUnitList.setOnMenuItemClickListener(indoorUnitListAdapter);
            indoorUnitList.setOnListScrollListener(indoorUnitListAdapter);
            indoorUnitList.setOnScrollableListener(indoorUnitListAdapter);
        }
        // Fill the unit lists from the guarantee list once
        if (outdoorUnitModelListData.size() == 0 && indoorUnitModelListData.size() == 0) {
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
        // Blank or null pieces show as empty text, and other values are trimmed.
        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.spiecesNum)) {
            mReportPieces.setText(reporterInfoModel.baseInfo.spiecesNum.trim());
        } else {
            mReportPieces.setText("");
        }

        reporterspecialSpinner.setTitleTextView(reporterInfoModel.baseInfo.getSpecialModelName());
        // Preselect the saved special models
        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getSpecialModelId()) && specialModelList.size()>0){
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
            findViewById(R.id.outdoorunitaddLL).setVisibility(View.GONE);
            findViewById(R.id.indoorunitaddLL).setVisibility(View.GONE);
        }
    }

    /**Update Page3 info*/
    private void updateViewPage3() {

        checkItemInfoLL.setVisibility(View.VISIBLE);
        updateCheckListView();

        // Comment
        checkitemcommentEdit.setText(reporterInfoModel.baseInfo.getComment());

        // With flag 1, photos are always shown in delete mode, whatever the approve status is.
        if(flag!=1){
            if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus())) {//cannot modify
                // A read-only comment cannot take focus, and an empty one shows a single space.
                checkitemcommentEdit.setFocusableInTouchMode(false);
                if (reporterInfoModel.baseInfo.getComment().length() == 0)
                    checkitemcommentEdit.setText(" ");
                // reporterID is a static field on the adapter class, shared by every instance. It
                // is set before each construction.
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

        // Non-blank pieces that differ from the model are copied back and flag the report as
        // modified.
        if (StringUtils.isNotBlank(mReportPieces.getText().toString()) && !mReportPieces.getText().toString().equals(reporterInfoModel.baseInfo.spiecesNum)) {
            reporterInfoModel.baseInfo.setSpiecesNum(mReportPieces.getText().toString());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }
        if (StringUtils.isNotBlank(mHasNotEvalReasonEt.getText().toString()) && !mHasNotEvalReasonEt.getText().toString().equals(reporterInfoModel.baseInfo.hasNotEvalReason)) {
            reporterInfoModel.baseInfo.setHasNotEvalReason(mHasNotEvalReasonEt.getText().toString());
            reporterInfoModel.baseInfo.setModifyFlg("1");
        }

    }

}
