/*
 * A list screen that lets the user pick a photo type or a business type record from the local
 * database and returns it to the caller. The intent extra "resultCode" sets the mode: 11 lists
 * PhotoTypeModel rows, 10 lists BusinessTypeModel rows, and any other value shows an empty list.
 * resultCode is assigned only inside getActivityTitle, so the adapter and click handler see the
 * mode only after the title has been requested. Tapping a row passes the chosen model back through
 * IntentUtil.goReturnTo with the same code.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.BusinessTypeModel;
import com.peldarel.nextdrbr.model.PhotoTypeModel;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.util.TextViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  业种类别
 */
public class PhotoTypeActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {

	private List<SideslippingModel> dataList;
	private List<PhotoTypeModel> pIList;
	private List<BusinessTypeModel> bList;
	private myAdapter myadapter ;
	private int resultCode;
	private ListView listView;

	
	@Override
	protected String getActivityTitle() {
		
		// Besides choosing the title, this stores the mode; 10 and 11 each return a fixed title
		// and any other code an empty one.
		resultCode = getIntent().getExtras().getInt("resultCode");
		if (resultCode == 10) {
			return "\u4e1a\u79cd\u9009\u62e9";
		} else if (resultCode == 11){
			return "\u8bf7\u9009\u62e9\u7c7b\u578b";
		}
		return "";
	}


	@Override
	protected void initComponents() {

		setTitleControlsInfo();
		// Both tables are loaded whatever the mode; only one is shown.
		pIList = NextApplication.getDB().findAll(PhotoTypeModel.class);
		bList = NextApplication.getDB().findAll(BusinessTypeModel.class);

		
		dataList = new ArrayList<SideslippingModel>();
		listView = (ListView) findViewById(R.id.lst_infomation);
		setDbData();
		
	}
	
	private void setDbData() {
		
		myadapter = new myAdapter();
		listView.setAdapter(myadapter);
		//事件监听
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes the list directly because the adapter draws rows in
				// list order; the model is cast to Serializable to travel back in the result.
				if (resultCode == 11) {
					IntentUtil.goReturnTo(PhotoTypeActivity.this, resultCode, (Serializable)pIList.get(position));
				} else if (resultCode == 10) {
					IntentUtil.goReturnTo(PhotoTypeActivity.this, resultCode, (Serializable)bList.get(position));
				} else {
					// Any other mode closes the screen without returning a record.
					PhotoTypeActivity.this.finish();
				}
				
			}
		});
		
		
	}

	@Override
	protected void loadData() {
		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		IntentUtil.goReturnTo(PhotoTypeActivity.this, resultCode, dataList.get(position));

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_list_side_slipping;
	}
	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	/**
	 * Row count and text come from pIList or bList chosen by resultCode; getItem and getItemId are
	 * not used by the click handler, which reads the lists directly.
	 */
	class myAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null pIList gives zero rows in either mode.
			if (pIList == null) {
				return 0;
			} else if (resultCode == 11) {
				return pIList.size();
			} else if (resultCode == 10) {
				return bList.size();
			}
			return 0;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused; a new one is inflated only when none is passed in.
			if (convertView == null) {
				convertView = View.inflate(PhotoTypeActivity.this, R.layout.item_list_sarch, null);
			}
			if (resultCode == 11) {
				// Each row shows only the model's DISCR_NM value in its single text view.
				TextViewUtil.setText(convertView, R.id.txt_KINOUBUNRUIENCD, pIList.get(position).getDISCR_NM());
			} else if (resultCode == 10){
				TextViewUtil.setText(convertView, R.id.txt_KINOUBUNRUIENCD, bList.get(position).getDISCR_NM());
			}
			
			return convertView;
		}
	}
	
	

}
