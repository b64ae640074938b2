/*
 * Configures an activity for search. It supplies the search title bar layout, returns no title and
 * a content layout id of 0, and leaves the init and load hooks empty. It also overrides search
 * requests to return true.
 */
package com.bratarel.android.lib.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.bratarel.android.lib.R;

public class SearchBaseActivity extends BaseActivity {

	
	@Override
	protected int getTitleBarId() {
		return R.layout.search_title_bar;
	}

	@Override
	protected String getActivityTitle() {
		return null;
	}

	@Override
	protected int getContentLayoutId() {
		return 0;
	}

	@Override
	protected void initComponents() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 处理搜索Intent
	 */
	private void handleIntent(Intent intent) {

		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);

		}
	}

	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putBoolean("", true);
		return true;
	}

}
