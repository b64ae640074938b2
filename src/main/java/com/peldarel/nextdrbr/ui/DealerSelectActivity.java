/*
 * Lets the user pick a dealer from a searchable list and returns the chosen DealerModel to the
 * caller under the result code it was started with. The caller's extras are read while the title
 * is built. loadData then fetches the dealers for the given office and keeps the full list in
 * dataList and the rows on screen in searchResultList. Each edit in the search box posts a filter
 * pass that rebuilds searchResultList from dataList. Both fill paths put an empty DealerModel
 * first, so row 0 always holds that empty model and a tap on it returns it.
 */
package com.peldarel.nextdrbr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.DealerModel;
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

public class DealerSelectActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {
    /**
     * Taken from the caller's extras and handed back unchanged to IntentUtil.goReturnTo.
     */
    private int resultCode;
    /**
     * Full list from the last successful load; unlike searchResultList, it never holds the empty
     * first entry.
     */
    private List<DealerModel> dataList;
    /**
     * The adapter was built on this very list, so it must be cleared and refilled in place and
     * then notified, never replaced by a new list.
     */
    private List<DealerModel> searchResultList;
    private ListView listView;
    private ArrayListAdapter<DealerModel> adapter;
    private EditText eSearch;
    private ImageView ivDeleteText;
    /**
     * Created with the activity, so runnables posted here run on that same thread's message queue.
     */
    Handler myHandler = new Handler();
    private String areaSelectId = "";
    private String officeSelectId = "";

    @Override
    protected String getActivityTitle() {
        Bundle bundle = getIntent().getExtras();
        // Reads the caller's extras as a side effect of building the title; loadData and
        // onItemClick use the values stored here, so they depend on this having run first.
        resultCode = bundle.getInt("resultCode");
        areaSelectId = bundle.getString("areaSelectId");
        officeSelectId = bundle.getString("officeSelectId");
        return getResources().getString(R.string.reporter_dealerselect);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_dealer_select;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        dataList = new ArrayList<>();
        searchResultList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lst_infomation);
        // The adapter draws from searchResultList itself, so row positions match that list's
        // indexes.
        adapter = new ArrayListAdapter<DealerModel>(this, R.layout.item_list_dealer_select, searchResultList) {
            @Override
            public void fillView(ViewGroup parent, View view, DealerModel item, int position) {
                TextViewUtil.setText(view, R.id.dealerNameTv, item.name);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setEtextSearchChanged();
    }

    @Override
    protected void loadData() {
        // The dialog is dismissed in both the success and the failure callback.
        showProgressDialog("", "正在加载数据，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("officeId", officeSelectId);
        DKHttpClientUtil.getDealerList(params, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObj) {
                dissmissProgressDialog();
                try {
                    // The list is parsed only when JSONUtil.code accepts the response; otherwise
                    // the lists stay as they were.
                    if (JSONUtil.code(responseString)) {
                        List<DealerModel> list = JSONUtil.parseArray(DealerModel.class, responseString, "dealerList");
                        // For example, 3 dealers from the server give 4 rows here (the empty model
                        // plus 3) and 3 entries in dataList.
                        searchResultList.clear();
                        searchResultList.add(new DealerModel());
                        searchResultList.addAll(list);
                        dataList.clear();
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(DealerSelectActivity.this, "数据加载失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(DealerSelectActivity.this, "数据加载失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObj) {
                dissmissProgressDialog();
                ToastUtil.show(DealerSelectActivity.this, "数据加载失败，请稍后重试");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into searchResultList, so the current filter decides which
        // dealer a row returns; position 0 returns the empty model.
        IntentUtil.goReturnTo(this, resultCode, searchResultList.get(position));
    }

    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            searchProcess();
            adapter.notifyDataSetChanged();
        }
    };

    private void setEtextSearchChanged() {
        this.eSearch = (EditText) findViewById(R.id.edt_search);
        this.ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        this.ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and brings
                // back the full list.
                eSearch.setText("");
            }
        });
        this.eSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
                // One filter pass is posted per text change and runs after the watcher callback
                // returns, not inside it.
                myHandler.post(eChanged);
            }
        });
    }

    /**
     * Case-sensitive substring match on name that keeps dataList order. For example, names
     * "Alpha", "Beta" and "Delta" with key "ta" give rows [empty, Beta, Delta]; an empty key gives
     * all three after the empty row.
     */
    private void searchProcess() {
        String searchKey = eSearch.getText().toString();
        int total = dataList.size();
        searchResultList.clear();
        // Added before matching, so the result is never empty even when nothing matches.
        searchResultList.add(new DealerModel());
        if (searchKey.length() > 0) {
            for (int i = 0; i < total; i++) {
                if (dataList.get(i).name.contains(searchKey)) {
                    searchResultList.add(dataList.get(i));
                }
            }
        } else {
            searchResultList.addAll(dataList);
        }
    }
}
