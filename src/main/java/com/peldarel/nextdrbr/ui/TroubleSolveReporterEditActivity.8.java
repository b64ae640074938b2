package com.peldarel.nextdrbr.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.InstallGuaranteeDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.javase.json.JsonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TroubleSolveReporterEditActivity extends BaseNextActivity implements
		View.OnClickListener {

	private CheckBox cb_rating_conditions;
	private ReporterInfoModel reporterInfoModel;
	private List<UnitModel> outdoorUnitModelListData = new ArrayList<UnitModel>();//外机
	private List<UnitModel> indoorUnitModelListData = new ArrayList<UnitModel>();//内机

	/**
	 * While false, updateMemoryDataFromUI leaves the stored guarantee rows untouched.
	 */
	private boolean isSPInitial = false;

	/**
	 * String flags, "0" or "1". They are compared with and written to baseInfo as they are.
	 */
	private String RANK_NOT_OUTPUT_FLG = "0";
	private String HAS_NOT_EVAL_COND_FLG = "0";

	private EditText mHasNotEvalReasonEt;
	private EditText mReportPieces;

	private String homeBusinessFlg;
	/**
	 * When 1, updateMemoryDataFromUI sets NO_BOOK_CREATE_FLG and fills an empty mgtNo with a
	 * single space.
	 */
	private int flag;

	private String mgtNo;


	private EditText checkitemcommentEdit;
	private List<ReporterBaseDBModel> reporterBaseDBModelList;
	private String reporterID;

	/**
	 * An empty string means no selection. Blank ids are not applied to the saved payload.
	 */
	private String bareaSelectId = "";
	private String officeSelectId = "";
	private String areaSelectId = "";

	/**
	 * Decides in toSaveJson whether the activity's mgtNo or the model's mgtNo is kept.
	 */
	private boolean isChangeMgtNoFlg = false;




	/**
	 * update memory data from UI
	 */
	private void updateMemoryDataFromUI() {

		// update base info

		String PJ_NAME = ((EditText) findViewById(R.id.reporter_projectnameEdit)).getText().toString();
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

		// Each differing field sets modifyFlg to "1", and nothing here resets it to "0". These
		// checks must run before the setters below, or every comparison would match.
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
		if(!((TextView)findViewById(R.id.reporter_rankTv)).getText().toString().equals(reporterInfoModel.baseInfo.rank)) {
			reporterInfoModel.baseInfo.setModifyFlg("1");
		}

		// An empty selection id still counts as a change when the stored id is non-empty.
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

		// The reason is stored only when HAS_NOT_EVAL_COND_FLG is "1". Otherwise the previously
		// stored reason stays unchanged.
		if(HAS_NOT_EVAL_COND_FLG.equals("1"))
			reporterInfoModel.baseInfo.setHasNotEvalReason(hasNotEvalReason);


		if(flag == 1){
			reporterInfoModel.baseInfo.setNO_BOOK_CREATE_FLG(String.valueOf(flag));

			if (StringUtils.isEmpty(reporterInfoModel.baseInfo.getMgtNo())) {

				// An empty mgtNo becomes a single space. toSaveJson swaps that space back to mgtNo
				// when building the payload.
				mgtNo = " ";

				reporterInfoModel.baseInfo.setMgtNo(mgtNo);

			}
		}	

		// update base info to data base
		NextApplication.getDB().update(reporterInfoModel.baseInfo);

		if (isSPInitial == true) {

			// All guarantee rows for this mgtNo are deleted and rewritten from the unit lists.
			// Single quotes are doubled to keep the value inside the SQL string literal.
			NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class,
					"mgtId = '" + String.valueOf(mgtNo).replace("'", "''") + "'");

			// The old rows are copied before the list is cleared because
			// isInstallGuaranteeModelModified compares each rebuilt row against them.
			List<InstallGuaranteeDBModel> installGuaranteeDBModelList = new ArrayList<InstallGuaranteeDBModel>();
			installGuaranteeDBModelList.addAll(reporterInfoModel.guaranteeList);

			reporterInfoModel.guaranteeList.clear();
			
			// A change in row count marks the report modified even when every surviving row
			// matches an old one. Per-row flags alone would miss a removed unit.
			if(installGuaranteeDBModelList.size() != indoorUnitModelListData.size()+outdoorUnitModelListData.size()) {
				reporterInfoModel.baseInfo.setModifyFlg("1");
			}

			for (UnitModel model : indoorUnitModelListData) {
				// A unit is saved only when unitName, count and modelName are all non-empty.
				// Partly filled rows are dropped from both the database and guaranteeList.
				if (model.unitName.length() > 0 && model.count.length() > 0 && model.modelName.length() > 0) {

					InstallGuaranteeDBModel guaranteeModel = new InstallGuaranteeDBModel();
					guaranteeModel.mgtId = mgtNo;
					guaranteeModel.reporterId = reporterInfoModel.baseInfo.getReporterId();
					guaranteeModel.guaType = "1";
					guaranteeModel.model = model.unitName;
					guaranteeModel.count = model.count;
					guaranteeModel.modelName = model.modelName;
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
		// Equality comes from InstallGuaranteeDBModel.equals. With an empty old list, every row is
		// flagged "1".
		for(InstallGuaranteeDBModel model :installGuaranteeDBModelList) {
            if(model.equals(guaranteeModel)) {
            	return "0";
            }
		}
		return "1";
	}

	private String toSaveJson() {

		// When the two mgtNo values differ, isChangeMgtNoFlg decides which wins. If it is set, the
		// activity's mgtNo is written to the model. If it is not set, the model's value is copied
		// into mgtNo. Either way the report is marked modified.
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
		ReporterInfoModel tempMdoel = new ReporterInfoModel();
		// The save-only values set below (KBN, SaveFlg, ApproveStatus, user id) go on this new
		// instance, not on reporterInfoModel.baseInfo.
		tempMdoel.baseInfo =new ReporterBaseDBModel(reporterInfoModel.baseInfo);

		String kbn = "2";
		// An empty reporterId gives kbn "1", and any reporterId gives "2".
		if (tempMdoel.baseInfo.getReporterId().length() > 0) {

			kbn = "2";
		} else {

			kbn = "1";
		}

		// A blank homeBusinessFlg or a blank area, office or barea selection leaves the copied
		// value as it was.
		if (StringUtils.isNotBlank(homeBusinessFlg)) {

			tempMdoel.baseInfo.setHomeBusinessFlg(homeBusinessFlg);
		}

		tempMdoel.baseInfo.setKBN(kbn); 
		tempMdoel.baseInfo.setSaveFlg("1");
		tempMdoel.baseInfo.setImgModifyFlg1("0");

		tempMdoel.baseInfo.setApproveStatus("10");

		tempMdoel.baseInfo.setUserId(NextApplication.getInstance().getLoginUser().getUSRID());
		
		if (StringUtils.isNotBlank(bareaSelectId)) {

			tempMdoel.baseInfo.setBareaId(bareaSelectId);
		}
		
		if (StringUtils.isNotBlank(officeSelectId)) {

			tempMdoel.baseInfo.setOfficeId(officeSelectId);
		}
		
		if (StringUtils.isNotBlank(areaSelectId)) {

			tempMdoel.baseInfo.setAreaId(areaSelectId);
		}
		
		// This replaces the single-space placeholder set in updateMemoryDataFromUI.
		if(StringUtils.isEqual(tempMdoel.baseInfo.getMgtNo(), " ")) {
			tempMdoel.baseInfo.setMgtNo(mgtNo);
		}
		
		// updateViewPage1Rank must run before the rank and points are read from reporterInfoModel
		// below. With the box checked, they are sent unchanged.
		if (cb_rating_conditions.isChecked()) {
            //do nothing for not to set rank and point
        } else {
        	
        	updateViewPage1Rank();
			
        }
		
		tempMdoel.baseInfo.setRank(reporterInfoModel.baseInfo.getRank());
		tempMdoel.baseInfo.setMustPoint(reporterInfoModel.baseInfo.getMustPoint());
		tempMdoel.baseInfo.setNormalPoint(reporterInfoModel.baseInfo.getNormalPoint());	

		// The not-evaluated reason is kept only for ranks E-1 and E-2. For any other rank, it is
		// cleared in both the field and the payload.
		if(reporterInfoModel.baseInfo.getRank().equals("E-1") || reporterInfoModel.baseInfo.getRank().equals("E-2")) {
			tempMdoel.baseInfo.setHasNotEvalReason(mHasNotEvalReasonEt.getText().toString());
		} else {
			mHasNotEvalReasonEt.setText("");
            tempMdoel.baseInfo.setHasNotEvalReason("");
		}

		tempMdoel.guaranteeList.clear();
		tempMdoel.guaranteeList.addAll(reporterInfoModel.guaranteeList);
		tempMdoel.checkItemList.clear();
		tempMdoel.checkItemList.addAll(reporterInfoModel.checkItemList);

		// The payload carries the report under "reporterInfoModel" and the login user under
		// "USRID".
		map.put("reporterInfoModel", tempMdoel);
		map.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
		return JsonUtil.getJSONObject(map).toString();
	}

	/**
	 * All listed base fields must be non-empty, and ranks E-1 and E-2 also need a reason. Missing
	 * fields show the must-input toast before the guarantee list is checked. An empty guarantee
	 * list fails with its own toast.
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
	 * Stores imgPath in the first empty slot of ten and sets that slot's modify flag. When all ten
	 * are filled, the path is dropped. Requires reporterBaseDBModelList to hold at least one
	 * entry.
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

		List<ReporterBaseDBModel> dbModels = null;
		// The stored row is looked up by mgtNo when that is not blank, otherwise by reporterID. If
		// no row matches, the image changes stay only in memory.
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
	 * Sets the list height to itemCount times install_item_len, so the list shows every row
	 * without scrolling. For example, 3 items at 60px give 180px, and 0 items give a height of 0.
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
	 * Copies only the typed count from each visible child back into the list at the same index.
	 * The list must have at least as many entries as the view has children.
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

}
