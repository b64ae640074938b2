/*
 * Base screen that binds a ListView to a SimpleBeanAdapter and turns item clicks into activity
 * launches. onPreInitUI first looks up the optional empty-state views, where an id hook returning
 * -1 means that view is skipped, and then builds the adapter over the list from getDataList.
 * refreshListView clears and refills that same list object and then notifies the adapter.
 * Subclasses supply the view ids, the field names and an intent for each row. Row data travels
 * with the intent only when isSendItemData returns true.
 */
package com.bratarel.android.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratarel.android.lib.ui.adapter.SimpleBeanAdapter;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivityWithList extends BaseActivity implements
        AdapterView.OnItemClickListener, SimpleBeanAdapter.ViewBinder {

	protected LinearLayout mEmptyLayout;
	protected ImageView mEmptyView;
	protected TextView mEmptyTexView;
    protected ListView mListView;
    /**
     * The same object is handed to the adapter; refreshListView calls clear on it, so a subclass
     * that refreshes must override getDataList with a modifiable list.
     */
    protected List dataList = null;
    protected BaseAdapter adapter = null;

    /**
     * 数据封装在Bundle中，传入key
     */
    public static final String LIST_ITEM_DATA = "list_item_data";
    /**
     * Request code sent with startActivityForResult when isStartActivityForResult returns true for
     * the clicked row.
     */
    public static final int LIST_REQUEST_CODE = 100;

    @Override
    protected void onPreInitUI() {
        super.onPreInitUI();
        mListView = (ListView) findViewById(getListViewControlId());
        // An id hook returning -1 means the subclass has no such view, and the field then stays
        // null.
        if(getEmptyLayoutControlId() != -1){
        	mEmptyLayout = (LinearLayout) findViewById(getEmptyLayoutControlId());
        }
        if(getEmptyImageViewControlId() != -1){
        	mEmptyView = (ImageView) findViewById(getEmptyImageViewControlId());
        	// The background and text are applied only inside the found-view branch, so their ids
        	// are ignored when the control id is -1.
        	if(getEmptyImageViewBgId() != -1){
        		mEmptyView.setBackgroundResource(getEmptyImageViewBgId());
        	}
        }
        if(getEmptyTexViewControlId() != -1){
        	mEmptyTexView = (TextView) findViewById(getEmptyTexViewControlId());
        	if(getEmptyTexViewTextId() != -1){
        		mEmptyTexView.setText(getEmptyTexViewTextId());
        	}
        }
        
        // Runs after the empty-state lookups; the list id gets no -1 check, so
        // getListViewControlId must name a real ListView.
        initListView(mListView, getListItemLayoutId());
    }

    private void initListView(ListView listView, int listItemLayoutId) {
        dataList = getDataList();
            adapter = new SimpleBeanAdapter(this, dataList,
                    listItemLayoutId, getFieldArray(), getItemControlIds());
            ((SimpleBeanAdapter) adapter).setViewBinder(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Refills the existing dataList instead of swapping the reference and then notifies the
     * adapter; list must not be null.
     */
    public void refreshListView(List list) {
        dataList.clear();
        dataList.addAll(list);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the clicked row's item from the adapter the click came from, by position.
        Object obj = adapterView.getAdapter().getItem(i);
        Intent intent = getSwitchIntent(i);
        // A null intent from getSwitchIntent means the row opens nothing.
        if (intent == null) {
            return;
        }
        if (isSendItemData()) {
            Bundle bundle = new Bundle();

            // Serializable is checked first, so an object implementing both goes in as
            // Serializable; an object that is neither leaves the bundle empty, though it is still
            // attached.
            if (obj instanceof Serializable) {
                bundle.putSerializable(LIST_ITEM_DATA, (Serializable)obj);
            } else if (obj instanceof Parcelable) {
                bundle.putParcelable(LIST_ITEM_DATA, (Parcelable)obj);
            }
            intent.putExtras(bundle);
        }
        // With true, the result comes back through onActivityResult carrying LIST_REQUEST_CODE.
        if (isStartActivityForResult(i)) {
            startActivityForResult(intent, LIST_REQUEST_CODE);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean setViewValue(View view, Object o, String s, int i) {
        return false;
    }

    protected abstract int getListViewControlId();
    
    protected abstract int getEmptyLayoutControlId();
    
    protected abstract int getEmptyImageViewControlId();

    protected abstract int getEmptyImageViewBgId();
    
    protected abstract int getEmptyTexViewControlId();
    
    protected abstract int getEmptyTexViewTextId();

    protected abstract int getListItemLayoutId();

    protected abstract String[] getFieldArray();

    protected abstract int[] getItemControlIds();

    /**
     * Backing list for the adapter; the default null leaves refreshListView with no list to clear.
     */
    protected List<?> getDataList() {
        return null;
    }

    protected abstract Intent getSwitchIntent(int position);

    protected boolean isStartActivityForResult(int position) {
        return false;
    }

    protected boolean isSendItemData() {
        return false;
    }
}
