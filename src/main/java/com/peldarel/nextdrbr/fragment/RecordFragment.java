/*
 * Shows the latest repair visit for one delivery and, below it, a list of repair records for each
 * machine. The delivery id comes from the hosting activity's intent extra "delivId" and is reused
 * both for the request and for the link that opens all records. When a network is connected the
 * data is fetched from the server and parsed out of data.repairInfo. Otherwise, stored
 * LastRepairModel rows are read from the local database and their saved JSON list is parsed. Both
 * paths fill the header through showLastInfo and refill the one list the adapter is bound to.
 */
package com.peldarel.nextdrbr.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.LastRepairListModel;
import com.peldarel.nextdrbr.model.LastRepairModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class RecordFragment extends BaseNextFragment implements View.OnClickListener {
    private static final String TAG = "RecordFragment";
    private View rootView;
    private ListView lstRecord;
    /**
     * Backing list handed to the adapter; it is only refilled in place with clear and addAll, so
     * the adapter keeps seeing the same instance.
     */
    private List<LastRepairListModel> list;
    private ArrayListAdapter<LastRepairListModel> adapter;
    private String delivId;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initComponents(View rootView) {
        this.rootView = rootView;
        delivId = getActivity().getIntent().getStringExtra("delivId");
        ViewUtil.setViewOnClickListener(rootView, R.id.txt_recordall, this);
        lstRecord = (ListView) rootView.findViewById(R.id.clv_record);
        list = new ArrayList<>();
        adapter = new ArrayListAdapter<LastRepairListModel>(getActivity(), R.layout.lst_item_record, list) {
            @Override
            public void fillView(ViewGroup parent, View view, LastRepairListModel model, int position) {
                // The sub number is wrapped into a label, so a REPAIR_SBU_NO of 3 gives "第3台".
                TextViewUtil.setText(view, R.id.txt_number, "第" + model.getREPAIR_SBU_NO() + "台");
                TextViewUtil.setText(view, R.id.txt_machine, model.getMODEL());
                TextViewUtil.setText(view, R.id.txt_machinenumber, model.getMN());
                TextViewUtil.setText(view, R.id.txt_repairno, model.getREPAIR_NO());
                TextViewUtil.setText(view, R.id.txt_installlocation, model.getSETUPPL());
                TextViewUtil.setText(view, R.id.txt_troublelocation, model.getERROR_LOC());
                TextViewUtil.setText(view, R.id.txt_failurestate, model.getSYMPTOM_STATUS());
                TextViewUtil.setText(view, R.id.txt_progress, model.getPROG_STATUS());
                TextViewUtil.setText(view, R.id.txt_remark, model.getSTR_NOTE());
            }
        };
        lstRecord.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        if (Utils.isNetWorkConnected(getFragmentActivity())) {
            showProgressDialog("", "数据加载中...");
            DKHttpClientUtil.getLatestRepair(delivId, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response, Object callbackData) {
                    // Dismissed before parsing so the dialog also closes when the header is
                    // missing, a JSONException is thrown or the list is left unchanged.
                    dissmissProgressDialog();
                    Logger.i(TAG, response);
                    try {
                        // Both values come from the same body: the header from data.repairInfo and
                        // the rows from the array data.repairInfo.repairInfo; each parse gives
                        // null when "code" is false or absent.
                        LastRepairModel lastRepairModel = JSONUtil.parseObject(LastRepairModel.class, response, "repairInfo");
                        List<LastRepairListModel> listModels = JSONUtil.parseArray(LastRepairListModel.class, response, "repairInfo", "repairInfo");
                        // A null header stops here with a toast, so the rows already shown stay on
                        // screen.
                        if (lastRepairModel == null) {
                            ToastUtil.show(getFragmentActivity(), R.string.tip_date_exception);
                            return;
                        }
                        showLastInfo(lastRepairModel);
                        // A null list keeps the current rows; an empty list still clears them
                        // after the no-record toast.
                        if (listModels != null) {
                            if (listModels.size() == 0) {
                                ToastUtil.show(getFragmentActivity(), R.string.tip_no_repair_info);
                            }
                            list.clear();
                            list.addAll(listModels);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object callbackData) {
                    dissmissProgressDialog();
                    ToastUtil.show(getFragmentActivity(), R.string.tip_connection_error);
                }
            });

        } else {
            // Offline, every stored row is shown in turn, so with several rows the header and list
            // of the last one stay visible; an empty table changes nothing.
            List<LastRepairModel> models = NextApplication.getDB().findAll(LastRepairModel.class);
            for (LastRepairModel model : models) {
                // A null row ends the loop with a toast, leaving anything already shown in place.
                if (model == null) {
                    ToastUtil.show(getFragmentActivity(), R.string.tip_date_exception);
                    return;
                }
                showLastInfo(model);
                // JSON_LIST keeps the row array as JSON text, parsed here with fastjson into the
                // same model the online path uses.
                List<LastRepairListModel> listModels = JSON.parseArray(model.getJSON_LIST(), LastRepairListModel.class);
                if (listModels != null) {
                    if (listModels.size() == 0) {
                        ToastUtil.show(getFragmentActivity(), R.string.tip_no_repair_info);
                    }
                    list.clear();
                    list.addAll(listModels);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Writes into the rootView saved by initComponents, so that call must have stored it first.
     */
    protected void showLastInfo(LastRepairModel model) {
        TextViewUtil.setText(rootView, R.id.txt_repairdate, model.getWK_DATE());
        TextViewUtil.setText(rootView, R.id.txt_times, model.getVISIT_CNT());
        TextViewUtil.setText(rootView, R.id.txt_manageno, model.getMGTNO());
        TextViewUtil.setText(rootView, R.id.txt_assume, model.getSE_NM());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_recordall) {
            IntentUtil.goAftersellRecordActivity(delivId, getActivity());
        }
    }
}
