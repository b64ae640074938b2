/*
 * Shows a dealer's guaranteed machines and lets the user either pick one to return to the caller
 * or bind a scanned ten-character repair number to one. Online, loadData fetches the dealer's
 * models from the server into list, which an ArrayListAdapter shows. Offline, it shows stored KJDB
 * rows through the inner adapterDB over listDb. In both adapters, tapping a row's scan icon stores
 * that row in zxingModel and opens the scanner. onActivityResult then parses the scan, asks the
 * user to confirm, and bindRepairNo sends it to the server and reloads. Choosing a row that
 * already has a repair number ends the screen with that row's data.
 */
package com.peldarel.nextdrbr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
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
import org.kymjs.aframe.database.KJDB;

public class GuaranteeListActivity2 extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = "GuaranteeListActivity2";

    private ListView lvGuarantee;

    /**
     * listGuaranteeList holds every stored row for the dealer, and list backs the online adapter
     * and is refilled in place. listDb backs adapterDB; it stays null unless initComponents parsed
     * a valid scan, which makes setDbData load all of the dealer's rows instead.
     */
    private List<GuaranteeModel> listGuaranteeList, list, listDb; // 新建服务实体类

    private ArrayListAdapter<GuaranteeModel> adapter;

    /**
     * delivId comes from a static field of InputResultActivity; the other three come from this
     * screen's intent extras.
     */
    private String delivId, repairNo, manageNo, delivNm;

    private adapterDB adapterDb;

    /**
     * Screen identifier sent with every bind request.
     */
    private static String SCRID = "NDAPP0110";

    /**
     * Row whose scan icon was tapped last; bindRepairNo sends its REPAIR_MODEL_ID and, on success,
     * writes the new repair number into it.
     */
    private GuaranteeModel zxingModel;

    @Override
    protected String getActivityTitle() {

        return getResources().getString(R.string.guaranteetitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

        ViewUtil.setViewOnClickListener(this, R.id.btn_addnew, this);

        delivId = InputResultActivity.delivId;
        delivNm = getIntent().getStringExtra("delivNm");
        repairNo = getIntent().getStringExtra("repairNo");// 扫一扫后返回的数据
        manageNo = getIntent().getStringExtra("manageNo");
        Logger.i(TAG, "离线情况下---\n" + "delivId---" + delivId + "\n" + "delivNm---"
                + delivNm + "\n" + "repairNo---" + repairNo + "\n"
                + "manageNo---" + manageNo);

        // 离线情况下，获取扫一扫数据进行判断
        int length = repairNo.length() - repairNo.indexOf("RNO=") - 4;
        // length counts the characters after the first "RNO="; because "REPAIRNO=" contains
        // "RNO=", for "REPAIRNO=AB12345678" (19 chars) indexOf gives 5 and length is 19 - 5 - 4 =
        // 10, which passes. A string without the marker takes the format-error branch, and after
        // either toast listDb stays null.
        if (repairNo.contains("REPAIRNO=") && length < 10) {
            ToastUtil.show(this, "维修编号不足十位");
        } else if (!repairNo.contains("REPAIRNO=")) {
            ToastUtil.show(this, "编码格式不正确");
        } else if (length >= 10 || repairNo.length() == 10) {// 最关键一步，将扫描获取的十位维修编号放进去，然后做匹配
            KJDB kjdb = NextApplication.getDB();

            // The dealer id is placed into the where clause as a quoted literal, the same filter
            // setDbData uses.
            String staNo = "DELIV_ID='" + delivId + "'";
            listGuaranteeList = kjdb.findAllByWhere(GuaranteeModel.class, staNo);

            listDb = new ArrayList<GuaranteeModel>();// 经销商与维修编号相同时显示列表
            Logger.i(TAG, "repairNo=" + repairNo + "\nDELIV_ID=" + delivId
                    + "\n" + JSON.toJSONString(listGuaranteeList));
            List<GuaranteeModel> yuList = new ArrayList<GuaranteeModel>();
            for (GuaranteeModel model : listGuaranteeList) {
                Logger.i(TAG,
                        repairNo.substring(repairNo.indexOf("RNO=") + 4,
                                repairNo.indexOf("RNO=") + 14));
                // Keeps only stored rows whose REPAIR_NO equals the ten scanned characters, e.g.
                // "AB12345678" in the example above.
                if (model
                        .getREPAIR_NO()
                        .equals(repairNo.substring(repairNo.indexOf("RNO=") + 4,
                                repairNo.indexOf("RNO=") + 14))) {
                    yuList.add(model);
                }
            }
            Logger.i(TAG, "yuList---" + JSON.toJSONString(yuList));
            // setDbData keeps this filtered list and reloads only when listDb is still null.
            listDb.addAll(yuList);
            Logger.i(TAG, "listDb---" + JSON.toJSONString(listDb));
        }

        TextViewUtil.setText(this, R.id.txt_clientname, delivNm);

        lvGuarantee = (ListView) findViewById(R.id.clv_guarantee);

        // Empty list that setNetData wraps and loadListData refills; it has to exist before either
        // runs.
        list = new ArrayList<GuaranteeModel>();

    }

    /**
     * 返回选中机器信息的方法
     */
    private void methodReturn(GuaranteeModel modelData) {
        // Each field goes under its own key, alongside the whole model added below.
        Intent intent = new Intent();
        intent.putExtra("repairModelId", modelData.getREPAIR_MODEL_ID());
        intent.putExtra("repairNo", modelData.getREPAIR_NO());
        intent.putExtra("machine", modelData.getMODEL());
        intent.putExtra("machineNumber", modelData.getMN());
        intent.putExtra("ioType", modelData.getINOUT_KBN());
        intent.putExtra("installLocation", modelData.getSETUPPL());
        intent.putExtra("buyYm", modelData.getDELIVERYM());
        intent.putExtra("repairSbuNo", modelData.getREPAIR_SBU_NO());
        // 新保存model对象
        intent.putExtra("GuaranteeModel", modelData);

        // Result code 1 carries the chosen machine back to the starting activity, and finish
        // closes this screen.
        setResult(1, intent);
        finish();
    }

    /**
     * 加载新保服务
     */
    private void loadListData() {
        showProgressDialog("", "数据加载中....");
        // Requests the dealer's models by manageNo and delivId. The handler updates list in place
        // and relies on adapter, which setNetData creates right after this call in loadData.
        DKHttpClientUtil.getModelListByDelivId(manageNo, delivId,
                new BaseHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString, Object rawJsonResponse) {
                        dissmissProgressDialog();

                        try {
                            // Reads the "modelList" array; a null result shows a no-model toast
                            // and leaves the current rows unchanged, while a JSON error is only
                            // printed.
                            List<GuaranteeModel> templist =
                                    JSONUtil.parseArray(GuaranteeModel.class,
                                            responseString, "modelList");

                            if (templist == null) {
                                ToastUtil.show(GuaranteeListActivity2.this,
                                        R.string.tip_no_repair_model);
                                return;
                            }
                            // Clearing and refilling keeps the same list instance the adapter
                            // wraps, so notifyDataSetChanged redraws it.
                            list.clear();
                            list.addAll(templist);
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable e, String responseString,
                            Object rawJsonResponse) {
                        dissmissProgressDialog();
                        ToastUtil.show(GuaranteeListActivity2.this,
                                R.string.tip_connection_error);
                    }
                });

    }

    public void setNetData() {
        adapter =
                new ArrayListAdapter<GuaranteeModel>(GuaranteeListActivity2.this,
                        R.layout.lst_item_guarantee, list) {

                    @Override
                    public void fillView(ViewGroup viewGroup, View convertView,
                            final GuaranteeModel model, final int position) {
                        // Rows without a repair number hide the return icon and blank the number.
                        // The scan icon shows either way, so any row can be bound or rebound.
                        if (model.getREPAIR_NO().equals("")) {
                            ViewUtil.setViewVisibility(convertView,
                                    R.id.img_zxing, View.VISIBLE);
                            ViewUtil.setViewVisibility(convertView,
                                    R.id.img_return, View.INVISIBLE);
                            TextViewUtil.setText(convertView, R.id.txt_repairno,
                                    "");
                        } else {
                            ViewUtil.setViewVisibility(convertView,
                                    R.id.img_zxing, View.VISIBLE);
                            ViewUtil.setViewVisibility(convertView,
                                    R.id.img_return, View.VISIBLE);
                            TextViewUtil.setText(convertView, R.id.txt_repairno,
                                    model.getREPAIR_NO());
                        }
                        ViewUtil.setViewOnClickListener(convertView,
                                R.id.img_zxing, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Remembers the tapped row so bindRepairNo knows which
                                        // model the scan belongs to.
                                        zxingModel = model;
                                        // 扫一扫网络的跳转
                                        IntentUtil.goZxingActivityForResult(GuaranteeListActivity2.this);
                                    }
                                });
                        ViewUtil.setViewOnClickListener(convertView,
                                R.id.txt_ll_return, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Looks the row up by position in list, the list this
                                        // adapter shows; rows without a repair number are not
                                        // returned.
                                        GuaranteeModel modelData =
                                                list.get(position);
                                        if (!modelData.getREPAIR_NO().equals(
                                                "")) {
                                            methodReturn(modelData);
                                        }

                                    }
                                });

                        TextViewUtil.setText(convertView, R.id.txt_machine,
                                model.getMODEL());
                        TextViewUtil.setText(convertView,
                                R.id.txt_machinenumber, model.getMN());
                        TextViewUtil.setText(convertView, R.id.txt_buydate,
                                model.getDELIVERYM());
                        TextViewUtil.setText(convertView, R.id.txt_iotype,
                                StringSelectorUtil.getIOTypeStr(model.getINOUT_KBN()));
                        TextViewUtil.setText(convertView,
                                R.id.txt_installlocation, model.getSETUPPL());
                    }
                };
        lvGuarantee.setAdapter(adapter);
    }

    /*
     * 有网络时加载服务器数据，无网络时展示数据库数据
     */
    @Override
    protected void loadData() {
        // Online reads only the server, and offline reads only listDb or the database; only the
        // offline path shows the add-new button.
        if (Utils.isNetWorkConnected(this)) {// 有网络
            loadListData();// 请求网络接口
            setNetData();// 当有网络的情况下

        } else {// 无网络
            TextViewUtil
                    .setViewVisibility(this, R.id.btn_addnew, View.VISIBLE);
            getDbData();
            setDbData();// 插入列表，走无网络接口
        }
    }

    /* 接收返回数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 二维码返回
        if (data != null && !"".equals(data)) {
            // Only scanner results are handled; results for request code 101 from the add-new
            // screen go no further than the base class.
            if (requestCode == IntentUtil.ZXING_REQUESTCODE) {

                // 处理扫描结果
                Bundle bundle = data.getExtras();
                // The scanner gives its text under the "result" extra.
                String scanResult = bundle.getString("result");

                setNo2Return(scanResult);
            }
        }
    }

    // 扫描获取的维修编号做对比
    private void setNo2Return(String scanResult) {
        // 扫描获取的数据处理
        int length = scanResult.length() - scanResult.indexOf("RNO=") - 4;
        // Same checks as initComponents: for "xxREPAIRNO=AB12345678" indexOf finds 7, length is 21
        // - 7 - 4 = 10, and "AB12345678" is passed on. Fewer than ten trailing characters, or no
        // marker, only shows a toast.
        if (scanResult.contains("REPAIRNO=") && length < 10) {
            ToastUtil.show(GuaranteeListActivity2.this, "维修编号不足十位");
        } else if (!scanResult.contains("REPAIRNO=")) {
            ToastUtil.show(GuaranteeListActivity2.this, "编码格式不正确");
        } else if (length >= 10 || scanResult.length() == 10) {// 最关键一步，将扫描获取的十位维修编号放进去，然后做匹配
            String getRepNo =
                    scanResult.substring(scanResult.indexOf("RNO=") + 4,
                            scanResult.indexOf("RNO=") + 14);
            // 弹出是否绑定对话框
            bindRepairNoDialogShow(getRepNo);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guarantee_list;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    /*
     * 展现数据库信息
     */
    private void setDbData() {
        // A new adapterDB replaces any current adapter, including the online one. It reads listDb
        // when drawing, so the null check below, which runs after setAdapter, still feeds it.
        adapterDb = new adapterDB();
        lvGuarantee.setAdapter(adapterDb);

        // Loads the current dealer's stored models only when no filtered list was built.
        if (listDb == null) {
            listDb = NextApplication.getDB().findAllByWhere(GuaranteeModel.class,
                    "DELIV_ID='" + delivId + "'");
        }

        // A tap on a whole row returns it when it has a repair number, the same rule as the return
        // area inside each row.
        lvGuarantee.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                GuaranteeModel modelData = listDb.get(position);
                if (!modelData.getREPAIR_NO().equals("")) {
                    methodReturn(modelData);
                }
            }
        });

    }

    private void bindRepairNoDialogShow(final String repairNo) {
        // Shows the scanned number for confirmation; only the positive button binds it, and cancel
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_is_bind_repair_no_info)
                .setMessage(repairNo)
                .setPositiveButton(R.string.tip_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindRepairNo(repairNo);
                    }
                })
                .setNegativeButton(R.string.tip_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).create().show();
    }

    /**
     * 绑定二维码
     * @param scanResult
     */
    private void bindRepairNo(final String scanResult) {
        showProgressDialog("", "机器绑定二维码中....");
        // Binds the scan to zxingModel's model, so a scan icon must have been tapped first to set
        // it.
        DKHttpClientUtil.bindRepairNo(zxingModel.getREPAIR_MODEL_ID(), delivId,
                scanResult, SCRID, new BaseHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString, Object rawJsonResponse) {
                        dissmissProgressDialog();
                        boolean success = false;
                        try {
                            // A JSON error while reading the result code counts as a failed bind.
                            success = JSONUtil.code(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (success) {
                            ToastUtil.show(GuaranteeListActivity2.this,
                                    R.string.tip_bind_repair_no_finish);
                            // The number is also written into the in-memory row before loadData.
                            // Offline, listDb is no longer null, so setDbData keeps it and the row
                            // shows the new number; online, the list is fetched again from the
                            // server.
                            zxingModel.setREPAIR_NO(scanResult);
                            loadData();
                        } else {
                            try {
                                // On failure the server's error code is shown first, then a
                                // general failure toast.
                                String errorCode =
                                        JSONUtil.getErrorCode(responseString);
                                ToastUtil.show(GuaranteeListActivity2.this,
                                        errorCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ToastUtil.show(GuaranteeListActivity2.this,
                                    R.string.tip_bind_repair_no_failure);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable e, String responseString,
                            Object rawJsonResponse) {
                        dissmissProgressDialog();
                        ToastUtil.show(GuaranteeListActivity2.this,
                                R.string.tip_connection_error);

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the new-repair screen in "new" mode with the dealer id, the incoming repair
            // string and request code 101.
            case R.id.btn_addnew:
                // 新增弹出一个新的activity，跟详情里一样
                IntentUtil.goNewRepairActivityForResult(delivId, repairNo,
                        "new", this,
                        101);
                break;
            default:
                break;
        }
    }

    private void getDbData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i(TAG, "onRestart");
        // Returning to this screen switches the list to the database adapter only when offline.
        if (!Utils.isNetWorkConnected(this)) {
            setDbData();
        }
    }

    /**
     * Offline adapter over listDb, using the same row layout and rules as the online adapter;
     * listeners are set again on every getView so each one captures the current position.
     */
    class adapterDB extends BaseAdapter {

        @Override
        public int getCount() {
            // A null listDb counts as nothing loaded and gives an empty list.
            if (listDb == null) {
                return 0;
            }
            return listDb.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            View view = convertView;
            // A recycled row view is reused, so every field and listener below must be set again
            // on each call.
            if (null == convertView) {
                view =
                        View.inflate(GuaranteeListActivity2.this,
                                R.layout.lst_item_guarantee, null);
            }

            if (listDb.get(position).getREPAIR_NO().equals("")) {
                ViewUtil.setViewVisibility(view, R.id.img_zxing, View.VISIBLE);
                ViewUtil.setViewVisibility(view, R.id.img_return,
                        View.INVISIBLE);
                TextViewUtil.setText(view, R.id.txt_repairno, "");
            } else {
                ViewUtil.setViewVisibility(view, R.id.img_zxing, View.VISIBLE);
                ViewUtil.setViewVisibility(view, R.id.img_return, View.VISIBLE);
                TextViewUtil.setText(view, R.id.txt_repairno, listDb.get(
                        position).getREPAIR_NO());
            }
            ViewUtil.setViewOnClickListener(view, R.id.img_zxing,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Offline scans target the listDb element itself, which bindRepairNo
                            // then updates in place.
                            zxingModel = listDb.get(position);
                            // 扫一扫本地的跳转
                            IntentUtil.goZxingActivityForResult(GuaranteeListActivity2.this);

                        }
                    });
            ViewUtil.setViewOnClickListener(view, R.id.txt_ll_return,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GuaranteeModel modelData = listDb.get(position);
                            if (!modelData.getREPAIR_NO().equals("")) {
                                methodReturn(modelData);
                            }
                        }

                    });

            TextViewUtil.setText(view, R.id.txt_machine, listDb.get(position)
                    .getMODEL());
            TextViewUtil.setText(view, R.id.txt_machinenumber, listDb.get(
                    position).getMN());
            TextViewUtil.setText(view, R.id.txt_buydate, listDb.get(position)
                    .getDELIVERYM());
            TextViewUtil.setText(view, R.id.txt_iotype,
                    StringSelectorUtil.getIOTypeStr(listDb.get(position).getINOUT_KBN()));
            TextViewUtil.setText(view, R.id.txt_installlocation, listDb.get(
                    position).getSETUPPL());

            return view;
        }
    }

}
