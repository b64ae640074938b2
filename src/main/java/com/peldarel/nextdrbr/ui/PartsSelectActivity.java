/*
 * Searches parts by criteria passed in the Intent (model, function code, part name, spec, part
 * number) plus the user's warehouse code and a stored CORPKBN preference. It lists the matches
 * with checkboxes. initComponents creates the lists and runs initData, whose fields loadData then
 * reads. loadData builds the adapter over the still-empty dataList and sends the request, with
 * flags chosen by the manageNo prefix. A successful response replaces dataList, applies tax to
 * each price and refreshes the adapter. Row and checkbox clicks keep data and map in step; confirm
 * joins the selected part numbers and passes them with data to
 * IntentUtil.returnSearchPartsActivity_3.
 */
package com.peldarel.nextdrbr.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字搜索引用配件
 */

public class PartsSelectActivity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommonAdapter.Callback {

    private static final String TAG = "PartsSelectActivity";
    private CommonAdapter<ApplyModel> mAdapter;
    /**
     * data holds the rows currently selected; dataList holds the rows on screen, and both click
     * handlers index into it by position.
     */
    private List<ApplyModel> data, dataList;
    private ListView lstParts;
    /**
     * Search criteria copied from the Intent by initData; manageNo falls back to "" when the extra
     * is absent.
     */
    private String MODEL = "", FUNCTION_CD = "", PARTS_NAME = "", SPEC = "", PRTSNUM = "", manageNo = "";
    /**
     * 0, which is also the Intent default, shows both the confirm text and the row checkboxes; any
     * other value hides both.
     */
    private int whetherDisplay = 0;
    /**
     * Created in initData; convert reads it for every row, so initData must run before any row is
     * bound.
     */
    private Map<Integer, Boolean> map;
    private TextView titleBarRightTxt;

