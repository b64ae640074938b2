/*
 * Shows a searchable list of work plans for the logged-in user and caches the current day's plans
 * in the local database, along with their detail, guarantee, latest-repair and after-sale records.
 * On start, loadData reads the current date from the server, or from the phone clock if that
 * request fails, and fills curDay and todayStr. A search from the keyboard or the search icon
 * calls queryData with the logged-in SE_CD and SS_WHS_CD and the typed text. A successful query
 * refills the shared list, runs the save methods and rebuilds the adapter. Every local write is
 * gated on todayStr equaling curDay. Clicking a row stores its fields in preferences and in the
 * application map, then opens the detail screen.
 */
package com.peldarel.nextdrbr.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.AftersellModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.LastRepairListModel;
import com.peldarel.nextdrbr.model.LastRepairModel;
import com.peldarel.nextdrbr.model.WorkDetailModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询作业单列表
 */
public class QueryWorkListActivity extends BaseNextActivity implements View.OnClickListener {
    private final static String TAG = "QueryWorkListActivity";
    private ImageView searchImg;
    private EditText searchEdt;
    private ListView lstWork;
    /**
     * Result of the last successful query. The adapter is built over this same instance, and the
     * click handler indexes it by row position, so queryData clears and refills it in place
     * instead of replacing it.
     */
    private List<WorkModel> list = new ArrayList<WorkModel>();
    private List<WorkModel> listDb = new ArrayList<WorkModel>();//本地数据中的当天作业计划
    private ArrayListAdapter<WorkModel> adapter;
    private String loginSeCd;//登录用户SE_CD
    private String loginSsCd;//登录用户SS_CD
    /**
     * Starts empty and is set only by selectDateDisplay. While it stays empty it cannot match
     * curDay, so the date checks in queryData and the save methods fail and nothing is cached
     * locally.
     */
    private String todayStr = "";//作业计划对应系统时间
    private int mYear;
    /**
     * Zero-based, like Calendar.MONTH, so January is 0. selectDateDisplay adds one back when it
     * builds todayStr.
     */
    private int mMonth;
    private int mDay;
    /**
     * Text in yyyy-MM-dd form, taken from the server or from the phone clock when the time request
     * fails. It stays null until one of those callbacks runs.
     */
    private String curDay;//获取的服务器端系统时间

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_work_list_query;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return "作业单列表";
    }

    @Override
    protected void initComponents() {
        lstWork = (ListView) findViewById(R.id.query_listview);
        searchEdt = (EditText) findViewById(R.id.search_text);
        searchImg = (ImageView) findViewById(R.id.search_img);
        ((TextView) super.findViewById(R.id.title_bar_title_txt)).setText(getActivityTitle());
        TextView cancel = (TextView) findViewById(R.id.cancel_text);
        cancel.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query, the same path the search icon uses in
                // onClick.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyBoardCancle();
                    queryData();
                }
                // Returning false means the listener does not report the action as consumed.
                return false;
            }
        });
        // Read once when the screen is built. Every later queryData call sends these same two
        // codes.
        loginSeCd = NextApplication.getInstance().getLoginUser().getSE_CD();
        loginSsCd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();

    }
    @Override
    protected void loadData() {
        showProgressDialog("", "数据加载中....");
        // Both callbacks dismiss the progress dialog shown above. The success path fills curDay
        // only when the reply has a true "code".
        DKHttpClientUtil.getCurTimeFromServer(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String json, Object extra) {
                Logger.i(TAG, "getCurTimeFromServer---" + json);
                dissmissProgressDialog();
                try {
                    JSONObject timeObj = new JSONObject(json);
                    // When "code" is missing or false, curDay and todayStr are left unset. The
                    // later date checks then fail and no data is cached.
                    if (timeObj.has("code")) {
                        boolean success = timeObj.getBoolean("code");
                        if (success) {
                            JSONObject dataObj = timeObj.getJSONObject("data");
                            curDay = dataObj.getString("curDay");
                            //格式化服务器端返回的系统时间，只保留日期部分
                            int start = 0;
                            int end = 10;
                            // Keeps the first ten characters and expects a yyyy-MM-dd prefix. A
                            // value such as "yyyy-MM-dd hh:mm:ss" becomes "yyyy-MM-dd" and then
                            // splits into three numeric parts.
                            curDay = curDay.substring(start, end);
                            String[] result = curDay.split("-");
                            mYear = Integer.valueOf(result[0]);
                            // Converts the server's one-based month to Calendar's zero-based form.
                            // A month text of "03" becomes 2 here and is printed back as "03" by
                            // selectDateDisplay.
                            mMonth = Integer.valueOf(result[1]) - 1;
                            mDay = Integer.valueOf(result[2]);
                            Logger.i(TAG, "mYear---" + mYear + "\n" + "mMonth---" + mMonth + "\n" + "mDay---" + mDay);
                            // todayStr is rebuilt from the parsed numbers. It therefore equals
                            // curDay whenever the server sends zero-padded month and day fields.
                            selectDateDisplay();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String json, Object extra) {
                dissmissProgressDialog();
                //从手机系统获取的时间进行作业单的查询显示
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = new Date(System.currentTimeMillis());
                Logger.i(TAG, "格式化之前的时间curDate---" + date2);
                curDay = format1.format(date2);
                Logger.i(TAG, "格式化之后的时间curDate---" + curDay);
                setDateTime();
            }
        });
    }

    /*
    * 根据日时获取当天时间
    * */
    private void setDateTime() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        selectDateDisplay();
    }

    /*
    * 选中时间设置
    * */
    private void selectDateDisplay() {
        // Pads the month and day to two digits so todayStr can match curDay exactly. With mMonth 2
        // and mDay 5, the result is "<year>-03-05".
        todayStr = new StringBuilder()
                .append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
                .append((mDay < 10) ? "0" + mDay : mDay).toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_text:
                onBackPressed();
                break;
            case R.id.search_img:
                keyBoardCancle();
                queryData();
                break;
            default:
                break;
        }
    }

    private void queryData() {
        showProgressDialog("", "数据加载中....");
        // Sends an empty first argument, the logged-in codes, and the trimmed search text. An
        // empty search box sends an empty string.
        DKHttpClientUtil.getWorkPlan("", loginSeCd, loginSsCd, searchEdt.getText().toString().trim(),
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String json, Object extra) {
                        dissmissProgressDialog();
                        Logger.i(TAG, "json--" + json);
                        try {
                            JSONObject jsondata = new JSONObject(json);
                            // optString returns an empty string for missing keys. An error is
                            // therefore shown only when code is the text "false" and fc is
                            // non-empty; a false code with no fc falls through to parsing.
                            String code = jsondata.optString("code");
                            String fc = jsondata.optString("fc");
                            if (TextUtils.equals("false", code) && !TextUtils.isEmpty(fc)){
                                Toast.makeText(QueryWorkListActivity.this,fc,Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A null result means the planList could not be read, and the earlier
                            // list is kept. An empty result still continues, clearing the list and
                            // showing an empty view.
                            List list1 = JSONUtil.parseArray(WorkModel.class, json, "planList");
                            if (list1 == null) {
                                ToastUtil.show(QueryWorkListActivity.this, R.string.tip_date_exception);
                                return;
                            }
                            if (list1.size() < 1) {
                                ToastUtil.show(QueryWorkListActivity.this, R.string.tip_no_data_now);
                            }
                            // The list is refilled before the save calls below, because each of
                            // them iterates over it.
                            list.clear();
                            list.addAll(list1);
                            // Plans are written locally only when the date comes from a completed
                            // time request. The next two calls apply the same check on their own.
                            if (todayStr.equals(curDay)) {
                                saveWorkPlanToLocDb();
                            }
                            saveCurrentAcptToLocDb();
                            saveGuaranteeToLocDb();
                            // Builds a new adapter over the refreshed list, so the notify call
                            // that follows acts on that new adapter.
                            diplayFromNetData();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object extra) {
                        dissmissProgressDialog();
                        // On network failure the list and local tables are left untouched.
                        ToastUtil.show(QueryWorkListActivity.this, R.string.tip_connection_error);
                    }
                });
    }

    /**
     * 保存当天的作业计划至本地，如果已经存在则将之前的计划删除，保存最新的计划
     */
    private void saveWorkPlanToLocDb() {
        // An empty where clause matches every WorkModel row. The table is emptied and then holds
        // exactly the plans of this query.
        List<WorkModel> tempList = NextApplication.getDB().findAllByWhere(WorkModel.class, "");
        if (tempList != null && tempList.size() != 0) {
            NextApplication.getDB().deleteByWhere(WorkModel.class, "");//存在的话删除之前的
        }
        for (WorkModel model : list) {
            NextApplication.getDB().save(model);
        }
        // Reloads what was just saved, reading back the rows as the database stores them.
        listDb = NextApplication.getDB().findAll(WorkModel.class);
    }

    /**
     * 显示从网络获取的作业计划列表
     */
    public void diplayFromNetData() {
        if (list != null) {
            // A new adapter is created on every call, over the same list instance.
            adapter = new ArrayListAdapter<WorkModel>(this, R.layout.lst_item_work, list) {
                @Override
                public void fillView(ViewGroup viewGroup, View view, WorkModel model, int i) {
                    TextViewUtil.setText(view, R.id.txt_name, model.getDELIV_NM() + " "
                            + model.getDELIV_DEPTNMPS_NM());// Set delivery name
                    TextViewUtil.setText(view, R.id.txt_mgtno, model.getMGTNO());// Set repair number
                    TextViewUtil.setText(view, R.id.txt_addr, model.getDELIV_ADDR());// Set delivery address
                    TextViewUtil.setText(view, R.id.txt_num, model.getDISORDER());// Set repair phenomenon
                    TextViewUtil.setText(view, R.id.txt_time, "作业时段：" + model.getWORK_PLAN_TIME());// Set work time
                    TextViewUtil.setText(view, R.id.txt_grade, model.getCORRRANK());// Set repair grade
                    if ("2".equals(model.getSALE_INTENTION_KBN())) {
                        ViewUtil.setViewVisibility(view, R.id.txt_sale_intent, View.VISIBLE);
                        TextViewUtil.setText(view, R.id.txt_sale_intent, "TA");
                    } else {
                        ViewUtil.setViewVisibility(view, R.id.txt_sale_intent, View.GONE);
                    }
                    if ("2".equals(model.getSPECIAL_STATUS())) {
                        ViewUtil.setViewVisibility(view, R.id.img_hurry, View.VISIBLE);
                    } else {
                        ViewUtil.setViewVisibility(view, R.id.img_hurry, View.INVISIBLE);
                    }
                    // ACTION_STATUS values 0 to 3 choose the label text and its background; any
                    // other value leaves the label as it was. Only status 2 shows txt_fintime,
                    // holding the next visit date.
                    if ("0".equals(model.getACTION_STATUS())) {
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstatewill);// Set blue action status
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_blue);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);// Set revisit time
                    } else if ("1".equals(model.getACTION_STATUS())) {
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstateing);// Set red action status
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_red);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);// Set revisit time
                    } else if ("2".equals(model.getACTION_STATUS())) {
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstategoing);// Set gray action status
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                        TextViewUtil.setText(view, R.id.txt_fintime, model.getNEXT_VISITEXPTDATE() + "再访问");
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.VISIBLE);
                    } else if ("3".equals(model.getACTION_STATUS())) {
                        // For status 3, VOTYKBN picks between two finished texts, and any other
                        // value falls back to the plain finished text.
                        if ("0".equals(model.getVOTYKBN())) {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstateovernopay);// Set gray action status
                        } else if ("1".equals(model.getVOTYKBN())) {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstateoverispay);// Set gray action status
                        } else {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstatefinish);// Set gray action status
                        }
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);// Set revisit time
                    }
                    //Set TEL _CONTACT Label
                    if ("0".equals(model.getTEL_CONTACT())) {
                        TextViewUtil.setText(view, R.id.txt_contact, R.string.tellstate1);
                    } else {
                        TextViewUtil.setText(view, R.id.txt_contact, R.string.tellstate2);
                    }
                }
            };
        }
        // Each call replaces both the adapter and the click listener, so only one listener is ever
        // attached.
        lstWork.setAdapter(adapter);
        //list item click event
        lstWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the shared list directly, which works because the adapter
                // is backed by that same list.
                WorkModel workModel = list.get(i);
                String visitexptdate = "";
                if (workModel.getVISITEXPTDATE() != null && !workModel.getVISITEXPTDATE().equals("")) {
                    try {
                        // Inserts at index 6 before index 4 so the first insert does not shift the
                        // second position. For example, "abcdefgh" becomes "abcd-ef-gh".
                        StringBuffer mBuffer = new StringBuffer(workModel.getVISITEXPTDATE());
                        mBuffer.insert(6, '-');
                        mBuffer.insert(4, '-');
                        visitexptdate = mBuffer.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //存在SharedPrenferences文件中
                HideParamUtil.putPreferences(getApplicationContext(), "today", visitexptdate);
                HideParamUtil.putPreferences(getApplicationContext(), "SS_CD", workModel.getSS_CD());
                HideParamUtil.putPreferences(getApplicationContext(), "SWSAREANO", workModel.getSWSAREANO());
                HideParamUtil.putPreferences(getApplicationContext(), "VISITEXPTDATE", workModel.getVISITEXPTDATE());
                HideParamUtil.putPreferences(getApplicationContext(), "SE_CD", workModel.getSE_CD());
                HideParamUtil.putPreferences(getApplicationContext(), "SUBNUM", workModel.getSUBNUM());
                HideParamUtil.putPreferences(getApplicationContext(), "BRNUM", workModel.getBRNUM());
                HideParamUtil.putPreferences(getApplicationContext(), "MOBILIZEFREQ", workModel.getMOBILIZEFREQ());
                HideParamUtil.putPreferences(getApplicationContext(), "ACTION_STATUS", workModel.getACTION_STATUS());
                HideParamUtil.putPreferences(getApplicationContext(), "VOTYKBN", workModel.getVOTYKBN());
                HideParamUtil.putPreferences(getApplicationContext(), "CORRRANK", workModel.getCORRRANK());
                HideParamUtil.putPreferences(getApplicationContext(), "SALE_INTENTION_KBN", workModel.getSALE_INTENTION_KBN());
                String deliv_id = workModel.getDELIV_ID();
                String mgtno = workModel.getMGTNO();
                String TEL_CONTACT = workModel.getTEL_CONTACT();
                String actionstatus = workModel.getACTION_STATUS();
                String visitexptdate2 = workModel.getVISITEXPTDATE();
                //点击了不同的作业单时将map清空，保存新的mgtno和delivid
                if (!"".equals(NextApplication.getMap().get("MGTNO")) && NextApplication.getMap().get("MGTNO") != null ||
                        !"".equals(NextApplication.getMap().get("DELIV_ID")) && NextApplication.getMap().get("DELIV_ID") != null) {
                    if (!workModel.getMGTNO().equals(NextApplication.getMap().get("MGTNO"))) {
                        NextApplication.getMap().clear();
                        NextApplication.getMap().put("MGTNO", workModel.getMGTNO());
                        NextApplication.getMap().put("DELIV_ID", workModel.getDELIV_ID());
                    }
                } else {
                    NextApplication.getMap().put("MGTNO", workModel.getMGTNO());
                    NextApplication.getMap().put("DELIV_ID", workModel.getDELIV_ID());
                }
                // Passes the raw VISITEXPTDATE, not the dashed form stored under "today".
                IntentUtil.goAcceptDetailActivity(TEL_CONTACT, deliv_id, mgtno, actionstatus, visitexptdate2, QueryWorkListActivity.this);
            }
        });
    }

    /**
     * 保存当前受理信息至本地数据库
     */
    private void saveCurrentAcptToLocDb() {
        // The cached details are replaced only when the date check passes, as new rows are saved
        // only then.
        List<WorkDetailModel> tempList = NextApplication.getDB().findAllByWhere(WorkDetailModel.class, "");
        if (todayStr.equals(curDay) && tempList != null && tempList.size() != 0) {
            NextApplication.getDB().deleteByWhere(WorkDetailModel.class, "");
        }
        // Sends one detail request per plan row, and the responses may arrive in any order. Failed
        // requests are ignored, so their details are simply missing locally.
        for (WorkModel model : list) {
            final String mgtno = model.getMGTNO();
            DKHttpClientUtil.getCurrentAcpt(model.getSS_CD(), model.getVISITEXPTDATE(),
                    model.getSE_CD(), model.getSUBNUM(), mgtno, new BaseHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String json, Object extra) {
                            try {
                                WorkDetailModel workDetailModel = JSONUtil.parseObject(WorkDetailModel.class, json, "acptInfo");
                                //当系统时间与从服务器获取的时间匹配时才进行数据的保存
                                if (todayStr.equals(curDay)) {
                                    NextApplication.getDB().save(workDetailModel);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object extra) {

                        }
                    });
        }
    }

    /**
     * 在查出列表后，将对应的几个表入至本地数据库
     */
    private void saveGuaranteeToLocDb() {
        //当系统时间与从服务器获取的时间比较才匹配的情况下才做子表数据的保存
        if (todayStr.equals(curDay)) {
            // The three related tables are emptied before any request is sent. The responses then
            // fill them again for the plans of this query.
            List<GuaranteeModel> tempList2 = NextApplication.getDB().findAllByWhere(GuaranteeModel.class, "");
            if (tempList2 != null && tempList2.size() != 0) {
                NextApplication.getDB().deleteByWhere(GuaranteeModel.class, "");
            }
            List<LastRepairModel> tempList = NextApplication.getDB().findAllByWhere(LastRepairModel.class, "");
            if (tempList != null && tempList.size() != 0) {
                NextApplication.getDB().deleteByWhere(LastRepairModel.class, "");
            }
            List<AftersellModel> tempList3 = NextApplication.getDB().findAllByWhere(AftersellModel.class, "");
            if (tempList3 != null && tempList3.size() != 0) {
                NextApplication.getDB().deleteByWhere(AftersellModel.class, "");
            }
            // A new map is created for each call and shared by every background thread started
            // below. It limits guarantee rows to one per key within this query.
            final HashMap<String, String> keyMap = new HashMap<String, String>();
            for (WorkModel model : list) {
                final String deliv_id = model.getDELIV_ID();
                //获取质保卡信息
                DKHttpClientUtil.getModelListByDelivId(model.getMGTNO(), deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object extra) {
                        // Parsing and saving run on a new thread, so the response callback returns
                        // at once.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    List<GuaranteeModel> tempList2 = JSONUtil.parseArray(GuaranteeModel.class, json, "modelList");
                                    if (tempList2 != null) {
                                        for (GuaranteeModel gModel : tempList2) {
                                            // Rows with the same concatenated DELIV_ID,
                                            // REPAIR_MODEL_ID, MODEL and MN are saved once, even
                                            // when several plans share a DELIV_ID.
                                            String key = gModel.getDELIV_ID() + gModel.getREPAIR_MODEL_ID() + gModel.getMODEL() + gModel.getMN();
                                            // The check and the insert happen together under the
                                            // lock. Without it, two threads could both miss the
                                            // same key and save duplicates.
                                            synchronized (keyMap) {
                                                if (!keyMap.containsKey(key)) {
                                                    keyMap.put(key, key);
                                                    NextApplication.getDB().save(gModel);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object extra) {

                    }
                });
                //获取最新修理信息
                DKHttpClientUtil.getLatestRepair(deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object extra) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Both parses read the captured response. The json declared
                                    // next is a different local: the nested list serialized back
                                    // to text.
                                    LastRepairModel lastRepairModel = JSONUtil.parseObject(LastRepairModel.class, json, "repairInfo");
                                    List<LastRepairListModel> tempList3 = JSONUtil.parseArray(LastRepairListModel.class, json, "repairInfo", "repairInfo");
                                    String json = JSON.toJSONString(tempList3);
                                    // The record is saved only when both the object and its nested
                                    // list were parsed. The list is stored inside it as JSON text
                                    // through setJSON_LIST.
                                    if (lastRepairModel != null && tempList3 != null) {
                                        lastRepairModel.setJSON_LIST(json);
                                        NextApplication.getDB().save(lastRepairModel);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object extra) {

                    }
                });
                //获取售后（维修记录）信息
                DKHttpClientUtil.getAllRepairByDelivId(deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object extra) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    List<AftersellModel> tempList4 = JSONUtil.parseArray(AftersellModel.class, json, "repairList");
                                    if (tempList4 != null) {
                                        for (AftersellModel aModel : tempList4) {
                                            // Each after-sale row is tagged with the DELIV_ID used
                                            // for its request, so local lookups by DELIV_ID find
                                            // it.
                                            aModel.setDELIV_ID(deliv_id);
                                            NextApplication.getDB().save(aModel);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object extra) {

                    }
                });
            }
        }
    }
}
