/*
 * Shows the last work record of a repair job with one row per unit, and lets the user edit an
 * overall remark and a note per row before sending them back with the record's cost amounts.
 * loadData fetches the record and rows when online, and caches the record with its rows as JSON in
 * the local database. When offline it reads that cache by management number instead. The adapter
 * copies a row's note into the save map and the row model when its field loses focus, and
 * getUpdateUrl turns save into repairModelList. After a successful submit, the action status read
 * at click time decides whether the meter screen or the main screen opens.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.DetailedExpenseModel;
import com.peldarel.nextdrbr.model.NowRepairModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.RepairInfo;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.google.gson.Gson;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.kymjs.aframe.database.KJDB;

public class ChangeRemarkActivity extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = ChangeRemarkActivity.class.getSimpleName();
/**
 * Row models shown by the adapter. Loads refill this same instance with clear and addAll, so the
 * adapter keeps seeing it.
 */
private List<NowRepairModel> list;
    private ListView clvHistroy;
    private EditText etQuanRemark;
    private myAdapter adapter;
    private String brnum;
    private String manageNo;
    private String delivNm;
    private Button btPhoto;
    /**
     * Rebuilt from save on every getUpdateUrl call and sent as repairModelList.
     */
    private List<Map<String, Object>> objList;
    /**
     * Sent as SCRID with every update request.
     */
    private static final String SCRID = "NDAPP0114";
    /**
     * Evaluated once, when the class is first initialized, so it keeps the user logged in at that
     * moment. getUpdateUrl declares a local with the same name that reads the current user
     * instead.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Holds the five amounts copied in by showLastInfo, or the model returned through
     * onActivityResult. getUpdateUrl sends its values.
     */
    private DetailedExpenseModel dem;
    private List<PrintOtherAmtModel> printModelList;
    private Button btnFinish;
    private String selDay;
    private String curDay;
    private String state;
    private String tvPayMethod;
    private String tvPayResult;
    private String STATUS;
    private String votykbn;
    private String ACTION_STATUS;
    private LinearLayout linlayChangeGoneAndVi;
    /**
     * Keys are modelId + "_" + sbuNo, for example "M01_2". Values are the row note text. The
     * adapter's focus listener fills this map when a note field loses focus, and getUpdateUrl
     * reads it.
     */
    private Map<String,Object> save  = new HashMap();
    /**
     * Shared by every row's focus listener and holds the key written last.
     */
    private String indexStr = "";
	private String mobilizefreq;
	private String jilu;
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.changeinformation);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_remark;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        brnum = HideParamUtil.getPreferences(this, "BRNUM");
        // Everything below comes from the launching intent, except BRNUM and MOBILIZEFREQ, which
        // come from preferences.
        manageNo = getIntent().getStringExtra("manageNo");
        delivNm = getIntent().getStringExtra("delivNm");
        selDay = getIntent().getStringExtra("selDay");
        curDay = getIntent().getStringExtra("curDay");
        state = getIntent().getStringExtra("state");
        tvPayMethod = getIntent().getStringExtra("tvPayMethod");
        tvPayResult = getIntent().getStringExtra("tvPayResult");
        STATUS = getIntent().getStringExtra("STATUS");
        mobilizefreq = HideParamUtil.getPreferences(ChangeRemarkActivity.this, "MOBILIZEFREQ");

        list = new ArrayList<>();
        objList = new ArrayList<>();
        etQuanRemark = (EditText) findViewById(R.id.etQuanRemark);
        btPhoto = (Button) findViewById(R.id.btPhoto);
        clvHistroy = (ListView) findViewById(R.id.clv_histroy);
        linlayChangeGoneAndVi = (LinearLayout) findViewById(R.id.linlayChangeGoneAndVi);
        etQuanRemark.clearFocus();
        ViewUtil.setViewOnClickListener(this, R.id.btn_finish, this);
        ViewUtil.setViewOnClickListener(this, R.id.btPhoto, this);
        adapter = new myAdapter();
        clvHistroy.setAdapter(adapter);
        dem = new DetailedExpenseModel();
        printModelList = new ArrayList<>();
        btnFinish = (Button) findViewById(R.id.btn_finish);
        // Requires selDay to be non-null whenever state is "1". The same condition makes loadData
        // skip loading, so the screen stays read-only and cannot submit.
        if ("1".equals(state) && (!selDay.equals(curDay))) {
            btnFinish.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
            btnFinish.setClickable(false);
        }
        votykbn = HideParamUtil.getPreferences(ChangeRemarkActivity.this, "VOTYKBN");
        ACTION_STATUS = HideParamUtil.getPreferences(ChangeRemarkActivity.this, "ACTION_STATUS");
        // Only ACTION_STATUS "3" paired with votykbn "1" or "0" shows the section and sets pd. Any
        // other pair hides it and leaves pd false.
        if ("3".equals(ACTION_STATUS) && "1".equals(votykbn)) {
            linlayChangeGoneAndVi.setVisibility(View.VISIBLE);
            pd = true;
        } else if ("3".equals(ACTION_STATUS) && "0".equals(votykbn)) {
            linlayChangeGoneAndVi.setVisibility(View.VISIBLE);
            pd = true;
        } else {
            linlayChangeGoneAndVi.setVisibility(View.GONE);

        }
    }
    /**
     * Starts false and becomes true only in the two visible cases of initComponents.
     */
    private  boolean pd = false;
    @Override
    protected void loadData() {
        // Online the data comes from the server; otherwise it comes from records cached by an
        // earlier online load.
        if (Utils.isNetWorkConnected(this)) {//网络是否连接
            // Same locked condition as the finish button: a toast is shown and nothing is loaded.
            if ("1".equals(state) && (!selDay.equals(curDay))) {
                ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_result_input_forbit);
            } else {
                showProgressDialog("", "数据加载中");
                DKHttpClientUtil.getNowWorkResult(manageNo, brnum, mobilizefreq, new BaseHttpResponseHandler() {
                    @Override
                    public void onFailure(int errorNo, Header[] headers, Throwable t, String strMsg, Object rawData) {
                        dissmissProgressDialog();
                        ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_connection_error);
                    }

                    @Override
                    public void onSuccess(int errorNo, Header[] headers, String strMsg, Object rawData) {
                        dissmissProgressDialog();
                        Logger.i(TAG, strMsg);
                        try {
                            // The record and the row list are both parsed from the same response
                            // text.
                            RepairInfo info = JSONUtil.parseObject(RepairInfo.class, strMsg, "repairInfo");
                            List<NowRepairModel> models = JSONUtil.parseArray(NowRepairModel.class, strMsg, "repairInfo", "repairInfo");
                            // A missing record stops here, so nothing is cached or displayed.
                            if (info == null) {
                                ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_date_exception);
                                return;
                            }
                            // The rows are stored as fastjson text on the record itself, so the
                            // offline branch can rebuild them with JSON.parseArray from that one
                            // saved row.
                            String jsonList = JSON.toJSONString(models);
                            if (info != null && models != null) {
                                info.setJSON_LIST(jsonList);
                                NextApplication.getDB().save(info);
                            }
                            showLastInfo(info);
                            // An empty list still replaces the rows, so the list shows nothing
                            // along with the toast.
                            if (models != null) {
                                if (models.size() == 0) {
                                    ToastUtil.show(ChangeRemarkActivity.this, R.string.errorsystem);
                                }
                                list.clear();
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {

            //判断是否有历史记录
            KJDB db = NextApplication.getDB();
            // 单引号转义，避免拼接的条件被篡改
            String sql = "MGTNO='" + String.valueOf(manageNo).replace("'", "''") + "'";
            // For example, a management number A'1 gives the condition MGTNO='A''1'.
            // String.valueOf turns a null number into the text null.
            List<RepairInfo> records = db.findAllByWhere(RepairInfo.class, sql);
            // Every cached record for the number is shown in turn, so the last one decides the
            // header and rows. No match shows nothing and no toast.
            for (RepairInfo info : records) {
                if (info == null) {
                    ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_date_exception);
                    return;
                }
                showLastInfo(info);
                String jsonList = info.getJSON_LIST();
                List<NowRepairModel> models = JSON.parseArray(jsonList, NowRepairModel.class);
                if (models != null) {
                    // The offline empty case uses its own message, unlike the online errorsystem
                    // toast.
                    if (models.size() == 0) {
                        ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_no_repair_info);
                    }
                    list.clear();
                    list.addAll(models);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                String actionStatus = HideParamUtil.getPreferences(ChangeRemarkActivity.this, "ACTION_STATUS");
                // The URL, including the collected row notes, is built before the request starts.
                // The action status is re-read from preferences at click time. The note field
                // still focused gives up its focus first, so that its text is collected too.
                clvHistroy.clearFocus();
                updateWorkResult(getUpdateUrl(), actionStatus);

                break;
            case R.id.btPhoto:
                // Opens the photo screen for this delivery and management number.
                PictureParticularsDisplayActivity.startActivity(ChangeRemarkActivity.this, delivNm, manageNo);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 120. The returned model then replaces dem, so the next submit sends
        // its amounts.
        if (requestCode == 120 && resultCode == 120) {
            dem = (DetailedExpenseModel) data.getSerializableExtra("DetailedExpenseModel");

        }
    }


    /**
     * Fills the header views and the overall remark from the record and copies its five amounts
     * into dem. Without a later onActivityResult, the submit sends these amounts back unchanged.
     */
    protected void showLastInfo(RepairInfo info) {  //显示上次工作记录内容
        TextViewUtil.setText(this, R.id.txt_repairdate, info.getWK_DATE());
        TextViewUtil.setText(this, R.id.txt_times, info.getVISIT_CNT());
        TextViewUtil.setText(this, R.id.txt_manageno, info.getMGTNO());
        TextViewUtil.setText(this, R.id.txt_assume, info.getSE_NM());
        etQuanRemark.setText(info.getSS_COMM());
        dem.setDISC_AMT(info.getDISC_AMT());
        dem.setONSITEFEE_AMT(info.getONSITEFEE_AMT());
        dem.setPARTS_AMT(info.getPARTS_AMT());
        dem.setSTTL_SUM(info.getSTTL_SUM());
        dem.setWORK_AMT(info.getWORK_AMT());

    }


    
    /**
     * Only rows whose key appears in save produce a repairModelList entry. A row whose note field
     * never had focus sends no STR_NOTE.
     */
    private String getUpdateUrl() {
        Logger.i(TAG,"更新受理的联系信息---"+JSON.toJSONString(list));
        // Cleared first so that a second submit does not repeat entries from the first.
        objList.clear();
        for (NowRepairModel data : list) {
	        for (String str : save.keySet()) {
		        // Each key is split at "_": part 0 must equal the row's model id and part 1 its
		        // unit number, so "A7_3" matches only model A7, unit 3.
		        String keyParts[] = str.split("_");
		        if (data.getREPAIR_MODEL_ID().equals(keyParts[0]) && data.getREPAIR_SBU_NO().equals(keyParts[1])){
			        Map<String, Object> obj = new HashMap<>();
			        obj.put("REPAIR_MODEL_ID",data.getREPAIR_MODEL_ID());
			        obj.put("REPAIR_SBU_NO",data.getREPAIR_SBU_NO());
			        save.get(str);
			        // Appending "" sends the note as a string.
			        obj.put("STR_NOTE",save.get(str)+"");
			        objList.add(obj);
		        }
	        }
        }
        Map<String, Object> parms = new HashMap<>();
        String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        parms.put("USRID", USRID);
        parms.put("BRNUM", brnum);
	    parms.put("MGTNO", manageNo);
	    parms.put("MOBILIZEFREQ", mobilizefreq);
        parms.put("USRID", USRID);
        parms.put("SCRID", SCRID);
        // The overall remark is trimmed. WKNOTE is always sent empty from this screen.
        parms.put("SS_COMM", etQuanRemark.getText().toString().trim());
        parms.put("WKNOTE", "");
        parms.put("PARTS_AMT", dem.getPARTS_AMT());
        parms.put("WORK_AMT", dem.getWORK_AMT());
        parms.put("ONSITEFEE_AMT", dem.getONSITEFEE_AMT());
        parms.put("DISC_AMT", dem.getDISC_AMT());
        parms.put("STTL_SUM", dem.getSTTL_SUM());
        parms.put("repairModelList",objList);
        Logger.i(TAG,"repairModelList---objList---"+JSON.toJSONString(objList));
        Logger.i(TAG,"备注---"+etQuanRemark.getText().toString().trim());
        Logger.i(TAG,"parms---"+mapToJson(parms));
        // The whole map, including the nested row list, goes into the request URL for the
        // wk.updateWorkResultNote action.
        String url = DKHttpClientUtil.getActionUrl("wk.updateWorkResultNote", parms);
        return url;
    }
    
    /**
     * Serializes the map with Gson; here it only feeds a log line.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);

        return json;
    }
    
    
    /**
     * 工作结果提交方法
     *
     * @param getUpdateUrl
     * @param actionStatus 页面跳转标识，为"3"时，跳转至电力入力页面，其它按钮操作返回首页
     */
    private void updateWorkResult(String getUpdateUrl, final String actionStatus) {
        // The dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog("", "提交中...");
        DKHttpClientUtil.updateWorkResultNote(getUpdateUrl, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int errorNo, Header[] headers, Throwable t, String strMsg, Object rawData) {
//                    服务端异常
                dissmissProgressDialog();
                ToastUtil.show(ChangeRemarkActivity.this, R.string.tip_connection_error);
            }

            @Override
            public void onSuccess(int errorNo, Header[] headers, String strMsg, Object rawData) {
                dissmissProgressDialog();
                try {
                    // The success toast and the navigation below depend on the response code.
                    if (!JSONUtil.code(strMsg)) {
                        ToastUtil.show(ChangeRemarkActivity.this, R.string.errorsystem);
                        return;
                    }
                    ToastUtil.show(ChangeRemarkActivity.this, R.string.success);
                    if ("3".equals(actionStatus)) {
                        // The remark is read when the response arrives, so it reflects the field
                        // at that moment rather than at submit time.
                        MeterLoginTableauActivity.startActivity(ChangeRemarkActivity.this,
                                delivNm,
                                manageNo, etQuanRemark.getText().toString());
                    } else {
                        IntentUtil.goMainActivity(ChangeRemarkActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    

    
    @SuppressWarnings("unchecked")
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // No item or id lookup is offered; getView reads rows from list by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View lstview;
            // Recycles convertView when one is passed, so the same EditText can serve different
            // rows over time.
            if (convertView == null) {
                lstview = View.inflate(ChangeRemarkActivity.this, R.layout.lst_item_record, null);
            } else {
                lstview = convertView;
            }
            // Captured per bind for the listener below. Setting a new focus listener replaces the
            // old one, so a recycled field always writes to the row it currently shows.
            final String sbuNo = list.get(position).getREPAIR_SBU_NO();
            final String modelId = list.get(position).getREPAIR_MODEL_ID();
            final EditText edtRremark = (EditText) lstview.findViewById(R.id.edt_remark);
            // The label is built from the unit number.
            TextViewUtil.setText(lstview, R.id.txt_number, "第" + list.get(position).getREPAIR_SBU_NO() + "台");
            TextViewUtil.setText(lstview, R.id.txt_machine, list.get(position).getMODEL());
            TextViewUtil.setText(lstview, R.id.txt_machinenumber, list.get(position).getMN());
            TextViewUtil.setText(lstview, R.id.txt_repairno, list.get(position).getREPAIR_NO());
            TextViewUtil.setText(lstview, R.id.txt_installlocation, list.get(position).getSETUPPL());
            TextViewUtil.setText(lstview, R.id.txt_troublelocation, list.get(position).getERROR_LOC());
            TextViewUtil.setText(lstview, R.id.txt_failurestate, list.get(position).getSYMPTOM_STATUS());
            TextViewUtil.setText(lstview, R.id.txt_progress, list.get(position).getPROG_STATUS());
            // Each bind sets the note field from the model's STR_NOTE, which holds what was typed
            // into the field once it lost focus.
            TextViewUtil.setText(lstview, R.id.edt_remark, list.get(position).getSTR_NOTE());
            // The editable note is shown and the read-only note text is hidden.
            ViewUtil.setViewVisibility(lstview, R.id.edt_remark, View.VISIBLE);
            ViewUtil.setViewVisibility(lstview, R.id.txt_remark, View.GONE);
            edtRremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    // Gaining focus does nothing; only losing it records the text.
                    if (!focus) {
                    	// The value stored is the text the field holds when it loses focus.
                    	indexStr = modelId + "_" + sbuNo;
                        jilu = edtRremark.getText().toString();
                        save.put(indexStr,jilu);
                        // Also written to the model, so scrolling the row away and back rebinds it
                        // with the typed note.
                        list.get(position).setSTR_NOTE(jilu);
	                    Log.e("cxl",jilu);
	                    // Dumps every stored key and note to standard output; logging only.
	                    Iterator iterator = save.entrySet().iterator();
	                    while(iterator.hasNext()){
		                    Map.Entry entry = (Map.Entry) iterator.next();
		                    System.out.println("key= " + entry.getKey() + " and value= "+ entry.getValue());
	                    }
                    }
                }
            });
            return lstview;
        }
    }
}
