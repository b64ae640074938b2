/*
 * Shows a filter dialog for a trouble-solve report list, with a date range, a number field, a
 * dealer, a workshop and an area/office pair. On create, it either uses the passed area and office
 * ids as defaults or fetches the logged-in user's defaults through getAreaAndOffice. getAreaList
 * then fills the area spinner, and selecting an area triggers getOfficeList to fill the office
 * spinner. Changing the office clears the chosen dealer, and the dealer is set again through
 * updateDealerView. OK returns every value in a map to the DialogListener, while reset reloads the
 * defaults and clears the fields.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.BareaAndOfficeModel;
import com.peldarel.nextdrbr.model.BareaModel;
import com.peldarel.nextdrbr.model.OfficeModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.DialogListener;
import com.makeapp.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * The dialog holds the current filter values as fields that onClick, the spinner callbacks and
 * updateDealerView all read and write.
 */
public class TroubleSolveReporterListFilterDialog extends Dialog implements View.OnClickListener {

	private Button okBtn, resetBtn;
	private DialogListener dialogListener;
	private Activity act;

	private EditText solvedatefromEt, solvedatetoEt;

	private Spinner areaSpinner, officeSpinner;

	/**
	 * Each spinner array is one longer than its list, because index 0 is a blank placeholder whose
	 * code is the empty string.
	 */
	private List<BareaModel> areaList = new ArrayList<BareaModel>();
	private List<OfficeModel> officeList = new ArrayList<OfficeModel>();

	private String bareaSelectId = "";
	private String officeSelectId = "";

	private SpinnerCommonModel[] areaDatalist = null;
	private SpinnerCommonModel[] officeDatalist = null;

	/**
	 * Holds the default area and office ids that the spinners are set to after each load, replaced
	 * by the server's values in getAreaAndOffice.
	 */
	private BareaAndOfficeModel bareaAndOfficeModel = new BareaAndOfficeModel();

	/**
	 * InitFrom and InitTo are the reset defaults for the dates, and the other *Inital values are
	 * used only to fill the views on create.
	 */
	private String InitFrom, InitTo, fromInital, toInital, mgtIdInital, dealer, filterDealerInital,dealerNameInital;
	private String from, to, dealerName, workshop, mgtId;

	private String workshopInital;

	/**
	 * isFirstSelect lets the first office selection after create or reset keep the initial dealer
	 * name, and isReset forces the default office to be selected again after a reset.
	 */
	private boolean isFirstSelect = true;
	private boolean isReset = false;

	public TroubleSolveReporterListFilterDialog(Activity act, DialogListener listener, String InitFrom, String InitTo,
												String from, String to, String mgtId, String dealer,String dealerName, String workshop,
												String bareaSelectId,String officeSelectId) {
		super(act, R.style.MainDialog);
		this.act = act;
		dialogListener = listener;
		this.InitFrom = InitFrom;
		this.InitTo = InitTo;
		this.fromInital = from;
		this.toInital = to;
		this.mgtIdInital = mgtId;
		this.dealer = dealer;
		this.filterDealerInital = dealer;
		this.dealerNameInital = dealerName;
		this.dealerName = dealerName;
		this.workshopInital = workshop;
		this.bareaSelectId = bareaSelectId;
		this.officeSelectId = officeSelectId;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reporter_list_filter);
		// When both ids are passed in, they become the defaults and the per-user lookup is
		// skipped. If either id is blank, the server's defaults are used instead.
		if(StringUtils.isNotBlank(bareaSelectId) && StringUtils.isNotBlank(officeSelectId)){
			this.bareaAndOfficeModel.bareaId = bareaSelectId;
			this.bareaAndOfficeModel.officeId = officeSelectId;
			getAreaList();
		}else{
			getAreaAndOffice();
		}
		resetBtn = (Button) findViewById(R.id.resetBtn);
		okBtn = (Button) findViewById(R.id.okBtn);

		resetBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		findViewById(R.id.dealerLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dealer selection needs both an area and an office id, so each missing one shows
				// a toast instead of opening the selection screen with request code 1.
				if(!TextUtils.isEmpty(bareaSelectId)){
					if(!TextUtils.isEmpty(officeSelectId)){
						IntentUtil.goDealerSelectActivity(act, 1, bareaSelectId, officeSelectId);
					}else {
						ToastUtil.show(act, "请选择事务所", Toast.LENGTH_LONG);
					}
				}else {
					ToastUtil.show(act, "请选择区域", Toast.LENGTH_LONG);
				}
			}
		});

		solvedatefromEt = (EditText) findViewById(R.id.solvedatefromEt);
		solvedatefromEt.setOnClickListener(this);
		solvedatetoEt = (EditText) findViewById(R.id.solvedatetoEt);
		solvedatetoEt.setOnClickListener(this);

		// Dates are kept in memory form and converted to display form for the text fields, and OK
		// converts them back.
		solvedatefromEt.setText(Utils.memoryDataToDisplayDate(fromInital));
		solvedatetoEt.setText(Utils.memoryDataToDisplayDate(toInital));

		//设置工单号，维修代表，工厂号
		((TextView) findViewById(R.id.noEt)).setText(mgtIdInital);
		((TextView) findViewById(R.id.dealerTv)).setText(dealerNameInital);
		((TextView) findViewById(R.id.workshopTv)).setText(workshopInital);

		areaSpinner = (Spinner) findViewById(R.id.area_Spinner);
		officeSpinner = (Spinner) findViewById(R.id.office_Spinner);
	}

	/**
	 * Handles OK, reset and the two date fields, which open a date picker instead of accepting
	 * typed text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.okBtn:
				from = Utils.displayDateToMemoryData(solvedatefromEt.getText().toString());
				to = Utils.displayDateToMemoryData(solvedatetoEt.getText().toString());
				workshop = ((EditText) findViewById(R.id.workshopTv)).getText().toString();
				mgtId = ((EditText) findViewById(R.id.noEt)).getText().toString();
				// Area and office are not part of this emptiness check, so picking only an area
				// and office still leaves the dialog open with nothing returned.
				if (from.length() == 0 && to.length() == 0 && dealer.length() == 0 && workshop.length() == 0
						&& mgtId.length() == 0){
					// no filter condition set, keep the dialog open
				} else {
					// The map keys are what the listener reads, and the dealer id and name come
					// from fields kept by updateDealerView or cleared by office changes, not from
					// the views.
					Map<String,String> map = new HashMap<>();
					map.put("from",from);
					map.put("to",to);
					map.put("mgtId",mgtId);
					map.put("dealer",dealer);
					map.put("dealerName",dealerName);
					map.put("workshop",workshop);
					map.put("bareaId",bareaSelectId);
					map.put("officeId",officeSelectId);
					dialogListener.onReturnClick(map);
					this.dismiss();
				}
				break;
			case R.id.resetBtn:
				// Setting both flags before getAreaAndOffice makes the reloaded office spinner
				// jump back to the default office. The next office selection then writes
				// dealerNameInital into the view, which is empty if an earlier office change
				// cleared it.
				isFirstSelect = true;
				isReset = true;
				getAreaAndOffice();
				solvedatefromEt.setText(Utils.memoryDataToDisplayDate(InitFrom));
				solvedatetoEt.setText(Utils.memoryDataToDisplayDate(InitTo));
				((TextView)findViewById(R.id.noEt)).setText("");
				((TextView)findViewById(R.id.dealerTv)).setText("");
				((TextView)findViewById(R.id.workshopTv)).setText("");
				this.dealer = "";
				this.dealerName = "";
				this.from = InitFrom;
				this.to = InitTo;
				this.workshop = "";
				this.mgtId = "";
				break;
			case R.id.solvedatefromEt:
				// The current text is parsed so the picker opens on the date already shown.
				from = Utils.displayDateToMemoryData(solvedatefromEt.getText().toString());
				Utils.showDatePickDlg(act, solvedatefromEt, from);
				break;
			case R.id.solvedatetoEt:
				to = Utils.displayDateToMemoryData(solvedatetoEt.getText().toString());
				Utils.showDatePickDlg(act, solvedatetoEt, to);
				break;
		}
	}

	/**
	 * Sets the dealer id and name that OK returns, and shows the name.
	 */
	public void updateDealerView(String dealerName,String dealer) {
		this.dealerName = dealerName;
		((TextView)findViewById(R.id.dealerTv)).setText(dealerName);
		this.dealer = dealer;
	}

	/**
	 * Fetches all areas and rebuilds the area spinner. For example, with three areas the array has
	 * four entries, and selecting index 2 maps to areaList.get(1).
	 */
	private void getAreaList(){
		DKHttpClientUtil.getAreaList(new BaseHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
				try {
					if (JSONUtil.code(arg2)) {
						List<BareaModel> barea2List = new ArrayList<BareaModel>();
						barea2List = JSONUtil.parseArray(BareaModel.class, arg2, "list");
						// An empty result keeps the previous areaList instead of clearing it.
						if (barea2List.size() > 0) {
							areaList.clear();
							areaList.addAll(barea2List);
						}

						areaDatalist = new SpinnerCommonModel[areaList.size() + 1];
						areaDatalist[0] = new SpinnerCommonModel("", "");
						for (int i = 0; i < areaList.size(); i++) {
							areaDatalist[i + 1] = new SpinnerCommonModel(areaList.get(i).bareaId,
									areaList.get(i).bareaName);
						}

						String[] spinnerString = CommUtil.getSpinnerCommonModelNameArray(areaDatalist);

						areaSpinner.setAdapter(new CustomSpinnerAdapter(spinnerString, getContext()));

						areaSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// Selecting the placeholder sets the id to the empty string, so no
								// offices are requested.
								bareaSelectId = areaDatalist[arg2].code;

								// 如果改变了区域则清理事务所
								if (officeList.size() > 0) {
									officeList.clear();

									officeDatalist = new SpinnerCommonModel[1];
									officeDatalist[0] = new SpinnerCommonModel("", "");

									String[] spinnerString = CommUtil.getSpinnerCommonModelNameArray(officeDatalist);

									officeSpinner.setAdapter(new CustomSpinnerAdapter(spinnerString, getContext()));
								}

								if (bareaSelectId != "") {
									getOfficeList(bareaSelectId);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

						// Selecting the default area index dispatches onItemSelected, which is
						// what chains into the office request.
						areaSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(areaDatalist, bareaAndOfficeModel.bareaId));
					} else {
						ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
				ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);

			}
		});
	}

	/**
	 * Fetches the offices for one area id and rebuilds the office spinner the same way, with a
	 * blank entry first.
	 */
	private void getOfficeList(String afrAreaId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", afrAreaId);
		DKHttpClientUtil.getOfficeList(params, new BaseHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
				try {
					if (JSONUtil.code(arg2)) {
						List<OfficeModel> office2List = new ArrayList<OfficeModel>();
						office2List = JSONUtil.parseArray(OfficeModel.class, arg2, "list");
						// As with areas, an empty result keeps the previous officeList.
						if (office2List.size() > 0) {
							officeList.clear();
							officeList.addAll(office2List);
						}

						officeDatalist = new SpinnerCommonModel[officeList.size() + 1];
						officeDatalist[0] = new SpinnerCommonModel("", "");
						for (int i = 0; i < officeList.size(); i++) {
							officeDatalist[i + 1] = new SpinnerCommonModel(officeList.get(i).officeId,
									officeList.get(i).officeName);
						}

						String[] spinnerString = CommUtil.getSpinnerCommonModelNameArray(officeDatalist);

						officeSpinner.setAdapter(new CustomSpinnerAdapter(spinnerString, getContext()));

						officeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								officeSelectId = officeDatalist[arg2].code;
								// the first selection keeps the initial dealer, later ones clear it
								if (isFirstSelect) {
									((TextView) findViewById(R.id.dealerTv)).setText(dealerNameInital);
									isFirstSelect = false;
								} else {
									dealerNameInital = "";
									dealerName = "";
									dealer = "";
									((TextView) findViewById(R.id.dealerTv)).setText("");
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

						// The default office is preselected only on the first load or after a
						// reset. When the user picks another area, the spinner stays on the blank
						// entry.
						if (isFirstSelect || isReset) {
							officeSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(officeDatalist,
									bareaAndOfficeModel.officeId));
							// isReset is cleared once it is used, so later area changes do not
							// force the default office again.
							if(isReset){
								isReset = false;
							}
						}
					} else {
						ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();

					ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
				ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Asks the server for the logged-in user's default area and office, keeps them, and only then
	 * loads the areas, because getAreaList selects bareaAndOfficeModel.bareaId.
	 */
	private void getAreaAndOffice(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
		DKHttpClientUtil.getAreaAndOffice(params, new BaseHttpResponseHandler(){

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {

				try {
					if (JSONUtil.code(arg2)) {
						bareaAndOfficeModel = JSONUtil.parseObject(BareaAndOfficeModel.class, arg2, "csAreaAndOffice");

						// If parsing yields null, no area list is loaded and the spinners stay
						// empty.
						if (bareaAndOfficeModel != null) {
							getAreaList();
						}
					}else {
						ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
				ToastUtil.show(getContext(), "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
			}
		});
	}

}
