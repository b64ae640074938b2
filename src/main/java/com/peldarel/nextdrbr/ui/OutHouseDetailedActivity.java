/*
 * Shows the detail of one request as two switchable lists, demand rows and allocated (available)
 * rows, filled from a single server reply. initComponents reads the request keys from the
 * launching Intent and wires the two tabs and the delete button. loadData builds both adapters
 * before calling getHttp, whose callback parses the reply into the two model lists. The tab
 * handlers swap which ListView is visible and record the mode in xuQiuOrkeYong, which the dialog's
 * confirm listener reads to choose the list to edit. deleteKrdsPro sends the request keys to the
 * server and closes the screen on the result codes it recognises.
 */
package com.peldarel.nextdrbr.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.OutHouseDetailedKeYongModel;
import com.peldarel.nextdrbr.model.OutHouseDetailedXuQiuModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库出申请明细
 */
public class OutHouseDetailedActivity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "OutHouseDetailedActivity";
    private TextView txtDemand;
    private TextView txtAvailable;
    private ListView lvKY;//可用列表
    private ListView lvOHD;//需求列表
    private CommonAdapter<OutHouseDetailedKeYongModel> outHouseDetailedKeYongModelAdapter;
    private CommonAdapter<OutHouseDetailedXuQiuModel> outHouseDetailedXuQiuModelAdapter;
    private List<OutHouseDetailedXuQiuModel> outHouseDetailedXuQiuModelList;
    private List<OutHouseDetailedKeYongModel> outHouseDetailedKeYongModelList;
    /**
     * Mode of the tab in front: "1" while the demand list shows, "2" while the available list
     * shows; set in onClick and read by MyRightBtnClickListener.
     */
    private String xuQiuOrkeYong = "1";//默认是需求界面的
    /**
     * These four fields come from the Intent extras of the same names and become null when an
     * extra is absent; the first three key the load request, the first two key the delete request,
     * and STATUS decides whether deleting is offered.
     */
    private String KURADASINOIRAINO ="";//库出单号
    private String REPAIR_SBU_NO="";//申请SBU
    private String KURADASINO="";//库出明细单号
    private String STATUS="";//状态

    private Button btnDelete;//删除按钮

    /**
     * 一个dialog对象,对CommonCustomDialog的初始化
     */
    private CommonCustomDialog dialog;


    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.outhousecheck);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        outHouseDetailedXuQiuModelList = new ArrayList<OutHouseDetailedXuQiuModel>();
        outHouseDetailedKeYongModelList = new ArrayList<OutHouseDetailedKeYongModel>();
        lvOHD = (ListView) findViewById(R.id.lvOHD);
        lvKY = (ListView) findViewById(R.id.lvKY);
        lvOHD.setOnItemLongClickListener(this);
        lvKY.setOnItemLongClickListener(this);
        // The available list starts hidden so the screen opens on the demand tab, matching the
        // default mode "1".
        lvKY.setVisibility(View.GONE);

        btnDelete = (Button) findViewById(R.id.btn_delete);

        txtDemand = (TextView) findViewById(R.id.txtDemand);
        txtAvailable = (TextView) findViewById(R.id.txtAvailable);
        txtDemand.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        KURADASINOIRAINO = getIntent().getStringExtra("KURADASINOIRAINO");
        REPAIR_SBU_NO = getIntent().getStringExtra("REPAIR_SBU_NO");
        KURADASINO=getIntent().getStringExtra("KURADASINO");
        STATUS=getIntent().getStringExtra("STATUS");

        // The delete button is made visible only for STATUS "0"; for any other status it keeps the
        // visibility the layout gives it.
        if("0".equals(STATUS)){
            btnDelete.setVisibility(View.VISIBLE);
        }

        Logger.i(TAG,"KURADASINOIRAINO---"+KURADASINOIRAINO+"\n"+"REPAIR_SBU_NO---"+REPAIR_SBU_NO+"\n"+"KURADASINO---"+KURADASINO);
    }

    @Override
    protected void loadData() {
        // The adapters must exist before the request goes out, since the success callback and the
        // tab handlers call notifyDataSetChanged on them.
        setData();
        getHttp(KURADASINOIRAINO, REPAIR_SBU_NO, KURADASINO);
    }


    /**
     * set data into listview
     */
    private void setData() {
        setXQDataAdapter();
        setKYDataAdapter();
    }

    private void setKYDataAdapter() {
        // Each available row fills five views of the shared row layout; the demand adapter fills
        // four of the same ids and leaves txtDaiShan unset.
        outHouseDetailedKeYongModelAdapter = new CommonAdapter<OutHouseDetailedKeYongModel>(this, outHouseDetailedKeYongModelList, R.layout.activity_out_house_detailed) {
            @Override
            protected void convert(ViewHolder holder, OutHouseDetailedKeYongModel item, int position) {
                holder.setText(R.id.txtDaiShan, item.getSUB_STR())
                        .setText(R.id.txtModel, item.getPRTSNAME())
                        .setText(R.id.accessoryNameNo, item.getALLOC_PRTSNUM())
                        .setText(R.id.strNumber, item.getALLOCVOL())
                        .setText(R.id.txtFailurestate, item.getSHPTCOMPLTDATE());

            }
        };
        lvKY.setAdapter(outHouseDetailedKeYongModelAdapter);
    }

    private void setXQDataAdapter() {
        outHouseDetailedXuQiuModelAdapter = new CommonAdapter<OutHouseDetailedXuQiuModel>(this, outHouseDetailedXuQiuModelList, R.layout.activity_out_house_detailed) {
            @Override
            protected void convert(ViewHolder holder, OutHouseDetailedXuQiuModel item, int position) {
                holder.setText(R.id.txtModel, item.getSPEC_NM())
                        .setText(R.id.accessoryNameNo, item.getDIV_NM())
                        .setText(R.id.strNumber, item.getVOL())
                        .setText(R.id.txtFailurestate, item.getHKAT_STATUS());

            }
        };
        lvOHD.setAdapter(outHouseDetailedXuQiuModelAdapter);
    }

    private void getHttp(String KURADASINOIRAINO, String REPAIR_SBU_NO, String KURADASINO) {
        showProgressDialog("", "正在加载数据，请稍后...");
        DKHttpClientUtil.getOutHouseActivityHttp(KURADASINOIRAINO, REPAIR_SBU_NO, KURADASINO, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object extras) {
                dissmissProgressDialog();
                Logger.i(TAG, responseBody);
                // Both lists are emptied before parsing, so an error reply or a parse failure
                // keeps no rows from an earlier load in these fields.
                outHouseDetailedXuQiuModelList.clear();
                outHouseDetailedKeYongModelList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    JSONObject data = jsonObject.optJSONObject("data");
                    String code = jsonObject.optString("code");
                    String fc = jsonObject.optString("fc");
                    // A reply with code "false" and a non-empty fc only shows fc as a toast;
                    // otherwise the lists are filled when a data object is present, and a reply
                    // with neither leaves them empty.
                    if (TextUtils.equals("false", code) && !TextUtils.isEmpty(fc)) {
                        Toast.makeText(OutHouseDetailedActivity.this, fc, Toast.LENGTH_SHORT).show();
                    } else if (data != null) {
                        // Rows are read from data.krdsIraiProDetail[0], its krdsDetail array
                        // giving demand rows and krdsDetailAlloc giving available rows; a missing
                        // key or an empty krdsIraiProDetail array makes these get calls throw
                        // JSONException, which is caught below and only printed.
                        JSONArray krdsIraiProDetail = data.getJSONArray("krdsIraiProDetail");
                        JSONObject krdsAndKrdaAlloc = krdsIraiProDetail.getJSONObject(0);
                        JSONArray krdsDetail = krdsAndKrdaAlloc.getJSONArray("krdsDetail");
                        JSONArray krdsDetailAlloc = krdsAndKrdaAlloc.getJSONArray("krdsDetailAlloc");
                        // fastjson returns new list objects, so the fields are reassigned rather
                        // than filled in place; only the demand adapter is handed its new list
                        // here, and the available list reaches its adapter when available() passes
                        // it on a tab switch.
                        outHouseDetailedXuQiuModelList = JSON.parseArray(krdsDetail.toString(), OutHouseDetailedXuQiuModel.class);
                        outHouseDetailedKeYongModelList = JSON.parseArray(krdsDetailAlloc.toString(), OutHouseDetailedKeYongModel.class);
                        outHouseDetailedXuQiuModelAdapter.notifyDataSetChanged(outHouseDetailedXuQiuModelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object extras) {
                dissmissProgressDialog();
                ToastUtil.show(OutHouseDetailedActivity.this,"数据加载失败，请稍后重试",Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no ordinary item click follows it; nothing
        // else is done with it here.
        return true;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.lst_item_out_house_detailed;
    }

    @Override
    public void onClick(View v) {
        // Each tab sets the mode before redrawing, so a later confirmation edits the list that is
        // on screen.
        switch (v.getId()) {
            case R.id.txtDemand:
                xuQiuOrkeYong = "1";
                demand();
                break;
            case R.id.txtAvailable:
                xuQiuOrkeYong = "2";
                available();
                break;
            case R.id.btn_delete:
                deleteKrdsPro(KURADASINOIRAINO,REPAIR_SBU_NO);
                break;
        }
    }
    private void deleteKrdsPro(String knum,String ssCd) {
        DKHttpClientUtil.deleteKrdsPro(knum,ssCd, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object extras) {
                Logger.i(TAG,responseBody);
                ServerResponse m = GsonUtils.jsonToBean(responseBody,ServerResponse.class);
                // Only code "true" with sc E888, E887 or E886 shows a toast and closes the screen;
                // for example sc "E887" shows the already-shipped message and finishes. Any other
                // code or sc leaves the screen open with no message.
                if("true".equals(m.getCode())){
                    if("E888".equals(m.getSc())){
                        Toast.makeText(OutHouseDetailedActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else if("E887".equals(m.getSc())){
                        Toast.makeText(OutHouseDetailedActivity.this,"已出库,无法删除",Toast.LENGTH_SHORT).show();
                        finish();
                    }else if("E886".equals(m.getSc())){
                        Toast.makeText(OutHouseDetailedActivity.this,"服务器出错,请稍后再删除",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object extras) {

            }
        });
    }

    private void demand() {
        // The delete button is restored only for STATUS "0", because available() hides it for
        // every status.
        if("0".equals(STATUS)){
            btnDelete.setVisibility(View.VISIBLE);
        }
        lvKY.setVisibility(View.GONE);
        lvOHD.setVisibility(View.VISIBLE);
        // The two border drawables mark the tab in front; available() applies the opposite pair.
        txtDemand.setBackgroundResource(R.drawable.txt_border_bai);
        txtAvailable.setBackgroundResource(R.drawable.txt_border_hui);
        outHouseDetailedXuQiuModelAdapter.notifyDataSetChanged(outHouseDetailedXuQiuModelList);
    }

    private void available() {
        btnDelete.setVisibility(View.GONE);

        lvKY.setVisibility(View.VISIBLE);
        lvOHD.setVisibility(View.GONE);
        txtDemand.setBackgroundResource(R.drawable.txt_border_hui);
        txtAvailable.setBackgroundResource(R.drawable.txt_border_bai);
        outHouseDetailedKeYongModelAdapter.notifyDataSetChanged(outHouseDetailedKeYongModelList);
    }

    /**
     * Closes the dialog it was given and does nothing else; it serves the dialog's left button.
     */
    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private class MyRightBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;
        private int position;

        public MyRightBtnClickListener(CommonCustomDialog dialog, int position) {
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position indexes the list of the tab in front at confirm time, as given by the mode;
            // the row is removed only from the local list and its adapter, with no server request.
            if ("1".equals(xuQiuOrkeYong)) {
                outHouseDetailedXuQiuModelList.remove(position);
                outHouseDetailedXuQiuModelAdapter.notifyDataSetChanged(outHouseDetailedXuQiuModelList);
            } else if ("2".equals(xuQiuOrkeYong)) {
                outHouseDetailedKeYongModelList.remove(position);
                outHouseDetailedKeYongModelAdapter.notifyDataSetChanged(outHouseDetailedKeYongModelList);
            }
            dialog.dismiss();
        }
    }

    /**
     * 设置Dialog
     */
    private void showDialogs(int position) {
        // Each call builds a new dialog and replaces the dialog field; its right button removes
        // the row at position through MyRightBtnClickListener.
        dialog = new CommonCustomDialog(OutHouseDetailedActivity.this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("计上机种别计");
        dialog.setDialogContent("是否确定删除？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);

		/* 以下两行代码的目的：将dialog对象传递进去，用户取消的时候消失 */
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog, position));
        /* 弹出 */
        dialog.show();
    }

}
