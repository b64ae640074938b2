/*
 * Fragment counterpart of the list screen. onPreInitUI finds the ListView inside the fragment's
 * root view and binds a SimpleBeanAdapter to it, built over the list from getDataList, which by
 * default is a new empty ArrayList. refreshListView clears and refills that same list object and
 * then notifies the adapter. Item clicks are not turned into activity launches here; each one is
 * passed to an OnListItemClick callback set from outside.
 */
package com.bratarel.android.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bratarel.android.lib.ui.adapter.SimpleBeanAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentWithList extends BaseFragment implements AdapterView.OnItemClickListener, SimpleBeanAdapter.ViewBinder {
    /**
     * Filled by getDataList, whose default fresh ArrayList lets refreshListView clear and refill
     * it without an override.
     */
    protected List dataList = null;
    protected BaseAdapter adapter = null;

    /**
     * 数据封装在Bundle中，传入key
     */
    public static final String LIST_ITEM_DATA = "list_item_data";
    
	/**
	 * Lets a host receive row clicks without subclassing the fragment.
	 */
	public interface OnListItemClick {
		public void onListItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	protected OnListItemClick mOnListItemClick;
    
	@Override
    protected void onPreInitUI(View rootView) {
        super.onPreInitUI(rootView);

        ListView listView = (ListView) rootView.findViewById(getListViewControlId());
        initListView(listView, getListItemLayoutId());
    }

    /**
     * Protected, so subclasses can bind another ListView; the adapter takes the host activity as
     * its context, so this must run while the fragment is attached.
     */
    protected void initListView(ListView listView, int listItemLayoutId) {
        dataList = getDataList();
        adapter = new SimpleBeanAdapter(getActivity(), dataList,
                listItemLayoutId, getFieldArray(), getItemControlIds());
        ((SimpleBeanAdapter) adapter).setViewBinder(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The parameter shadows the field, hence this.dataList as the list being refilled.
     */
    public void refreshListView(List dataList) {
    	this.dataList.clear();
    	this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }
	
    protected List<?> getDataList() {
        return new ArrayList<Object>();
    }
    
    public OnListItemClick getmOnListItemClick() {
		return mOnListItemClick;
	}

	public void setmOnListItemClick(OnListItemClick mOnListItemClick) {
		this.mOnListItemClick = mOnListItemClick;
	}

	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Clicks go only to this listener; before setmOnListItemClick is called a click does nothing.
		if (mOnListItemClick != null) {
			mOnListItemClick.onListItemClick(adapterView, view, i, l);
		}
    }

    /**
     * Gives callers outside the fragment the adapter built in initListView.
     */
    public BaseAdapter getAdapter() {
        return adapter;
    }

	@Override
    public boolean setViewValue(View view, Object o, String s, int i) {
        return false;
    }

    protected abstract String[] getFieldArray();

    protected abstract int[] getItemControlIds();

    protected abstract int getListItemLayoutId();

    protected abstract int getListViewControlId();

    protected abstract Intent getSwitchIntent(int position);

    protected boolean isSendItemData() {
        return false;
    }
}
