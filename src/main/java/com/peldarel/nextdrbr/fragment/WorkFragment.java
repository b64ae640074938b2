/*
 * Shows the signed-in user's work orders for one chosen day in a pull-to-refresh list. Rows come
 * from the server when the device is online and from the local database when it is not. loadData
 * first asks the server for its current day, keeps it in curDay and sets mYear, mMonth and mDay.
 * selectDateDisplay then turns those fields into the compact date string sent with getWorkPlan and
 * the dashed label text; when that label equals curDay, a fetched list and its detail, warranty,
 * latest-repair and repair-history records replace the local tables. Date arrows, the date dialog,
 * resume, pull-to-refresh and the connectivity receiver all go back through this same load path,
 * using one of two adapters that fill the same row layout.
 */
package com.peldarel.nextdrbr.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.AftersellModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.LastRepairListModel;
import com.peldarel.nextdrbr.model.LastRepairModel;
import com.peldarel.nextdrbr.model.SubmitWorkResultModel;
import com.peldarel.nextdrbr.model.WorkDetailModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.PullToRefreshLayout;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工单
 */
public class WorkFragment extends BaseNextFragment {

    /**
     * Tag passed to Logger with each log line written by this fragment.
     */
    private static final String TAG = "WorkFragment";
    private PullToRefreshLayout ptrlMain;// 下拉刷新、上拉加载
    private ListView lstWork;// 工单信息列表
    private TextView dateSelected;// 工单日期
    private ImageView vwDateBefore;// 日期处理
    private ImageView vwDateNext;// 日期处理
    /**
     * mYear, mMonth and mDay hold the selected day; mMonth is zero-based like Calendar.MONTH, so
     * selectDateDisplay adds one before formatting, and the server-time parsers subtract one from
     * the month text.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Adapter over list for server data; rebuilt by diplayFromNetData and notified after each
     * successful fetch refills list.
     */
    private ArrayListAdapter<WorkModel> adapter;// 工单列表适配器
    /**
     * Created once in initComponents and then only cleared and refilled in place, so the adapter
     * built over it sees new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<WorkModel> list;// 工单列表数据
    /**
     * Rows last read back from the WorkModel table; reassigned by saveWorkPlanToLocDb and by every
     * offline reload, and read directly by adapterDB and by its click listener.
     */
    private List<WorkModel> listDb;// 本地数据库工单数据
    /**
     * Read once in initComponents and never reloaded; pull-to-refresh rebuilds the server adapter
     * only while this list is empty.
     */
    private List<SubmitWorkResultModel> submitList;// 提交结果，判断是不待提交的结果
    /**
     * Selected day as yyyyMMdd with zero-padded month and day; it is the value sent to getWorkPlan
     * and the value compared with a cached row's VISITEXPTDATE.
     */
    private String date;
    /**
     * Both login codes are filled from the login user in initComponents and sent unchanged with
     * every getWorkPlan request.
     */
    private String loginSeCd = "";// 登录用户SE_CD
    private String loginSsCd = "";// 登录用户SS_WHS_CD
    /**
     * Makes onResume skip its first call, so the reload there only runs when the fragment comes
     * back into view later.
     */
    private Boolean isFirstOnResume = true;// 是否是第一次onResume
    /**
     * Replaced with a new instance on each setDbData call, so notifications go to whichever
     * adapter was built last.
     */
    private adapterDB adapterDb;
    /**
     * Both fields are reassigned by mReceiver on each connectivity broadcast and read nowhere
     * else.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    private View rootView;
    private TextView searchTxt;
    /**
     * Current day as yyyy-MM-dd, taken from the first ten characters of the server's curDay field
     * or from the device clock when that request fails; the label text is compared with it to
     * decide whether fetched data may replace the local tables.
     */
    private String curDay;

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_work;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initComponents(View view) {
        // Kept so the title bar and list views can be looked up from the inflated layout.
        rootView = view;
        setTitleControlsInfo(rootView);
        // Loaded from the local database before the list exists; MyListener checks its size on
        // every pull-down.
        submitList = NextApplication.getDB().findAll(SubmitWorkResultModel.class);
        ptrlMain = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        // Pull-down reloads through MyListener.onRefresh; pull-up only closes the footer after a
        // delay.
        ptrlMain.setOnRefreshListener(new MyListener());
        loginSeCd = NextApplication.getInstance().getLoginUser().getSE_CD();
        loginSsCd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();
        // 显示登录的SE_CD
        ViewUtil.setViewVisibility(rootView, R.id.title_bar_right_txt, View.VISIBLE);
        // The right side of the title bar shows the login SE_CD value read just above.
        TextViewUtil.setText(rootView, R.id.title_bar_right_txt, loginSeCd);

        dateSelected = (TextView) view.findViewById(R.id.txt_date);
        vwDateBefore = (ImageView) view.findViewById(R.id.img_before);
        vwDateNext = (ImageView) view.findViewById(R.id.img_next);
        // One shared listener serves the date label, both arrows and the search text, switching on
        // the clicked view's id.
        dateSelected.setOnClickListener(mButtonListener);
        vwDateBefore.setOnClickListener(mButtonListener);
        vwDateNext.setOnClickListener(mButtonListener);
        lstWork = (ListView) rootView.findViewById(R.id.lst_work);
        searchTxt = (TextView) view.findViewById(R.id.search_text);
        searchTxt.setOnClickListener(mButtonListener);
        // Must exist before any load, because loadingWorkList clears and refills it and
        // diplayFromNetData builds its adapter over it.
        list = new ArrayList<>();
        // 注册监听网络发生切换的状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so onDestroy must unregister the same receiver from it.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 设置界面标题
     *
     * @param view rootView
     */
    private void setTitleControlsInfo(View view) {
        // The left title image is made INVISIBLE rather than GONE so the title keeps its position.
        TextViewUtil.setText(view, R.id.title_bar_title_txt, R.string.worktitle);
        ViewUtil.setViewVisibility(view, R.id.title_bar_left_img, View.INVISIBLE);
    }

    /**
     * 显示从网上获取的数据
     */
    public void diplayFromNetData() {
        // list is assigned in initComponents, so after setup this always builds a fresh adapter
        // over the same list object.
        if (list != null) {
            adapter = new ArrayListAdapter<WorkModel>(getFragmentActivity(),
                    R.layout.lst_item_work, list) {
                @Override
                public void fillView(ViewGroup parent, View view, WorkModel item, int position) {
                    // The displayed name joins two customer fields with a single space.
                    TextViewUtil.setText(view, R.id.txt_name, item.getDELIV_NM() + " " + item.getDELIV_DEPTNMPS_NM());// 客户姓名
                    TextViewUtil.setText(view, R.id.txt_mgtno, item.getMGTNO());// 管理号
                    TextViewUtil.setText(view, R.id.txt_addr, item.getDELIV_ADDR());// 地址
                    TextViewUtil.setText(view, R.id.txt_num, item.getDISORDER());// 故障
                    TextViewUtil.setText(view, R.id.txt_time, "作业时段："
                            + item.getWORK_PLAN_TIME());// 作业时段
                    TextViewUtil.setText(view, R.id.txt_grade, item.getCORRRANK());// 故障等级
                    // A SALE_INTENTION_KBN of "2" shows the "TA" badge; any other value, null
                    // included, hides it with GONE so it takes no row space.
                    if ("2".equals(item.getSALE_INTENTION_KBN())) {
                        ViewUtil.setViewVisibility(view, R.id.txt_sale_intent, View.VISIBLE);
                        TextViewUtil.setText(view, R.id.txt_sale_intent, "TA");
                    } else {
                        ViewUtil.setViewVisibility(view, R.id.txt_sale_intent, View.GONE);
                    }
                    // 判断是否是特急
                    if ("2".equals(item.getSPECIAL_STATUS())) {
                        ViewUtil.setViewVisibility(view, R.id.img_hurry, View.VISIBLE);
                    } else {
                        ViewUtil.setViewVisibility(view, R.id.img_hurry, View.INVISIBLE);
                    }
                    // Each of the four handled ACTION_STATUS values sets the state text, its
                    // background and the visibility of txt_fintime; only "2" shows txt_fintime,
                    // filled with the next visit date plus a suffix.
                    if ("0".equals(item.getACTION_STATUS())) {// 未上门
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstatewill);
                        TextViewUtil
                                .setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_blue);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);
                    } else if ("1".equals(item.getACTION_STATUS())) {// 已上门
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstateing);
                        TextViewUtil
                                .setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_red);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);
                    } else if ("2".equals(item.getACTION_STATUS())) {
                        //进行中时 返回下次上门时间
                        TextViewUtil.setText(view, R.id.txt_state, R.string.workstategoing);
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                        TextViewUtil.setText(view, R.id.txt_fintime, item.getNEXT_VISITEXPTDATE() + "再访问");
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.VISIBLE);
                    } else if ("3".equals(item.getACTION_STATUS())) {
                        // Within status "3" the state text depends on VOTYKBN: "0" and "1" pick
                        // their own strings and any other value falls back to workstatefinish.
                        if ("0".equals(item.getVOTYKBN())) {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstateovernopay);
                        } else if ("1".equals(item.getVOTYKBN())) {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstateoverispay);
                        } else {
                            TextViewUtil.setText(view, R.id.txt_state, R.string.workstatefinish);
                        }
                        TextViewUtil.setViewBackgroundResource(view, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                        ViewUtil.setViewVisibility(view, R.id.txt_fintime, View.INVISIBLE);
                    }
                    // TEL_CONTACT "0" shows tellstate1; every other value, null included, shows
                    // tellstate2.
                    if ("0".equals(item.getTEL_CONTACT())) {
                        TextViewUtil.setText(view, R.id.txt_contact, R.string.tellstate1);
                    } else {
                        TextViewUtil.setText(view, R.id.txt_contact, R.string.tellstate2);
                    }
                }
            };
        }
        // Replaces whatever adapter the list had, including an adapterDB set while offline.
        lstWork.setAdapter(adapter);
        // The click listener is replaced on each call and always reads from list, matching the
        // adapter just set.
        lstWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's fields are written to preferences through HideParamUtil before
                // the detail screen opens; "today" gets the label text as shown, for example in
                // yyyy-MM-dd form.
                WorkModel item = list.get(position);
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "today", dateSelected.getText().toString());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SS_CD", item.getSS_CD());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SWSAREANO", item.getSWSAREANO());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "VISITEXPTDATE", item.getVISITEXPTDATE());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SE_CD", item.getSE_CD());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SUBNUM", item.getSUBNUM());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "BRNUM", item.getBRNUM());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "MOBILIZEFREQ", item.getMOBILIZEFREQ());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(),"ACTION_STATUS", item.getACTION_STATUS());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "VOTYKBN", item.getVOTYKBN());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "CORRRANK", item.getCORRRANK());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SALE_INTENTION_KBN", item.getSALE_INTENTION_KBN());
                String DELIV_ID = item.getDELIV_ID();
                String MGTNO = item.getMGTNO();
                String TEL_CONTACT = item.getTEL_CONTACT();
                String ACTION_STATUS = item.getACTION_STATUS();
                String VISITEXPTDATE = item.getVISITEXPTDATE();
                // Since && binds tighter than ||, this holds when NextApplication's map has a
                // non-empty MGTNO or a non-empty DELIV_ID. If so and the stored MGTNO differs from
                // this row's, the whole map is cleared and refilled with this row's two values; if
                // it matches, the map keeps all its entries. With neither key set, the two values
                // are added without clearing.
                if (!"".equals(NextApplication.getMap().get("MGTNO"))
                        && NextApplication.getMap().get("MGTNO") != null
                        || !"".equals(NextApplication.getMap().get("DELIV_ID"))
                        && NextApplication.getMap().get("DELIV_ID") != null) {
                    if (!item.getMGTNO().equals(NextApplication.getMap().get("MGTNO"))) {
                        NextApplication.getMap().clear();
                        NextApplication.getMap().put("MGTNO", item.getMGTNO());
                        NextApplication.getMap().put("DELIV_ID", item.getDELIV_ID());
                    }
                } else {
                    NextApplication.getMap().put("MGTNO", item.getMGTNO());
                    NextApplication.getMap().put("DELIV_ID", item.getDELIV_ID());
                }
                // Opens the detail screen with the row's contact flag, ids, status and visit date,
                // using the same getters as the preferences above.
                IntentUtil.goAcceptDetailActivity(TEL_CONTACT, DELIV_ID,
                        MGTNO, ACTION_STATUS, VISITEXPTDATE, getActivity());
            }
        });
    }

    /**
     * 工单数据来自本地数据库
     */
    public void setDbData() {
        // The new adapter reads listDb at call time, so rows appear from whatever listDb held when
        // the list asks for them.
        adapterDb = new adapterDB();
        lstWork.setAdapter(adapterDb);
        // Unlike the server-list click, this one stores neither "today" nor "VOTYKBN" in
        // preferences and leaves NextApplication's map as it is.
        lstWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkModel item = listDb.get(position);
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SS_CD", item.getSS_CD());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SWSAREANO", item.getSWSAREANO());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "VISITEXPTDATE", item.getVISITEXPTDATE());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SE_CD", item.getSE_CD());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SUBNUM", item.getSUBNUM());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "BRNUM", item.getBRNUM());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "MOBILIZEFREQ", item.getMOBILIZEFREQ());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "ACTION_STATUS", item.getACTION_STATUS());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "CORRRANK", item.getCORRRANK());
                HideParamUtil.putPreferences(getActivity().getApplicationContext(), "SALE_INTENTION_KBN", item.getSALE_INTENTION_KBN());
                String DELIV_ID = item.getDELIV_ID();
                String MGTNO = item.getMGTNO();
                String TEL_CONTACT = item.getTEL_CONTACT();
                IntentUtil.goAcceptDetailActivity(TEL_CONTACT, DELIV_ID,
                        MGTNO, item.getACTION_STATUS(), item.getVISITEXPTDATE(), getActivity());
            }
        });
    }

    /**
     * 设置日期
     */
    private void setDateTime() {
        // Uses the device clock; it runs only when the server time request fails.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DATE);
        selectDateDisplay();
    }

    /**
     * 选择日期后日期显示
     */
    private void selectDateDisplay() {
        // Month and day are padded to two digits: mMonth 8 gives month 9, below 10, so "09";
        // mMonth 10 gives 11 and stays "11"; mDay 7 gives "07".
        date = "" + mYear + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1)
                + (mDay < 10 ? "0" + mDay : mDay) + "";
        // The label uses dashes, yyyy-MM-dd, the same shape as curDay, which is what every curDay
        // comparison in this class depends on.
        dateSelected.setText(mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1)
                + "-" + (mDay < 10 ? "0" + mDay : mDay));
    }

    /**
     * 日期选择对话框
     */
    private void datePickerInit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_setting_date, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        builder.setView(view);
        // The listener writes the fields as the picker moves, so the date string and the label
        // change only when OK calls selectDateDisplay.
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
            }
        });
        builder.setTitle(getString(R.string.str_time_setting));
        // The negative button carries the OK label and applies the choice; the positive button
        // carries the cancel label and only closes the dialog.
        builder.setNegativeButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectDateDisplay();
                        // Online, the chosen day is fetched. Offline, cached rows show only when
                        // the first cached row's VISITEXPTDATE equals the new yyyyMMdd date;
                        // otherwise the list is emptied by removing its adapter.
                        if (Utils.isNetWorkConnected(getFragmentActivity())) {
                            loadingWorkList(null);
                        } else {
                            // 判断日期是不是当前日期
                            if (listDb != null && listDb.size() != 0
                                    && listDb.get(0).getVISITEXPTDATE().equals(date)) {
                                setDbData();
                            } else {
                                lstWork.setAdapter(null);
                            }
                        }
                        // Closes the dialog after either branch, once the list has been updated or
                        // cleared.
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(getString(R.string.str_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * 改变选择日期，主调用前一日/后一日
     *
     * @param dDay 日期偏移天数
     */
    private void chgSelectedDate(int dDay) {
        // The label is parsed back into a Date so the offset goes through a calendar, which
        // handles month and year rollover: day 1 of month index 2 minus one day gives month index
        // 1 and that month's last day.
        String dateSign = dateSelected.getText().toString();
        Date date = Utils.stringToDate(dateSign, "yyyy-MM-dd", "yyyy-MM-dd");
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, dDay);
        date = cal.getTime();

        // The fields are taken from the shifted calendar so the label and date string built next
        // match it.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DATE);

        selectDateDisplay();
        // Always starts a server fetch; the offline arrow handlers then decide what the list
        // shows.
        loadingWorkList(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadData() {
        // Both callbacks below dismiss this dialog, whatever the response.
        showProgressDialog("", "数据加载中....");
        /**---------------------------核对服务器日期----------------------------------*/
        DKHttpClientUtil.getCurTimeFromServer(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response, Object o) {
                Logger.i(TAG, "getCurTimeFromServer---" + response);
                dissmissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // A response without "code" does nothing more, and a false "code" returns
                    // early, so neither sets curDay or loads any list.
                    if (json.has("code")) {
                        boolean isSuccess = json.getBoolean("code");
                        if (!isSuccess) {
                            return;
                        }
                        JSONObject object = json.getJSONObject("data");
                        // Only the first ten characters are kept and split on "-"; a month part of
                        // "03" gives mMonth 2.
                        curDay = object.getString("curDay").substring(0, 10);
                        String[] date = curDay.split("-");
                        mYear = Integer.valueOf(date[0]);
                        mMonth = Integer.valueOf(date[1]) - 1;
                        mDay = Integer.valueOf(date[2]);
                        Logger.i(TAG, "mYear---" + mYear + "\n" + "mMonth---" + mMonth + "\n" + "mDay---" + mDay);
                        // Runs before loading so the date string sent to the server and the label
                        // both show the server's day.
                        selectDateDisplay();
                        // loadingWorkList only starts a request; diplayFromNetData then binds a
                        // new adapter to list at once, and the rows appear when the fetch refills
                        // list and notifies.
                        if (Utils.isNetWorkConnected(getFragmentActivity())) {
                            loadingWorkList(null);
                            diplayFromNetData();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Offline, the cached table is read again and shown only when its
                            // first row belongs to the selected yyyyMMdd date.
                            if (listDb != null && listDb.size() != 0) {
                                listDb.clear();
                            }
                            listDb = NextApplication.getDB().findAll(WorkModel.class);
                            if (listDb != null && listDb.size() != 0) {
                                if (listDb.get(0).getVISITEXPTDATE().equals(WorkFragment.this.date)) {
                                    setDbData();
                                }
                                if (adapterDb != null) {
                                    adapterDb.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                // On failure the device clock supplies curDay, and setDateTime moves the selection
                // to the same day. This path never calls loadingWorkList; it only shows cached
                // rows.
                dissmissProgressDialog();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                Logger.i(TAG, "格式化之前的时间curDate---" + date);
                curDay = dateFormat.format(date);
                Logger.i(TAG, "格式化之后的时间curDate---" + curDay);
                setDateTime();
                // Both values come from the device clock, so the comparison holds unless the day
                // changes between the two reads.
                if (dateSelected.getText().toString().equals(curDay)) {
                    if (listDb != null && listDb.size() != 0) {
                        listDb.clear();
                    }
                    listDb = NextApplication.getDB().findAll(WorkModel.class);
                    if (listDb != null && listDb.size() != 0) {
                        if (listDb.get(0).getVISITEXPTDATE().equals(WorkFragment.this.date)) {
                            setDbData();
                        }
                        if (adapterDb != null) {
                            adapterDb.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取工单列表，所选日期为当天时存入本地数据库
     *
     * @param refreshView 刷新界面
     */
    private void loadingWorkList(final PullToRefreshLayout refreshView) {
        // The refresh view is null for normal loads and set by pull-down, which decides whether
        // refreshFinish is called.
        showProgressDialog("", "数据加载中....");
        Logger.i(TAG, "loginSeCd---" + loginSeCd + "\n" + "loginSsCd---" + loginSsCd);
        // Requests the plan for the current yyyyMMdd date string with both login codes and an
        // empty fourth argument.
        DKHttpClientUtil.getWorkPlan(date, loginSeCd, loginSsCd, "", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response, Object o) {
                dissmissProgressDialog();
                // refreshFinish gets 0 on success and 1 on failure, which closes the pull-down
                // header with that result.
                if (refreshView != null) {
                    refreshView.refreshFinish(0);
                }
                Logger.i(TAG, "json--" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("fc");
                    // A "false" code with a non-empty "fc" message shows the message, empties the
                    // visible list and returns before any database change; a "false" code with an
                    // empty message goes on to parsing.
                    if (TextUtils.equals("false", code) && !TextUtils.isEmpty(message)) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        if (list != null) {
                            list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    /**------------------工单列表 数据解析------------------*/
                    List<WorkModel> resWorkList = JSONUtil.parseArray(WorkModel.class, response, "planList");
                    if (resWorkList == null) {
                        ToastUtil.show(getFragmentActivity(), R.string.tip_date_exception);
                        return;
                    }

                    // An empty result only shows a notice and continues, so list is cleared and,
                    // for the current day, the cached plan is replaced with no rows.
                    if (resWorkList.size() < 1) {
                        ToastUtil.show(getFragmentActivity(), R.string.tip_no_data_now);
                    }
                    list.clear();
                    list.addAll(resWorkList);

                    Logger.i(TAG, "curDay---" + curDay);
                    // Only a list for the server's current day, judged by the label text, replaces
                    // the cached WorkModel table.
                    if (dateSelected.getText().toString().equals(curDay)) {
                        // 将作业清单存入本地数据库表
                        saveWorkPlanToLocDb();
                    }
                    int workSize = list.size();
                    // 将当前受理信息存入本地数据库表
                    saveCurrentAcptToLocDb();

                    // Warranty and repair data are cached only for the current day; the method
                    // checks this itself.
                    saveGuaranteeToLocDb();

                    // Online with a server adapter built, that adapter is refreshed; otherwise the
                    // cached adapter, if one exists, is notified.
                    if (Utils.isNetWorkConnected(getFragmentActivity()) && adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        if (adapterDb != null) {
                            adapterDb.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                if (refreshView != null) {
                    refreshView.refreshFinish(1);
                }

            }
        });
    }

    /**
     * 本地数据库存在作业清单数据时先将原来数据删除，再添加
     */
    private void saveWorkPlanToLocDb() {
        // The lookup and the delete use the same condition, so the delete runs only when that
        // lookup returns rows; the current list is saved row by row afterwards.
        List<WorkModel> counts = NextApplication.getDB().findAllByWhere(WorkModel.class, "");
        if (counts != null && counts.size() != 0) {
            NextApplication.getDB().deleteByWhere(WorkModel.class, "");
        }
        for (WorkModel workModel : list) {
            NextApplication.getDB().save(workModel);
        }
        // Read back after saving so the offline adapter shows exactly what the table now holds.
        listDb = NextApplication.getDB().findAll(WorkModel.class);
    }

    /**
     * 本地数据库存在受理信息时先将原来数据删除，
     * 再存入当前受理信息到本地数据库表
     */
    private void saveCurrentAcptToLocDb() {
        // Existing detail rows are deleted only when the label shows the current day.
        List<WorkDetailModel> counts = NextApplication.getDB().findAllByWhere(WorkDetailModel.class, "");
        if (dateSelected.getText().toString().equals(curDay) && counts != null && counts.size() != 0) {
            NextApplication.getDB().deleteByWhere(WorkDetailModel.class, "");
        }
        // One getCurrentAcpt request is sent per listed order; responses can come back in any
        // order, and a failed one is ignored.
        for (WorkModel workModel : list) {
            final String mgtno = workModel.getMGTNO();

            DKHttpClientUtil.getCurrentAcpt(workModel.getSS_CD(), workModel.getVISITEXPTDATE(), workModel.getSE_CD(),
                    workModel.getSUBNUM(), mgtno, new BaseHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String response, Object o) {
                            try {
                                WorkDetailModel workDetailModel = JSONUtil.parseObject(WorkDetailModel.class, response, "acptInfo");
                                // The response arrives after the list was loaded. It is stored
                                // only if the label still shows the server's current day, so
                                // detail records for another day never enter the cache. The table
                                // itself was cleared above only for the server's current day.
                                if (dateSelected.getText().toString().equals(curDay)) {
                                    NextApplication.getDB().save(workDetailModel);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable throwable, String s1, Object o) {

                        }
                    });
        }
    }

    /**
     * 将保卡、最近维修及维修履历数据存入数据库
     */
    private void saveGuaranteeToLocDb() {
        // The whole method does nothing unless the label shows the current day, so other days
        // never touch these three tables.
        if (dateSelected.getText().toString().equals(curDay)) {
            // Each of the three tables is cleared before the new requests start, so their
            // responses fill empty tables.
            List<GuaranteeModel> counts = NextApplication.getDB().findAllByWhere(GuaranteeModel.class, "");
            if (counts != null && counts.size() != 0) {
                NextApplication.getDB().deleteByWhere(GuaranteeModel.class, "");
            }

            List<LastRepairModel> repairModels = NextApplication.getDB().findAllByWhere(LastRepairModel.class, "");
            if (repairModels != null && repairModels.size() != 0) {
                NextApplication.getDB().deleteByWhere(LastRepairModel.class, "");
            }

            List<AftersellModel> aftersellList = NextApplication.getDB().findAllByWhere(AftersellModel.class, "");
            if (aftersellList != null && aftersellList.size() != 0) {
                NextApplication.getDB().deleteByWhere(AftersellModel.class, "");
            }

            // Shared by all modelList responses of this run; each response parses on its own
            // thread, so checks and inserts happen inside synchronized blocks on this map.
            final HashMap<String, String> keyMap = new HashMap<>();

            for (WorkModel workModel : list) {

                final String deliv_id = workModel.getDELIV_ID();

                // Three requests go out per order; every success handler parses and saves on a new
                // Thread so that work leaves the callback thread.
                DKHttpClientUtil.getModelListByDelivId(workModel.getMGTNO(), deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object o) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    List<GuaranteeModel> resGuaranteeData = JSONUtil.parseArray(GuaranteeModel.class,
                                            json, "modelList");
                                    if (resGuaranteeData != null) {
                                        for (GuaranteeModel model : resGuaranteeData) {
                                            // The key joins DELIV_ID, REPAIR_MODEL_ID, MODEL and
                                            // MN; when two orders return the same warranty record,
                                            // only the first one is saved.
                                            String key = model.getDELIV_ID() + model.getREPAIR_MODEL_ID() + model.getMODEL() + model.getMN();
                                            synchronized (keyMap) {
                                                if (!keyMap.containsKey(key)) {
                                                    keyMap.put(key, key);
                                                    NextApplication.getDB().save(model);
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
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                        //获取产品保卡失败
                    }
                });

                DKHttpClientUtil.getLatestRepair(deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object o) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // The object and the list are both parsed from the same
                                    // response; the list is stored as a fastjson string in
                                    // JSON_LIST, and the record is saved only when both parse
                                    // results are non-null.
                                    LastRepairModel repeirInfo = JSONUtil.parseObject(LastRepairModel.class, json,
                                            "repairInfo");
                                    List<LastRepairListModel> repairInfo = JSONUtil.parseArray(LastRepairListModel.class, json, "repairInfo", "repairInfo");
                                    String jsonStr = JSON.toJSONString(repairInfo);
                                    if (repeirInfo != null && repairInfo != null) {
                                        repeirInfo.setJSON_LIST(jsonStr);
                                        NextApplication.getDB().save(repeirInfo);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                        //获取最近维修信息失败
                    }
                });

                DKHttpClientUtil.getAllRepairByDelivId(deliv_id, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, final String json, Object o) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    List<AftersellModel> resAfterData = JSONUtil.parseArray(AftersellModel.class,
                                            json, "repairList");
                                    if (resAfterData != null) {
                                        for (AftersellModel model : resAfterData) {
                                            // Each repair record gets the DELIV_ID of the order it
                                            // was requested for before it is saved.
                                            model.setDELIV_ID(deliv_id);
                                            NextApplication.getDB().save(model);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                        //获取维修履历失败
                    }
                });
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // The base class runs first, before any reload logic here.
        super.onResume();

        // The first resume is skipped; later resumes reload so changes made on other screens show
        // up here.
        if (isFirstOnResume) {
            isFirstOnResume = false;
            return;
        } else {
            if (Utils.isNetWorkConnected(getFragmentActivity())) {
                // Online, the list is fetched again only once a date has been chosen.
                if (date != null && !"".equals(date)) {
                    // 重新查询作业清单
                    loadingWorkList(null);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Offline, the cached table is read again and shown when its first row's
                // VISITEXPTDATE matches the selected date.
                if (listDb != null && listDb.size() != 0) {
                    listDb.clear();
                }
                listDb = NextApplication.getDB().findAll(WorkModel.class);
                if (listDb != null && listDb.size() != 0) {
                    if (listDb.get(0).getVISITEXPTDATE().equals(date)) {
                        setDbData();
                    }
                    if (adapterDb != null) {
                        adapterDb.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initComponents on the same activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 日期、搜索工单点击事件类
     */
    View.OnClickListener mButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Online, chgSelectedDate moves the day and fetches it. Offline it does the same,
                // but the request cannot be expected to succeed, so cached rows are shown when the
                // new label equals curDay and the first cached row matches date; any other day
                // empties the list by removing its adapter.
                case R.id.img_before:// 改变日期为当前日期的前一天
                    if (Utils.isNetWorkConnected(getFragmentActivity())) {
                        chgSelectedDate(-1);
                    } else {
                        chgSelectedDate(-1);
                        if (dateSelected.getText().toString().equals(curDay)) {
                            if (listDb != null && listDb.size() != 0) {
                                // 判断日期是否是当前日期
                                if (listDb.get(0).getVISITEXPTDATE().equals(date)) {
                                    setDbData();
                                }
                            }
                        } else {
                            lstWork.setAdapter(null);
                        }
                    }
                    break;
                // Same flow as the previous-day case, one day forward.
                case R.id.img_next:// 改变日期为当前日期的后一天
                    if (Utils.isNetWorkConnected(getFragmentActivity())) {
                        chgSelectedDate(1);
                    } else {
                        chgSelectedDate(1);
                        if (dateSelected.getText().toString().equals(curDay)) {
                            if (listDb != null && listDb.size() != 0) {
                                // 判断日期是否是当前日期
                                if (listDb.get(0).getVISITEXPTDATE().equals(date)) {
                                    setDbData();
                                }
                            }
                        } else {
                            lstWork.setAdapter(null);
                        }
                    }
                    break;
                // Opens the date dialog, which applies the chosen day on its OK button.
                case R.id.txt_date:
                    datePickerInit();
                    break;
                // The search screen is opened from the host activity.
                case R.id.search_text:
                    IntentUtil.goQueryWorkListActivity(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 本地数据库适配器
     */
    public class adapterDB extends BaseAdapter {

        @Override
        public int getCount() {
            // A null listDb counts as zero rows, so this adapter can be set before any cache read.
            if (listDb == null) {
                return 0;
            } else {
                return listDb.size();
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated; a recycled row gets all its fields set again
            // below.
            if (convertView == null) {
                convertView = View.inflate(getFragmentActivity(), R.layout.lst_item_work, null);
            }
            TextViewUtil.setText(convertView, R.id.txt_name, listDb.get(position).getDELIV_NM() + " " +
                    listDb.get(position).getDELIV_DEPTNMPS_NM());// 客户姓名
            TextViewUtil.setText(convertView, R.id.txt_mgtno, listDb.get(position).getMGTNO());// 管理号
            TextViewUtil.setText(convertView, R.id.txt_addr, listDb.get(position).getDELIV_ADDR());// 地址
            TextViewUtil.setText(convertView, R.id.txt_num, listDb.get(position).getDISORDER());// 故障
            TextViewUtil.setText(convertView, R.id.txt_time,
                    "作业时段：" + listDb.get(position).getWORK_PLAN_TIME());// 作业时段
            TextViewUtil.setText(convertView, R.id.txt_grade, listDb.get(position).getCORRRANK());// 故障等级
            if ("2".equals(listDb.get(position).getSALE_INTENTION_KBN())) {
                ViewUtil.setViewVisibility(convertView, R.id.txt_sale_intent, View.VISIBLE);
                TextViewUtil.setText(convertView, R.id.txt_sale_intent, "TA");
            } else {
                ViewUtil.setViewVisibility(convertView, R.id.txt_sale_intent, View.GONE);
            }
            // 判断是否是特急
            if ("2".equals(listDb.get(position).getSPECIAL_STATUS())) {
                ViewUtil.setViewVisibility(convertView, R.id.img_hurry, View.VISIBLE);
            } else {
                ViewUtil.setViewVisibility(convertView, R.id.img_hurry, View.INVISIBLE);
            }
            // For cached rows, status "3" always shows workstateovernopay and a separate status
            // "4" shows workstateoverispay; the server adapter instead picks the text for "3" from
            // VOTYKBN.
            if ("0".equals(listDb.get(position).getACTION_STATUS())) {
                TextViewUtil.setText(convertView, R.id.txt_state, R.string.workstatewill);
                TextViewUtil.setViewBackgroundResource(convertView, R.id.txt_state, R.drawable.btn_bg_common_shape_blue);
                ViewUtil.setViewVisibility(convertView, R.id.txt_fintime, View.INVISIBLE);
            } else if ("1".equals(listDb.get(position).getACTION_STATUS())) {
                TextViewUtil.setText(convertView, R.id.txt_state, R.string.workstateing);
                TextViewUtil.setViewBackgroundResource(convertView, R.id.txt_state, R.drawable.btn_bg_common_shape_red);
                ViewUtil.setViewVisibility(convertView, R.id.txt_fintime, View.INVISIBLE);
            } else if ("2".equals(listDb.get(position).getACTION_STATUS())) {
                //进行中时 返回下次上门时间
                TextViewUtil.setText(convertView, R.id.txt_state, R.string.workstategoing);
                TextViewUtil.setViewBackgroundResource(convertView, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                TextViewUtil.setText(convertView, R.id.txt_fintime, listDb.get(position).getNEXT_VISITEXPTDATE() + "再访问");
                ViewUtil.setViewVisibility(convertView, R.id.txt_fintime, View.VISIBLE);
            } else if ("3".equals(listDb.get(position).getACTION_STATUS())) {
                TextViewUtil.setText(convertView, R.id.txt_state, R.string.workstateovernopay);
                TextViewUtil.setViewBackgroundResource(convertView, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                ViewUtil.setViewVisibility(convertView, R.id.txt_fintime, View.INVISIBLE);
            }else if ("4".equals(listDb.get(position).getACTION_STATUS())) {
                TextViewUtil.setText(convertView, R.id.txt_state, R.string.workstateoverispay);
                TextViewUtil.setViewBackgroundResource(convertView, R.id.txt_state, R.drawable.btn_bg_common_shape_gray);
                ViewUtil.setViewVisibility(convertView, R.id.txt_fintime, View.INVISIBLE);
            }
            // TEL_CONTACT "0" shows tellstate1; any other value shows tellstate2, as in the server
            // adapter.
            if ("0".equals(listDb.get(position).getTEL_CONTACT())) {
                TextViewUtil.setText(convertView, R.id.txt_contact, R.string.tellstate1);
            } else {
                TextViewUtil.setText(convertView, R.id.txt_contact, R.string.tellstate2);
            }
            return convertView;
        }
    }

    /**
     * 上拉、下拉刷新内部类
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * 下拉刷新
         *
         * @param pullToRefreshLayout 刷新控件
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            loadingWorkList(pullToRefreshLayout);
            // The fetch above is still running, so this notification shows list as it stands; new
            // rows arrive when the fetch succeeds.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Online, the server adapter is rebuilt only while the submitList read at setup is
            // empty.
            if (Utils.isNetWorkConnected(getFragmentActivity())) {// 有网状态
                if (submitList.size() <= 0) {
                    diplayFromNetData();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Offline, the cached table is read again, the same as in onResume.
                if (listDb != null && listDb.size() != 0) {
                    listDb.clear();
                }
                listDb = NextApplication.getDB().findAll(WorkModel.class);
                if (listDb != null && listDb.size() != 0) {
                    // 判断日期是否是当前日期
                    if (listDb.get(0).getVISITEXPTDATE().equals(date)) {
                        setDbData();
                    }
                    if (adapterDb != null) {
                        adapterDb.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * 上拉加载
         *
         * @param pullToRefreshLayout 加载控件
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 上拉加载操作
            new Handler() {
                // The Handler is created on the calling thread and gets one message after 1000 ms.
                @Override
                public void handleMessage(Message msg) {
                    // No more rows are loaded; the footer is only closed with result 0 after the
                    // delay.
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 广播用于检测网络变化事件
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Runs on each connectivity broadcast, including changes that do not restore a network.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果相等的话就说明网络状态发生了变化
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The manager and network info are fetched again on each broadcast, so they
                // reflect the current state.
                connectivityManager = (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                // Only an available network whose type name is "MOBILE" or "WIFI" triggers another
                // server-time check.
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Logger.i(TAG, "当前网络名称：" + name);
                    if (name.equals("MOBILE") || name.equals("WIFI")) {
                        // Repeats loadData's flow but shows no progress dialog first, although
                        // both callbacks still call dissmissProgressDialog.
                        DKHttpClientUtil.getCurTimeFromServer(new BaseHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String response, Object o) {
                                Logger.i(TAG, "getCurTimeFromServer---" + response);
                                dissmissProgressDialog();
                                try {
                                    JSONObject json = new JSONObject(response);
                                    if (json.has("code")) {
                                        boolean isSuccess = json.getBoolean("code");
                                        if (!isSuccess) {
                                            return;
                                        }
                                        JSONObject object = json.getJSONObject("data");
                                        curDay = object.getString("curDay").substring(0, 10);
                                        String[] date = curDay.split("-");
                                        mYear = Integer.valueOf(date[0]);
                                        mMonth = Integer.valueOf(date[1]) - 1;
                                        mDay = Integer.valueOf(date[2]);
                                        Logger.i(TAG, "mYear---" + mYear + "\n" + "mMonth---" + mMonth + "\n" + "mDay---" + mDay);
                                        // Unlike loadData, this success path sets mYear, mMonth
                                        // and mDay without calling selectDateDisplay, so
                                        // loadingWorkList requests whatever date string was last
                                        // built.
                                        if (Utils.isNetWorkConnected(getFragmentActivity())) {
                                            loadingWorkList(null);
                                            diplayFromNetData();
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (listDb != null && listDb.size() != 0) {
                                                listDb.clear();
                                            }
                                            listDb = NextApplication.getDB().findAll(WorkModel.class);
                                            if (listDb != null && listDb.size() != 0) {
                                                if (listDb.get(0).getVISITEXPTDATE().equals(WorkFragment.this.date)) {
                                                    setDbData();
                                                }
                                                if (adapterDb != null) {
                                                    adapterDb.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                                // As in loadData's failure path, the device clock supplies curDay
                                // and setDateTime moves the selection to that day before cached
                                // rows are checked.
                                dissmissProgressDialog();

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date(System.currentTimeMillis());
                                Logger.i(TAG, "格式化之前的时间curDate---" + date);
                                curDay = dateFormat.format(date);
                                Logger.i(TAG, "格式化之后的时间curDate---" + curDay);
                                setDateTime();
                                // Cached rows show only when the label equals the clock's day and
                                // the first cached row's VISITEXPTDATE equals the yyyyMMdd date.
                                if (dateSelected.getText().toString().equals(curDay)) {
                                    if (listDb != null && listDb.size() != 0) {
                                        listDb.clear();
                                    }
                                    listDb = NextApplication.getDB().findAll(WorkModel.class);
                                    if (listDb != null && listDb.size() != 0) {
                                        if (listDb.get(0).getVISITEXPTDATE().equals(WorkFragment.this.date)) {
                                            setDbData();
                                        }
                                        if (adapterDb != null) {
                                            adapterDb.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    };
}
