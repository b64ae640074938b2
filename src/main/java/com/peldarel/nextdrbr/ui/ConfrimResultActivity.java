/*
 * Drives the screen where a worker confirms job results for one work order, identified by the
 * manageNo, delivId and delivNm intent extras, and submits them. The list rows come from the
 * shared DakinPerefrenceUtil.saveMap, and a trailing placeholder SaveModel is turned into a footer
 * that holds the remark box, switches and buttons. Pressing submit validates the input in
 * checkIsOver, builds a JSON request body in getSubmitResultUrl and sends it through
 * submitWorkResult when the device is online. When offline, getSubmitResultUrl saves a
 * SubmitWorkResultModel to the local KJDB instead. The date, time and time-slot dialogs, the
 * location listener and the async status lookup fill fields that are read back when the request is
 * built.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.Constants;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.DetailedExpenseModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.LoginUser;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.SubmitWorkResultModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.switchview.SlideSwitchView;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.DakinPerefrenceUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewExpandAnimation;
import com.peldarel.nextdrbr.widget.CustomListView;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.json.JsonUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.database.KJDB;

/**
 * 作业结果确认画面
 */

public class ConfrimResultActivity extends BaseNextActivity implements View.OnClickListener, SlideSwitchView.OnSwitchChangedListener {

    /**
     * Tag used for both Log and Logger output from this activity.
     */
    private static final String TAG = "ConfrimResultActivity";

    /**
     * Adapter for the nested parts list; setData rebuilds it for whichever row getView is
     * currently binding.
     */
    private CommonAdapter<ApplyModel> mAdapter;

    /**
     * Nested parts list of the row most recently bound by getView; it is reassigned on every
     * non-footer bind, so it always points at the last row drawn.
     */
    private CustomListView cusLV;
    /**
     * Rows shown in listView: one SaveModel per entry of saveMap plus a trailing empty SaveModel
     * that stands for the footer; it is shared by reference with the adapter.
     */
    private List<SaveModel> saveModelList;
    /**
     * Remark box inside the footer; it stays null until the footer row is first inflated, and both
     * submit paths read it.
     */
    private EditText etQuanRemark;
    private String manageNo;
    private CustomListViewAdapter adapter;
    private String delivNm;
    private String delivId;
    private Button btCFDetailedExpense;
    private Button btCFOtherExpense, btGRZP, btn_submit;
    /**
     * Location client created in getLocation; getLocationClientStart starts or stops it, and
     * MyLocationListener stops it after each fix.
     */
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Working date fields in Calendar form, so mMonth is zero-based; they are seeded with today
     * and overwritten when the date picker is confirmed.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Last date accepted by updateDisplay; a rejected pick rolls mYear, mMonth and mDay back to
     * these values.
     */
    private int mAcceptedYear, mAcceptedMonth, mAcceptedDay;
    /**
     * Planned work window from the double time dialog, in 24-hour values as reported by the
     * pickers.
     */
    private int startHour, startMinute;
    private int endHour, endMinute;
    /**
     * Coordinates written by MyLocationListener; until a fix arrives they keep the default 0.0,
     * which is sent as the string "0.0".
     */
    private double latitude;
    private double longitude;

    /**
     * Fee model returned from DetailedExpenseActivity under request code 120; the submit handler
     * creates an empty one if none was returned, so the fee fields read in submitWorkResult always
     * have an object to read from.
     */
    private DetailedExpenseModel dem;
    /**
     * time is the accepted next-visit date as yyyyMMdd and stays "" until a date passes
     * updateDisplay; times is today's date as yyyy-MM-dd, the lower bound for that check.
     */
    private String time = "", times = "";
    /**
     * Plan window as "yyyy-MM-dd HH:mm:00", built by updateStartFinishTimeAndDate only after a
     * valid time range is confirmed; both stay "" otherwise.
     */
    private String starttime = "", finishtime = "";
    /**
     * Mirrors the repair-again switch; it selects which set of checks checkIsOver applies and
     * whether the next-visit guard on submit is skipped.
     */
    private boolean isAgain;
    /**
     * Mirrors the cost switch and is submitted as CHARGEFLG "1" or "0".
     */
    private boolean isCost;
    /**
     * Next-visit staff code and name, copied from the logged-in user by checkIsOver in the
     * repair-again branch; in the other branch they keep whatever they held before.
     */
    String nextSecd;
    String nextSenm;
    /**
     * Read from the logged-in user once, when the class is initialized.
     */
    private static final String USRID =
            NextApplication.getInstance().getLoginUser().getUSRID();
    //画面ID
    private static final String SCRID = "NDAPP0105";

    /**
     * Intent extra with a default of 1; the value 2 makes the footer set nextVisitFlg and
     * isNextVisit.
     */
    private int progressCode;
    /**
     * Parts of the row being bound, taken from SaveModel.getApplyModelList in getView and consumed
     * by setData.
     */
    private List<ApplyModel> listAM;
    private ListView listView;
    /**
     * Code table filled in initComponents, where each code maps to itself.
     */
    private HashMap<String, String> progMap = new HashMap<>();

    /**
     * Completion flags; bFinish is set to true once a submission's response code checks out.
     */
    boolean aFinish = false;
    boolean bFinish = false;
    boolean isClick = true;

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.confirmresulttitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_confirm_result;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    /**
     * Reads the order keys from the intent, starts the async status lookup, seeds today's date,
     * attaches the row adapter to an empty list and starts location updates; loadData later fills
     * the list.
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_layout, this);
        listAM = new ArrayList<>();
        delivId = getIntent().getStringExtra("delivId");
        delivNm = getIntent().getStringExtra("delivNm");
        manageNo = getIntent().getStringExtra("manageNo");
        // A missing extra falls back to 1, so only an explicit 2 switches the footer into its
        // next-visit mode.
        progressCode = getIntent().getIntExtra("progressCode", 1);
        //状态
        getStatus();

        // Header labels show the client name and management number passed in by the caller.
        TextViewUtil.setText(this, R.id.txt_clientname, delivNm);
        TextViewUtil.setText(this, R.id.txt_manageno, manageNo);
        //  获取日期
        setDateTime();
        // The list starts empty and is attached to the adapter by reference, so loadData can fill
        // it in place and then notify.
        saveModelList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.clv_confirm);
        adapter = new CustomListViewAdapter(this, saveModelList);
        listView.setAdapter(adapter);
        // Twenty-two puts but 21 distinct keys: "G" is put twice with the same value, so the
        // second put changes nothing.
        progMap.put("B", "B");
        progMap.put("G", "G");
        progMap.put("G1", "G1");
        progMap.put("R", "R");
        progMap.put("R1", "R1");
        progMap.put("R2", "R2");
        progMap.put("R3", "R3");
        progMap.put("T1", "T1");
        progMap.put("U", "U");
        progMap.put("U1", "U1");
        progMap.put("U2", "U2");
        progMap.put("U3", "U3");
        progMap.put("Z", "Z");
        progMap.put("Z1", "Z1");
        progMap.put("Z2", "Z2");
        progMap.put("Z3", "Z3");
        progMap.put("H", "H");
        progMap.put("G", "G");
        progMap.put("M", "M");
        progMap.put("N", "N");
        progMap.put("M1", "M1");
        progMap.put("M2", "M2");

        // Location starts here so a coordinate is likely to be available by the time submit is
        // pressed.
        getLocation();
    }

    /**
     * Fetches the order's status by manageNo and the stored BRNUM preference, and keeps the STATUS
     * of the first ppResultInfo entry; the call is asynchronous, so STATUS holds "" until the
     * response arrives.
     */
    private void getStatus() {
        DKHttpClientUtil.searchPpResultHttp(manageNo, HideParamUtil.getPreferences(getApplicationContext(), "BRNUM"), new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                // Expects data.ppResultInfo to be a non-empty array; any JSONException from a
                // missing key or an empty array is printed, and STATUS keeps its previous value.
                try {
                    JSONObject jsonobject = new JSONObject(responseString);
                    JSONObject jsonobject2 = jsonobject.getJSONObject("data");

                    JSONArray jsonarray3 = jsonobject2.getJSONArray("ppResultInfo");
                    JSONObject submitObject = jsonarray3.getJSONObject(0);

                    JSaveModel model = JSON.parseObject(submitObject.toString(), JSaveModel.class);
                    STATUS = model.getSTATUS();
                    Logger.i(TAG, "STATUS---" + STATUS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, leaving STATUS at its previous value, initially "".
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object responseObject) {

            }

        });
    }

