/*
 * Loads and shows the catalogue rows behind a list of imported parts, then hands every loaded row
 * back to the activity that launched this one. initComponents reads partDataList from the Intent
 * and sends one parts query for each entry whose total count is above zero. Each query is keyed by
 * that entry's part code, the user's warehouse code and the stored CORPKBN preference. Each
 * successful response appends its csModelCons rows to dataList and rebuilds the adapter; a price
 * is multiplied by tax when tax is present. On confirm, onClick copies minPrice from the import
 * entry with the same part code onto each row and returns dataList as the result.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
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
import com.peldarel.nextdrbr.model.PartImportModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsListsActivity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommonAdapter.Callback {

    private static final String TAG = "PartsListsActivity";
    private CommonAdapter<ApplyModel> mAdapter;
    /**
     * data holds rows the user has toggled on this screen; dataList holds every fetched row, is
     * what the adapter shows and is what onClick returns.
     */
    private List<ApplyModel> data, dataList;
    private ListView lstParts;
    private String MODEL = "", FUNCTION_CD = "", PARTS_NAME = "", SPEC = "", PRTSNUM = "";
    /**
     * Set inside the loop in initComponents just before each getPartsInfo call, which passes its
     * current value straight into the request arguments.
     */
    private String partCodeNo;
    /**
     * Last tax string seen in any response; it is kept across responses, so a response without tax
     * keeps the previous value.
     */
    private String tax;
    /**
     * At its initial 1 the confirm text is visible and the row checkboxes are invisible, because
     * convert shows them only when the value is 0.
     */
    private int whetherDisplay = 1;
    /**
     * Position to checked flag, written by click and onItemClick.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private TextView titleBarRightTxt;
    List<PartImportModel.DataEntity.PartImportListEntity> partDataList = new ArrayList<>();
    private String ss_whs_cd = "";
    private String CORPKBN;

    /**
     * 返回Activity页面的标题，通过该方法强制子类必须返回一个合适的标题
     * @return 当前页面的标题
     */
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.part_import_confirm);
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
        // The caller must put this extra; the loop below calls size() on it directly.
        partDataList = (List<PartImportModel.DataEntity.PartImportListEntity>) getIntent().getSerializableExtra("partDataList");
        ss_whs_cd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();
        // One request per entry with getTotalCount() > 0; entries with counts 2, 0 and 5 send two
        // requests, and their rows are appended in the order the responses arrive.
        for (int i = 0; i < partDataList.size(); i++) {
            if (partDataList.get(i).getTotalCount() > 0) {
                partCodeNo = ((PartImportModel.DataEntity.PartImportListEntity) partDataList.get(i)).getPartCode();
                CORPKBN = HideParamUtil.getPreferences(PartsListsActivity.this, "CORPKBN");
                getPartsInfo();
            }

        }
    }

    /**
     * 填充页面数据的通用方法，通过该方法强制子类必须定义填充页面数据的接口
     * 例如：ActivityA需要从网络请求数据然后填充到页面中
     */
    @Override
    protected void loadData() {
        if (whetherDisplay == 1) {
            titleBarRightTxt.setVisibility(View.VISIBLE);
        } else {
            titleBarRightTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 为listView设置数据适配器
     */
    private void setData(final String tax) {
        // A fresh adapter over the same dataList is built on every response, so the list is
        // rebound with all rows fetched so far.
        mAdapter = new CommonAdapter<ApplyModel>(PartsListsActivity.this, dataList, R.layout.item_parts_select, this) {
            @Override
            protected void convert(ViewHolder helper, ApplyModel item, int position) {
                // NEED_QTY is reset from QTY every time the row is bound.
                item.setNEED_QTY(item.getQTY());
                helper.setText(R.id.txt_wjm, item.getPRTSNUM())
                        .setText(R.id.txt_sl, item.getWIRINGSYMBOL())
                        .setText(R.id.txt_pjm, item.getPRTSNAME())
                        .setText(R.id.txt_spec, item.getSPEC())
                        .setText(R.id.txt_price, TextUtils.isEmpty(tax) ? Arith.round(Utils.strToDouble(item.getDEM_UP()))
                                : Arith.round(Arith.mul(Utils.strToDouble(item.getDEM_UP()), Double.valueOf(tax))));

                CheckBox cb = (CheckBox) helper.getView(R.id.it_ps_mycbox);
                //供配件输入引用时的单选框都是被选中
                cb.setChecked(true);
                if (whetherDisplay == 0) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.INVISIBLE);
                }
                // click reads the ViewHolder from the checkbox tag, which the next line stores.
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
        whetherDisplay = getIntent().getIntExtra("whetherDisplay", 0);
        MODEL = getIntent().getStringExtra("matchname");
        FUNCTION_CD = getIntent().getStringExtra("matchtype");
        PARTS_NAME = getIntent().getStringExtra("partsname");
        PRTSNUM = getIntent().getStringExtra("prtsnum");
        SPEC = getIntent().getStringExtra("specification");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_txt:
                // Every row is compared with every import entry by PRTSNUM against part code; when
                // several entries match, the last one's minPrice wins, and rows with a null
                // PRTSNUM keep their own minPrice.
                for (int i = 0; i < dataList.size(); i++) {
                    for (int i1 = 0; i1 < partDataList.size(); i1++) {
                        if (dataList.get(i).getPRTSNUM() != null) {
                            if (dataList.get(i).getPRTSNUM().equals(partDataList.get(i1).getPartCode())) {
                                dataList.get(i).setMinPrice(partDataList.get(i1).getMinPrice());
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                // All fetched rows are returned, not just the toggled ones in data; the cast
                // relies on dataList being an ArrayList.
                intent.putExtra("dataList", (Serializable) dataList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void click(View v) {
        ViewHolder helper = (ViewHolder) v.getTag();
        int position = helper.getPosition();
        CheckBox cb = (CheckBox) helper.getView(R.id.it_ps_mycbox);
        boolean isCheck = cb.isChecked();
        // The checkbox has already flipped when this runs, so isCheck is the new state; the row is
        // added to or removed from data to match.
        map.put(position, isCheck);
        if (isCheck) {
            data.add(dataList.get(position));
        } else {
            data.remove(dataList.get(position));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row click does not reach the checkbox, so its state is flipped here by hand and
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
     * When code is "true" this returns data.partsInfo. Otherwise, or when partsInfo is missing and
     * getJSONObject throws, it returns the top-level object, because the assignment never
     * completes. It returns null only when the response is not valid JSON.
     */
    private JSONObject getJsonObject(String response) {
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


    private void getPartsInfo() {
        showProgressDialog("", "正在加载数据，请稍后...");
        // Only the part code, CORPKBN and warehouse code carry values; the two flags and the other
        // criteria are false or empty.
        DKHttpClientUtil.getApplyActivityHttp(false, false, "", "", "", "", partCodeNo, CORPKBN, ss_whs_cd,new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String weiboListJsonStr, Object model) {
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(weiboListJsonStr);
                    String code =  jsonObject.optString("code");
                    String fc = jsonObject.optString("fc");
                    // A "false" code with a non-empty fc message is shown and stops here; a
                    // "false" code with an empty fc falls through, and getJsonObject returns the
                    // top-level object.
                    if (TextUtils.equals("false",code) && !TextUtils.isEmpty(fc)) {
                        Toast.makeText(PartsListsActivity.this, fc, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This local data shadows the field of the same name.
                JSONObject data = getJsonObject(weiboListJsonStr);
                if (data == null) return;
                try {
                    if (data.has("tax")) {
                        tax = data.getString("tax");
                    }
                    // getJSONArray throws when csModelCons is missing; the catch leaves dataList
                    // and the adapter as they were.
                    JSONArray jsonArray = data.getJSONArray("csModelCons");
                    List<ApplyModel> list = JSON.parseArray(jsonArray.toString(), ApplyModel.class);

                    // Rows are appended, not replaced, so results from all requests build up in
                    // one list.
                    dataList.addAll(list);
                    setData(tax);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorLogInfo, Object model) {
                // Failure only closes the dialog, with no message, and dataList is left unchanged.
                dissmissProgressDialog();
            }
        });
    }
}
