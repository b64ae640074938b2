package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.BareaAndOfficeModel;
import com.peldarel.nextdrbr.model.BareaModel;
import com.peldarel.nextdrbr.model.OfficeModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.model.WorkLeaderTelModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.WorkTelDialog;
import com.makeapp.android.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 报告信息
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {
	// 电话号码弹出选择框
	private WorkTelDialog workTelDialog;
	// 电话号码List
	private List<WorkLeaderTelModel> telList = new ArrayList<WorkLeaderTelModel>();
	// 是否需要刷新
	private boolean isRefresh = false;
	// 地域下拉框
	private Spinner areaSpinner;
	// 事务所下拉框
	private Spinner officeSpinner;
	// 地域列表
	private List<BareaModel> areaList = new ArrayList<BareaModel>();
	// 事务所列表
	private List<OfficeModel> officeList = new ArrayList<OfficeModel>();
	// 经销店
	private TextView reporter_dealerTv;
	// 地域ID选中值
	private String bareaSelectId = "";
	// 事务所ID选中值
	private String officeSelectId = "";
	// 选中事务所所属的地域ID
	private String areaSelectId = "";
	// 地域下拉框数据数组
	private SpinnerCommonModel[] areaDataArray = null;
	// 事务所下拉框数据数组
	private SpinnerCommonModel[] officeDataArray = null;
	// 地域、事务所数据Model
	private BareaAndOfficeModel bareaAndOfficeModel = new BareaAndOfficeModel();
	// 是否是初次选中
	private boolean isFirstSelect = true;
	// 是否是初次选中
	private boolean isFirstAreaSelect = true;
	// 我的地域、事务所数据Model
	private BareaAndOfficeModel bareaAndOfficeModelSelf = new BareaAndOfficeModel();
	// 管理NO
	private String mgtNo;
	// 是否是管理NO变更
	private boolean isChangeMgtNoFlg = false;
	// 经销店是否可以清空
	private boolean isDelarerCanClear = false;
	// 报告信息
	private ReporterInfoModel reporterInfoModel;
	// Dialog
	private CommonCustomDialog dialog;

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
		// Loading runs as a chain: saved area and office, then this area list, then an office list
		// for each selected area.
		DKHttpClientUtil.getAreaList(new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				try {
					if (JSONUtil.code(content)) {
						//最新数据
						List<BareaModel> bareaList = new ArrayList<BareaModel>();
						// 地域列表
						bareaList = JSONUtil.parseArray(BareaModel.class, content, "list");
						// An empty result keeps the previous areaList, so the spinner is rebuilt
						// from the old areas rather than emptied.
						if(bareaList.size()>0){
							areaList.clear();
							areaList.addAll(bareaList);
						}
						
						// 下拉框选择数据
						areaDataArray = new SpinnerCommonModel[areaList.size()];
						// areaDataArray has the same order as areaList, so a spinner position maps
						// directly to an area code.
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
								// The first area selection shows the saved dealer name. Later area
								// changes clear it only once the initial phase has ended.
								if (isFirstAreaSelect) {
									((TextView) findViewById(R.id.reporter_dealerTv))
											.setText(reporterInfoModel.baseInfo.getDealerName());
								} else if (isDelarerCanClear) {
									reporter_dealerTv.setText("");
								}
								// 获得地域ID
								bareaSelectId = areaDataArray[arg2].code;
								// While a new office list loads, the office spinner shows one
								// blank row and officeList is emptied. This keeps the old offices
								// from being shown or matched by index against the new area.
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
								// A blank area code, such as from a blank row, sends no office
								// request.
								if (!"".equals(bareaSelectId)) {
									// 获取事务所列表
									getOfficeList(bareaSelectId);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
						// Only during the initial phase is the spinner moved to the saved area.
						// Later reloads leave the user's choice alone.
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
						// An empty result keeps the previous officeList, so the spinner is rebuilt
						// from the old offices rather than emptied.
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
									// officeList and officeDataArray are built in the same order,
									// so arg2 indexes both. The size check covers the one blank
									// placeholder row, which has no matching officeList entry.
									areaSelectId = officeList.get(arg2).areaId;
								}
								// The dealer text follows a three-stage rule. The first office
								// callback keeps the saved dealer name. The next callback while
								// isFirstAreaSelect is still set ends the initial phase: it keeps
								// the name only when isRefresh or isChangeMgtNoFlg is set,
								// otherwise clears it. From then on isDelarerCanClear makes every
								// office change clear the dealer.
								if (isFirstSelect && isFirstAreaSelect) {
									reporter_dealerTv.setText(reporterInfoModel.baseInfo.getDealerName());
									isFirstSelect = false;
								} else if (isFirstSelect == false && isFirstAreaSelect) {
									if (isRefresh || isChangeMgtNoFlg) {
										reporter_dealerTv.setText(reporterInfoModel.baseInfo.getDealerName());
									} else {
										reporter_dealerTv.setText("");
									}
									// After this point an area or office change always clears the
									// dealer, and the restore branches at the area callback and
									// after each spinner rebuild stop running.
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
						// Only during the initial phase is the saved office preselected. The index
						// comes from matching bareaAndOfficeModel.officeId against the codes.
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
		Map<String, Object> param = new HashMap<String, Object>();
		// Both area and office lookups are keyed by the logged-in user's id.
		param.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
		DKHttpClientUtil.getAreaAndOffice(param, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object responseEntity) {
				// The progress dialog is closed before parsing, so the result only fills
				// bareaAndOfficeModelSelf and starts no further request.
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
						// The area list is requested only after the saved area and office are
						// parsed, because the area callback needs bareaAndOfficeModel.bareaId to
						// preselect.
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
				// Picking a number marks the base info as modified with "1".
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

    /**
     * dialog保存info点击监听（左）
     */
    private class MySaveLeftBtnClickListener implements View.OnClickListener {
		private CommonCustomDialog dialog;

		public MySaveLeftBtnClickListener(CommonCustomDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

	}

    /**
     * dialog保存info点击监听（右）
     */
	private class MySaveRightBtnClickListener implements View.OnClickListener {
		private CommonCustomDialog dialog;

		public MySaveRightBtnClickListener(CommonCustomDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// The save dialog's confirm button calls saveInfo with both flags false.
			saveInfo(false, false);
		}
	}

    /**
     * 退出dialog点击监听按钮（左）
     */
    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

    }

    /**
     * 退出dialog点击监听按钮（右）
     */
	private class MyRightBtnClickListener implements View.OnClickListener {
		private CommonCustomDialog dialog;

		public MyRightBtnClickListener(CommonCustomDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// The exit dialog's confirm button calls saveInfo with both flags true, unlike the
			// save dialog.
			saveInfo(true, true);
		}
	}

}
