/*
 * Loads the return list for the logged-in SE_CD and the stored SS_CD and shows each entry as a row
 * with an approval badge. getPartReturnInfo sends a fixed record range, copies every returned
 * entry into returnPartList, and displayDataFromNet binds a new PartReturnAdapter to that list.
 * Tapping a row opens the detail screen with the entry's fields. onRestart clears the list and
 * fetches again whenever the screen comes back into view. The pull-to-refresh listener only ends
 * its animations after a delay and sends no request.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.MyCommonAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.ReturnPartModel;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.PullToRefreshLayout;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PartReturnActivity extends BaseNextActivity {

    private static final String TAG = "PartReturnActivity";
    private PullToRefreshLayout ptrlMain;
    private String loginSeCd = "";
    private String ss_cd = "";
    private ArrayListAdapter<ReturnPartModel> adapter;
    private List<ReturnPartModel> list;
    private ListView lstReturn;
    private List<ReturnPartModel> listDb;
    private boolean isFirstIn = true;
    /**
     * The requested record range, 0 to 100; the code here sends these values on each request
     * without changing them.
     */
    int firstRecord = 0;
    int endRecord = 100;

    /**
     * Rows accumulate here across requests and the adapter is built on this same list, so
     * onRestart must clear it before refetching or each entry would appear twice.
     */
    private List<ReturnPartModel.DataEntity.PartReturnListEntity> returnPartList = new ArrayList<>();
    PartReturnAdapter partReturnAdapter;

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.returntitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_return;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        ptrlMain = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptrlMain.setOnRefreshListener(new MyListener());
        // SE_CD is read once here, while SS_CD is read again from preferences on every request in
        // getPartReturnInfo.
        loginSeCd = HideParamUtil.getPreferences(this, "SE_CD");
        lstReturn = (ListView) findViewById(R.id.lst_return);
        lstReturn.setCacheColorHint(0);
        list = new ArrayList<ReturnPartModel>();
        Logger.i(TAG, "初始" + "firstRecord---" + firstRecord + "\n" + "endRecord---" + endRecord);
    }

    @Override
    protected void loadData() {

        getPartReturnInfo();
    }

    private void getPartReturnInfo() {
        showProgressDialog("", "获取数据中....");
        ss_cd = HideParamUtil.getPreferences(getApplicationContext(), "SS_CD");
        DKHttpClientUtil.displayReturnPartList(loginSeCd, ss_cd, firstRecord, endRecord, new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody, Object extras) {
                dissmissProgressDialog();
                Logger.i(TAG, responseBody);
                ReturnPartModel returnPartModel = GsonUtils.jsonToBean(responseBody, ReturnPartModel.class);
                // The server message is shown only when the reply parsed, code is "false" and fc
                // is non-empty. Otherwise the list is loaded when the reply carries data.
                if (returnPartModel != null && TextUtils.equals("false", returnPartModel.getCode()) && !TextUtils.isEmpty(returnPartModel.getFc())) {
                    Toast.makeText(PartReturnActivity.this, returnPartModel.getFc(), Toast.LENGTH_SHORT).show();
                } else if (returnPartModel != null && returnPartModel.getData() != null) {
                    // Each server entry is copied field by field into a new entity and appended;
                    // nothing is cleared here, so clearing is left to onRestart.
                    for (int i = 0; i < returnPartModel.getData().getPartReturnList().size(); i++) {
                        ReturnPartModel.DataEntity.PartReturnListEntity returnPartlist = new ReturnPartModel.DataEntity.PartReturnListEntity
                                (returnPartModel.getData().getPartReturnList().get(i).getMgtno(),
                                        returnPartModel.getData().getPartReturnList().get(i).getDelivName(),
                                        returnPartModel.getData().getPartReturnList().get(i).getDelivAddr(),
                                        returnPartModel.getData().getPartReturnList().get(i).getCORRRANK(),
                                        returnPartModel.getData().getPartReturnList().get(i).getApprova(),
                                        returnPartModel.getData().getPartReturnList().get(i).getNewApprova(),
                                        returnPartModel.getData().getPartReturnList().get(i).getOldApprova(),
                                        returnPartModel.getData().getPartReturnList().get(i).getNewRemark(),
                                        returnPartModel.getData().getPartReturnList().get(i).getOldRemark());
                        returnPartList.add(returnPartlist);
                    }
                    // A new adapter is created on each successful load instead of notifying the
                    // previous one.
                    displayDataFromNet();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String responseBody, Object extras) {
                // On failure only the progress dialog is closed; the list stays as it was and no
                // message is shown.
                dissmissProgressDialog();
            }
        });
    }

    /**
     * 从网络拿取数据进行展示
     */
    private void displayDataFromNet() {
        // list is set in initComponents, so this check passes for every load that runs after it.
        if (list != null) {
            partReturnAdapter = new PartReturnAdapter(this, returnPartList, R.layout.item_return_mgtno);
            lstReturn.setAdapter(partReturnAdapter);
        }

    }

    /**
     * Both callbacks post an empty message on a Handler bound to the calling thread's looper, run
     * 1000 ms later, then report result 0 to the layout; neither fetches data, and load-more only
     * redraws the current rows.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (partReturnAdapter != null) {
                        partReturnAdapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private class PartReturnAdapter extends MyCommonAdapter<ReturnPartModel.DataEntity.PartReturnListEntity> {


        public PartReturnAdapter(Context context, List<ReturnPartModel.DataEntity.PartReturnListEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final ReturnPartModel.DataEntity.PartReturnListEntity returnPartListEntity) {
            //初始化控件
            holder.setText(R.id.tv_mgtno, returnPartListEntity.getMgtno())
                    .setText(R.id.tv_nm, returnPartListEntity.getDelivName())
                    .setText(R.id.tv_addr2, returnPartListEntity.getDelivAddr())
                    .setText(R.id.tv_corrrank, returnPartListEntity.getCORRRANK());
            //根据审批结果进行设置
            if (returnPartListEntity.getApprova() == 0) {
                holder.setText(R.id.tv_rart_approva, "可返还")
                        .setBackgroundColor(R.id.tv_rart_approva, R.color.txt_blue);
            } else if (1 == returnPartListEntity.getApprova()) {
                holder.setText(R.id.tv_rart_approva, "审批中")
                        .setBackgroundColor(R.id.tv_rart_approva, R.color.edit_border);
            } else if (2 == returnPartListEntity.getApprova()) {
                holder.setText(R.id.tv_rart_approva, "审批退回")
                        .setBackgroundColor(R.id.tv_rart_approva, R.color.orange);
            } else if (3 == returnPartListEntity.getApprova()) {
                holder.setText(R.id.tv_rart_approva, "审批退回")
                        .setBackgroundColor(R.id.tv_rart_approva, R.color.txt_red);
            }
            // The listener is set inside convert, so it is tied to the entity being bound; the
            // arguments follow goPartReturnDetailActivity's order, with approva before CORRRANK.
            holder.getView(R.id.ll_part_return_mgtno).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goPartReturnDetailActivity(
                            returnPartListEntity.getMgtno(),
                            returnPartListEntity.getDelivName(),
                            returnPartListEntity.getDelivAddr(),
                            returnPartListEntity.getApprova(),
                            returnPartListEntity.getCORRRANK(),
                            returnPartListEntity.getNewApprova(),
                            returnPartListEntity.getOldApprova(),
                            returnPartListEntity.getNewRemark(),
                            returnPartListEntity.getOldRemark(),
                            PartReturnActivity.this);
                    Logger.i(TAG, " partReturnListEntity.getApprova()" + returnPartListEntity.getApprova());
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the screen restarts after being stopped, for example on coming back from the
        // detail screen; the list is cleared first because getPartReturnInfo only appends.
        super.onRestart();
        returnPartList.clear();
        getPartReturnInfo();
    }
}
