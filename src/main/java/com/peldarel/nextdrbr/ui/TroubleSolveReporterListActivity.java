/*
 * Lists trouble-solving reports fetched from the server, filtered by solve date range, management
 * No, area, office, dealer and workshop, and shows a count line per report state. initIntent fixes
 * the reset date range and the starting conditions, and loadData sends whatever conditions are
 * current together with the logged-in user's ID. The filter button opens a dialog seeded with
 * those conditions; its return overwrites them and reloads. While the dialog is open, a dealer
 * picked in DealerSelectActivity comes back through onActivityResult and is passed into the
 * dialog.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.ReporterListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.DealerModel;
import com.peldarel.nextdrbr.model.ReporterListInfo;
import com.peldarel.nextdrbr.model.ReporterListModel;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.DialogListener;
import com.makeapp.android.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 报告书一览：按筛选条件（解决日期、管理No、区域、事务所、经销店、工场名）从服务器取得报告书列表，
 * 显示各状态的件数。PDF 的打开与分享由 ReporterListAdapter 处理。
 */
public class TroubleSolveReporterListActivity extends BaseNextActivity implements View.OnClickListener {

    /** 筛选画面中选择经销店的请求码，TroubleSolveReporterListFilterDialog 以此启动 DealerSelectActivity */
    private static final int REQUEST_CODE_DEALER_SELECT = 1;

    private ListView reporterListView;
    private TextView countTv;
    /**
     * The same list instance is handed to the adapter in initComponents and is never reassigned,
     * so each answer must be copied into it rather than replacing it.
     */
    private List<ReporterListModel> listData = new ArrayList<>();
    private ReporterListAdapter adapter;
    /**
     * Kept in a field so that onActivityResult can reach the dialog that is open. A new dialog is
     * built on every filter button press.
     */
    private TroubleSolveReporterListFilterDialog filterDialog;

    /** 重置时恢复的解决日期范围（yyyyMMdd）：一个月前至今天 */
    private String initFrom, initTo;
    // 当前的筛选条件，日期为 yyyyMMdd，空字符串表示不限
    private String from = "", to = "", mgtId = "", dealer = "", dealerName = "", workshop = "";
    /**
     * Area and office IDs of the filter, sent as bareaId and officeId. "" means no limit.
     */
    private String bareaSelectId = "", officeSelectId = "";

    @Override
    protected void initIntent() {
        // 从工单进入时按该管理No查询，不限日期；否则查询最近一个月的报告书
        String mgtNo = getIntent().getStringExtra("mgtNo");
        // The reset range is computed in both branches, so the dialog's reset still offers the
        // last month when the screen was opened for one management No.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        initTo = format.format(calendar.getTime());
        // Calendar.add keeps the day of month where possible and moves it to the last day of the
        // previous month when that month is shorter.
        calendar.add(Calendar.MONTH, -1);
        initFrom = format.format(calendar.getTime());
        if (StringUtils.isNotBlank(mgtNo)) {
            mgtId = mgtNo.trim();
        } else {
            from = initFrom;
            to = initTo;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_trouble_solve_reporter_list;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.reporterlist_title);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        countTv = (TextView) findViewById(R.id.reporter_countTv);
        findViewById(R.id.reporter_filterBtn).setOnClickListener(this);
        reporterListView = (ListView) findViewById(R.id.reporter_list);
        reporterListView.setEmptyView(findViewById(R.id.reporter_emptyTv));
        adapter = new ReporterListAdapter(this, listData);
        reporterListView.setAdapter(adapter);
        // Fills the count line at once with the fields of a fresh ReporterListInfo, before any
        // answer arrives.
        showCount(new ReporterListInfo());
    }

    @Override
    protected void loadData() {
        showProgressDialog("", "正在加载数据，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());
        params.put("from", from);
        params.put("to", to);
        params.put("mgtId", mgtId);
        params.put("dealer", dealer);
        params.put("dealerName", dealerName);
        params.put("workshop", workshop);
        params.put("bareaId", bareaSelectId);
        params.put("officeId", officeSelectId);
        // Both callbacks close the progress dialog first, so it never stays up after an answer or
        // an error.
        DKHttpClientUtil.getReportList(params, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObj) {
                dissmissProgressDialog();
                try {
                    ReporterListInfo info = JSONUtil.parseObject(ReporterListInfo.class, responseString, null);
                    if (info != null) {
                        // The adapter holds listData, so it is refilled in place.
                        listData.clear();
                        // An answer without listData still clears the rows and shows the empty
                        // view, and its counts are still displayed.
                        if (info.listData != null) {
                            listData.addAll(info.listData);
                        }
                        adapter.notifyDataSetChanged();
                        showCount(info);
                    } else {
                        // With no parsed info, the previous rows and counts stay on screen under
                        // the toast.
                        ToastUtil.show(TroubleSolveReporterListActivity.this, "数据加载失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TroubleSolveReporterListActivity.this, "数据加载失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObj) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterListActivity.this, "数据加载失败，请稍后重试");
            }
        });
    }

    /**
     * 各状态的件数：全部、作成中、审批中、已审批、驳回
     */
    private void showCount(ReporterListInfo info) {
        countTv.setText("全部 " + info.allCount + "　作成中 " + info.newCount + "　审批中 " + info.approvingCount
                + "　已审批 " + info.approvedCount + "　驳回 " + info.rejectCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reporter_filterBtn:
                // The dialog receives the reset range first (initFrom, initTo) and then the
                // current conditions, so it reopens showing what was last applied.
                filterDialog = new TroubleSolveReporterListFilterDialog(this, new DialogListener() {
                    @Override
                    public void onReturnClick(Map<String, ?> map) {
                        // The dialog hands back every condition as a string, "" when not set.
                        from = (String) map.get("from");
                        to = (String) map.get("to");
                        mgtId = (String) map.get("mgtId");
                        dealer = (String) map.get("dealer");
                        dealerName = (String) map.get("dealerName");
                        workshop = (String) map.get("workshop");
                        bareaSelectId = (String) map.get("bareaId");
                        officeSelectId = (String) map.get("officeId");
                        // Applying the filter reloads at once, and the whole list and the counts
                        // are replaced.
                        loadData();
                    }
                }, initFrom, initTo, from, to, mgtId, dealer, dealerName, workshop, bareaSelectId, officeSelectId);
                filterDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DealerSelectActivity returns the picked dealer under "model" with the request code as
        // result code; the first row is a blank dealer, which clears the choice.
        if (requestCode == REQUEST_CODE_DEALER_SELECT && resultCode == REQUEST_CODE_DEALER_SELECT && data != null
                && filterDialog != null) {
            DealerModel dealerModel = (DealerModel) data.getSerializableExtra("model");
            // The name is passed first and the code second, and the dialog keeps them as
            // dealerName and dealer for its return map.
            filterDialog.updateDealerView(dealerModel.name, dealerModel.code);
        }
    }
}
