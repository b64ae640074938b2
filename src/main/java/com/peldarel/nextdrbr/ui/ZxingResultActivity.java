/*
 * Looks up machines matching a scanned code and lets the user pick one. initComponents reads the
 * caller's extras, binds the list to an ArrayListAdapter, and enables taps only when pd is false.
 * loadData chooses the query: the repair-number path when repairNo is present, otherwise the model
 * and serial query. Both answers go to ModelListHandler, which refills the shared list. A tap
 * returns the chosen GuaranteeModel with result code 1.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 扫描结果：有网络时按扫描到的维修编号（或机型与机号）从服务器查出机器。点选一台机器把它交回
 * 调用画面（同 GuaranteeListActivity2 的返回）；从"我的"画面扫描（pd 为 true）时只做查看。
 */
public class ZxingResultActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "ZxingResultActivity";

    private ListView lstResult;

    /**
     * Shared with the adapter and refilled in place by ModelListHandler.
     */
    private List<GuaranteeModel> list;

    private ArrayListAdapter<GuaranteeModel> adapter;

    private String manageNo, delivId, repairNo, model, serial;

    private boolean pd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zxing_result;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.zxingresulttitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        manageNo = getIntent().getStringExtra("manageNo");
        delivId = getIntent().getStringExtra("delivId");
        // Either repairNo (the scanned text) or model and serial (a text holding "model=") is sent.
        repairNo = getIntent().getStringExtra("repairNo");
        model = getIntent().getStringExtra("model");
        serial = getIntent().getStringExtra("serial");
        pd = getIntent().getBooleanExtra("pd", false);

        lstResult = (ListView) findViewById(R.id.lst_result);
        lstResult.setEmptyView(findViewById(R.id.empty));
        list = new ArrayList<GuaranteeModel>();
        adapter = new ArrayListAdapter<GuaranteeModel>(this, R.layout.lst_item_zxing_result, list) {
            @Override
            public void fillView(ViewGroup viewGroup, View view, GuaranteeModel item, int position) {
                TextViewUtil.setText(view, R.id.txt_repairno, item.getREPAIR_NO());
                TextViewUtil.setText(view, R.id.txt_machine, item.getMODEL());
                TextViewUtil.setText(view, R.id.txt_machinenumber, item.getMN());
                TextViewUtil.setText(view, R.id.txt_iotype, StringSelectorUtil.getIOTypeStr(item.getINOUT_KBN()));
                TextViewUtil.setText(view, R.id.txt_installlocation, item.getSETUPPL());
                TextViewUtil.setText(view, R.id.txt_buydate, item.getDELIVERYM());
            }
        };
        lstResult.setAdapter(adapter);
        if (!pd) {
            // In view-only mode no listener is set, so tapping a row does nothing.
            lstResult.setOnItemClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        if (repairNo != null) {
            TextViewUtil.setText(this, R.id.txt_scan_result, repairNo);
            // The same rule as the offline list: the repair number is the ten characters after "RNO=".
            int index = repairNo.indexOf("RNO=");
            // Checking for "REPAIRNO=" first also guarantees that index is not -1, since
            // "REPAIRNO=" itself contains "RNO=".
            if (!repairNo.contains("REPAIRNO=")) {
                ToastUtil.show(this, "编码格式不正确");
            } else if (repairNo.length() - index - 4 < 10) {
                ToastUtil.show(this, "维修编号不足十位");
            } else {
                showProgressDialog("", "数据加载中....");
                DKHttpClientUtil.getZxingResultActivityHttp(manageNo, delivId,
                        repairNo.substring(index + 4, index + 14), new ModelListHandler());
            }
        } else {
            TextViewUtil.setText(this, R.id.txt_scan_result, model + " / " + serial);
            showProgressDialog("", "数据加载中....");
            DKHttpClientUtil.queryRepairModelId(delivId, model, serial, new ModelListHandler());
        }
    }

    /**
     * Shows the "modelList" of the answer.
     */
    private class ModelListHandler extends BaseHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString, Object rawJsonResponse) {
            dissmissProgressDialog();
            Logger.i(TAG, responseString);
            try {
                List<GuaranteeModel> templist = JSONUtil.parseArray(GuaranteeModel.class, responseString, "modelList");
                // A null list means the answer had no "modelList". The server's error text is
                // shown if there is one, and the current rows are kept.
                if (templist == null) {
                    String errStr = JSONUtil.getErrorStr(responseString);
                    ToastUtil.show(ZxingResultActivity.this, errStr != null ? errStr : getString(R.string.tip_date_exception));
                    return;
                }
                list.clear();
                list.addAll(templist);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse error is only logged, and the list keeps its previous rows.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString, Object rawJsonResponse) {
            dissmissProgressDialog();
            ToastUtil.show(ZxingResultActivity.this, R.string.tip_connection_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        methodReturn(list.get(position));
    }

    /**
     * 返回选中机器信息（与 GuaranteeListActivity2 相同：结果码 1）
     */
    private void methodReturn(GuaranteeModel modelData) {
        Intent intent = new Intent();
        intent.putExtra("repairModelId", modelData.getREPAIR_MODEL_ID());
        intent.putExtra("repairNo", modelData.getREPAIR_NO());
        intent.putExtra("machine", modelData.getMODEL());
        intent.putExtra("machineNumber", modelData.getMN());
        intent.putExtra("ioType", modelData.getINOUT_KBN());
        intent.putExtra("installLocation", modelData.getSETUPPL());
        intent.putExtra("buyYm", modelData.getDELIVERYM());
        intent.putExtra("repairSbuNo", modelData.getREPAIR_SBU_NO());
        intent.putExtra("GuaranteeModel", modelData);
        // Callers must check for result code 1, not RESULT_OK. The machine goes back both as
        // separate extras and as the whole GuaranteeModel.
        setResult(1, intent);
        finish();
    }
}