    /**
     * Rebuilds the rows from every value in the shared saveMap, in the map's iteration order, then
     * appends the footer placeholder.
     */
    @Override
    protected void loadData() {
        saveModelList.clear();
        for (String prog : DakinPerefrenceUtil.saveMap.keySet()) {
            SaveModel saveModel = DakinPerefrenceUtil.saveMap.get(prog);
            saveModelList.add(saveModel);
        }
        // This empty SaveModel must stay last: getItemViewType, getView and the request builder
        // all treat the final position as the footer, not as a machine.
        saveModelList.add(new SaveModel());
        adapter.notifyDataSetChanged();
        Log.e(TAG, saveModelList.toString());
    }

    /**
     * 初始化时间
     */
    private void setDateTime() {
        // Seeds the working date and the accepted date with today, so a first pick that is
        // rejected rolls back to today.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Month is padded after the +1 shift, so Calendar month 2 becomes "03"; day 5 becomes
        // "05".
        mAcceptedYear = mYear; mAcceptedMonth = mMonth; mAcceptedDay = mDay;
        //日期
        times = mYear + "-" + (mMonth + 1 < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + (mDay < 10 ? ("0" + mDay) : (mDay));
    }

    /**
     * Combines the working date with the start and end times into starttime and finishtime, and
     * shows the date on txt_choosedate as an 8-digit value with no separators.
     */
    protected void updateStartFinishTimeAndDate() {

        // Two separate builders are needed because each one is extended in place below; a single
        // shared builder would chain the end time onto the start string.
        StringBuilder dateSB = new StringBuilder()
                .append("").append(mYear).append("-")
                .append((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                .append("-")
                .append((mDay < 10) ? ("0" + mDay) : ((mDay)))
                .append(" ");

        StringBuilder dateDE = new StringBuilder()
                .append("").append(mYear).append("-")
                .append((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                .append("-")
                .append((mDay < 10) ? ("0" + mDay) : ((mDay)))
                .append(" ");

        // This appends to dateSB itself, so startH and dateSB are the same object. A start of 9:05
        // gives the suffix "09:05:00".
        StringBuilder startH = dateSB
                .append((startHour < 10) ? ("0" + startHour) : (startHour))
                .append(":")
                .append((startMinute < 10) ? ("0" + startMinute) : (startMinute))
                .append(":00");
        starttime = startH.toString();
        StringBuilder endH = dateDE
                .append((endHour < 10) ? ("0" + endHour) : (endHour))
                .append(":")
                .append((endMinute < 10) ? ("0" + endMinute) : (endMinute))
                .append(":00");
        finishtime = endH.toString();

        // Written with no separators, for example year, "03" and "05" joined, matching the format
        // of the time field.
        TextViewUtil.setText(this, R.id.txt_choosedate, mYear + ""
                + ((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                + ((mDay < 10) ? ("0" + mDay) : ((mDay))));
    }

    /**
     * 时间拼接
     */
    protected void updateDisplay() {

        //选择的日期
        String selected = mYear + "-" + (mMonth + 1 < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + (mDay < 10 ? ("0" + mDay) : (mDay));

        // compareTime compares the selected date against today's; today itself passes because the
        // check is not-later-than. An unparseable string makes it return false, which takes the
        // rejection branch.
        if (compareTime(times, selected)) {

            // On acceptance the date is stored as yyyyMMdd and becomes the new rollback point.
            time = "" + mYear + "" + (mMonth + 1 < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "" + (mDay < 10 ? ("0" + mDay) : (mDay));
            mAcceptedYear = mYear; mAcceptedMonth = mMonth; mAcceptedDay = mDay;

            //获取选择的时间
            TextViewUtil.setText(this, R.id.txt_choosedate, mYear + ""
                    + (mMonth + 1 < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + ""
                    + (mDay < 10 ? ("0" + mDay) : (mDay)));
        } else {
            // On rejection the working date returns to the last accepted one, and the label shows
            // time, which is still "" if no date has been accepted yet.
            mYear = mAcceptedYear; mMonth = mAcceptedMonth; mDay = mAcceptedDay;
            //获取选择的时间
            TextViewUtil.setText(this, R.id.txt_choosedate, time);
            //提示错误
            ToastUtil.postShow(this, "次回访问时间不能小于当天！");
        }


    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the title bar back area and the footer controls that getView wired to this
        // listener.
        switch (v.getId()) {
            case R.id.title_bar_left_layout:
                //返回
                finish();
                break;
            case R.id.txt_choostime:
                //时间选择
                timePickerInit();
                break;
            case R.id.txt_choosedate:

                datePickerInit();
                break;

            case R.id.txt_choosday:
                showDialogDay();
                break;

            //作业结果提交
            case R.id.btn_submit:
                // In the next-visit mode (progressCode 2) a plain result submit is refused; only a
                // submit with repair-again switched on gets past this guard.
                if (!isAgain) {
                    if (nextVisitFlg) {
                        ToastUtil.show(this, R.string.tip_please_select_next_visit, Toast.LENGTH_LONG);
                        break;
                    }
                }

                    // checkIsOver shows its own toast on failure, so nothing is sent or stored
                    // unless it returns true.
                    if (checkIsOver()) {
                        // submitWorkResult reads fee amounts from dem, so an empty model is
                        // created when DetailedExpenseActivity never returned one.
                        if (dem == null) {
                            dem = new DetailedExpenseModel();
                        }
                        //定位
                        getLocationClientStart();

                        // getSubmitResultUrl checks connectivity itself; offline, it has already
                        // saved the record locally and returns "", and that empty string is what
                        // gets stored under manageNo + "Result" below.
                        final String urlSubmitResutlt = getSubmitResultUrl();
                        Log.e(TAG, "urlSubmitResutlt---" + urlSubmitResutlt);
                        //服务器提交
                        if (Utils.isNetWorkConnected(this)) {
                            //有网络
                            submitWorkResult(urlSubmitResutlt);
                        } else {
                            //无网络
                            HideParamUtil.putPreferences(getApplicationContext(), manageNo + "Result", urlSubmitResutlt);
                        }

                        // The client name and management number are stored on every passing
                        // submit, whether or not the device is online.
                        HideParamUtil.putPreferences(getApplicationContext(), "delivName", delivNm);
                        HideParamUtil.putPreferences(getApplicationContext(), "manageNo", manageNo);

                    }

                break;
            // Request code 120 is paired with result code 120 in onActivityResult, where the
            // returned DetailedExpenseModel replaces dem.
            case R.id.btCFDetailedExpense:
                //  跳转详细费用画面
                DetailedExpenseActivity.goDetailedExpenseActivity(this, 120, dem, delivNm, manageNo);
                break;
            // Opens the photo screen for this client and order; no result is read back.
            case R.id.btGRZP:
                PictureParticularsDisplayActivity.startActivity(this, delivNm, manageNo);
                break;
            default:
                break;
        }
    }

    /**
     * Shows start and end time pickers in one dialog; the fields start at the current time and
     * follow each picker change live, so they hold the last scrolled values even when the dialog
     * is cancelled.
     */
    private void timePickerInit() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.double_time_dialog, null);
        ab.setView(dialogView);
        ab.setTitle(getString(R.string.str_time_setting1));
        TimePicker tpStart = (TimePicker) dialogView.findViewById(R.id.datePickerStart);

        TimePicker tpEnd = (TimePicker) dialogView.findViewById(R.id.datePickerEnd);

        // Both pickers use the 12-hour display, but onTimeChanged still reports hourOfDay in
        // 24-hour form.
        tpStart.setIs24HourView(false);
        tpEnd.setIs24HourView(false);

        // Start and end both begin at the current time, so confirming without scrolling fails the
        // range check because end equals start.
        final Calendar c = Calendar.getInstance();
        startHour = c.get(Calendar.HOUR_OF_DAY);
        startMinute = c.get(Calendar.MINUTE);
        endHour = c.get(Calendar.HOUR_OF_DAY);
        endMinute = c.get(Calendar.MINUTE);

        // These listeners write the activity's fields directly; nothing is copied on confirm,
        // unlike the date picker.
        tpStart.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
            }
        });
        tpEnd.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
            }
        });
        // The negative button carries the confirm label, and the positive button the cancel label.
        ab.setNegativeButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepts only an end strictly after the start. Start 10:30 with end 10:30 is
                // rejected (equal hours, end minute not greater), end 9:59 is rejected, and end
                // 10:31 or 11:00 is accepted.
                if (endHour <= startHour && (endHour != startHour || endMinute <= startMinute)) {
                    ToastUtil.show(getApplicationContext(), "时间范围选择有误，请检查", Toast.LENGTH_LONG);
                    try {
                        // Sets the Dialog superclass's private mShowing flag to false before
                        // dismiss, so dismiss finds the dialog not showing and leaves it on screen
                        // for correction; a missing field only prints the exception.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Restores mShowing to true so that this dismiss really closes the dialog,
                        // including one kept open by an earlier rejected attempt.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The label shows the raw values, and the plan strings are rebuilt using
                    // whatever date mYear, mMonth and mDay hold right now.
                    showDate(startHour, startMinute, endHour, endMinute);
                    updateStartFinishTimeAndDate();
                }


            }
        });
        // Cancelling also restores mShowing before dismissing, for the same reason as the confirm
        // path.
        ab.setPositiveButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ab.create().show();
    }