    /**
     * 返回Activity页面的标题，通过该方法强制子类必须返回一个合适的标题
     * @return 当前页面的标题
     */
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.selectpart);
    }

    /**
     * 返回Activity页面的布局Layout文件，通过该方法强制子类必须提供自己的Layout文件
     *
     * @return Activity页面中布局Layout文件的资源编号
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_parts_select;
    }

    /**
     * 返回自定义的标题栏的Layout文件，通过该方法强制子类必须提供自己的标题栏Layout文件
     *
     * @return Activity页面中的标题栏Layout文件的资源编号
     */
    @Override
    protected int getTitleBarId() {
        return -1;
    }

    /**
     * 初始化所有控件的通用方法，通过该方法强制子类必须定义初始化控件的接口
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_layout, this);
        titleBarRightTxt = (TextView) findViewById(R.id.title_bar_right_txt);
        lstParts = (ListView) findViewById(R.id.lst_lv_parts_select);
        lstParts.setEmptyView(findViewById(R.id.empty));
        lstParts.setOnItemClickListener(this);

        dataList = new ArrayList<>();
        data = new ArrayList<>();

        initData();
    }

    /**
     * 填充页面数据的通用方法，通过该方法强制子类必须定义填充页面数据的接口
     * 例如：ActivityA需要从网络请求数据然后填充到页面中
     */
    @Override
    protected void loadData() {
        if (whetherDisplay == 0) {
            titleBarRightTxt.setVisibility(View.VISIBLE);
        } else {
            titleBarRightTxt.setVisibility(View.INVISIBLE);
        }
        String mWhsCd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();
        // The adapter is created before the request so that onSuccess can call
        // mAdapter.notifyDataSetChanged on it.
        setData();
        //添加网络请求代码
        if (!TextUtils.isEmpty(manageNo) && manageNo.startsWith("P")) {
            loadTroubleLocationData(false,true,MODEL, FUNCTION_CD, PARTS_NAME, SPEC, PRTSNUM, mWhsCd);
        } else if (!TextUtils.isEmpty(manageNo) && manageNo.startsWith("T")) {
            loadTroubleLocationData(true,true,MODEL, FUNCTION_CD, PARTS_NAME, SPEC, PRTSNUM, mWhsCd);
        } else {
            loadTroubleLocationData(false,false,MODEL, FUNCTION_CD, PARTS_NAME, SPEC, PRTSNUM, mWhsCd);
        }
    }

    /**
     * 为listView设置数据适配器
     */
    private void setData() {
        mAdapter = new CommonAdapter<ApplyModel>(PartsSelectActivity.this, dataList, R.layout.item_parts_select, this) {
            @Override
            protected void convert(ViewHolder helper, ApplyModel item, int position) {
                item.setNEED_QTY(item.getQTY());
                helper.setText(R.id.txt_wjm, item.getPRTSNUM())
                        .setText(R.id.txt_sl, item.getWIRINGSYMBOL())
                        .setText(R.id.txt_pjm, item.getPRTSNAME())
                        .setText(R.id.txt_spec, item.getSPEC())
                        .setText(R.id.txt_price, item.getDEM_UP() + "")
                        .setText(R.id.txt_stock, item.getTRADESTK() == null ? "0" : item.getTRADESTK());

                CheckBox cb = (CheckBox) helper.getView(R.id.it_ps_mycbox);
                if (whetherDisplay == 0) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.INVISIBLE);
                }
                // Boolean.TRUE.equals treats a missing map entry as unchecked, so rows never
                // toggled bind unchecked.
                if (Boolean.TRUE.equals(map.get(position))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                cb.setOnClickListener(mAdapter);
                helper.setTag(R.id.it_ps_mycbox, helper);
            }
        };
        lstParts.setAdapter(mAdapter);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        map = new HashMap<>();
        whetherDisplay = getIntent().getIntExtra("whetherDisplay", 0);
        MODEL = getIntent().getStringExtra("matchname");
        FUNCTION_CD = getIntent().getStringExtra("matchtype");
        PARTS_NAME = getIntent().getStringExtra("partsname");
        PRTSNUM = getIntent().getStringExtra("prtsnum");
        SPEC = getIntent().getStringExtra("specification");
        // getString with a default turns a missing manageNo key into "".
        manageNo = getIntent().getExtras().getString("manageNo", "");
    }

    @Override
    public void onClick(View v) {
        StringBuffer prtsnumbers = new StringBuffer(50);
        switch (v.getId()) {
            //确定并返回相关的数据
            case R.id.title_bar_right_txt:
                if (data.size() > 0) {
                    for (ApplyModel apply : data) {
                        // data.size() >= 1 always holds inside this branch, so every number gets a
                        // trailing comma; "A1" and "B2" build "A1,B2," here.
                        prtsnumbers.append(apply.getPRTSNUM());
                        if (data.size() >= 1) {
                            prtsnumbers.append(",");
                        }
                    }
                    // data is non-empty here, so there is at least one trailing comma to drop, and
                    // "A1,B2," becomes "A1,B2".
                    prtsnumbers.deleteCharAt(prtsnumbers.length() - 1);
                    //传递到下个节点的选中的dataList
                    IntentUtil.returnSearchPartsActivity_3(data, prtsnumbers.toString(), PartsSelectActivity.this);
                } else {
                    ToastUtil.show(PartsSelectActivity.this, "请选择配件！");
                }
                break;
        }
    }

    /**
     * 根据故障代码查询配件
     *
     * @param MODEL:          型号名
     * @param FUNCTION_CD:    型号代码
     * @param PARTS_NAME:     配件名称
     * @param SPEC：          规格
     * @param PRTSNUM：       配件代码
     * @param ss_WHS_CD：     库地编号
     */
    private void loadTroubleLocationData(Boolean isBatch,Boolean isSmallParts,String MODEL, String FUNCTION_CD, String PARTS_NAME, String SPEC, String PRTSNUM, String ss_WHS_CD) {
        // Read from preferences on every search and passed with the criteria.
        final String CORPKBN = HideParamUtil.getPreferences(PartsSelectActivity.this, "CORPKBN");
        showProgressDialog("", "正在加载数据，请稍后...");
        DKHttpClientUtil.getApplyActivityHttp(isBatch,isSmallParts,MODEL, FUNCTION_CD, PARTS_NAME, SPEC, PRTSNUM, CORPKBN, ss_WHS_CD, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String weiboListJsonStr, Object model) {
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(weiboListJsonStr);
                    String code = jsonObject.optString("code");
                    String fc = jsonObject.optString("fc");
                    // A "false" code with a non-empty fc message shows that message and skips the
                    // list update.
                    if (TextUtils.equals("false", code) && !TextUtils.isEmpty(fc)) {
                        Toast.makeText(PartsSelectActivity.this, fc, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This local data shadows the field of the same name.
                JSONObject data = getJsonObject(weiboListJsonStr);
                Logger.i(TAG, weiboListJsonStr);
                if (data == null) return;
                try {
                    // getString throws when cntOverFlg is missing, so the catch skips tax and the
                    // list update; when the flag is "true", a long toast is shown before the rows
                    // are listed.
                    if (data.getString("cntOverFlg").equals("true")) {
                        showToash("\u90e8\u4ef6\u6570\u91cf\u8fc7\u591a\uff0c\u53ea\u663e\u793a50\u884c\u3002\u5982\u8981\u7cbe\u786e\u68c0\u7d22\uff0c\u8bf7\u68c0\u67e5\u68c0\u7d22\u6761\u4ef6");
                    }
                    String tax = "";
                    if (data.has("tax")) {
                        tax = data.getString("tax");
                    }
                    JSONArray jsonArray = data.getJSONArray("csModelCons");
                    // The field is replaced with a new list, not appended to, so click and
                    // onItemClick index the new rows from now on.
                    dataList = JSON.parseArray(jsonArray.toString(), ApplyModel.class);
                    // Multiplies each DEM_UP in this.dataList by tax in place. An empty or missing
                    // tax skips the call, since Double.valueOf would throw NumberFormatException,
                    // which the JSONException catch does not handle.
                    if (!TextUtils.isEmpty(tax)) {
                        listAddTaxation(dataList, tax);
                    }
                    // The new list object is passed in here, since the adapter was built over the
                    // earlier one.
                    mAdapter.notifyDataSetChanged(dataList);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorLogInfo, Object model) {
                // Failure closes the dialog and shows a retry message; the list keeps its previous
                // rows.
                dissmissProgressDialog();
                ToastUtil.show(PartsSelectActivity.this, "数据加载失败，请稍后重试");
            }
        });
    }

    /**
     * 添加复选框事件
     *
     * @param v
     */
    @Override
    public void click(View v) {
        ViewHolder helper = (ViewHolder) v.getTag();
        int position = helper.getPosition();
        CheckBox cb = (CheckBox) helper.getView(R.id.it_ps_mycbox);
        boolean isCheck = cb.isChecked();
        // The checkbox has already flipped when this runs, so isCheck is the new state; map and
        // data are updated to match it.
        map.put(position, isCheck);
        if (isCheck) {
            data.add(dataList.get(position));
        } else {
            data.remove(dataList.get(position));
        }
    }

    /**
     * listview的条目点击事件
     *
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A row click does not toggle the checkbox itself, so the state is flipped here and
        // mirrored in data and map.
        CheckBox cb = (CheckBox) view.findViewById(R.id.it_ps_mycbox);
        //取反显示
        if (cb.isChecked()) {
            data.remove(dataList.get(position));
            cb.setChecked(false);
            map.put(position, false);
        } else {
            data.add(dataList.get(position));
            cb.setChecked(true);
            map.put(position, true);
        }
    }

    /**
     * 得到json中指定内容的字段的值
     *
     * @param response
     * @return data
     */
    private JSONObject getJsonObject(String response) {
        // When code is "true" this returns data.partsInfo. Otherwise, or when partsInfo is missing
        // and getJSONObject throws, it returns the top-level object. It returns null only for a
        // response that is not valid JSON.
        JSONObject partInfoJson = null;
        try {
            partInfoJson = new JSONObject(response);
            //code为true时取出data中的partsInfo
            if (partInfoJson.has("code") && StringUtil.equals("true", partInfoJson.getString("code"))) {
                partInfoJson = partInfoJson.optJSONObject("data").getJSONObject("partsInfo");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return partInfoJson;
    }

    /**
     * Same as Toast.makeText with LENGTH_LONG, used for the too-many-rows notice.
     */
    private void showToash(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 添加税率
     *
     * @param List
     * @param tax
     * @return dataList
     */
    private List<ApplyModel> listAddTaxation(List<ApplyModel> List, String tax) {
        // The loop runs over the field this.dataList; the parameter is only checked for null, and
        // the only caller passes that same field. The returned list holds the same row objects and
        // is not used by the caller.
        List<ApplyModel> dataList = new ArrayList<>();
        if (List != null) {
            for (ApplyModel dList : this.dataList) {
                // The row's DEM_UP is overwritten in place: "200" with tax "1.13" becomes
                // Arith.round of 226.0. Each response arrives as a fresh list, so the tax is
                // applied once per row.
                dList.setDEM_UP(Arith.round(Arith.mul(Utils.strToDouble(dList.getDEM_UP()),
                        Double.valueOf(tax))));
                dataList.add(dList);
            }
        }
        return dataList;
    }

}
