/*
 * Lists other engineers from the local database who belong to the logged-in user's warehouse store
 * around the next visit date passed in the intent. Tapping one returns that engineer's code and
 * name to the caller with result code 16. The where-clause is built as a string with quotes
 * escaped by escapeSql, and rows are sorted by SE_CD.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.AssumeAllModel;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;

import java.util.List;

/** 
 * @ClassName AssumeActivity 
 * @Description 担当参照
 */
public class AssumeActivity extends BaseNextActivity implements View.OnClickListener {
	private ListView listView;
	private List<AssumeAllModel> dataList;
	private ArrayListAdapter<AssumeAllModel> adapter;
	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.assuemers);
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		listView = (ListView) findViewById(R.id.lst_infomation);
		
		
		String ss_cd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();
		String se_cd = NextApplication.getInstance().getLoginUser().getSE_CD();
		String visitTime = getIntent().getStringExtra("NEXT_VISITEXPTDATE");
		// Excludes the logged-in engineer. s2 and s3 keep rows whose move away from this store
		// applies after the visit date, or whose move to this store applied before it.
		String s1 = " SE_CD != '"+escapeSql(se_cd)+"' AND ";
		
		String s2 = " (( OLD_SS_CD = '"+escapeSql(ss_cd)+"' AND SS_CDAPPLDATE >  '"+escapeSql(visitTime)+"') OR ";
		String s3 = " ( NEW_SS_CD = '"+escapeSql(ss_cd)+"' AND SS_CDAPPLDATE <  '"+escapeSql(visitTime)+"')) ";
		
		dataList = NextApplication.getDB().findAllByWhere(AssumeAllModel.class, s1+s2+s3, " SE_CD ASC ");
		adapter = new ArrayListAdapter<AssumeAllModel>(this, R.layout.item_list_assume,dataList){

			@Override
			public void fillView(ViewGroup parent, View view,final AssumeAllModel data, int position) {
				TextViewUtil.setText(view, R.id.txt_assume_nm, data.getSE_NM());
				TextViewUtil.setText(view, R.id.txt_assume_code,"[" +data.getSE_CD()+"]");
			}
			
		};
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The position indexes dataList directly, since the adapter was built over the
				// same list.
				intent.putExtra("assume_code", dataList.get(position).getSE_CD());
				intent.putExtra("assume_nm", dataList.get(position).getSE_NM());
				// Result code 16 carries assume_code and assume_nm back to the caller.
				setResult(16, intent);
				finish();
			}
			
		});
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value inside its quoted SQL literal, so O'Neil
		// becomes O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
		
	}



	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_list_assume;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	
	@Override
	protected void loadData() {
		
	}

}
