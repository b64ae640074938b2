package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.adapter.UnitInnerListAdapter;
import com.peldarel.nextdrbr.adapter.UnitListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.DealerModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterIDModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.makeapp.android.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {

	private ReporterInfoModel reporterInfoModel;
	private TextView reporter_noView;
	//业者端
	private TextView reporter_dealerTv;
	private List<ReporterBaseDBModel> reporterBaseDBModelList;

	private String reporterID;
	private String mgtNo;

	private ImageListAdapter photoAdapter;

	private Button baseBtn;
	private Button installBtn;
	private Button checkitemBtn;
	private Button saveBtn;

	private LinearLayout baseInfoLL;
	private LinearLayout installInfoLL;
	private LinearLayout checkItemInfoLL;

	private SlideListView outdoorUnitList;
	private SlideListView indoorUnitList;

	private List<UnitModel> outdoorUnitModelListData = new ArrayList<UnitModel>();
	private List<UnitModel> indoorUnitModelListData = new ArrayList<UnitModel>();
	private UnitListAdapter outdoorUnitListAdapter;
	private UnitInnerListAdapter indoorUnitListAdapter;

	private Button outdoorunitaddBtn, indoorunitaddBtn;

	private Button commitBtn; //提交
	private CommonCustomDialog dialog;

	private EditText reporter_workshopEdit;
	private EditText checkitemcommentEdit;
	private EditText solvedateEdit;

	private EditText mReportPieces;

	/**
	 * 标识当前画面是否初始化完毕，当初始化完毕标识是false，未完毕是true
	 * 标识可用于在初始化过程中阻止对界面的操作
	 */
	private boolean isFPInitial = true;
	/**
	 * 标识当前更新列表项所在的位置，可用于获取当前选项
	 */
	private int updatePosition = 0;

	/**
	 * 标识数据是否已刷新
	 */
	private boolean isRefresh = false;
	private boolean isFirstSelect = true;
	private boolean isFirstAreaSelect = true;
	/**
	 * 检查项目数据是否已被清空，"1"表示已清空
	 */
	private String isCheckItemClearFlg = "0";
	private boolean isChangeMgtNoFlg = false;
	private String reporterOldID = "";
	private boolean isDelarerCanClear = false;

	@Override
	public void onClick(View v) {
		// While initialisation is still running, any click shows a load-failure toast and closes
		// the screen instead of acting on half-loaded data.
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

				// A blank field leaves the earlier model value unchanged, so clearing the text
				// does not clear the saved comment or pieces number.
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
				baseInfoLL.setVisibility(View.GONE);
				checkItemInfoLL.setVisibility(View.GONE);
				// All three panels are hidden here. Nothing in this method shows one again; the
				// message posted below with what = 2 follows it after 100 ms.
				installInfoLL.setVisibility(View.GONE);
				installBtn.setTextColor(Color.parseColor("#3dafcc"));
				baseBtn.setTextColor(Color.parseColor("#555555"));
				checkitemBtn.setTextColor(Color.parseColor("#555555"));

				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = null;
				mHandler.sendMessageDelayed(msg, 100L);
				break;
			}
			case R.id.checkitemBtn:{
				baseInfoLL.setVisibility(View.GONE);
				installInfoLL.setVisibility(View.GONE);
				checkItemInfoLL.setVisibility(View.GONE);
				checkitemBtn.setTextColor(Color.parseColor("#3dafcc"));
				installBtn.setTextColor(Color.parseColor("#555555"));
				baseBtn.setTextColor(Color.parseColor("#555555"));

				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = null;
				mHandler.sendMessageDelayed(msg, 100L);
				break;
			}
			case R.id.reporter_solvedateEdit:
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
				// updateListViewData runs before the append, so it sees the list without the new
				// row. The list height is then recomputed from the new size.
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
				// This local dialog shadows the dialog field; both listeners dismiss this instance
				// only.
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
				CommUtil.openPDF(this, reporterInfoModel.baseInfo.getMgtNo(), reporterInfoModel.baseInfo.getPdfPath());
				break;
		}
	}

	//删除该客户检查项目
	private void clearData() {
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("mgtNo", mgtNo);
		paraMap.put("reporterID", reporterID);
		showProgressDialog("", "数据删除中....");
		DKHttpClientUtil.deleteCheckProjectInfo(paraMap, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, Object object) {
				// The progress dialog is dismissed first in every callback, so it closes whatever
				// the outcome.
				dissmissProgressDialog();
				try {
					boolean isSuccess = JSONUtil.code(responseString);
					// Local records are deleted only after the server reports success. A parse
					// error and a network failure show the same toast as a rejected delete.
					if (isSuccess) {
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

	/**
	 * The flags are set before loadData() so that the reload already sees them. A value of "1"
	 * marks the check items as cleared.
	 */
	private void refeshAllView() {
		isFirstSelect = true;
		isFirstAreaSelect = true;
		isRefresh = true;
		isDelarerCanClear = false;
		isCheckItemClearFlg = "1";//标识客户已经清空
		loadData();
		EditText constructLeaderPhoneEdit = (EditText) findViewById(R.id.reporter_constructionleadertelEdit);
		constructLeaderPhoneEdit.setText("");
	}

	/**
	 * The ten local image paths are blanked before baseInfo is appended. reporterBaseDBModelList
	 * must already exist.
	 */
	private void refreshList() {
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyProcess();
		}
		// Returns false for every key, so no key is reported as consumed here, the back key
		// included.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The selected model code goes into unitName and its name into modelName on the row at
		// updatePosition, so updatePosition must still point at the row that opened the picker.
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

		if (requestCode == 1 && data != null) {
			DealerModel dealerModel = (DealerModel) data.getSerializableExtra("model");
			reporter_dealerTv.setText(dealerModel.name);
			reporter_workshopEdit.setText(dealerModel.name);

			// The modify flag is set only when the dealer code actually changes. dealerModel.code
			// must not be null here.
			if (!dealerModel.code.equals(reporterInfoModel.baseInfo.getDealerId())) {
				reporterInfoModel.baseInfo.setDealerId(dealerModel.code);
				reporterInfoModel.baseInfo.setDealerName(dealerModel.name);
				reporterInfoModel.baseInfo.setModifyFlg("1");
			}
		}

		if (resultCode == 2) {
			updateCheckListView();
		}

		if (resultCode == 3 && data != null) {
			// The previous ID is kept in reporterOldID before reporterID is replaced, and the
			// first-select flags are reset before loadData() runs.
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

		// Results with codes 4, 2 and 3 and request code 1 are handled above, before this check.
		// RESULT_OK is -1, so only results returned with RESULT_OK reach the photo cases below.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		String fileName;
		switch (requestCode) {
			// 拍照
			case 100: {
				// When the camera returns no Intent, the image is read from the adapter's URI
				// instead of from data.getData(). The file name uses mgtNo when it is not blank
				// and falls back to reporterID otherwise.
				if (null == data) {
					if (StringUtils.isNotBlank(mgtNo)) {
						fileName = CommUtil.createReporterImageName(mgtNo);
					} else {
						fileName = CommUtil.createReporterImageName(reporterID);
					}
					updateImagePath(fileName);
					// The last argument is true for camera results and false for album results.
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
}
