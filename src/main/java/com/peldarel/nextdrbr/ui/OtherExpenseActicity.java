/*
 * Edits a list of extra-expense rows handed in by a caller and returns the edited list with a
 * total. A caller starts it through goOtherExpenseActicity; loadData reads the intent extras
 * before building the list view, so getIntentData must run before initView. Tapping a row's type
 * or code field records the row in currentPosition, fetches an option list from the server into
 * strList and shows it in a picker, whose choice is written back into that row. Long press or the
 * delete icon asks for confirmation before removing a row, and the confirm button sums every row's
 * DEMAMT_TAXINAMT and returns list and sum with result code 13.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.OtherExpenseListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.OtherExpenseDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其它费用
 */
public class OtherExpenseActicity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private String delivName, manageNo;
    private CommonAdapter<OtherExpenseModel> adapter;
    private List<OtherExpenseModel> otherModelList;
    private ListView listViewZhanshi;
    /**
     * NUMITEM1 of the most recently chosen code, copied into the row's RATE.
     */
    private String codeSum = "0";
    /**
     * Options for the picker; refilled in place by each server response, and the picker reads
     * selections back from this same list by index.
     */
    private List<SideslippingModel> strList = new ArrayList<>();
    private String TAG = "OtherExpenseActicity";
    private OtherExpenseListAdapter otherAdapter;
    /**
     * Index into otherModelList of the row being edited; stays -1 until a row's type or code field
     * is tapped, and the handler and picker callbacks all write to the row at this index.
     */
    private int currentPosition = -1;
    private CommonCustomDialog dialog;
    /**
     * Result code sent back by returnActivity; REQUESTCODE is the request code
     * goOtherExpenseActicity uses.
     */
    public static final int RESULTCODE = 13;
    public static final int REQUESTCODE = 13;
    private OtherExpenseDialog dialog1;
    //接收金额并写入当前行
    private Handler handeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The amount arrives under the key "test"; it is shown in textSum and stored in both
            // DEMAMT_TAXINAMT and UP_TAXINAMT of the current row, and zhongjinger later sums only
            // DEMAMT_TAXINAMT.
            String str = msg.getData().getString("test");
            Logger.i(OtherExpenseActicity.this.TAG, "str---" + str);
            TextViewUtil.setText(OtherExpenseActicity.this, R.id.textSum, str);
            otherModelList.get(currentPosition).setDEMAMT_TAXINAMT(str);
            otherModelList.get(currentPosition).setUP_TAXINAMT(str);
        }
    };
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.btcfotherexpense);
    }

    @Override
    protected void initComponents() {
        // Only the title controls are set here; list views are bound in initView, called from
        // loadData once the extras have been read.
        setTitleControlsInfo();
    }

    private void initView() {
        TextViewUtil.setText(this, R.id.txt_clientname, delivName);
        TextViewUtil.setText(this, R.id.txt_manageno, manageNo);
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.txtAddQTFY, this);
        listViewZhanshi = (ListView) findViewById(R.id.listViewZhanshi);
        // The adapter and its row callbacks are created once; later calls only hand the current
        // list to updateItem.
        if (otherAdapter == null) {
            otherAdapter = new OtherExpenseListAdapter(this, otherModelList);
            listViewZhanshi.setAdapter(otherAdapter);

            otherAdapter.setItemData(new OtherExpenseListAdapter.OnItemData() {
                @Override
                public void OnItemData(OtherExpenseListAdapter.ViewHolder mViewHolder, final int position) {
                    mViewHolder.spinnerLinView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择类型区分
                            currentPosition = position;
                            // Request code 101 tells the picker to write the choice into the row's
                            // type fields; NXG019 selects which option list the server returns.
                            lodaingData("类型区分", "NXG019", 101);
                        }
                    });

                    //选择费用代码
                    mViewHolder.refrigerantView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A code can only be chosen after a type: an empty type text shows a
                            // toast and nothing is fetched.
                            String textView = mViewHolder.spinnerTxt.getText().toString();
                            if (textView.equals("")) {
                                Toast.makeText(OtherExpenseActicity.this, "请选择类型区分", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            currentPosition = position;
                            // Request code 102 makes the picker write cost name, WK_CD and RATE
                            // instead of the type fields.
                            lodaingData("代码选择", "NXG025", 102);
                        }
                    });
                    mViewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The two-argument showDialogs is the delete confirmation; the empty
                            // string is not used by it.
                            showDialogs(position,"");
                        }
                    });
                }
            });
        } else {
            otherAdapter.updateItem(otherModelList);
        }
        // Long press on a row opens the same delete confirmation as the delete icon.
        listViewZhanshi.setOnItemLongClickListener(this);
    }

    /**
     * Shows a progress dialog, asks the server for the list named by code, and on success refills
     * strList and opens the picker tagged with requestCode so the selection handler knows which
     * fields to set.
     */
    private void lodaingData(final String title, String code, final int requestCode) {
        showProgressDialog("", "加载信息中....");
        DKHttpClientUtil.getFaultProgList(code, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object responseObject) {
                dissmissProgressDialog();
                boolean code = false;
                try {
                    // If the status cannot be read, code stays false and the failure toast is
                    // shown.
                    code = JSONUtil.code(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    // strList is created at declaration, so normally it is cleared in place rather
                    // than replaced.
                    if (strList == null) {
                        strList = new ArrayList<>();
                    } else {
                        strList.clear();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray faultProgList = data.getJSONArray("faultProgList");
                        // If any element fails to parse, the rows added so far stay in strList but
                        // the picker is not opened, because tzs throws before reaching
                        // showDialogs.
                        tzs(faultProgList, strList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(OtherExpenseActicity.this, "访问失败！");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object responseObject) {
                dissmissProgressDialog();
                ToastUtil.show(OtherExpenseActicity.this, "数据加载失败，请稍后重试");
            }

            // Each element must carry DISCR_NM, NUMITEM1, DISCR_CD and CHARRES1; getString throws
            // on a missing key, which aborts the loop.
            private void tzs(JSONArray array, List<SideslippingModel> models) throws JSONException {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    SideslippingModel model = new SideslippingModel();
                    model.setDISCR_NM(jsonObject.getString("DISCR_NM"));
                    model.setNUMITEM1(jsonObject.getString("NUMITEM1"));
                    model.setDISCR_CD(jsonObject.getString("DISCR_CD"));
                    model.setCHARRES1(jsonObject.getString("CHARRES1"));
                    models.add(model);
                }
                showDialogs(requestCode);
            }
        });
    }

    //出现选项框
    private void showDialogs(final int requestCode) {
        // Builds the picker over strList; the position it reports indexes strList, and the result
        // is written to the row at currentPosition.
        dialog1 = new OtherExpenseDialog(this,strList);
        dialog1.setTitleInCenter();
        dialog1.setDialogTitle("请选择");

        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        dialog1.setListOnItemListenter(new OtherExpenseDialog.ListOnItemListenter() {
            @Override
            public void SelectPosition(int position) {

                dialog1.dismiss();

                // Type choice: the code goes to TYPE_KBN and the display name to TYPE_KBN_NM.
                if (requestCode == 101) {
                String Dictext = strList.get(position).getDISCR_NM();
                String DisCode = strList.get(position).getDISCR_CD();
                otherModelList.get(currentPosition).setTYPE_KBN(DisCode);
                otherModelList.get(currentPosition).setTYPE_KBN_NM(Dictext);
                otherAdapter.updateItem(otherModelList);
                } else if (requestCode == 102) {
                codeSum = strList.get(position).getNUMITEM1();
                String DiscrNm = strList.get(position).getDISCR_NM();
                String DiscrCd = strList.get(position).getDISCR_CD();
                // The cost name joins name and code, e.g. name "A" with code "01" gives "A(01)".
                otherModelList.get(currentPosition).setCOST_NM(DiscrNm + "(" + DiscrCd + ")");
                otherModelList.get(currentPosition).setRATE(codeSum);
                otherModelList.get(currentPosition).setWK_CD(DiscrCd);
                otherAdapter.updateItem(otherModelList);
                }
            }
        });
    }


    //费用代码选择结果
    private void codeChoice(Intent data) {
        // Same writes as the picker's 102 branch, but read from an Intent; onActivityResult routes
        // request 102 with result 15 here.
        codeSum = data.getStringExtra("NUMITEM1");
        String DiscrNm = data.getStringExtra("DISCR_NM");
        String DiscrCd = data.getStringExtra("DISCR_CD");
        otherModelList.get(currentPosition).setCOST_NM(DiscrNm + "(" + DiscrCd + ")");
        otherModelList.get(currentPosition).setWK_CD(DiscrCd);
        otherModelList.get(currentPosition).setRATE(codeSum);
        otherAdapter.updateItem(otherModelList);

    }

    @Override
    protected void loadData() {
        getIntentData();
        initView();
    }

    private void getIntentData() {
        delivName = getIntent().getStringExtra("delivName");
        manageNo = getIntent().getStringExtra("manageNo");
        // This list object is the one the rows edit and returnActivity sends back.
        otherModelList = (List<OtherExpenseModel>) getIntent().getSerializableExtra("otherModelList");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_layout:
                break;
            case R.id.title_bar_right_txt:
                // The confirm button returns the list together with the computed sum.
                returnActivity(zhongjinger());
                break;
            case R.id.txtAddQTFY:
                //增加其他费用
                OtherExpenseModel model = new OtherExpenseModel();
                model.setBENCHMARK_RENT("");
                otherModelList.add(model);
                otherAdapter.updateItem(otherModelList);
                break;
        }
    }
    //计算其他费用的和
    private String zhongjinger() {
        // Adds DEMAMT_TAXINAMT of each row, skipping null or empty values; e.g. rows "10.5", ""
        // and "2" give 12.5 before formatting by Arith.noRound. A null or empty list returns ""
        // rather than a zero amount.
        if (otherModelList != null && otherModelList.size() > 0) {
            double ddSum = 0.0;
            for (OtherExpenseModel s :
                    otherModelList) {
                if (s.getDEMAMT_TAXINAMT() != null&&!"".equals(s.getDEMAMT_TAXINAMT())) {
                    ddSum = Arith.add(ddSum, Utils.strToDouble(s.getDEMAMT_TAXINAMT()));
                }
            }
            return Arith.noRound(ddSum);
        }
        return "";
    }

    private void returnActivity(String s) {
        // The caller receives the list under "otherModelList" and the sum under "qtfy", with
        // result code 13.
        Intent intent = new Intent();
        intent.putExtra("otherModelList", (Serializable) otherModelList);
        intent.putExtra("qtfy", s);
        setResult(RESULTCODE, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result 12 append a returned model, creating the list if it is null; a null
        // model is ignored.
        if (requestCode == 12 && resultCode == 12) {
            OtherExpenseModel otherExpenseModel = (OtherExpenseModel) data.getSerializableExtra("otherExpenseModel");
            if (otherExpenseModel != null) {
                if (otherModelList == null) {
                    otherModelList = new ArrayList<>();
                }
                otherModelList.add(otherExpenseModel);
                otherAdapter.updateItem(otherModelList);
            }
        } else if (requestCode == 102 && resultCode == 15) {
            codeChoice(data);
        } else if (requestCode == 101 && resultCode == 15) {
            typeDistinguish(data);
        }
    }

    private void typeDistinguish(Intent data) {
        String Dictext = data.getStringExtra("DISCR_NM");
        String DisCode = data.getStringExtra("DISCR_CD");
        otherModelList.get(currentPosition).setTYPE_KBN(DisCode);
        otherModelList.get(currentPosition).setTYPE_KBN_NM(Dictext);
        otherAdapter.updateItem(otherModelList);
    }

    /**
     * Callers use this to start the screen for a result with request code 13.
     */
    public static void goOtherExpenseActicity(Activity activity, String delivName, String manageNo, List<OtherExpenseModel> otherModelList) {
        Intent intent = new Intent();
        intent.setClass(activity, OtherExpenseActicity.class);
        intent.putExtra("delivName", delivName);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("otherModelList", (Serializable) otherModelList);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_other_expense;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    //长按点击事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning false marks the long press as not consumed.
        showDialogs(position, "");
        return false;
    }
    //dialog出现选项框
    private void showDialogs(final int position, String str) {
        // The position is fixed when the dialog opens; the right button removes that row and the
        // left button only closes the dialog.
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("其它费用");
        dialog.setDialogContent("是否确定删除？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog, position));
        dialog.show();
    }

    //////////////////====dialog的左按钮事件=====/////////////////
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

    //////////////////====dialog的右按钮事件=====/////////////////
    private class MyRightBtnClickListener implements View.OnClickListener {
        /**
         * Holds the row index captured when the confirmation opened, so the removal uses that
         * index even if currentPosition changes later.
         */
        private CommonCustomDialog dialog;
        private int position;

        public MyRightBtnClickListener(CommonCustomDialog dialog, final int position) {

            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removal is by index; rows after it shift down by one before the adapter is
            // refreshed.
            otherModelList.remove(position);
            otherAdapter.updateItem(otherModelList);
            dialog.dismiss();
        }
    }

}
