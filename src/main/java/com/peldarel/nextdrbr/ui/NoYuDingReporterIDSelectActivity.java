/*
 * Lists the reporter records returned for the logged-in user and sends the one the user picks back
 * to the caller. getActivityTitle stores resultCode, homeBusinessFlg and reporterID from the
 * Intent extras, and initComponents binds an empty dataList to the ListView. loadData sends these
 * values, along with the user id and a combined seCd, to the server and refills dataList from the
 * reply. Because the request uses the fields stored in getActivityTitle, that method must run
 * before loadData. Tapping a row returns that ReporterIDModel through IntentUtil.goReturnTo under
 * the received resultCode.
 */
package com.peldarel.nextdrbr.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ReporterIDModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 非预订，获取预定报告书画面
 */
public class NoYuDingReporterIDSelectActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private List<ReporterIDModel> dataList;// 来店单号数据
	private ArrayListAdapter<ReporterIDModel> adapter;// 来店单号数据
	/**
	 * Result code supplied by the caller and used when the selected row is returned.
	 */
	private int resultCode;
	private String homeBusinessFlg;
	private String reporterID;
	
	@Override
	protected String getActivityTitle() {
		// Requires the launching Intent to carry extras; resultCode is 0 when that key is absent.
		Bundle bundle = getIntent().getExtras();
		resultCode = bundle.getInt("resultCode");
		homeBusinessFlg = bundle.getString("homeBusinessFlg");
		reporterID = bundle.getString("reporterID");
		return getResources().getString(R.string.reporter_idselect);
	}
	
	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		// Created once here; loadData clears and refills this same list, which the adapter holds,
		// so the adapter shows the new rows.
		dataList = new ArrayList<ReporterIDModel>();
		listView = (ListView) findViewById(R.id.lst_infomation);
		adapter = new ArrayListAdapter<ReporterIDModel>(this, R.layout.item_list_reporterid_select, dataList) {
			
			@Override
			public void fillView(ViewGroup parent, View convertView, ReporterIDModel data, int postion) {
				TextViewUtil.setText(convertView, R.id.mtgIdTv, data.mgtId);
				TextViewUtil.setText(convertView, R.id.prjNameTv, data.prjName);
				TextViewUtil.setText(convertView, R.id.reporterIdTv, data.reporterID);
				TextViewUtil.setText(convertView, R.id.guidanceDateTv, data.guidanceDate);
			}
			
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void loadData() {
		
		// 查询非预约来店单号信息
		showProgressDialog("", "正在加载数据，请稍后...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
		// seCd is SS_WHS_CD and SE_CD joined with no separator, so "W01" and "S2" give "W01S2".
		params.put("seCd", NextApplication.getInstance().getLoginUser().getSS_WHS_CD() + NextApplication.getInstance().getLoginUser().getSE_CD());
		params.put("homeBusinessFlg", homeBusinessFlg);
		params.put("reporterID", reporterID);
		DKHttpClientUtil.getNoYuDingReportIDList(params, new BaseHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, Object arg) {
				dissmissProgressDialog();
				try {
					boolean state = JSONUtil.code(responseString);
					if (state) {
						// Rows come from the "list" key; the old rows are cleared only after
						// parsing succeeds, so a parse error keeps the rows already shown.
						List<ReporterIDModel> list = JSONUtil.parseArray(ReporterIDModel.class, responseString, "list");
						dataList.clear();
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						
					} else {
						ToastUtil.show(NoYuDingReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(NoYuDingReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String arg2, Object arg3) {
				dissmissProgressDialog();
				ToastUtil.show(NoYuDingReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns the tapped row to the caller under the resultCode taken from the extras.
		IntentUtil.goReturnTo(this, resultCode, dataList.get(position));
	}
	
	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_list_reporterid_select;
	}
	
}
