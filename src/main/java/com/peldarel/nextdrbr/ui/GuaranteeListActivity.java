/*
 * Lists the machines tied to one delivery so the user can bind a scanned repair number to a
 * machine, or send a bound machine's details back to the calling screen. On each resume, loadData
 * shows the server list through an ArrayListAdapter over list when the network is up. When it is
 * not, it shows the rows read from the local database in initComponents through adapterDB. Tapping
 * a row's scan icon stores that row in zxingModel and opens the scanner. The scan text comes back
 * through onActivityResult, is checked in setNo2Return, confirmed in a dialog and posted by
 * bindRepairNo, which then reloads the list.
 */
package com.peldarel.nextdrbr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class GuaranteeListActivity extends BaseNextActivity {

	private ListView lvGuarantee;
	private String delivId;
	/**
	 * list holds the server rows and backs adapter; listDb holds the local rows, read once in
	 * initComponents.
	 */
	private List<GuaranteeModel> list;
	private List<GuaranteeModel> listDb;
	private ArrayListAdapter<GuaranteeModel> adapter;
	/**
	 * Row whose scan icon was tapped last; bindRepairNo sends its id and writes the new number
	 * into it, so it must be set before a scan result arrives.
	 */
	private GuaranteeModel zxingModel;
	private adapterDB adapterDb;
	private String delivNm;
	private String manageNo;
	/**
	 * Screen id passed with every bind request.
	 */
	private static String SCRID = "NDAPP0110";

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_guarantee_list;
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.guaranteetitle);
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		// The delivery id comes from a static field of InputResultActivity rather than the intent,
		// so it is whatever that activity last stored.
		delivId = InputResultActivity.delivId;
		delivNm = getIntent().getStringExtra("delivNm");
		manageNo = getIntent().getStringExtra("MGTNO");
		// 单引号转义，防止SQL注入
		listDb = NextApplication.getDB().findAllByWhere(GuaranteeModel.class,
				"DELIV_ID='"
						+ (delivId == null ? null : delivId.replace("'", "''"))
						+ "'");
		TextViewUtil.setText(GuaranteeListActivity.this, R.id.txt_clientname,
				delivNm);
		lvGuarantee = (ListView) findViewById(R.id.clv_guarantee);
		// Starts empty; loadListData refills this same list in place so the adapter built over it
		// sees the new rows.
		list = new ArrayList<GuaranteeModel>();
	}

	@Override
	protected void loadData() {
		// Online, the request is started before setNetData builds the adapter, and the response
		// handler calls adapter.notifyDataSetChanged, so it relies on the adapter existing by the
		// time the reply is handled.
		if (Utils.isNetWorkConnected(GuaranteeListActivity.this)) {
			loadListData();
			setNetData();
		} else {
			// Offline, listDb from initComponents is shown as it is; it is not queried again here,
			// so later reloads show the same local rows.
			setDbData();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and again after returning from the scanner or the change screen, so
		// the list is fetched again each time.
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && !"".equals(data)) {
			// 扫码结果
			if (requestCode == IntentUtil.ZXING_REQUESTCODE) {
				// The scanned text is read from the "result" extra. Only the scan request code is
				// handled, so a return from the change screen (code 101) only leads to the reload
				// in onResume.
				setNo2Return(data.getExtras().getString("result"));
			}
		}
	}

	// 将维修编号返回
	private void methodReturn(GuaranteeModel model) {
		// Result code 1 carries the row's fields as separate extras plus the whole model; putting
		// the model in an extra needs GuaranteeModel to be Serializable or Parcelable.
		Intent intent = new Intent();
		intent.putExtra("repairModelId",
				model.getREPAIR_MODEL_ID());
		intent.putExtra("repairNo", model.getREPAIR_NO());
		intent.putExtra("machine", model.getMODEL());
		intent.putExtra("machineNumber", model.getMN());
		intent.putExtra("ioType", model.getINOUT_KBN());
		intent.putExtra("installLocation",
				model.getSETUPPL());
		intent.putExtra("buyYm", model.getDELIVERYM());
		intent.putExtra("repairSbuNo",
				model.getREPAIR_SBU_NO());
		intent.putExtra("GuaranteeModel", model);
		setResult(1, intent);
		finish();
	}

	/**
	 * 从后台加载数据
	 */
	private void loadListData() {

		showProgressDialog("", "数据加载中....");
		DKHttpClientUtil.getModelListByDelivId(manageNo, delivId,
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody, Object responseParserResult) {
						dissmissProgressDialog();
						try {

							// Parses the array under "modelList". A null result leaves the
							// previous rows on screen and only shows a toast, while an empty array
							// clears the list.
							List<GuaranteeModel> retlist = JSONUtil
									.parseArray(GuaranteeModel.class,
											responseBody, "modelList");
							if (retlist == null) {
								ToastUtil
										.show(GuaranteeListActivity.this,
												R.string.tip_no_repair_model, 1);
								return;
							}

							list.clear();
							list.addAll(retlist);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String responseBody,
							Object responseParserResult) {
						dissmissProgressDialog();
						// 加载失败
						ToastUtil.show(GuaranteeListActivity.this,
								R.string.tip_connection_error, Toast.LENGTH_LONG);
					}
				});

	}

	public void setNetData() {
		adapter = new ArrayListAdapter<GuaranteeModel>(
				GuaranteeListActivity.this, R.layout.lst_item_guarantee, list) {
			@Override
			public void fillView(ViewGroup vg, View v,
					final GuaranteeModel model, final int position) {
				// An empty repair number means no number is bound yet: the return arrow is hidden,
				// though INVISIBLE keeps its space, and the number text is cleared.
				if (model.getREPAIR_NO().equals("")) {
					// 初始化
					ViewUtil.setViewVisibility(v, R.id.img_zxing, View.VISIBLE);
					ViewUtil.setViewVisibility(v, R.id.img_return,
							View.INVISIBLE);
					TextViewUtil.setText(v, R.id.txt_repairno, "");
				} else {
					// 已绑定维修编号
					ViewUtil.setViewVisibility(v, R.id.img_zxing, View.VISIBLE);
					ViewUtil.setViewVisibility(v, R.id.img_return,
							View.VISIBLE);
					TextViewUtil.setText(v, R.id.txt_repairno,
							model.getREPAIR_NO());
				}

				// 条形码点击跳转相机扫描获取维修编号
				ViewUtil.setViewOnClickListener(v, R.id.img_zxing,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 扫描二维码图标点击
								zxingModel = model;
								// zxingModel is set before the scanner opens so that the scan
								// result, which arrives later in onActivityResult, is bound to
								// this row.
								IntentUtil
										.goZxingActivityForResult(GuaranteeListActivity.this);

							}
						});
				// 变更点击跳转变更页面
				ViewUtil.setViewOnClickListener(v, R.id.tv_change,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the change screen with request code 101 for this row,
								// passing its current repair number and model.
								IntentUtil
										.goNewRepairActivityForResult(
												delivId,
												list.get(position)
														.getREPAIR_NO(),
												list.get(position), "change",
												GuaranteeListActivity.this,
												101);
							}
						});
				// 返回维修编号
				ViewUtil.setViewOnClickListener(v, R.id.txt_ll_return,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								GuaranteeModel m = list.get(position);
								// Rows without a bound number ignore the tap; only bound rows are
								// returned to the caller.
								if (!m.getREPAIR_NO().equals("")) {
									methodReturn(m);
								}

							}
						});
				TextViewUtil.setText(v, R.id.txt_machine, model.getMODEL());
				TextViewUtil.setText(v, R.id.txt_machinenumber, model.getMN());
				TextViewUtil.setText(v, R.id.txt_buydate, model.getDELIVERYM());
				TextViewUtil.setText(v, R.id.txt_iotype,
						StringSelectorUtil.getIOTypeStr(model.getINOUT_KBN()));
				TextViewUtil.setText(v, R.id.txt_installlocation,
						model.getSETUPPL());

			}
		};
		lvGuarantee.setAdapter(adapter);
	}

	/**
	 * 从本地数据库 获取
	 */
	class adapterDB extends BaseAdapter {

		@Override
		public int getCount() {
			// A null listDb counts as empty; getView reads listDb by position directly, so getItem
			// and getItemId only return placeholders.
			return listDb == null ? 0 : listDb.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the given row view and inflates one only when none exists; every step below
			// sets visibility, listeners and text again, so a reused row shows only this
			// position's data.
			if (convertView == null) {
				convertView = View.inflate(GuaranteeListActivity.this,
						R.layout.lst_item_guarantee, null);
			}
			if (listDb.get(position).getREPAIR_NO().equals("")) {
				// 初始化
				ViewUtil.setViewVisibility(convertView, R.id.img_zxing,
						View.VISIBLE);
				ViewUtil.setViewVisibility(convertView, R.id.img_return,
						View.INVISIBLE);
				TextViewUtil.setText(convertView, R.id.txt_repairno, "");
			} else {
				// 已绑定维修编号
				ViewUtil.setViewVisibility(convertView, R.id.img_zxing,
						View.VISIBLE);
				ViewUtil.setViewVisibility(convertView, R.id.img_return,
						View.VISIBLE);
				TextViewUtil.setText(convertView, R.id.txt_repairno, listDb
						.get(position).getREPAIR_NO());
			}
			// Unlike the online list, no change-screen handler is attached here, so offline rows
			// offer only scan and return.
			ViewUtil.setViewOnClickListener(convertView, R.id.img_zxing,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							zxingModel = listDb.get(position);
							IntentUtil
									.goZxingActivityForResult(GuaranteeListActivity.this);

						}
					});

			ViewUtil.setViewOnClickListener(convertView, R.id.txt_ll_return,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GuaranteeModel m = listDb.get(position);
							if (m.getREPAIR_NO().equals("")) {
								return;
							}
							methodReturn(m);
						}
					});
			TextViewUtil.setText(convertView, R.id.txt_machine,
					listDb.get(position).getMODEL());
			TextViewUtil.setText(convertView, R.id.txt_machinenumber,
					listDb.get(position).getMN());
			TextViewUtil.setText(convertView, R.id.txt_buydate,
					listDb.get(position).getDELIVERYM());
			TextViewUtil.setText(convertView, R.id.txt_iotype, StringSelectorUtil
					.getIOTypeStr(listDb.get(position).getINOUT_KBN()));
			TextViewUtil.setText(convertView, R.id.txt_installlocation,
					listDb.get(position).getSETUPPL());
			return convertView;
		}

	}

	private void setDbData() {
		adapterDb = new adapterDB();
		lvGuarantee.setAdapter(adapterDb);
	}

	private void setNo2Return(String str) {
		// For "REPAIRNO=1234567890" (19 chars), "RNO=" is found at index 5, so subLength is 19 - 5
		// - 4 = 10 and the substring below covers characters 9 to 18, "1234567890". When "RNO=" is
		// absent, indexOf gives -1, but "REPAIRNO=" is then missing too, so the format-error
		// branch runs.
		int index = str.indexOf("RNO=");
		// "RNO=" 之后的长度
		int subLength = (str.length() - index - 4);
		// 长度小于十位，无法上传
		if (str.contains("REPAIRNO=") && subLength < 10) {
			ToastUtil.show(GuaranteeListActivity.this, "维修编号不足十位", Toast.LENGTH_LONG);
		} else if (!str.contains("REPAIRNO=")) {
			// 编码格式不正确
			ToastUtil.show(GuaranteeListActivity.this, "编码格式不正确", Toast.LENGTH_LONG);
		} else if (subLength >= 10 || str.length() == 10) {
			// Takes exactly ten characters after "RNO="; any further characters are dropped, so
			// twelve digits keep only the first ten.
			String repairNo = str.substring(index + 4, index + 14);
			bindRepairNoDialogShow(repairNo);
		}
	}

	private void bindRepairNoDialogShow(final String repairNo) {
		// Shows the number for confirmation; only the positive button posts it, and cancel just
		// closes the dialog.
		new AlertDialog.Builder(GuaranteeListActivity.this)
				.setTitle(R.string.tip_is_bind_repair_no_info)
				.setMessage(repairNo)
				.setPositiveButton(R.string.tip_sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 绑定到服务器
								bindRepairNo(repairNo);
							}
						})
				.setNegativeButton(R.string.tip_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();
	}

	private void bindRepairNo(final String repairNo) {

		showProgressDialog("", "机器绑定二维码中....");
		// Sends the id of the row stored in zxingModel together with the delivery id, the scanned
		// number and the screen id.
		DKHttpClientUtil.bindRepairNo(zxingModel.getREPAIR_MODEL_ID(), delivId,
				repairNo, SCRID, new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody, Object responseParserResult) {
						dissmissProgressDialog();
						boolean result = false;
						try {
							// A parse error leaves result false, so the reply is handled as a
							// failed bind.
							result = JSONUtil.code(responseBody);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (result) {
							// 操作成功
							ToastUtil.show(GuaranteeListActivity.this,
									R.string.tip_bind_repair_no_finish, Toast.LENGTH_LONG);
							// Updates the in-memory row first; loadData then fetches the list
							// again when online, or redraws the unchanged local rows when offline.
							zxingModel.setREPAIR_NO(repairNo);
							loadData();
						} else {
							// 操作失败
							try {
								// The server's error code is shown first and then the generic
								// failure message, so the user sees two toasts; if the error code
								// cannot be parsed, only the generic one appears.
								String errorStr = JSONUtil
										.getErrorCode(responseBody);
								ToastUtil.show(GuaranteeListActivity.this,
										errorStr, Toast.LENGTH_LONG);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ToastUtil.show(GuaranteeListActivity.this,
									R.string.tip_bind_repair_no_failure, Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String responseBody,
							Object responseParserResult) {
						// On a network-level failure only the connection-error toast is shown, and
						// zxingModel keeps its old number.
						dissmissProgressDialog();
						// 操作失败
						ToastUtil.show(GuaranteeListActivity.this,
								R.string.tip_connection_error, Toast.LENGTH_LONG);
					}
				});

	}

}
