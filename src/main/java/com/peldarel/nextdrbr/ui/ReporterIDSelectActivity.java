/*
 * Lets the user pick a reporter ID entry from a server list and returns it to the caller. The
 * request filters come from the caller's extras, which are read in getActivityTitle. loadData
 * depends on those fields, so getActivityTitle must run before it. A successful response replaces
 * the adapter's list contents in place. A tap hands the chosen ReporterIDModel back through
 * IntentUtil.goReturnTo with the caller's result code.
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

public class ReporterIDSelectActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {

    private List<ReporterIDModel> dataList;
    private ListView listView;
    private ArrayListAdapter<ReporterIDModel> adapter;
    private int resultCode;
    private String homeBusinessFlg , reporterID;

    @Override
    protected String getActivityTitle() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when no extras were supplied, which makes these calls throw. A
        // missing "resultCode" reads as 0.
        resultCode = bundle.getInt("resultCode");
        homeBusinessFlg = bundle.getString("homeBusinessFlg");
        reporterID = bundle.getString("reporterID");
        return getResources().getString(R.string.reporter_idselect);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        dataList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lst_infomation);
        // The adapter is bound to this dataList instance. Updates must therefore change its
        // contents rather than assign a new list, which is what loadData does.
        adapter = new ArrayListAdapter<ReporterIDModel>(this, R.layout.item_list_reporterid_select, dataList) {
            @Override
            public void fillView(ViewGroup parent, View convertView, ReporterIDModel item, int position) {
                TextViewUtil.setText(convertView, R.id.mtgIdTv, item.mgtId);
                TextViewUtil.setText(convertView, R.id.prjNameTv, item.prjName);
                TextViewUtil.setText(convertView, R.id.reporterIdTv, item.reporterID);
                TextViewUtil.setText(convertView, R.id.guidanceDateTv, item.guidanceDate);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        showProgressDialog("", "正在加载数据，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
        // seCd is SS_WHS_CD followed directly by SE_CD, with no separator.
        params.put("seCd", NextApplication.getInstance().getLoginUser().getSS_WHS_CD() + NextApplication.getInstance().getLoginUser().getSE_CD());
        params.put("homeBusinessFlg", homeBusinessFlg);
        params.put("reporterID", reporterID);
        DKHttpClientUtil.getReportIDList(params, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                try {
                    if (JSONUtil.code(s)) {
                        // The parsed rows come from the response's "list" array. This local
                        // dataList hides the field of the same name.
                        List<ReporterIDModel> dataList = JSONUtil.parseArray(ReporterIDModel.class, s, "list");
                        // Clearing before addAll replaces earlier rows, so a repeated load does
                        // not duplicate entries.
                        ReporterIDSelectActivity.this.dataList.clear();
                        ReporterIDSelectActivity.this.dataList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A response whose code check fails shows the same message as a parse or
                        // network error.
                        ToastUtil.show(ReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(ReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(ReporterIDSelectActivity.this, "数据加载失败，请稍后重试");
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_reporterid_select;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row position indexes dataList directly, because no header views are added to this
        // ListView.
        IntentUtil.goReturnTo(this, resultCode, dataList.get(position));
    }
}
