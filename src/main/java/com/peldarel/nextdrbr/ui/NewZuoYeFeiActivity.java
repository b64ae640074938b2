/*
 * Edits a list of JWkpointModel charge rows passed in together with a tax rate, and returns the
 * list with recalculated amounts. startActivity sends the list and taxrates, getIntentData reads
 * them back, and typeData binds the rows to the ListView through a CommonAdapter. The row buttons
 * are handled in click: plus and minus change VOL and reprice the row with jisuanjiage. The rate
 * cell fetches options from the server and opens SideslippingActivity, and onActivityResult writes
 * the chosen rate back into the row. The confirm button reprices every row and returns the list
 * under RESULTCODE.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.model.SpecialWKCD;
import com.peldarel.nextdrbr.model.SpecialWKCD.DataEntity.PartImportListEntity;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewZuoYeFeiActivity extends BaseNextActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, CommonAdapter.Callback {
	
	private static final String TAG = "NewZuoYeFeiActivity";
	public static final int REQUESTCODE = 0x6e;
	public static final int RESULTCODE = 0x6e;
	/**
	 * Page name sent to getFaultProgList to fetch the discount-rate options.
	 */
	private static final String zkl = "NXG022";
	/**
	 * Filled by loadSpecialCDData and read by listAddSpecialPrice, which iterates it and so needs
	 * it non-null.
	 */
	public List<PartImportListEntity> specialList;
	
	
	/**
	 * Added to 1 in jisuanjiage, so 0.06 gives a factor of 1.06; it defaults to 0 when the extra
	 * is absent.
	 */
	private double taxrates = 0.00d; // 税率
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_right_txt:
				tiaozhuan();
				break;
		}
	}
	
	/**
	 * Reprices every row before returning, because typing in a quantity field only updates VOL and
	 * leaves DEMAMT_TAXINAMT unchanged.
	 */
	private void tiaozhuan() {
		if (JWKDataList != null) {
			for (JWkpointModel m : JWKDataList) {
				// an emptied quantity goes back as 0, the count it was priced with
				if ("".equals(m.getVOL())) {
					m.setVOL("0");
				}
				m.setDEMAMT_TAXINAMT(jisuanjiage(m));
			}
		}
		Intent data = new Intent();
		// The cast is needed because putExtra takes a Serializable, so the list's runtime type
		// must be serializable.
		data.putExtra("JWKDataList", (Serializable) JWKDataList);
		setResult(RESULTCODE, data);
		finish();
	}
	
	
	@Override
	protected void initComponents() {
		setTitleControlsInfo();
	}
	
	@Override
	protected void loadData() {
		getIntentData();
		initView();
	}
	
	/**
	 * Shared by the adapter, the click handlers and the result handling; rows are changed in
	 * place, and the adapter then redraws them after notifyDataSetChanged.
	 */
	private List<JWkpointModel> JWKDataList;
	private ListView zuoyeListView;
	
	@SuppressWarnings("unchecked")
	private void getIntentData() {
		// 作业费
		JWKDataList = (List<JWkpointModel>) getIntent().getSerializableExtra("JWKDataList");
		taxrates = getIntent().getDoubleExtra("taxrates", 0.00d);
		
	}
	
	private void initView() {
		TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
		zuoyeListView = (ListView) findViewById(R.id.zuoyeListView);
		zuoyeListView.setOnItemClickListener(this);
		
		typeData();
	}
	
	private void typeData() {
		// The adapter is set as the click listener for the row buttons, and the activity is handed
		// to it as its Callback.
		JWKAdapter = new CommonAdapter<JWkpointModel>(this, JWKDataList, R.layout.item_add_zhekoulv_edit, this) {
			@Override
			protected void convert(ViewHolder holder, final JWkpointModel model, final int position) {
				holder.setText(R.id.txt_wjm, model.getWK_CD());
				holder.setText(R.id.txt_pjm, model.getWK_NM());
				holder.setText(R.id.txt_sl, model.getSELLPRMKS());
				holder.setText(R.id.txt_jg, model.getSELLPRUP());

				// INVRATE holds a percentage number and is shown with a % sign, so "10" shows as
				// 10%.
				if (model.getINVRATE() != null && !"".equals(model.getINVRATE())) {
					holder.setText(R.id.txtIotype, model.getINVRATE() + "%");
				} else {
					holder.setText(R.id.txtIotype, "");
				}

				holder.setOnClick(R.id.txt_nz_jian, JWKAdapter);
				holder.setOnClick(R.id.txt_nz_jia, JWKAdapter);
				holder.setOnClick(R.id.txtIotype, JWKAdapter);
				// Each clickable view carries its row position as a tag, and click reads that tag
				// to find the row in JWKDataList.
				holder.getView(R.id.txt_nz_jia).setTag(position);
				holder.getView(R.id.txt_nz_jian).setTag(position);
				holder.getView(R.id.txtIotype).setTag(position);
				final EditText editText = holder.getView(R.id.txtShuLiang);
				// Row views are recycled, so the tag is overwritten here with the current
				// position.
				editText.setTag(position);
				editText.setText(model.getVOL());
				// A new watcher is added on every bind, so a recycled EditText can still hold
				// watchers from rows it showed earlier.
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
											  int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Watchers left from an earlier binding fail this check, because the tag
						// now holds a different position; this keeps them from writing into the
						// wrong model, including while setText above fires them.
						if ((Integer) editText.getTag() == position) {
							model.setVOL(s.toString());
						}
					}
				});
			}
		};
		zuoyeListView.setAdapter(JWKAdapter);
	}
	
	private CommonAdapter<JWkpointModel> JWKAdapter;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Launches this screen for a result with REQUESTCODE; the list must be serializable at runtime
	 * because it is cast for putExtra.
	 */
	public static void startActivity(Activity mContext, List<JWkpointModel> JWKDataList, double taxrates) {
		Intent it = new Intent(mContext, NewZuoYeFeiActivity.class);
		it.putExtra("JWKDataList", (Serializable) JWKDataList);
		it.putExtra("taxrates", taxrates);
		mContext.startActivityForResult(it, REQUESTCODE);
	}
	
	@Override
	public void click(View v) {
		// The tag must be the Integer set in convert. VOL must hold integer text or be empty,
		// because parseInt throws on non-numeric input. Empty counts as 0.
		int p = (int) v.getTag();
		JWkpointModel jj = JWKDataList.get(p);
		int shuliang = "".equals(jj.getVOL()) ? 0 : Integer.parseInt(jj.getVOL());
		switch (v.getId()) {
			case R.id.txtIotype: // 选择折扣率
				lodeData(p);
				break;
			case R.id.txt_nz_jia: // 加
				jia(jj, shuliang);
				break;
			case R.id.txt_nz_jian: // 减
				jian(jj, shuliang);
				break;
		}
	}
	
	/**
	 * Fetches the discount options; tz then converts them and opens SideslippingActivity with the
	 * row index p.
	 */
	private void lodeData(int p) {
		showProgressDialog("", "数据加载中....");
		String pageName = zkl;
		DKHttpClientUtil.getFaultProgList(pageName, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, Object arg) {
				dissmissProgressDialog();
				boolean flag = false; // 判断数据是否请求成功
				try {
					// A JSONException here leaves flag false, so a malformed response ends in the
					// failure toast.
					flag = JSONUtil.code(responseString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (flag) {
					System.out.println("--NewZuoYeFeiActivity-- my_json = "
							+ responseString);
					List<SideslippingModel> list = new ArrayList<SideslippingModel>();
					try {
						JSONObject jsonObject1 = new JSONObject(responseString);
						JSONObject jsonObject2 = jsonObject1
								.getJSONObject("data");
						JSONArray JsonArraylist = jsonObject2
								.getJSONArray("faultProgList");
						// A missing data or faultProgList key throws a JSONException, which is
						// only printed, so no picker opens.
						tz(JsonArraylist, list, p);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(NewZuoYeFeiActivity.this, "访问失败！");
				}
			}
			
			// Copies DISCR_NM and NUMITEM1 from each array item; NUMITEM1 is also the extra name
			// that onActivityResult reads back. The picker opens even when the array is empty.
			private void tz(JSONArray jsonarray, List<SideslippingModel> list, int p)
					throws JSONException {
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					SideslippingModel c = new SideslippingModel();
					c.setDISCR_NM(jsonobject.getString("DISCR_NM"));
					c.setNUMITEM1(jsonobject.getString("NUMITEM1"));
					list.add(c);
				}
				SideslippingActivity.startActivity(NewZuoYeFeiActivity.this,
						"折扣率", list, p,
						-1,
						"1");
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String arg2, Object arg3) {
				dissmissProgressDialog();
				ToastUtil.show(NewZuoYeFeiActivity.this, "数据加载失败，请稍后重试");
			}
			
		});
	}
	
	/**
	 * 减作业费数量
	 */
	private void jian(JWkpointModel jj, int shuliang) {
		// The quantity never drops below 1: 3 becomes 2, while 1 or an empty field (counted as 0)
		// becomes 1.
		if (shuliang > 1) {
			jj.setVOL((shuliang - 1) + "");
		} else {
			jj.setVOL(1 + "");
		}
		String je = jisuanjiage(jj);
		jj.setDEMAMT_TAXINAMT(je);
		// The list itself is passed in because its rows were edited in place.
		JWKAdapter.notifyDataSetChanged(JWKDataList);
	}
	
	/**
	 * 计算金额
	 */
	private String jisuanjiage(JWkpointModel jj) {
		// The base price gets the tax factor and is rounded with scale 0, then multiplied by the
		// quantity and by (1 - rate/100). For example, SELLPRUP 50, SELLPRMKS 2, taxrates 0.06,
		// INVRATE 10 and VOL 2 give 100 * 1.06 = 106, and 106 * 2 * 0.9 = 190.8.
		int shuliang = "".equals(jj.getVOL()) ? 0 : Integer.parseInt(jj.getVOL());
		// 原价
		double jiage = 0.0f;
		// When SELLPRUP is empty the base price stays 0, so every branch below yields 0.
		if (jj.getSELLPRUP() != null && !"".equals(jj.getSELLPRUP())) {
			if (jj.getSELLPRMKS() != null && !"".equals(jj.getSELLPRMKS())) {
				// 如果有工时系数的话，原价 = 工时单价 * 工时系数
				jiage = Arith.mul(
						Utils.strToDouble(jj.getSELLPRUP()),
						Utils.strToDouble(jj.getSELLPRMKS()));
			} else { // 没有工时系数
				jiage = Utils.strToDouble(jj.getSELLPRUP());
			}
		}
		
		double jisuanjia = 0.0f;
		
		if (jj.getINVRATE() != null && !"".equals(jj.getINVRATE())) {
			// 选择了折扣率时的计算公式
			double jj_INVRATE = Arith.div(Utils.strToDouble(jj.getINVRATE()), 100);
			jisuanjia = Arith
					.mul(Arith.round(
							Arith.mul(jiage, Arith.add(1, taxrates)), 0),
							Arith.mul(
									shuliang,
									Arith.sub(1, jj_INVRATE)));
		} else {
			// 没有选择折扣率，但有工时系数的情况下的计算公式
			if (jj.getSELLPRMKS() != null && !"".equals(jj.getSELLPRMKS())) {
				// With no rate chosen, the tax factor is applied only when SELLPRMKS is set.
				jisuanjia = Arith
						.mul(Arith.round(
										Arith.mul(jiage,
												Arith.add(1, taxrates)), 0),
								shuliang);
			} else {
				// No tax factor here: SELLPRUP 50 with VOL 2 gives 100 whatever taxrates is.
				jisuanjia = Arith.mul(jiage, shuliang);
			}
		}
		
		return Arith.round(jisuanjia);
	}
	
	/**
	 * 加
	 */
	private void jia(JWkpointModel jj, int shuliang) {
		// There is no upper limit; an empty VOL arrives as 0 from click, so the first press gives
		// 1.
		jj.setVOL((shuliang + 1) + "");
		String je = jisuanjiage(jj);
		jj.setDEMAMT_TAXINAMT(je);
		JWKAdapter.notifyDataSetChanged(JWKDataList);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with code 15 on request 15 updates a row; it reads the extras NUMITEM1 and
		// p.
		if (requestCode == 15 && resultCode == 15) {
			sideslippingActivityReturn(data.getStringExtra("NUMITEM1"),
					data.getIntExtra("p", -1));
		}
	}
	
	/**
	 * Stores the chosen value as the row's INVRATE without recalculating the amount;
	 * DEMAMT_TAXINAMT catches up on the next plus or minus press, or on confirm.
	 */
	private void sideslippingActivityReturn(String numitem1, int p) {
		JWkpointModel jj = JWKDataList.get(p);
		jj.setINVRATE(numitem1);
		JWKDataList.set(p, jj);
		JWKAdapter.notifyDataSetChanged(JWKDataList);
	}
	
	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	@Override
	protected String getActivityTitle() {
		return "添加作业费";
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_new_zuoyefei;
	}
	
	/** 加载特殊工时价格 */
	private void loadSpecialCDData() {
		// Parses the response with Gson into SpecialWKCD and keeps its part list in specialList
		// only when code equals the string "true"; onFailure does nothing.
		DKHttpClientUtil
				.getSpecialWKPrice(new BaseHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString,
										  Object arg) {
						Logger.i(TAG, "json---" + responseString);
						SpecialWKCD scdModel = GsonUtils.jsonToBean(
								responseString, SpecialWKCD.class);
						
						if ("true".equals(scdModel.getCode())) {
							Logger.i(TAG, "scdModel.getData().getPartImportList().size()---" + scdModel.getData().getPartImportList().size());
							specialList = scdModel.getData().getPartImportList();
							
							Logger.i(TAG, "specialList.size---" + specialList.size() + "\nspecialList.WorkNo---" + specialList.get(1).getWorkNo());
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String arg2, Object arg3) {
					}
				});
	}
	
	/** 把特殊工时代码的价格写入到作业费列表中 */
	private List<JWkpointModel> listAddSpecialPrice(List<JWkpointModel> JWKDataList) {
		// For each row, every specialList entry whose WorkNo equals WK_CD overwrites SELLPRUP with
		// WorkAnt, so when there are duplicates the last match wins. Rows are changed in place,
		// and the same objects go into the new list.
		List<JWkpointModel> listData = new ArrayList<>();
		if (JWKDataList != null) {
			for (JWkpointModel model : JWKDataList) {
				for (PartImportListEntity partImportListEntity : specialList) {
					if (model.getWK_CD().equals(partImportListEntity.getWorkNo())) {
						model.setSELLPRUP(partImportListEntity.getWorkAnt());
					}
				}
				listData.add(model);
			}
		}
		return listData;
	}
	
}
