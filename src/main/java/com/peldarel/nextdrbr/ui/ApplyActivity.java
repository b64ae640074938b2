/*
 * Edits a list of parts for a shipment request. Parts arrive through the intent, and the user
 * changes quantities with plus and minus buttons or by typing, and deletes a part after a
 * long-press confirmation. Parts picked on the search screen come back through onActivityResult,
 * are merged into dataList by part number, and get stock counts from a server request. dataList is
 * the one state shared by the adapter, the total, the delete dialog and the result returned from
 * the title-bar buttons. Each quantity or list change ends by posting to handler, which recomputes
 * the total of quantity times unit price.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.switchview.SlideSwitchView;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配件出货申请页面
 */
public class ApplyActivity extends BaseNextActivity implements
		View.OnClickListener, SlideSwitchView.OnSwitchChangedListener,CommonAdapter.Callback, AdapterView.OnItemLongClickListener {
	private ListView lstParts;
	private CommonAdapter<ApplyModel> mAdapter;
	private List<ApplyModel> dataList;
	/**
	 * Mirrors the last state reported by the slide switch, which also shows or hides ll_parts.
	 */
	private boolean isOpen = false;
	/**
	 * When this equals "有", leaving through the back area returns the list as is; any other value
	 * clears the list and returns "无".
	 */
	private String yesOrNo;
	/**
	 * Only passed on to the search screen opened from rl_goSearch.
	 */
	private String manageNo;
	/**
	 * Holds the most recently shown delete confirmation.
	 */
	private CommonCustomDialog dialog;
	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.applyforparts);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_apply_activity;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	/**
	 * Created with the activity, so posts from the adapter callback, the dialog and the network
	 * callback all recompute the total on that thread; the message code is not inspected.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showSumPrice();
		}
	};

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        TextViewUtil.setText(this, R.id.txtSumPrice, "0");
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_layout, this);
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_layout, this);
		ViewUtil.setViewOnClickListener(this, R.id.rl_goSearch, this);
		lstParts = (ListView) findViewById(R.id.lst_parts);
		dataList = new ArrayList<ApplyModel>();
		initData();
	}

	private void initData() {
		// The list from the intent replaces the empty one made in initComponents; it is null when
		// the intent carries no "data" extra.
		dataList = (List<ApplyModel>) getIntent().getSerializableExtra("data");
		if(dataList!=null&&dataList.size()>=0){
			for (int i = 0; i < dataList.size(); i++) {
				// A missing, empty or "0" quantity becomes "1", so each listed part starts with
				// one unit.
				if(dataList.get(i).getQTY() == null || "".equals(dataList.get(i).getQTY()) || "0".equals(dataList.get(i).getQTY())){
					dataList.get(i).setQTY("1");
				}
			}
		}
		yesOrNo = getIntent().getStringExtra("yesOrNo");
		manageNo = getIntent().getStringExtra("manageNo");
	}

	@Override
	protected void loadData() {
		// setData must run before anything uses mAdapter, since dataSum, the delete dialog and the
		// quantity buttons all refresh through it.
		setData();
		showSumPrice();
	}
	
	   /**
	     * 页面计算总金额
	     */
	    private void showSumPrice() {
	    	// Each row adds QTY times DEM_UP, passed through Arith.round with scale 0, to the sum.
	    	// For example, quantities "2" and "3" at prices "12.5" and "4" give 25 + 12 = 37. A
	    	// null or empty list shows "0".
	    	if(dataList!=null&&dataList.size()>0){
	    		int size = dataList.size();
	    		ApplyModel model;
	    		double sumMoney = 0;
	    		for (int i = 0; i < size; i++) {
	    			model = dataList.get(i);
	    			double vl = Arith.round(Arith.mul(Utils.strToDouble(model.getQTY()),
	    					Utils.strToDouble(model.getDEM_UP())),0);
	    			sumMoney = Arith.add(sumMoney, vl);
	    		}
	    		TextViewUtil.setText(this, R.id.txtSumPrice, Arith.round(sumMoney));
	    	}else{
	    		TextViewUtil.setText(this, R.id.txtSumPrice, "0");
	    	}
	    }
	
	/**
	 * Merges parts returned from the search screen: each returned part gets quantity "1", a stock
	 * query is started for them, and each part number not yet listed is appended once.
	 */
	private void dataSum(Intent data){
		List<ApplyModel> mList = (List<ApplyModel>) data.getSerializableExtra("data");
		String partsNums = data.getStringExtra("PRTSNUMS");
		String ssCd = HideParamUtil.getPreferences(getApplicationContext(), "SS_CD");
		String seCd = NextApplication.getInstance().getLoginUser().getSE_CD();
		
		if(mList != null){
			for(ApplyModel model:mList){
				model.setQTY("1");
			}
		}
		// Starts the stock lookup for the returned part numbers; its callback sets NEED_QTY on the
		// mList objects and repeats the same merge.
		loadTroubleLocationData(mList,ssCd,seCd,partsNums);
		Map<String,String> map = new HashMap<String,String>();
		if(dataList!=null&&dataList.size()>0&&mList!=null&&mList.size()>0){
			for(int i = 0;i<dataList.size();i++){
				String str = dataList.get(i).getPRTSNUM();
				map.put(str, str);
			}
			for(int j = 0;j<dataList.size();j++){
				String str1 = dataList.get(j).getPRTSNUM();
				int size = mList.size();
				for(int k = 0;k<size;k++){
					String str2 = mList.get(k).getPRTSNUM();
					// A returned part is added only if its number is not yet in the map, so
					// repeats within mList are also dropped. dataList grows inside the outer loop,
					// so added rows are visited too, but the map stops a second add.
					if(!str1.equals(str2)&&!map.containsKey(str2)){
						map.put(str2, str2);
						dataList.add(mList.get(k));
					}
				}
			}
		}else{
			if(dataList==null){
				dataList = new ArrayList<ApplyModel>();
			}
			// With an empty list there is nothing to de-duplicate against, so the whole returned
			// list is appended.
			dataList.addAll((List<ApplyModel>) data.getSerializableExtra("data"));
		}
		mAdapter.notifyDataSetChanged(dataList);
	}

	private void setData() {

		mAdapter = new CommonAdapter<ApplyModel>(this, dataList,
				R.layout.lst_item_partsapply,this) {

			@Override
			protected void convert(final ViewHolder holder, final ApplyModel model,final int position) {
				// txt_stock shows NEED_QTY, which the stock lookup fills in.
				holder.setText(R.id.txt_p_prtsnum, model.getPRTSNUM())
						.setText(R.id.txt_p_prtsnm, model.getPRTSNAME())
						.setText(R.id.txt_p_spec, model.getSPEC())
						.setText(R.id.txt_stock, model.getNEED_QTY())
						.setText(R.id.txt_price, model.getDEM_UP());
				
				holder.getView(R.id.txt_p_jian).setVisibility(View.VISIBLE);
				holder.getView(R.id.txt_p_jia).setVisibility(View.VISIBLE);
				
				// The adapter, built with this activity as its callback, handles both buttons;
				// click(View) reads the position tags set next to find the row.
				holder.getView(R.id.txt_p_jian).setOnClickListener(mAdapter);
				holder.getView(R.id.txt_p_jia).setOnClickListener(mAdapter);
				
				holder.getView(R.id.txt_p_jia).setTag(position);
				holder.getView(R.id.txt_p_jian).setTag(position);
				
				
				
				
				// Long-pressing a row opens the delete dialog and returns true, so the press is
				// consumed.
				holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						showDialogs(position,model.getPRTSNAME() + "/" + model.getSPEC());
						return true;
					}
				});
				
				final EditText editText = (EditText) holder.getView(R.id.txt_qty);
				// The tag is set before setText, so watchers left from other positions see a
				// different tag and skip their write when setText fires them.
				editText.setTag(position);
				editText.setText(model.getQTY());
				// A watcher is added on every bind, so a reused field holds watchers from earlier
				// rows. The tag check lets only watchers for the current position write, and they
				// write to the item now at that position, so the setText above stores the same value back.
				editText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						if((Integer)editText.getTag()==position){
							dataList.get(position).setQTY(s.toString());
						}
					}
				});
			}
		};
		lstParts.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// The total is read from the screen before branching, so the result carries whatever
		// showSumPrice last displayed.
		String sum = TextViewUtil.getTextString(this, R.id.txtSumPrice);
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			if("有".equals(yesOrNo)){
				// Returned unchanged with "有".
				IntentUtil.returnInputResultActivity(dataList,this,"有",sum);
			}else{
				if(dataList==null){
					dataList = new ArrayList<ApplyModel>();
				}
				// Any other yesOrNo empties the list before returning "无", so no parts go back.
				dataList.clear();
				IntentUtil.returnInputResultActivity(dataList,this,"无",sum);
			}
			
			
			break;
		case R.id.title_bar_right_txt:
			// Confirming needs at least one part; otherwise a toast asks the user to pick parts.
			if(dataList!=null&&dataList.size()>0){
				IntentUtil.returnInputResultActivity(dataList,this,"有",sum);
			}else{
				ToastUtil.show(this, "请选择配件！", Toast.LENGTH_LONG);
			}
			break;
		case R.id.rl_goSearch:
			// Opens search with request code 15; its result arrives in onActivityResult.
			IntentUtil.goSearchActivity(this, manageNo,15);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSwitchChange(SlideSwitchView switchView,boolean isOpen) {
		View view=findViewById(R.id.ll_parts);
		this.isOpen=isOpen;
		
		if(isOpen){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ApplyModel model = dataList.get(position);
		showDialogs(position,model.getPRTSNAME() + "/" + model.getSPEC());
		// Returns false, so the list does not mark the press as consumed.
		return false;
	}
	
	/**
	 * position is fixed when the dialog opens, and it is the index the right button removes.
	 */
	private void showDialogs(final int position,String msg){
		dialog = new CommonCustomDialog(this);
		dialog.setTitleInCenter();
		dialog.setDialogTitle("配件出货申请");
		dialog.setDialogContent("是否确定删除？[" + msg + "]");
		dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
		dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
		dialog.setRightBtnListener(new MyRightBtnClickListener(dialog,position));
		dialog.show();
	}
	
	private class MyRightBtnClickListener implements View.OnClickListener{
		private CommonCustomDialog dialog;
		private int position;
		public MyRightBtnClickListener(CommonCustomDialog dialog,int position){
			this.dialog = dialog;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// Removes by the index captured when the dialog opened, then refreshes the rows and
			// posts a total recompute.
			dataList.remove(position);
			mAdapter.notifyDataSetChanged(dataList);
			handler.sendEmptyMessage(1);
			dialog.dismiss();
		}
		
	}
	
	private class MyLeftBtnClickListener implements View.OnClickListener{
		private CommonCustomDialog dialog;
		public MyLeftBtnClickListener(CommonCustomDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
		
	}

	/**
	 * adapter中控件的回调事件
	 * 	加减号事件回调
	 */
	@Override
	public void click(View view) {
		// The tag is the row position set in convert. A null or empty quantity counts as 1, and
		// any other text is parsed as an int.
		int position = (Integer) view.getTag();
		ApplyModel model = dataList.get(position);
		String qtyText = model.getQTY();
		int qty = (qtyText == null || "".equals(qtyText)) ? 1 : Integer.parseInt(qtyText);
		switch (view.getId()) {
		case R.id.txt_p_jia:
			jia(model, qty);
			//返回修改后的价格
			handler.sendEmptyMessage(1);
			break;
		case R.id.txt_p_jian:
			jian(model, qty);
			//返回修改后的价格
			handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
	/**
	 * 减一
	 * @param model
	 * @param qty
	 */
	private void jian(ApplyModel model, int qty) {
		// The decrement stops at 1: quantity 3 becomes "2", and quantity 1 stays "1".
		if (qty > 1) {
			model.setQTY((qty - 1) + "");
		} else {
			model.setQTY("1");
		}
		mAdapter.notifyDataSetChanged(dataList);
	}

	/**
	 * 加一
	 * @param model
	 * @param qty
	 */
	private void jia(ApplyModel model, int qty) {
		// Quantity 4 becomes "5"; no upper bound is applied here.
		model.setQTY((qty + 1) + "");
		mAdapter.notifyDataSetChanged(dataList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RETURN_APPLY_ACTIVITY as the result code are merged; the request code
		// is not checked.
		if (resultCode == IntentUtil.RETURN_APPLY_ACTIVITY) {
			dataSum(data);
			showSumPrice();
		}
		
	}
	
	
	/** 
	  * @Description 根据配件编号 ，查询配件在制定服务网点的库存信息
	 */
	private void loadTroubleLocationData(final List<ApplyModel> mList,String ssCd,String seCd,String partsNums){
		
		showProgressDialog(
				"", "正在加载数据，请稍后...");
		
		// Sends the store code, engineer code and part numbers, plus DELIV_SS_CD and CORPKBN read
		// from preferences; both callbacks dismiss the progress dialog shown above.
		DKHttpClientUtil.getApplyActivityHttps(ssCd,seCd, partsNums,HideParamUtil.getPreferences(this, "DELIV_SS_CD"),HideParamUtil.getPreferences(this, "CORPKBN"),
				new BaseHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody, Object handler) {
						
						try {
							JSONObject jsonObj = new JSONObject(responseBody);
							JSONObject jobj = jsonObj.getJSONObject("data");
							// inStoreCnt is a comma-separated list matched to mList by index. For
							// example, "5,0,12" gives the first three parts stock "5", "0" and
							// "12".
							String str = jobj.getString("inStoreCnt");
							System.out.println("--------------- str = " + str);
							if(str!= null && !"".equals(str)){
								String[] ss = str.split(",");
								// dataSum has already listed the returned parts, so their stock is set here
								for (int k = 0; k < mList.size(); k++) {
									mList.get(k).setNEED_QTY(ss[k]);
								}
								Map<String,String> map = new HashMap<String,String>();
								
								// This is the same merge as in dataSum. Parts appended there are
								// already in the map, so this pass mostly refreshes stock on
								// objects already listed.
								if(dataList!=null&&dataList.size()>0&&mList!=null&&mList.size()>0){
									for(int i = 0;i<dataList.size();i++){
										String str0 = dataList.get(i).getPRTSNUM();
										map.put(str0, str0);
									}
									for(int j = 0;j<dataList.size();j++){
										String str1 = dataList.get(j).getPRTSNUM();
										int size = mList.size();
										for(int k = 0;k<size;k++){
											String str2 = mList.get(k).getPRTSNUM();
											if(!str1.equals(str2)&&!map.containsKey(str2)){
												map.put(str2, str2);
												ApplyModel model = mList.get(k);
												model.setNEED_QTY(ss[k]);
												mList.set(k,model);
												dataList.add(mList.get(k));
											}
										}
									}
								}else{
									// With dataList empty, every part gets its stock and all are
									// appended.
									int size = mList.size();
									for(int k = 0;k<size;k++){
										String str3 = ss[k];
										ApplyModel model2 = mList.get(k);
										model2.setNEED_QTY(str3);
										mList.set(k,model2);
									}
									dataList.addAll(mList);
								}
								mAdapter.notifyDataSetChanged(dataList);
								// Posts a total recompute after the list changes.
								ApplyActivity.this.handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after success or a caught JSON error, so the progress dialog
						// closes either way.
						dissmissProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String content, Object handler) {
						// 处理失败
						dissmissProgressDialog();
						ToastUtil.show(ApplyActivity.this,
								"数据加载失败，请稍后重试", Toast.LENGTH_LONG);
					}
				});
	}
}