    /**
     * Minutes are not zero-padded here, so 9:05 to 10:30 shows as "9时5分~10时30分".
     */
    private void showDate(int startHour, int startMinute, int endHour, int endMinute) {
        TextViewUtil.setText(this, R.id.txt_choostime, startHour + "时" + startMinute + "分~" + endHour + "时" + endMinute + "分");
    }

    /**
     * Shows a single date picker seeded with the working date; confirm copies the pick into the
     * working fields and validates it.
     */
    private void datePickerInit() {

        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_setting_date, null);

        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        ab.setView(dialogView);

        // The picker keeps its values locally while the user scrolls. Only confirm copies them
        // into mYear, mMonth and mDay.
        final int[] picked = {mYear, mMonth, mDay};
        // The listener only updates the local array; cancelling the dialog leaves the working date
        // untouched.
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                picked[0] = year;
                picked[1] = monthOfYear;

                picked[2] = dayOfMonth;


            }
        });
        ab.setTitle(getString(R.string.str_time_setting));
        ab.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // updateDisplay may reject this pick and restore the previously accepted date, so
                // the fields set here do not always survive.
                mYear = picked[0]; mMonth = picked[1]; mDay = picked[2];
                updateDisplay();
                dialog.cancel();
            }
        });
        ab.create().show();
    }

    /**
     * Handles two flows: a row edited on the result edit screen, and fee details returned from
     * DetailedExpenseActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUESTCODE) {
            if (resultCode == Constants.REQUESTCODE) {
                // The edited model comes back as a Serializable extra under "model"; the row index
                // defaults to 0 if missing.
                SaveModel model = (SaveModel) data.getExtras().getSerializable("model");
                int selectedIdx = data.getIntExtra("selectedIdx", 0);
                // Remove then add at the same index replaces the row in place, keeping the footer
                // placeholder last.
                saveModelList.remove(selectedIdx);
                saveModelList.add(selectedIdx, model);

                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 120) {//详细费用编辑

            // Only a matching result code 120 replaces dem; any other result keeps the previous
            // fee model.
            if (resultCode == 120) {
                dem = (DetailedExpenseModel) data.getSerializableExtra("DetailedExpenseModel");
            }
        }
    }

    //点击确定按钮时检查，检查数据正确否
    private boolean checkIsOver() {
        // Validates before submit; each failing check shows its own toast and returns false, and
        // later checks are skipped once one fails.
        boolean isOver = false;

        LoginUser loginUser = NextApplication.getInstance().getLoginUser();

        TextView txtchoosday;
        txtchoosday = (TextView) findViewById(R.id.txt_choosday);

        // In repair-again mode, at least one saved machine, an accepted next-visit date and a
        // chosen time slot label are all required.
        if (isAgain) {
            //  次回访问作业
            isOver = true;
            if (DakinPerefrenceUtil.saveMap.size() < 1) {
                ToastUtil.show(this, R.string.tip_finish_at_least_one_machine, Toast.LENGTH_LONG);
                isOver = false;
            }

            if (isOver) {
                // time is "" until updateDisplay has accepted at least one picked date.
                if ("".equals(time)) {
                    ToastUtil.show(this, R.string.tip_please_input_repair_date, Toast.LENGTH_LONG);
                    isOver = false;
                }
            }
            if (isOver) {
                // txt_choosday is only filled by the confirm button of showDialogDay.
                if (TextUtils.isEmpty(txtchoosday.getText())) {
                    ToastUtil.show(this, R.string.tip_please_input_repair_day, Toast.LENGTH_LONG);
                    isOver = false;
                }
            }
            // The next-visit staff is set to the logged-in user whether or not the checks passed.
            nextSecd = loginUser.getSE_CD();
            nextSenm = loginUser.getUSR_NM();
        } else {
            //  作业结果提交
            if (DakinPerefrenceUtil.saveMap.size() < 1) {
                // Outside repair-again mode, the only requirement is at least one saved machine in
                // the shared saveMap.
                ToastUtil.show(this, R.string.tip_finish_at_least_one_machine, Toast.LENGTH_LONG);
                isOver = false;
            } else {
                isOver = true;
            }
        }


        return isOver;
    }
    //定位

    public void getLocation() {
        //定位初始化
        mLocClient = new LocationClient(this);
        // Requests GPS, bd09ll coordinates and full address data, with a new fix requested every
        // 1000 ms until MyLocationListener stops the client.
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);//设置发起定位的间隔，单位为ms
        option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息

        // Options are applied before start, and the listener is registered right after start.
        mLocClient.setLocOption(option);
        mLocClient.start();
        //注册监听
        mLocClient.registerLocationListener(myListener);

    }

    /**
     * Order status from getStatus; the submit success handler compares it with "0" to decide
     * whether to go on to the meter screen.
     */
    private String STATUS = "";

    //作业结果提交
    private void submitWorkResult(final String urlSubmitResutlt) {
        // The progress dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog("", "提交信息中....");

        // Posts the body built by getSubmitResultUrl; the response is judged by JSONUtil.code, and
        // a parse error counts as failure.
        DKHttpClientUtil.submitWorkResult(this, urlSubmitResutlt, new BaseHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                boolean a = false;
                try {
                    a = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the next screen depends on mode: in next-visit mode the app returns
                // to the main activity, otherwise it opens the meter screen with the trimmed
                // remark, unless STATUS is "0".
                if (a) {
                    bFinish = true;
                    if (!nextVisitFlg){
                        // With STATUS "0" the method returns before saveMap is cleared, so the
                        // saved machines stay available for another attempt.
                        if("0".equals(STATUS)){
                            Toast.makeText(ConfrimResultActivity.this, "该单提交作业结果失败", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            MeterLoginTableauActivity.startActivity(ConfrimResultActivity.this, delivNm, manageNo, etQuanRemark.getText().toString().trim());
                        }
                    }else {
                        IntentUtil.goMainActivity(ConfrimResultActivity.this);
                    }
                    // Clearing the shared map discards the saved machines once a submission is
                    // accepted.
                    DakinPerefrenceUtil.saveMap.clear();
                } else {
                    // A response whose code does not check out leaves saveMap intact and does not
                    // store the body for later.
                    ToastUtil.show(ConfrimResultActivity.this, R.string.tip_work_result_commit_failure, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object responseObject) {
                // A transport failure stores the body under manageNo + "Result" so it can be sent
                // later.
                dissmissProgressDialog();
                HideParamUtil.putPreferences(getApplicationContext(), manageNo + "Result", urlSubmitResutlt);
            }
        });
    }

    /**
     * Collects order and user values from preferences and the screen, then either saves an offline
     * record and returns "", or returns the online JSON body from submitWorkResult.
     */
    public String getSubmitResultUrl() {
        String SS_CD = HideParamUtil.getPreferences(this, "SS_CD");
        String SWSAREANO = HideParamUtil.getPreferences(this, "SWSAREANO");
        String VISITEXPTDATE = HideParamUtil.getPreferences(this, "VISITEXPTDATE");
        String SE_CD = HideParamUtil.getPreferences(this, "SE_CD");
        String SUBNUM = HideParamUtil.getPreferences(this, "SUBNUM");
        // The BRNUM preference is sent as BRNUM; getStatus uses the same preference.
        String ticket = HideParamUtil.getPreferences(getApplicationContext(), "BRNUM");
        String mobilizeFreq = HideParamUtil.getPreferences(getApplicationContext(), "MOBILIZEFREQ");
        // Starts from the stored ACTION_STATUS and is overwritten from the cost block's visibility
        // just below.
        String COMPLTKBN = HideParamUtil.getPreferences(getApplicationContext(), "ACTION_STATUS");

        View ll_repair_again_cost = findViewById(R.id.ll_cost);
        // Both operands need ll_cost VISIBLE, whatever isCost is, so VISIBLE gives "3", GONE gives
        // "2", and INVISIBLE keeps the preference value. Repair-again on hides ll_cost, which
        // gives "2".
        if (ll_repair_again_cost.getVisibility() == View.VISIBLE && isCost
                || ll_repair_again_cost.getVisibility() == View.VISIBLE && !isCost) {
            COMPLTKBN = "3";
        } else if (ll_repair_again_cost.getVisibility() == View.GONE) {
            COMPLTKBN = "2";
        }

        String endTime;

        // The end time is taken at submit time as yyyy-MM-dd HH:mm:ss.
        endTime = getLongDate();


        // Concatenation formats the double coordinates with Java's default text form, for example
        // "0.0" before any fix.
        String END_GPS_LATITUDE = "" + latitude;
        String END_GPS_LONGITUDE = "" + longitude;

        LoginUser loginUser = NextApplication.getInstance().getLoginUser();
        String ACPTDATE = HideParamUtil.getPreferences(getApplicationContext(), "ACPTDATE");

        String RS_RSP_SE_CD = loginUser.getSE_CD();
        String RS_RICP_SE_NM = loginUser.getUSR_NM();
        String RS_WKDATE = getDate();

        String jsonString = JSON.toJSONString(saveModelList);
        Log.e(TAG, "saveModelList——jsonString---" + jsonString);

        // Offline, the record is written to the local database and the user is sent to the main
        // screen here, inside what looks like a getter.
        if (!Utils.isNetWorkConnected(this)) {
            //无网络时保存到本地数据库，待有网络时提交
            KJDB db = NextApplication.getDB();
            // Finds the local work rows for this order; single quotes in manageNo are doubled
            // before the value is placed in the SQL where clause.
            List<WorkModel> list = db.findAllByWhere(WorkModel.class, "MGTNO='" + String.valueOf(manageNo).replace("'", "''") + "'");

            // Each matching work row gets the new completion code written back.
            if (list != null) {
                String id;
                for (WorkModel workModel : list) {
                    id = String.valueOf(workModel.getId());
                    Log.e("cxl", id);
                    workModel.setACTION_STATUS(COMPLTKBN);
                    NextApplication.getDB().update(workModel);
                }
            }

            // The saved-data toast and a progress dialog are shown before the save.
            ToastUtil.show(this, "已保存数据，有网络将自动提交至服务器", Toast.LENGTH_LONG);
            showProgressDialog("", "提交信息中....");
            SubmitWorkResultModel model = new SubmitWorkResultModel();
            model.setMGTNO(manageNo);
            model.setBRNUM(ticket);
            model.setMOBILIZEFREQ(mobilizeFreq);
            model.setRS_RICP_SE_CD(RS_RSP_SE_CD);
            model.setRS_RICP_SE_NM(RS_RICP_SE_NM);
            model.setRS_WKDATE(RS_WKDATE);
            model.setACPTDATE(ACPTDATE);
            model.setJson(jsonString);

            model.setSS_CD(SS_CD);
            model.setSWSAREANO(SWSAREANO);
            model.setVISITEXPTDATE(VISITEXPTDATE);
            model.setSE_CD(SE_CD);
            model.setSUBNUM(SUBNUM);
            model.setEND_TIME(endTime);
            model.setEND_GPS_LATITUDE(END_GPS_LATITUDE);
            model.setEND_GPS_LONGITUDE(END_GPS_LONGITUDE);
            model.setNEXT_VISITEXPTDATE(time);
            model.setPLN_TIMEFROM(starttime);
            model.setPLN_TIMETO(finishtime);
            // The time slot index 0 to 3 from showDialogDay is stored as text.
            model.setPLN_TIMESPECIFYKBN(String.valueOf(item));
            model.setNEXT_SE_CD(nextSecd);
            model.setNEXT_SE_NM(nextSenm);
            // ISCOMMIT "0" marks the record as not yet sent.
            model.setCHARGEFLG((isCost ? "1" : "0"));
            model.setCOMPLTKBN(COMPLTKBN);
            model.setISCOMMIT("0");
            model.setDELIV_ID(delivId);
            model.setUSRID(NextApplication.getInstance().getLoginUser().getUSRID());
            model.setSCRID("NDAPP0105");
            // The whole request is saved as one row, with the machine list kept as a JSON string
            // in the Json field.
            NextApplication.getDB().save(model);
            // Blocks the calling thread, the UI thread when called from onClick, for one second
            // while the progress dialog is up.
            SystemClock.sleep(1000);
            dissmissProgressDialog();
            // Navigates away and clears the shared machines, so the caller's offline branch runs
            // after this screen has already been left.
            IntentUtil.goMainActivity(this);

            DakinPerefrenceUtil.saveMap.clear();

            // Returning "" tells the caller there is no request body, and onClick stores this
            // empty string under manageNo + "Result".
            return "";
        } else {
            //有网络
            return submitWorkResult(manageNo
                    , ticket
                    , mobilizeFreq
                    , RS_RSP_SE_CD
                    , RS_RICP_SE_NM
                    , RS_WKDATE
                    , ACPTDATE
                    , saveModelList
                    , SS_CD
                    , SWSAREANO
                    , VISITEXPTDATE
                    , SE_CD
                    , SUBNUM
                    , endTime
                    , END_GPS_LATITUDE
                    , END_GPS_LONGITUDE
                    , time
                    , starttime
                    , finishtime
                    , String.valueOf(item)
                    , nextSecd
                    , nextSenm
                    , ""
                    , ""
                    , isCost
                    , COMPLTKBN
                    , delivId
            );
        }
    }

    /**
     * Today's date as yyyyMMdd in the default time zone, sent as RS_WKDATE.
     */
    private String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());

        return formatter.format(date);
    }

    /**
     * Current time with seconds in the default time zone, used as END_TIME.
     */
    private String getLongDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * @param manageNo         MGTNO
     * @param brnum            BRNUM
     * @param mobilizeFreq     MOBILIZEFREQ
     * @param rsRicpSeCd       RS_RICP_SE_CD
     * @param rsRicpSeNm       RS_RICP_SE_NM
     * @param rsWkdate         RS_WKDATE
     * @param acptdate         ACPTDATE
     * @param saveModels       repairModelList
     * @param ssCd             SS_CD
     * @param swsAreaNo        SWSAREANO
     * @param visitExptDate    VISITEXPTDATE
     * @param seCd             SE_CD
     * @param subNum           SUBNUM
     * @param endTime          END_TIME
     * @param endGpsLatitude   END_GPS_LATITUDE
     * @param endGpsLongitude  END_GPS_LONGITUDE
     * @param nextVisitExptDate NEXT_VISITEXPTDATE
     * @param planTimeFrom     PLN_TIMEFROM
     * @param planTimeTo       PLN_TIMETO
     * @param planTimeSpecifyKbn PLN_TIMESPECIFYKBN
     * @param nextSeCd         NEXT_SE_CD
     * @param nextSeNm         NEXT_SE_NM
     * @param requestKbn       REQUEST_KBN
     * @param requestNo        REQUEST_NO
     * @param isCharge         CHARGEFLG
     * @param complteKbn       COMPLTKBN
     * @param delivId          DELIV_ID
     * @return 提交用的JSON字符串
     */

    public String submitWorkResult(final String manageNo,
                                   final String brnum,
                                   final String mobilizeFreq,
                                   final String rsRicpSeCd,
                                   final String rsRicpSeNm,
                                   final String rsWkdate,
                                   final String acptdate,
                                   final List<SaveModel> saveModels,
                                   final String ssCd,
                                   final String swsAreaNo,
                                   final String visitExptDate,
                                   final String seCd,
                                   final String subNum,
                                   final String endTime,
                                   final String endGpsLatitude,
                                   final String endGpsLongitude,
                                   final String nextVisitExptDate,
                                   final String planTimeFrom,
                                   final String planTimeTo,
                                   final String planTimeSpecifyKbn,
                                   final String nextSeCd,
                                   final String nextSeNm,
                                   final String requestKbn,
                                   final String requestNo,
                                   final boolean isCharge,
                                   final String complteKbn,
                                   final String delivId) {

        // Builds a flat request map in which each machine row gets a partsList of its ApplyModels,
        // then adds the plan fields and the fee totals taken from dem.
        Map<String, Object> req = new HashMap<String, Object>();

        //--主表 begin
        req.put("MGTNO", manageNo);//管理编号
        req.put("BRNUM", brnum);//网点代码
        req.put("MOBILIZEFREQ", mobilizeFreq);
        req.put("RS_RICP_SE_CD", rsRicpSeCd);
        req.put("RS_RICP_SE_NM", rsRicpSeNm);//受理人名称
        req.put("RS_WKDATE", rsWkdate);//工作日
        req.put("ACPTDATE", acptdate);//委派日期
        //--主表 end

        List<Map<String, Object>> repairListDetailMap = new ArrayList<Map<String, Object>>();

        //最后一项为底部视图，不提交
        for (int i = 0; i < saveModels.size() - 1; i++) {
            // Each machine row carries its own parts list, built from that row's ApplyModels in
            // list order.
            List<Map<String, Object>> partsDetailRepairCostMap = new ArrayList<Map<String, Object>>();
            SaveModel model = saveModels.get(i);
            List<ApplyModel> applyModels = model.getApplyModelList();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("REPAIR_SBU_NO", model.getREPAIR_SBU_NO());
            map.put("RS_MODEL", model.getRS_MODEL());//型号
            map.put("RS_MN", model.getRS_MN());
            map.put("RS_MIDCLASS_CD", model.getRS_MIDCLASS_CD());//设备中分类
            map.put("RS_PLC_CD", model.getRS_PLC_CD());//故障部位
            map.put("RS_SITUATION_CD", model.getRS_SITUATION_CD());//故障状况
            map.put("RS_PROG_CD", model.getRS_PROG_CD());//进展状况
            map.put("RS_COMM", model.getRS_COMM());//故障内容
            map.put("SETUPPL", model.getSETUPPL());//设置场所
            map.put("DELIVERYM", model.getDELIVERYM());
            map.put("REPAIR_MODEL_ID", model.getREPAIR_MODEL_ID());
            map.put("REPAIR_NO", model.getREPAIR_NO());//整机故障编号
            map.put("CPLUNFKBN", model.getCPLUNFKBN());//是否完了
            map.put("INOUT_KBN", model.getINOUT_KBN());//修理支持区分
            map.put("REQUEST_KBN", model.getREQUEST_KBN());//外部请求区分
            map.put("SUM", model.getSUM());//总计
            //--添加配件

            for (ApplyModel applyModel : applyModels) {
                Map<String, Object> partsMap = new HashMap<String, Object>();
                partsMap.put("PRTSNUM", applyModel.getPRTSNUM());
                partsMap.put("PRTSNAME", applyModel.getPRTSNAME());
                partsMap.put("SPEC", applyModel.getSPEC());
                partsMap.put("MODEL", applyModel.getMODEL());
                partsMap.put("KINOUBUNRUICD", applyModel.getKINOUBUNRUICD());
                partsMap.put("DEM_UP", applyModel.getDEM_UP());
                partsMap.put("NEED_QTY", applyModel.getNEED_QTY());
                partsMap.put("QTY", applyModel.getQTY());
                partsDetailRepairCostMap.add(partsMap);
            }
            //--添加配件结束

            map.put("partsList", partsDetailRepairCostMap);
            repairListDetailMap.add(map);
        }

        // The machine list sits under repairModelList, beside the order-level fields.
        req.put("repairModelList", repairListDetailMap);
        req.put("SS_CD", ssCd);//服务网点代码
        req.put("SWSAREANO", swsAreaNo);//服务区域代码
        req.put("VISITEXPTDATE", visitExptDate);
        req.put("SE_CD", seCd);//服务员工代码
        req.put("SUBNUM", subNum);//子编号
        req.put("END_TIME", endTime);//完了日期
        req.put("END_GPS_LONGITUDE", endGpsLongitude);
        req.put("END_GPS_LATITUDE", endGpsLatitude);
        req.put("NEXT_VISITEXPTDATE", nextVisitExptDate);//次回预计访问日期
        req.put("PLN_TIMEFROM", planTimeFrom);//预计作业时间
        req.put("PLN_TIMETO", planTimeTo);//预计作业时间
        req.put("PLN_TIMESPECIFYKBN", planTimeSpecifyKbn);//时间区别指定
        req.put("NEXT_SE_CD", nextSeCd);
        req.put("NEXT_SE_NM", nextSeNm);
        req.put("REQUEST_KBN", requestKbn);//外部请求区分
        req.put("REQUEST_NO", requestNo);//外部请求处理编号


        // The charge flag is sent as the text "1" or "0", not as a boolean.
        req.put("CHARGEFLG", isCharge?"1":"0");
        req.put("COMPLTKBN", complteKbn);
        req.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
        req.put("SCRID", SCRID);
        // The fee amounts come from dem, which onClick guarantees is not null before this runs.
        req.put("PARTS_AMT", dem.getPARTS_AMT());
        req.put("WORK_AMT", dem.getWORK_AMT());
        req.put("ONSITEFEE_AMT", dem.getONSITEFEE_AMT());
        req.put("DISC_AMT", dem.getDISC_AMT());
        req.put("STTL_SUM", dem.getSTTL_SUM());
        // Reads the footer's remark box, so the footer row must have been bound by getView before
        // this is called.
        req.put("WK_RESULT_COMM", etQuanRemark.getText().toString().trim());
        req.put("DELIV_ID", delivId);
        // The map is converted through JsonUtil, and that string is returned as the request body.
        String requestContent = JsonUtil.getJSONObject(req).toString();

        return requestContent;
    }

    /*
    是否次回访问
     */
    boolean nextVisitFlg = false;

    /**
     * Holds the cost switch state; footer binding uses it to enable the cost switch in next-visit
     * mode.
     */
    boolean judge = false;
    /**
     * Set only when progressCode is 2; judgeSelection reads it to hide the expense buttons.
     */
    boolean isNextVisit = false;

    /**
     * Both switches report here; each one updates its flag, and the repair-again switch also swaps
     * which block is shown.
     */
    @Override
    public void onSwitchChange(SlideSwitchView switchView, boolean isOpen) {
        switch (switchView.getId()) {
            case R.id.swc_repairagain:
                // Repair-again shows the next-visit block and hides the cost block, which makes
                // getSubmitResultUrl send COMPLTKBN "2".
                if (isOpen) {
                    ViewUtil.setViewVisibility(this, R.id.ll_repairagain, View.VISIBLE);
                    ViewUtil.setViewVisibility(this, R.id.ll_cost, View.GONE);
                } else {
                    ViewUtil.setViewVisibility(this, R.id.ll_repairagain, View.GONE);
                    ViewUtil.setViewVisibility(this, R.id.ll_cost, View.VISIBLE);
                }
                // isAgain is set after the visibility change and is read by the submit guard and
                // checkIsOver.
                isAgain = isOpen;
                break;
            case R.id.swc_cost:
                // The same state goes to isCost for CHARGEFLG and to judge for the footer's enable
                // logic.
                isCost = isOpen;//收费
                judge = isOpen;
                break;
            default:
                break;
        }

    }

    /**
     * Shows the expense buttons unless isNextVisit is set; the photo button is shown either way.
     */
    private void judgeSelection() {//进展中不可以编辑

        if (!isNextVisit) {
            btCFOtherExpense.setVisibility(View.VISIBLE);
            btCFDetailedExpense.setVisibility(View.VISIBLE);
            btCFDetailedExpense.setVisibility(View.VISIBLE);
            btGRZP.setVisibility(View.VISIBLE);
        } else {
            // The footer bind hides both expense buttons right after this call anyway, so in the
            // shown flow only the photo button's visibility comes from here.
            btCFOtherExpense.setVisibility(View.GONE);
            btCFDetailedExpense.setVisibility(View.GONE);
            btCFDetailedExpense.setVisibility(View.GONE);
            btGRZP.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables the detailed-expense button and gives it a blue background when enabled, or a gray
     * one when not.
     */
    private void judgeTJ(boolean judge) {
        btCFDetailedExpense.setEnabled(judge);

        if (judge) {
            btCFDetailedExpense.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_blue));
        } else {
            btCFDetailedExpense.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
        }
    }

    /**
     * Selected time slot index, 0 to 3; it is sent as PLN_TIMESPECIFYKBN.
     */
    private int item = 0;

    /**
     * Single-choice dialog for the time slot; the index is recorded on each tap, and confirm
     * writes the label and toggles the time row.
     */
    private void showDialogDay() {
        // The index resets to 0 each time the dialog opens, matching the pre-checked first entry,
        // so confirming without a tap picks index 0.
        item = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //指定下拉列表的显示数据
        final String[] day = {"无指定", "上午", "下午", "时间指定"};
        builder.setTitle("时段指定");
        //设置一个下拉的列表选择项
        builder.setSingleChoiceItems(day, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap overwrites item immediately, before confirm.
                item = which;

            }
        });
        // Confirm copies the selected label to txt_choosday, which checkIsOver requires in
        // repair-again mode.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                TextViewUtil.setText(ConfrimResultActivity.this, R.id.txt_choosday, day[item]);
                View tv = findViewById(R.id.rl_time);
                // Only index 3 shows the explicit time row rl_time; every other slot hides it.
                if (item == 3) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }

            }
        });

        // Cancel closes without touching the label or the time row.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Binds the current row's parts to cusLV as a read-only list, with the +/- controls hidden. A
     * null or empty list clears cusLV's adapter and returns early.
     */
    private void setData() {
        if (listAM==null||listAM.size()==0){
            cusLV.setAdapter(null);
            return;
        }
        // Each part row shows number, name, spec, quantity, needed quantity and unit price from
        // its ApplyModel.
        mAdapter = new CommonAdapter<ApplyModel>(
                this, listAM, R.layout.lst_item_confrim_result) {

            @Override
            protected void convert(com.peldarel.nextdrbr.util.ViewHolder viewHolder, final ApplyModel item, int position) {

                viewHolder.setText(R.id.txt_p_prtsnum, item.getPRTSNUM())
                        .setText(R.id.txt_p_prtsnm, item.getPRTSNAME())
                        .setText(R.id.txt_p_spec, item.getSPEC())
                        .setText(R.id.txt_qty, item.getQTY())
                        .setText(R.id.txt_stock, item.getNEED_QTY())
                        .setText(R.id.txt_price, item.getDEM_UP());

                // INVISIBLE rather than GONE keeps the row layout the same width while disabling
                // the +/- controls.
                viewHolder.getView(R.id.txt_p_jian).setVisibility(View.INVISIBLE);
                viewHolder.getView(R.id.txt_p_jia).setVisibility(View.INVISIBLE);
            }
        };
        // setAdapter followed by notifyDataSetChanged(listAM) hands the same list to the adapter
        // again.
        cusLV.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged(listAM);

    }

    /**
     * Called by the fee screen to finish itself with a DetailedExpenseModel; with flag 120 it is
     * read by onActivityResult here.
     */
    public static void returnConfrimResultActivity(Activity context, DetailedExpenseModel dem, int flag) {
        Intent intent = new Intent();
        intent.putExtra("DetailedExpenseModel", dem);
        context.setResult(flag, intent);
        context.finish();
    }

    /**
     * Finishes the calling activity with an OtherExpenseModel under the extra "OtherExpenseModel"
     * and the given result code.
     */
    public static void returnOtherExpenseActicity(Activity context, OtherExpenseModel oem, int flag) {
        Intent intent = new Intent();
        intent.putExtra("OtherExpenseModel", oem);
        context.setResult(flag, intent);
        context.finish();
    }

    /**
     * 日期比较，time1不晚于time2时返回true
     */
    private boolean compareTime(String time1, String time2) {
        // Both strings must parse as yyyy-MM-dd. A parse failure is swallowed and the method
        // returns false, the same as time1 being later.
        boolean flag = false;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //将字符串形式的时间转化为Date类型的时间
        Date a;
        Date b;
        try {
            // The same "yyyy-MM-dd" form as times and selected in updateDisplay, so both parse
            // consistently.
            a = sdf.parse(time1);
            b = sdf.parse(time2);
            // Equal dates compare as not later, so the same day returns true.
            if (a.getTime() <= b.getTime()) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Toggles the client rather than always starting it: a stopped client is started and a running
     * one is stopped, so pressing submit while it runs halts updates.
     */
    private void getLocationClientStart() {
        if (mLocClient == null) {
            return;
        } else {
            // MyLocationListener stops the client after each fix, so normally this branch restarts
            // it to get a fresh coordinate.
            if (!mLocClient.isStarted()) {
                mLocClient.start();
            } else {
                mLocClient.stop();
            }
        }
    }

    /**
     * Row adapter with two view types: machine rows and a final footer; the footer also wires the
     * activity's controls.
     */
    public class CustomListViewAdapter extends BaseAdapter {

        // 填充数据的list
        private List<SaveModel> list;
        // 上下文
        private Context context;

        /**
         * Holds the same list object as saveModelList, so changes made by loadData or
         * onActivityResult show after a notify.
         */
        public CustomListViewAdapter(Context context, List<SaveModel> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SaveModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only the last position is type 1, so recycled footer and machine views never swap roles.
         */
        @Override
        public int getItemViewType(int position) {
            return position == getCount() - 1 ? 1 : 0;
        }

        /**
         * Two types here match the two values returned by getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Machine rows bind their holder, expand buttons and edit/delete actions and then the
         * nested parts list; the footer binds the activity's footer fields only when first
         * inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            final SaveModel model = getItem(position);

            // The footer is inflated once and its recycled view is returned as is. The first bind
            // points the activity's footer fields (etQuanRemark and the buttons), turns both
            // switches off and computes nextVisitFlg.
            if (position == list.size() - 1) {
                // A recycled footer is returned as is, so its switches and nextVisitFlg are not
                // reset on later redraws.
                if (convertView != null) {
                    return convertView;
                }
                // The footer's widgets are written into the activity's fields, which onClick and
                // submitWorkResult use later.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_config_foot, null);
                etQuanRemark = (EditText) convertView.findViewById(R.id.etQuanRemark);
                SlideSwitchView swc_repairagain = (SlideSwitchView) convertView.findViewById(R.id.swc_repairagain);
                SlideSwitchView swc_cost = (SlideSwitchView) convertView.findViewById(R.id.swc_cost);
                btCFDetailedExpense = (Button) convertView.findViewById(R.id.btCFDetailedExpense);
                btCFOtherExpense = (Button) convertView.findViewById(R.id.btCFOtherExpense);
                btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
                btGRZP = (Button) convertView.findViewById(R.id.btGRZP);
                //初始化
                swc_repairagain.setChecked(false);
                // Both switches start off, matching isAgain and isCost, which also start false.
                swc_cost.setChecked(false);
                //注册监听
                swc_repairagain.setOnChangeListener(ConfrimResultActivity.this);
                swc_cost.setOnChangeListener(ConfrimResultActivity.this);

                // The flag is recomputed on each footer inflation, from progressCode alone.
                nextVisitFlg = false;//次回

                // isClick starts true and is set false here.
                isClick = false;

                // Progress code 2 turns on next-visit mode: submit then needs repair-again, and
                // the cost switch is enabled only as far as judge allows, false on first bind.
                if (progressCode == 2) {//进展中
                    nextVisitFlg = true;
                    isNextVisit = true;
                    swc_cost.setEnabled(judge);
                }

                // The repair-again switch can only be used in next-visit mode.
                swc_repairagain.setEnabled(nextVisitFlg);
                judgeSelection();
                // Both expense buttons are hidden after judgeSelection, whatever it set.
                ViewUtil.setViewVisibility(convertView, R.id.btCFDetailedExpense, View.GONE);
                ViewUtil.setViewVisibility(convertView, R.id.btCFOtherExpense, View.GONE);
                ViewUtil.setViewOnClickListener(convertView, R.id.btGRZP, ConfrimResultActivity.this);
                ViewUtil.setViewOnClickListener(convertView, R.id.txt_choosedate, ConfrimResultActivity.this);
                ViewUtil.setViewOnClickListener(convertView, R.id.btn_submit, ConfrimResultActivity.this);
                ViewUtil.setViewOnClickListener(convertView, R.id.txt_choosday, ConfrimResultActivity.this);
                ViewUtil.setViewOnClickListener(convertView, R.id.txt_choostime, ConfrimResultActivity.this);
            } else {
                // Inflates a fresh row when there is nothing to reuse or the reused view has no
                // holder; the ViewHolder constructor attaches itself as the tag.
                if (convertView == null
                        || convertView.getTag() == null) {
                    // 导入布局并赋值给convertview

                    convertView = LayoutInflater.from(context).inflate(R.layout.lst_item_confirm, null);

                    // 初始化布局
                    holder = new ViewHolder(convertView);
                }

                // Points the activity's cusLV at this row's nested list before setData runs.
                cusLV = (CustomListView) convertView.findViewById(R.id.clv_partsapply);


                // setData reads listAM, so it must be set to this row's parts before setData is
                // called.
                listAM = model.getApplyModelList();
                // The holder is always read back from the tag, which covers both the fresh and the
                // recycled view.
                holder = (ViewHolder) convertView.getTag();

                // 设置值
                holder.txtNumber.setText("第" + (position + 1) + "台");
                holder.txtIotype.setText(StringSelectorUtil.getIOTypeStr(model.getINOUT_KBN()));
                holder.txtTroublelocation.setText(model.getRS_PLC_NM());
                holder.txtFailurestate.setText(model.getRS_SITUATION_NM());
                holder.txtProgress.setText(model.getRS_PROG_NM());
                holder.txtRemark.setText(model.getRS_COMM());
                holder.txtMachine.setText(model.getRS_MODEL());
                holder.txtMachinenumber.setText(model.getRS_MN());
                holder.txtBuydate.setText(model.getDELIVERYM());
                holder.txtRepairno.setText(model.getREPAIR_NO());
                holder.txtInstalllocation.setText(model.getSETUPPL());
                final View imgOpen = convertView.findViewById(R.id.img_open);
                final View linearlayout = convertView.findViewById(R.id.ll_hide_first);
                final View llHide = convertView.findViewById(R.id.ll_hide);
                final View imgOpen2 = convertView.findViewById(R.id.img_open2);
                // Only the first row is forced open with up icons; other rows keep whatever state
                // their layout or recycled view had.
                if (position == 0) {
                    holder.imgopen.setImageResource(R.drawable.ic_up);
                    holder.imgopen2.setImageResource(R.drawable.ic_up);
                    linearlayout.setVisibility(View.VISIBLE);
                    llHide.setVisibility(View.VISIBLE);
                }

                // Each expand button animates its own section for 500 ms, with the matching icon
                // passed to the animation.
                holder.imgopen.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewExpandAnimation animation = new ViewExpandAnimation(
                                linearlayout, 500, imgOpen);
                        linearlayout.startAnimation(animation);
                    }
                });

                holder.imgopen2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewExpandAnimation animation = new ViewExpandAnimation(
                                llHide, 500, imgOpen2);
                        llHide.startAnimation(animation);
                    }
                });

                // The position is kept in the tag so the click reads the row index from the view.
                holder.update.setTag(position); // 将position保存在按钮的Tag中，以便点击时进行获取
                holder.update.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen with this row and finishes this activity right
                        // after.
                        int position = (Integer) v.getTag();
                        IntentUtil.goInputResultEditActivity(position, model, ConfrimResultActivity.this, Constants.REQUESTCODE);
                        finish();
                    }
                });

                holder.delete.setTag(position); // 将position保存在按钮的Tag中，以便点击时进行获取
                holder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The row is removed from the list and from the shared saveMap under the
                        // key REPAIR_MODEL_ID followed by REPAIR_SBU_NO, for example "A" and "01"
                        // give "A01".
                        int position = (Integer) v.getTag();
                        list.remove(position);
                        DakinPerefrenceUtil.saveMap.remove(model.getREPAIR_MODEL_ID()+model.getREPAIR_SBU_NO());
                        Log.e("cxl", "NO=" + model.getREPAIR_MODEL_ID()+model.getREPAIR_SBU_NO() + "___" + DakinPerefrenceUtil.saveMap.size());
                        // Refreshing through the activity's adapter, the same instance as this
                        // one, redraws the list without the deleted row.
                        adapter.notifyDataSetChanged();
                    }
                });

                // Binds this row's parts after cusLV and listAM have been set above.
                setData();
            }
            return convertView;
        }

        /**
         * Caches the row's views; the constructor stores itself in the row's tag, which getView
         * relies on to detect reusable views.
         */
        private class ViewHolder {
            private TextView txtNumber;
            private TextView txtIotype;
            private TextView txtTroublelocation;
            private TextView txtFailurestate;
            private TextView txtProgress;
            private TextView txtRemark;
            private TextView txtMachine;
            private TextView txtMachinenumber;
            private TextView txtBuydate;
            private TextView txtRepairno;
            private TextView txtInstalllocation;
            private ImageView imgopen;
            private ImageView imgopen2;

            private Button update;
            private Button delete;

            public ViewHolder(View parent) {
                txtNumber = (TextView) parent.findViewById(R.id.txt_number);
                txtIotype = (TextView) parent.findViewById(R.id.txt_type);
                txtTroublelocation = (TextView) parent.findViewById(R.id.txt_troublelocation);
                txtFailurestate = (TextView) parent.findViewById(R.id.txt_failurestate);
                txtProgress = (TextView) parent.findViewById(R.id.txt_progress);
                txtRemark = (TextView) parent.findViewById(R.id.txt_remark);
                txtMachine = (TextView) parent.findViewById(R.id.txt_machine);
                txtMachinenumber = (TextView) parent.findViewById(R.id.txt_machinenumber);
                txtBuydate = (TextView) parent.findViewById(R.id.txt_buydate);
                txtRepairno = (TextView) parent.findViewById(R.id.txt_repairno);
                txtInstalllocation = (TextView) parent.findViewById(R.id.txt_installlocation);
                imgopen = (ImageView) parent.findViewById(R.id.img_open);
                imgopen2 = (ImageView) parent.findViewById(R.id.img_open2);

                update = (Button) parent.findViewById(R.id.btn_update);
                delete = (Button) parent.findViewById(R.id.btn_delete);
                // The tag set here is what lets getView skip inflating when a view is recycled.
                parent.setTag(this);
            }
        }
    }
    /**
     * Takes one fix at a time: it stores the coordinates and stops the client, so later fixes need
     * getLocationClientStart to restart it.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Latitude and longitude are written straight into the fields read by
            // getSubmitResultUrl.
            double lat = location.getLatitude();

            latitude = lat;

            double lng = location.getLongitude();
            longitude = lng;

            // Stopping after the first fix ends the 1000 ms polling set in getLocation.
            mLocClient.stop();

        }
    }

}
