/*
 * Shows a two-level list fetched for one management number: outer rows come from krdsIraiProList,
 * and each row has an inner list built from that entry's krdsIraiItem array. initComponents
 * creates empty lists and reads MGTNO, then loadData attaches the outer adapter and starts the
 * request. The response fills outHouseModelList and outHouseNiModelList in step, so outer row i
 * pairs with inner list i. Tapping an inner item's button reaches click, which finds the item from
 * the two indices stored in the button's tag and opens the detail screen.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.OHObj;
import com.peldarel.nextdrbr.model.OutHouseModel;
import com.peldarel.nextdrbr.model.OutHouseNiModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CustomListView;
import com.makeapp.android.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutHouseActivity extends BaseNextActivity implements
        View.OnClickListener, CommonAdapter.Callback {

	private ListView listViewHouse;

	/**
	 * Outer rows; replaced by the parsed response and passed to the adapter after parsing.
	 */
	private List<OutHouseModel> outHouseModelList; /// 出诊派遣
	private CommonAdapter<OutHouseModel> outHouseModelAdapter;
	private CommonAdapter<OutHouseNiModel> outHouseNiModelAdapter;
	/**
	 * One inner item list per outer row, in the same order as outHouseModelList.
	 */
	private List<List<OutHouseNiModel>> outHouseNiModelList;
	private String MGTNO = "";
	private static final String TAG = "OutHouseActivity";
	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.outhousecheck);
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		listViewHouse = (ListView) findViewById(R.id.listViewHouse);
		outHouseModelList = new ArrayList<>();
		outHouseNiModelList = new ArrayList<>();
		MGTNO = getIntent().getStringExtra("MGTNO");
	}
	@Override
	protected void loadData() {
		setData();
		getHttp(MGTNO);
	}
	private void setData(){

		// lst_item_out_house lays out outer rows and lst_item_outhouse inner rows; the activity is
		// passed as the callback for inner button taps.
		outHouseModelAdapter = new OutHouseModelAdapter(this, outHouseModelList, R.layout.lst_item_out_house, R.layout.lst_item_outhouse, this);
		listViewHouse.setAdapter(outHouseModelAdapter);
	}

	private void getHttp(String mgtno){
		showProgressDialog("","正在加载数据，请稍后...");
		DKHttpClientUtil.getOutHouseActivityHttp(mgtno, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response, Object responseObject) {
				dissmissProgressDialog();
				Logger.i(OutHouseActivity.TAG,response);
				try {
					// The outer list is parsed before the status check, but the adapter only
					// receives it at the end of a fully successful parse.
					outHouseModelList=JSONUtil.parseArray(OutHouseModel.class,response,"krdsIraiProList");
					JSONObject object=new JSONObject(response);
					boolean code = object.getBoolean("code");
					if(!code){
						return;
					}
					JSONObject data = object.optJSONObject("data");
					if (data == null) {
						return;
					}
					JSONArray krdsIraiProListJSONArray = data.getJSONArray("krdsIraiProList");
					for (int i = 0; i < krdsIraiProListJSONArray.length(); i++) {
						JSONObject krdsIraiProListJSONObject = krdsIraiProListJSONArray.getJSONObject(i);
						JSONArray krdsIraiItemJSONArray = krdsIraiProListJSONObject.getJSONArray("krdsIraiItem");

						List<OutHouseNiModel> userListKrd = JSON.parseArray(krdsIraiItemJSONArray
										.toString(),
								OutHouseNiModel.class);
						// Appended in response order so the inner list's index matches its outer
						// row's position.
						outHouseNiModelList.add(userListKrd);
					}
					System.out.println("outHouseNiModelList = "+outHouseNiModelList.size());
					// A JSONException at any step skips this refresh, leaving the screen on the
					// previous list.
					outHouseModelAdapter.notifyDataSetChanged(outHouseModelList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object responseObject) {
				dissmissProgressDialog();
				ToastUtil.show(OutHouseActivity.this,"数据加载失败，请稍后重试");
			}
		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_out_house;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	public void onClick(View v) {

	}

	class OutHouseModelAdapter extends CommonAdapter<OutHouseModel>{

		private final Context context;
		private final int layoutIds;
		private Callback mCallback;

		public OutHouseModelAdapter(Context context, List<OutHouseModel> list, int layoutId, int layoutIds, Callback callback) {
			super(context, list, layoutId);
			this.context=context;
			mCallback=callback;
			this.layoutIds=layoutIds;
		}

		@Override
		protected void convert(ViewHolder viewHolder, OutHouseModel t, int position) {
			// Each outer row shows its request number and date, then gets its own inner adapter.
			viewHolder.setText(R.id.txtOutOfDependence,t.getKURADASINOIRAINO());
			viewHolder.setText(R.id.txtDeliveryDate,t.getREQUESTDATE());
			final CustomListView listView = viewHolder.getView(R.id.lvItemOutHouse);
			setData(listView,t.getKURADASINOIRAINO(),position);
		}
		private void  setData(CustomListView listView,String kuradAsinoiraiNo,int groupPosition) {

			// A new inner adapter is made every time an outer row is bound; it reads
			// outHouseNiModelList at groupPosition, so an inner list must exist for every outer
			// row, and the field keeps only the last one made.
			outHouseNiModelAdapter =new CommonAdapter<OutHouseNiModel>(context, outHouseNiModelList.get(groupPosition), layoutIds,mCallback) {
				OHObj obj = null;
				@Override
				protected void convert(ViewHolder viewHolder, OutHouseNiModel t, final int position) {
					// Shows the item's REPAIR_SBU_NO wrapped in the text "第" and "台".
					viewHolder.setText(R.id.txtNumber,"第"+t.getREPAIR_SBU_NO()+"台");
					viewHolder.setText(R.id.txtMachine,t.getREPRE_MODEL());
					viewHolder.setText(R.id.txtMachinenumber,t.getREPRE_NM());
					viewHolder.setText(R.id.txtBuydate,t.getSETUPPL());
					viewHolder.setOnClick(R.id.llButton,this);

					// The tag records outer index, inner index and request number so click can
					// find the item without the adapter.
					obj = new OHObj();
					obj.setPositions(groupPosition);
					obj.setPosition(position);
					obj.setKuradAsinoiraiNo(kuradAsinoiraiNo);
					viewHolder.setTag(R.id.llButton,obj);

				}
			};
			listView.setAdapter(outHouseNiModelAdapter);
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Tells the ListView that not all outer rows are enabled; each row's state comes from
			// isEnabled.
			return false;
		}

	}

	@Override
	public void click(View v) {

		// The tag must be the OHObj set in the inner adapter's convert.
		OHObj tag = (OHObj) v.getTag();
		String kuradAsinoiraiNo = tag.getKuradAsinoiraiNo();
		// Looks up the item through both stored indices, outer list first.
		OutHouseNiModel obj = outHouseNiModelList.get(tag.getPositions()).get(tag.getPosition());

		String repairRepSbuNo = obj.getREPAIR_SBU_NO();
		String kuradasino = obj.getKURADASINO();
		String status = obj.getStatus();
		Logger.i("OutHouseActivity","KURADASINOIRAINO---"+kuradAsinoiraiNo+"\nREPAIR_SBU_NO---"+repairRepSbuNo+"\nKURADASINO---"+kuradasino);
		// Opens the detail screen with request number, repair sub-number, KURADASINO and status,
		// using request code 28.
		IntentUtil.goOutHouseDetailedActivity(kuradAsinoiraiNo,repairRepSbuNo,kuradasino,status,this,28);
	}
}
