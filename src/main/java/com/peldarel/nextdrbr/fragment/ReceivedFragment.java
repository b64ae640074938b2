/*
 * Search page for received-part settlement. The user searches by customer name or manage number,
 * by output menu number, or by scanning a QR code, and each path opens the received part list with
 * four criteria plus a date. Each button resets the criteria fields, so only one kind of key is
 * sent. A date picker dialog stores year, month and day in fields. selectDateDisplay turns them
 * into both the shown yyyy-MM-dd text and a compact date string, and setDateTime seeds them with
 * today at start.
 */
package com.peldarel.nextdrbr.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.ui.ZxingActivity2;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

/**
 * description:领用件结算查询页面
 */

public class ReceivedFragment extends BaseNextFragment implements View.OnClickListener {
    private static final String TAG = "ReceivedFragment";
    /**
     * Search criteria set by the most recent button tap, and read again when a scan returns.
     */
    String delivName;
    String manageNo;
    String outputMenuNo;
    String acptDate;

    /*时间选择相关*/
    private TextView tv_date;
    /**
     * Picker state. mMonth is zero-based, as in Calendar and DatePicker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The same date as the shown text but without dashes. Only selectDateDisplay sets it.
     */
    private String date;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_received;
    }

    @Override
    protected void initComponents(View rootView) {
        setTitleControlsInfo(rootView);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        // Seeds the picker fields with today and fills tv_date and date, so neither is empty
        // before the first search.
        setDateTime();
        ViewUtil.setViewOnClickListener(rootView, R.id.btn_manage_search, this);
        ViewUtil.setViewOnClickListener(rootView, R.id.btn_output_menu, this);
        ViewUtil.setViewOnClickListener(rootView, R.id.btn_scan_qr, this);
        ViewUtil.setViewOnClickListener(rootView, R.id.tv_date, this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置页面标题/左上角返回键不可见
     *
     * @param rootView View
     */
    private void setTitleControlsInfo(View rootView) {
        TextViewUtil.setText(rootView, R.id.title_bar_title_txt, R.string.receivedtitle);
        // 不显示左上角
        ViewUtil.setViewVisibility(rootView, R.id.title_bar_left_img, View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manage_search:
                delivName = EditTextUtil.getTextString(getActivity(), R.id.et_deliv_name).trim();
                manageNo = EditTextUtil.getTextString(getActivity(), R.id.et_manage_no).trim();
                outputMenuNo = "";
                // Manual searches send the shown text, with its dashes.
                acptDate = tv_date.getText().toString();
                Logger.i(TAG, "delivName---" + delivName + "\n日期acptDate---" + acptDate);
                // Either a customer name or a manage number is enough; only when both are blank
                // does the search stop with a toast.
                if (StringUtil.isInvalid(delivName) && StringUtil.isInvalid(manageNo)) {
                    ToastUtil.show(getActivity(), "请输入客户名或管理NO.后再检索");
                } else {
                    IntentUtil.goReceivedPartListActivity(delivName, manageNo, outputMenuNo,acptDate, getActivity());
                }
                break;
            case R.id.btn_output_menu:
                // Name and manage number are blanked so the list is looked up by output menu
                // number alone.
                delivName = "";
                manageNo = "";
                outputMenuNo = EditTextUtil.getTextString(getActivity(), R.id.et_output_menu_no).trim();
                acptDate = tv_date.getText().toString();
                if (StringUtil.isInvalid(outputMenuNo)) {
                    ToastUtil.show(getActivity(), "请输入出库单后再检索");
                } else {
                    IntentUtil.goReceivedPartListActivity(delivName, manageNo, outputMenuNo,acptDate, getActivity());
                }
                break;
            case R.id.btn_scan_qr:
                delivName = "";
                manageNo = "";
                outputMenuNo = "";
                // Criteria are cleared before scanning, and the scan text later fills the output
                // menu slot.
                startActivityForResult(new Intent(getActivity(), ZxingActivity2.class), 1);
                break;
            case R.id.tv_date:
                datePickerInit();
                break;
        }
    }

    /*用来返回扫描结果并跳转*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the scan started above, is handled.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getStringExtra("result");//扫描结果
                Logger.i("ReceivedFragment", "扫描结果是:"+scanResult);
                // Unlike the buttons, this passes the undashed date string rather than tv_date's
                // text.
                IntentUtil.goReceivedPartListActivity(delivName, manageNo, scanResult, date, getActivity());
            }
        }
    }

    private void datePickerInit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.dialog_setting_date, null);
        DatePicker mDatePicker = (DatePicker) mView.findViewById(R.id.date_picker);

        builder.setView(mView);

        // Each change writes straight to the fields. A cancelled dialog therefore still moves
        // them, and the picker reopens at that choice. tv_date and date change only on the ok
        // button.
        mDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker mDatePicker, int newYear, int newMonthOfYear, int newDayOfMonth) {
                mYear = newYear;
                mMonth = newMonthOfYear;
                mDay = newDayOfMonth;
            }
        });

        builder.setTitle(getString(R.string.str_time_setting));
        // The negative slot carries the ok label and applies the choice, while the positive slot
        // carries the cancel label and only closes the dialog.
        builder.setNegativeButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                selectDateDisplay();
                dialog.cancel();
            }
        });

        builder.setPositiveButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    private void selectDateDisplay() {
        // The month gets 1 added and both parts are zero-padded. mMonth 2 and mDay 5 become 03 and
        // 05, giving the year followed by 0305 here and year-03-05 on screen.
        date = mYear + "" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "" + (mDay < 10 ? ("0" + mDay) : mDay);
        tv_date.setText(new StringBuilder().append(mYear).append("-").append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-").append((mDay < 10) ? ("0" + mDay) : mDay));
    }

    private void setDateTime() {
        // Current date in the device's default time zone.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        selectDateDisplay();
    }
}
