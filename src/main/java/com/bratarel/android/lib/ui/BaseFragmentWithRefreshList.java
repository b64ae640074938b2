/*
 * Adapts the list fragment to a pull-to-refresh widget. onPreInitUI finds the
 * PullToRefreshListView named by getListViewControlId, takes the ListView it wraps, and hands that
 * with the row layout id to initListView. The other overrides return -1, null or nothing, so
 * subclasses must replace the ids, field names, loading and click intent.
 */
package com.bratarel.android.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lianlian.pulltorefresh.PullToRefreshListView;

public class BaseFragmentWithRefreshList extends BaseFragmentWithList {
	@Override
	protected void onPreInitUI(View v) {
		// The cast and getRefreshableView need getListViewControlId to name a
		// PullToRefreshListView inside v; with the -1 default no such view is found.
		PullToRefreshListView refreshListView = (PullToRefreshListView) v
				.findViewById(getListViewControlId());
		// List setup goes to the inner ListView rather than to the refresh wrapper.
		ListView listView = refreshListView.getRefreshableView();
		initListView(listView, getListItemLayoutId());
	}

	/**
	 * 返回ListView控件ID
	 * 
	 * @return 控件ID，-1 表示无
	 */
	@Override
	protected int getListViewControlId() {
		return -1;
	}

	/**
	 * 返回ListView行UI布局
	 * 
	 * @return 描述每行的UI布局
	 */
	@Override
	protected int getListItemLayoutId() {
		return -1;
	}

	/**
	 * 返回LIstView行内UI控件ID
	 * 
	 * @return 表示list中每个UI控件ID
	 */
	@Override
	protected int[] getItemControlIds() {
		return null;
	}

	/**
	 * 取得数据行内字段名列表
	 * 
	 * @return 列名列表，字段列表一一对应的UI控件ID集合，如果项目没有对应的UI请返回null
	 */
	@Override
	protected String[] getFieldArray() {
		return null;
	}

	/**
	 * 启动数据加载线程前在UI线程中进行的最后修饰
	 */
	@Override
	protected void initComponents(View v) {
		/* 由子类实现 */
	}

	/**
	 * 在UI启动后异步加载数据
	 */
	@Override
	protected void loadData() {
	}

	/**
	 * 响应列表Item被点击时跳转Intent的创建
	 */
	@Override
	protected Intent getSwitchIntent(int position) {
		return null;
	}

}
