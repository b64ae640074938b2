/*
 * Shows a list of function categories fetched from the server, with a blank choice first, and
 * hands the tapped entry back to the search screen. initComponents creates an empty list and binds
 * the adapter to that same list object. loadData then fills the list and notifies the adapter. A
 * tap sends the model at that position back through IntentUtil with the key "model_1" and the code
 * 169.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.SearchModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.makeapp.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 功能：机能分类
 */
public class FunctionalClassificationActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {

	/**
	 * Shared by the adapter and the loader: the loader adds to it in place, and onItemClick reads
	 * from it by position.
	 */
	private List<SearchModel> dataList;
	private ListView lst_infomation;
	private CommonAdapter<SearchModel> adapter;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_list_side_slipping;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected String getActivityTitle() {
		return "机能分类";
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		dataList = new ArrayList<SearchModel>();
		lst_infomation = (ListView) findViewById(R.id.lst_infomation);
		setData();

	}

	private void setData() {
		adapter = new CommonAdapter<SearchModel>(FunctionalClassificationActivity.this, dataList, R.layout.item_list_sarch) {
			@Override
			protected void convert(ViewHolder viewHolder, SearchModel item, int position) {
				// A row whose code and name are both "-1" is the added blank entry; it shows no
				// code and the blank-item string instead of "[-1]".
				if ("-1".equals(item.getKINOUBUNRUIENCD()) && "-1".equals(item.getKINOUBUNRUINM())) {
					viewHolder.setText(R.id.txt_KINOUBUNRUIENCD, "").setText(R.id.txt_KINOUBUNRUINM, FunctionalClassificationActivity.this.getResources().getString(R.string.str_txt_item_blank));
				} else {
					// The code is wrapped in brackets, e.g. code "A1" is shown as "[A1]" next to
					// its name.
					viewHolder.setText(R.id.txt_KINOUBUNRUIENCD, "[" + item.getKINOUBUNRUIENCD() + "]").setText(R.id.txt_KINOUBUNRUINM, item.getKINOUBUNRUINM());
				}
			}
		};
		lst_infomation.setAdapter(adapter);
		lst_infomation.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		loadTroubleLocationData();
	}

	/**
	 * 获取机能分类列表
	 */
	private void loadTroubleLocationData() {
		showProgressDialog("", "正在加载数据，请稍后...");
		DKHttpClientUtil.getQueryFunctionCategoryList(new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				dissmissProgressDialog();
				try {
					List<SearchModel> renewalWithServiceList = JSONUtil.parseArray(SearchModel.class, rawJsonResponse, "functionTypeList");
					// The blank entry goes in first, only when parsing returns a list, so it sits
					// at position 0 above the server's categories.
					if (renewalWithServiceList != null) {
						SearchModel searchModel = new SearchModel();
						searchModel.setKINOUBUNRUIENCD("-1");
						searchModel.setKINOUBUNRUINM("-1");
						dataList.add(searchModel);
						dataList.addAll(renewalWithServiceList);
					}
					adapter.notifyDataSetChanged(dataList);
				} catch (JSONException e) {
					// A parse error leaves the list unchanged and shows no toast, unlike a network
					// failure.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object response) {
				dissmissProgressDialog();
				ToastUtil.show(FunctionalClassificationActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes dataList directly because the adapter displays that same list,
		// so position 0 returns the blank entry.
		IntentUtil.returnSearchActivity(dataList.get(position), this, "model_1", 169);
	}
}
