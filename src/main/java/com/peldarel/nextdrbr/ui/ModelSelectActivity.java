/*
 * Search-and-pick screen with two modes chosen by the "chaozuoshu" extra. With "101" it searches
 * models by keyword and returns the tapped row; with "102" it searches work codes, lets the user
 * tick several and passes them, together with "taxrates", to NewZuoYeFeiActivity. loadData relies
 * on the mode read in initComponents to pick the adapter, and the search button then calls chuli
 * to fetch rows into it. In "102" mode, map holds each row position's tick state and JWKDataList
 * holds the picked items; row taps and checkbox taps both keep the two in step. A special price
 * list, loaded only for certain static TypeOfMachineActivity values, overrides prices in later
 * search results, and a result returned with code 110 is relayed back to this screen's caller.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.SelectModel;
import com.peldarel.nextdrbr.model.SpecialWKCD;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

public class ModelSelectActivity extends BaseNextActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CommonAdapter.Callback {
	private static final String TAG = "ModelSelectActivity";
	private ListView lstModel;
	private EditText edt_search;
	public final static int RESULTCODE = 108;
	private List<SelectModel> dataList;
	private CommonAdapter<SelectModel> mAdapter;
	private List<JWkpointModel> JWKList;
	private CommonAdapter<JWkpointModel> JWKAdapter;
	/**
	 * Picked work items. A new search clears JWKList and map but not this list, so picks from
	 * earlier searches stay selected and are all sent on confirm.
	 */
	private List<JWkpointModel> JWKDataList = new ArrayList<JWkpointModel>();
	/**
	 * Mode code from the Intent. Only "101" (model search) and "102" (work code search) enable any
	 * branch below.
	 */
	private String chaozuoshu = "";
	/**
	 * Defaults to 0.0 when the extra is absent, and is forwarded unchanged to NewZuoYeFeiActivity.
	 */
	private double taxrates = 0;
	private EditText editText;
	/**
	 * Tick state keyed by row position. It is only valid for the current JWKList, so it is cleared
	 * together with JWKList; a position with no entry is shown unticked.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Stays null until loadSpecialCDData gets a successful answer, so a search answered before
	 * then gets no price override.
	 */
	public List<SpecialWKCD.DataEntity.PartImportListEntity> specialList;


	@Override
	protected String getActivityTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_model_select;
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		editText = (EditText) findViewById(R.id.edt_search);
		final String s = "确定";
		TextViewUtil.setText(this, R.id.title_bar_right_txt, s);

		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
		chaozuoshu = getIntent().getStringExtra("chaozuoshu");
		taxrates = getIntent().getDoubleExtra("taxrates", 0.0);

		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_layout, this);

		// Same view as editText; both names are used below.
		edt_search = (EditText) findViewById(R.id.edt_search);

		ViewUtil.setViewOnClickListener(this, R.id.btn_select, this);
		ViewUtil.setViewOnClickListener(this, R.id.btn_search, this);

		lstModel = (ListView) findViewById(R.id.lst_select);
		dataList = new ArrayList<SelectModel>();
		JWKList = new ArrayList<JWkpointModel>();
		// The empty view is shown whenever the adapter has no rows, including before the first
		// search.
		lstModel.setEmptyView(findViewById(R.id.empty));
		// 设置监听器
		lstModel.setOnItemClickListener(this);
		pdInitView();
	}

	private void pdInitView() {
		// "101" picks a single row by tapping, so the confirm text is hidden; "102" collects
		// several ticks and needs the confirm text to send them.
		if ("101".equals(chaozuoshu)) {
			ViewUtil.setViewVisibility(this, R.id.title_bar_right_txt,
					View.GONE);
			ViewUtil.setViewVisibility(this, R.id.linearModelSelect,
					View.VISIBLE);
			ViewUtil.setViewVisibility(this, R.id.tableModelSelect, View.GONE);
			editText.setHint("请输入需要查询的"+ "机型");
		} else if ("102".equals(chaozuoshu)) {
			ViewUtil.setViewVisibility(this, R.id.title_bar_right_txt,
					View.VISIBLE);
			ViewUtil.setViewVisibility(this, R.id.linearModelSelect, View.GONE);
			ViewUtil.setViewVisibility(this, R.id.tableModelSelect, View.VISIBLE);
			editText.setHint("请输入需要查询的"+ "作业cd");
		}

		Logger.i(TAG,"TypeOfMachineActivity.PCKBN---"+TypeOfMachineActivity.PCKBN+"\n"+"TypeOfMachineActivity.middleClassify---"+TypeOfMachineActivity.middleClassify);
		// Special prices are fetched only when PCKBN is "U" or "S" and middleClassify is "HXS" or
		// "SAS"; for example "S" with "SAS" fetches, while "U" with any other class does not. Both
		// values are static fields, so they must already be set when this screen opens.
		if (("U".equals(TypeOfMachineActivity.PCKBN)||"S".equals(TypeOfMachineActivity.PCKBN))&&
				("HXS".equals(TypeOfMachineActivity.middleClassify) ||
						"SAS".equals(TypeOfMachineActivity.middleClassify))) {
			loadSpecialCDData();
		}
	}

	@Override
	protected void loadData() {
		// The adapter created here is the one that the matching search callback later refreshes.
		if ("101".equals(chaozuoshu)) {
			setData();
		} else if ("102".equals(chaozuoshu)) {
			typeData();
		}
	}

	private void setData() {
		mAdapter = new CommonAdapter<SelectModel>(this, dataList,
				R.layout.lst_item_model) {
			@Override
			protected void convert(ViewHolder holder, SelectModel item,
					int position) {
				holder.setText(R.id.txt_dispkw, item.getMODEL());
				holder.setText(R.id.txt_midclass_cd, item.getDISPKW());
				holder.setText(R.id.txt_model, item.getMIDCLASS_CD());
			}
		};
		lstModel.setAdapter(mAdapter);
	}

	private void typeData() {
		JWKAdapter = new CommonAdapter<JWkpointModel>(this, JWKList,
				R.layout.item_wkpoint_select, this) {
			@Override
			protected void convert(ViewHolder holder, JWkpointModel item,
					int position) {

				holder.setText(R.id.txt_wjm, item.getWK_CD());
				holder.setText(R.id.txt_pjm, item.getWK_NM());
				holder.setText(R.id.txt_sl, item.getSELLPRMKS());
				holder.setText(R.id.txt_jg, item.getSELLPRUP());
				// Rows are recycled, so the box must be set explicitly on every bind.
				// Boolean.TRUE.equals treats a missing map entry (null) as unticked.
				if (Boolean.TRUE.equals(map.get(position))) {
					holder.setChecked(R.id.it_ps_mycbox, true);
				} else {
					holder.setChecked(R.id.it_ps_mycbox, false);
				}
				holder.setOnClick(R.id.it_ps_mycbox, JWKAdapter);
				// The holder is stored as the checkbox tag so that click can get the row position
				// and the checkbox back from the tapped view.
				holder.setTag(R.id.it_ps_mycbox, holder);
			}
		};
		lstModel.setAdapter(JWKAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_select:
			chuli();
			break;
		case R.id.title_bar_right_txt:
			// JWKDataList is created at declaration; with no picks the user gets a toast and stays
			// on the screen.
			if (JWKDataList == null || JWKDataList.size() == 0) {
				ToastUtil.postShow(this, "请选择至少一个作业费！");
				return;
			}
			NewZuoYeFeiActivity.startActivity(this, JWKDataList, taxrates);
			break;

		default:
			break;
		}
	}

	private void chuli() {
		String key = edt_search.getText().toString().trim();
		// After trim the key is never null, so only the empty check matters; for example a search
		// box holding only spaces gives "" and no request is sent.
		if (key == null || "".equals(key)) {
			ToastUtil.show(this, "请输入查询条件！");
			return;
		}
		// The dialog is shown before branching, and each search callback dismisses it on success
		// and on failure.
		showProgressDialog("", "正在加载数据，请稍后...");
		if ("101".equals(chaozuoshu)) {
			// 故障部位信息
			loadTroubleLocationData(key);
		} else if ("102".equals(chaozuoshu)) {
			// 作业费作业cd
			loadSearchWkpointList(key);
		}

	}

	private void loadSearchWkpointList(String c) {
		// Old rows and their position-keyed ticks are dropped before the request, so positions in
		// map can't point at rows from a previous search.
		JWKList.clear();
		map.clear();
		DKHttpClientUtil.searchWkpointListHttp(c,
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString, Object responseModel) {
						dissmissProgressDialog();
						Logger.i(TAG, "json---" + responseString);
						try {
							List<JWkpointModel> userList = JSONUtil
									.parseArray(JWkpointModel.class,
											responseString, "wkpointList");
							// A null or empty result leaves JWKList empty, and the notify below
							// then shows the empty view.
							if (userList != null && userList.size() > 0) {
								for (JWkpointModel item : userList) {
									if(specialList!=null){
									// Each result is compared with every special entry. On a
									// matching work code, the price is replaced by WorkAnt and the
									// two rate fields are blanked; for example WK_CD "A1" with
									// workNo "A1" and workAnt "300" ends up with SELLPRUP "300".
									for(SpecialWKCD.DataEntity.PartImportListEntity partImportListEntity :specialList){
										if (item.getWK_CD().equals(
												partImportListEntity.getWorkNo())) {
											item.setSELLPRUP(partImportListEntity.getWorkAnt());
											item.setSELLPRMKS("");
											item.setINVRATE("");
										}
									}
									}
									JWKList.add(item);
								}

							}
							JWKAdapter.notifyDataSetChanged(JWKList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String responseString,
							Object responseModel) {
						dissmissProgressDialog();
						ToastUtil.show(ModelSelectActivity.this, "数据加载失败，请稍后重试");
					}
				});
	}

	/**
	 * 特殊基本作业费
	 */
	private void loadSpecialCDData() {
		DKHttpClientUtil.getSpecialWKPrice(new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString, Object responseModel) {
				Logger.i(TAG, "json---" + responseString);
				SpecialWKCD specialWKCD = GsonUtils.jsonToBean(responseString,
						SpecialWKCD.class);
				// The list is taken only when the response code is the string "true". The failure
				// callback does nothing, so specialList then stays null and prices are left as
				// returned.
				if ("true".equals(specialWKCD.getCode())){
					specialList = specialWKCD.getData().getPartImportList();
					Logger.i(TAG, "scdModel.getData().getPartImportList().size()---" + (specialList == null ? "null" : String.valueOf(specialList.size())));
					if (specialList == null) {
					} else if (specialList.size() == 0) {
						return;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String responseString,
								  Object responseModel) {
			}
		});
	}

	private void loadTroubleLocationData(String c) {
		DKHttpClientUtil.getModelNameActivityHttp(c,
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString, Object responseModel) {
						dissmissProgressDialog();
						try {
							List<SelectModel> userList = JSONUtil.parseArray(
									SelectModel.class, responseString,
									"modelTypeList");
							// dataList is replaced by the parsed list so that onItemClick reads
							// from the same list the adapter shows. A JSONException is only
							// printed, which leaves the previous rows in place.
							dataList = userList;
							mAdapter.notifyDataSetChanged(dataList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String responseString,
							Object responseModel) {
						dissmissProgressDialog();
						ToastUtil.show(ModelSelectActivity.this, "数据加载失败，请稍后重试");
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if ("101".equals(chaozuoshu)) {// 故障部位信息
			SelectModel sm = dataList.get(position);
			// Hands the tapped SelectModel back through IntentUtil.returnSearchActivity.
			IntentUtil.returnSearchActivity(sm, this, "model_2",
					170);
		} else if ("102".equals(chaozuoshu)) {// 作业费
			// A row tap toggles the checkbox from its current on-screen state, and updates
			// JWKDataList and map the same way a direct checkbox tap does.
			CheckBox cb= (CheckBox) view.findViewById(R.id.it_ps_mycbox);
			if (cb.isChecked()) {
				// List.remove(Object) drops the first element equal to this row's item, which is
				// the same object added when the row was ticked.
				JWKDataList.remove(JWKList.get(position));
				cb.setChecked(false);
				map.put(position, false);
			} else {
				JWkpointModel jWkpoint = JWKList.get(position);
				// An item with no VOL gets "1" before it is added, so every picked item carries a
				// VOL value.
				if(jWkpoint.getVOL()==null ||"".equals(jWkpoint.getVOL())){
					jWkpoint.setVOL("1");
				}
				JWKDataList.add(jWkpoint);
				cb.setChecked(true);
				map.put(position, true);
			}

		}
	}

	// 选择作业费
	@Override
	public void click(View v) {
		// CompoundButton toggles its checked state before the click listener runs, so isCheck is
		// already the new state, and the map and selection follow it.
		ViewHolder holder = (ViewHolder) v.getTag();
		int position = holder.getPosition();
		CheckBox cb = (CheckBox) holder.getView(R.id.it_ps_mycbox);
		boolean isCheck = cb.isChecked();
		map.put(position, isCheck);
		if (isCheck) {
            JWkpointModel jWkpoint = JWKList.get(position);
            if(jWkpoint.getVOL()==null ||"".equals(jWkpoint.getVOL())){
                jWkpoint.setVOL("1");
            }
			JWKDataList.add(jWkpoint);
		} else {
			JWKDataList.remove(JWKList.get(position));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the 110/110 pair is handled. The list comes back under "JWKDataList" and is passed
		// on under the same key with RESULTCODE (108) before this screen finishes. The local
		// variable shadows the field, which is left untouched.
		if (requestCode == 110 && resultCode == 110) {
			List<JWkpointModel> JWKDataList = (List<JWkpointModel>) data
					.getSerializableExtra("JWKDataList");

			Intent intent = new Intent();
			intent.putExtra("JWKDataList", (Serializable) JWKDataList);
			setResult(RESULTCODE, intent);
			finish();

		}

	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

}
