/*
 * Lists the after-sales repair records for one delivery id. It fetches them from the server when
 * the network is connected and otherwise reads them from the local KJDB database. initComponents
 * reads delivId and binds an adapter to an empty list. loadData later fills that same list, either
 * in the asynchronous HTTP callback or at once from the database, and then notifies the adapter.
 * Each row has a hidden section that its open control expands with an ExpandAnimation.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.AftersellModel;
import com.peldarel.nextdrbr.util.ExpandAnimation;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.kymjs.aframe.database.KJDB;

/**
 * 售后维修记录
 */
public class AftersellRecordActivity extends BaseNextActivity{

    private ArrayListAdapter<AftersellModel> adapter;
    /**
     * This list instance is held by the adapter, so it is always cleared and refilled rather than
     * replaced.
     */
    private List<AftersellModel> list;
    private ListView lstAftersell;

    private String delivId;

    @Override
    protected String getActivityTitle() {
        return this.getResources().getString(R.string.aftersellrepairrecordtitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_aftersell_record;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

        // Read here so that loadData can use it for both the server request and the database
        // query.
        delivId = getIntent().getStringExtra("delivId");

        list = new ArrayList<>();

        lstAftersell = (ListView) findViewById(R.id.lst_aftersell);

        adapter = new ArrayListAdapter<AftersellModel>(AftersellRecordActivity.this,R.layout.lst_item_aftersell, list) {
            @Override
            public void fillView(ViewGroup group, View view, AftersellModel model, int position) {

                TextViewUtil.setText(view, R.id.txt_manageno, model.getMGTNO());
                TextViewUtil.setText(view,R.id.txt_getdate,model.getACPTDATE());
                TextViewUtil.setText(view,R.id.txt_finishdate,model.getRS_WKDATE());
                TextViewUtil.setText(view,R.id.txt_machine,model.getMODEL());
                TextViewUtil.setText(view,R.id.txt_machinenumber,model.getMN());
                TextViewUtil.setText(view,R.id.txt_repairno,model.getREPAIR_NO());
                TextViewUtil.setText(view,R.id.txt_installlocation,model.getSETUPPL());
                TextViewUtil.setText(view,R.id.txt_troublelocation,model.getERROR_LOC());
                TextViewUtil.setText(view,R.id.txt_failurestate,model.getSYMPTOM_STATUS());
                TextViewUtil.setText(view,R.id.txt_progress,model.getPROG_STATUS());
                TextViewUtil.setText(view,R.id.txt_remark,model.getSTR_NOTE());

                // The listener is set each time a row is bound and captures that row's view, so a
                // click expands only its own hidden section.
                ViewUtil.setViewOnClickListener(view, R.id.ll_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View hide = view.findViewById(R.id.ll_hide);
                        View imgOpen = view.findViewById(R.id.img_open);
                        // The animation receives the arrow image and the hidden section and runs
                        // on the hidden section.
                        hide.startAnimation(new ExpandAnimation(imgOpen,hide,500));
                    }
                });

            }
        };

        lstAftersell.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // 获得维修记录：有网络时从服务器获取，否则读取本地数据库
        if( Utils.isNetWorkConnected(AftersellRecordActivity.this)){
            // Both callbacks below dismiss this dialog before handling the response.
            showProgressDialog("", "数据加载中....");
            DKHttpClientUtil.getAllRepairByDelivId(delivId, new BaseHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String rawJsonData, Object response) {
                    dissmissProgressDialog();
                    try {
                        // The records are read from the "repairList" array of the JSON response.
                        List<AftersellModel> datas = JSONUtil.parseArray(AftersellModel.class, rawJsonData, "repairList");
                        // A null result shows a data-error toast and keeps the rows already shown.
                        if (datas == null) {
                            ToastUtil.show(AftersellRecordActivity.this,
                                    R.string.tip_date_exception);
                            return;
                        }
                        // An empty result shows a toast but still falls through, so clear() below
                        // removes any earlier rows.
                        if (datas.size() == 0) {
                            ToastUtil.show(AftersellRecordActivity.this,
                                    R.string.tip_no_repair_info);
                        }
                        list.clear();
                        list.addAll(datas);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A parse error is only printed; the list stays unchanged and no toast is
                        // shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, String rawJsonData, Object response) {
                    dissmissProgressDialog();
                    ToastUtil.show(AftersellRecordActivity.this,
                            R.string.tip_connection_error);
                }
            });
        }else{
            KJDB kjdb = NextApplication.getDB();
            // 转义单引号，防止SQL注入
            String safeDelivId = String.valueOf(delivId).replace("'", "''");
            // Builds a WHERE clause such as DELIV_ID='A1' and loads every matching row.
            List<AftersellModel> models = kjdb.findAllByWhere(AftersellModel.class,"DELIV_ID='" + safeDelivId + "'");

            // Unlike the server path, an empty result here shows "无记录" and leaves the current rows
            // in place.
            if( models.size() == 0 ){
                ToastUtil.show(this,"无记录");
            }else{
                list.clear();
                list.addAll(models);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
