/*
 * Layout that shows a list: it inflates the same layout whatever the display tag, and it keeps a
 * List argument whole because isList() returns true. Setup finds the CustomListView and binds rows
 * through SimpleBeanAdapter using the subclass's field names and control ids. It then sizes the
 * list to its full content height and turns item clicks into activity starts via getSwitchIntent.
 */
package com.bratarel.android.lib.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.bratarel.android.lib.R;
import com.bratarel.android.lib.ui.adapter.SimpleBeanAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomLinearLayoutWithList extends CustomLinearLayout implements 
 AdapterView.OnItemClickListener, SimpleBeanAdapter.ViewBinder  {

	protected CustomListView mCustomListView = null;
	protected BaseAdapter mAdapter = null;
	protected List mDataList = null;
	
	public CustomLinearLayoutWithList(Context context, Object data, int displayTag) {
		super(context, data, displayTag);
	}
	
	@Override
	protected boolean isList(){
		return true;
	}
	
	protected abstract int getListItemLayoutId();
	
	protected int getResultHeaderLayoutId(){
		return R.layout.common_title_activity;
	}
	
	protected int getResultFooterLayoutId() {
		return R.layout.commom_botton_more_activity;
	} 

	@Override
	protected final void onPreInitUI(View contentView, Object obj) {
		super.onPreInitUI(contentView, obj);
		if (mObj instanceof List) {
			mDataList = (List) obj;
		} else {
			mDataList = new ArrayList();
		}
        // The inflated layout must contain a CustomListView with this id, or the cast or the calls
        // after it fail.
        mCustomListView = (CustomListView) contentView.findViewById(R.id.customer_listview);
        mCustomListView.setBackgroundResource(R.drawable.search_result_container_border);
        initListView();
	}

	@Override
	protected View getContentView() {
		return null;
	}

	private void initListView() {
        mAdapter = new SimpleBeanAdapter(context, mDataList, getListItemLayoutId(), getFieldArray(), getItemControlIds());
        ((SimpleBeanAdapter) mAdapter).setViewBinder(this);
        mCustomListView.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mCustomListView);
        mCustomListView.setOnItemClickListener(this);
	}
	
	/**
	 * Refills the list in place; passing mDataList itself leaves it empty, since it is cleared
	 * before the copy.
	 */
	public void refreshListView(List list) {
		mDataList.clear();
		mDataList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	protected abstract String[] getFieldArray();

	protected abstract int[] getItemControlIds();

	@Override
	protected int getContentLayoutId(int displayTag) {
		return R.layout.customer_linearlayout_with_list;
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// A null intent means the row has no destination, and the click is ignored.
		Intent switchIntent = getSwitchIntent(position);
		if (switchIntent == null) {
			return;
		}
		context.startActivity(switchIntent);
	}
	
	protected abstract Intent getSwitchIntent(int position);

	public static float setListViewHeightBasedOnChildren(CustomListView listView) {
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return 0;
		}

		// measure(0, 0) uses unspecified specs, so each row reports its natural height; for
		// example, three 40px rows with a 2px divider give a height of 120 + 2 × 2 = 124, while
		// 120 is returned.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null,
					listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.setBottomFlag(false);		
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		return totalHeight;
	}
}
