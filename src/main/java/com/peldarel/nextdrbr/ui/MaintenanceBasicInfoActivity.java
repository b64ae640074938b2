/*
 * Lets the user enter counts for a tree of maintenance categories, save them, and then builds the
 * summary shown later on the preview screen. loadData fetches the category tree and flattens it
 * into basicInfoItemBeans. It then calls getBasicInfoValue, which fills in the counts already
 * saved for MGTNO/BRNUM and computes the running total. Edits in a row flow from MyAdapter into
 * onValueChange, which keeps sum and the total row in step. The next button posts the content rows
 * through addBc. On success it fills MaintenancePreviewActivity.previewBasicInfoList and opens
 * MaintenanceAddImageActivity; onDestroy clears that shared static list again.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.HttpResponseHandler;
import com.peldarel.nextdrbr.model.BaseModel;
import com.peldarel.nextdrbr.model.BasicInfoValueBean;
import com.peldarel.nextdrbr.model.MaintenanceBasicInfoModel;
import com.peldarel.nextdrbr.model.MaintenancePreviewModel;
import com.peldarel.nextdrbr.widget.AddSubEditText;
import com.peldarel.nextdrbr.widget.AddSubEditText.OnValueChangedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeapp.android.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MaintenanceBasicInfoActivity extends BaseNextActivity implements AddSubEditText.OnValueChangedListener {


    /**
     * These values are both the row kinds stored in BasicInfoItemBean and the view types
     * registered in MyAdapter. The preview code shifts them (TITLE_TYPE + 1, CONTENT_TYPE + 2)
     * onto the PreviewAdapter's types.
     */
    public static final int TITLE_TYPE = 0;
    public static final int CONTENT_TYPE = 1;
    public static final int TOTAL_TYPE = 2;
    /**
     * Holds rows in display order: each category heading is followed by its descendants, then a
     * blank-title TITLE_TYPE row, and finally the total row. Code that looks at the last index
     * relies on the total row being last.
     */
    private List<BasicInfoItemBean> basicInfoItemBeans;
    private MyAdapter adapter;
    /**
     * Sum of every content row's value. getBasicInfoValue recomputes it from zero, and
     * onValueChange then adjusts it by each edit's difference.
     */
    private int sum;
    /**
     * The total row, kept so that its total can be updated without searching the list. It stays
     * null until the category list has loaded.
     */
    private BasicInfoItemBean lastBasicInfoItemBean;
    private String mgtno;
    private String brnum;

    @Override
    protected String getActivityTitle() {
        return "基本信息";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_maintenance_basic_info;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // Both keys select whose saved counts selectBc returns, are sent with addBc, and are
        // passed on to the image screen.
        mgtno = getIntent().getStringExtra("MGTNO");
        brnum = getIntent().getStringExtra("BRNUM");
        basicInfoItemBeans = new ArrayList<>();
        final RecyclerView recyclerView = findViewById(R.id.maintenanceProblemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty; the rows arrive later through setNewData in loadData.
        adapter = new MyAdapter(null);
        recyclerView.setAdapter(adapter);
        // Lets the activity hear every count change, so that sum and the total row stay current.
        adapter.setOnValueChangedListener(this);
        final Button btn = findViewById(R.id.nextBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog("", "正在保存...");
                Map<String, Object> map = new HashMap<>();
                List<BasicInfo> basicInfoList = new ArrayList<>();
                // Only content rows are sent; headings, the blank row and the total row carry no
                // count.
                for (BasicInfoItemBean basicInfoItemBean : basicInfoItemBeans) {
                    if (basicInfoItemBean.getItemType() == CONTENT_TYPE) {
                        basicInfoList.add(new BasicInfo(basicInfoItemBean.getTitle(), basicInfoItemBean.getValue(), basicInfoItemBean.getId()));
                    }
                }
                // crewList is sent as a single JSON string. Gson takes the keys from BasicInfo's
                // field names, so each entry has COUNT, NAME and MSTDISCR_CD.
                map.put("crewList", new Gson().toJson(basicInfoList, new TypeToken<ArrayList<BasicInfo>>() {
                }.getType()));
                map.put("MGTNO", mgtno);
                map.put("BRNUM", brnum);
                NextApplication.getInstance().getLoginUser();
                // The logged-in user's USRID is sent under both reg_usrid and user_id.
                map.put("reg_usrid", NextApplication.getInstance().getLoginUser().getUSRID());
                map.put("user_id", NextApplication.getInstance().getLoginUser().getUSRID());
                map.put("reg_scrid", "MDAPP0003");
                map.put("CLIENTIP", NetworkStateService.ipAddress);
                DKHttpClientUtil.addBc(map, new HttpResponseHandler<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        dissmissProgressDialog();
                        Intent intent = new Intent(MaintenanceBasicInfoActivity.this, MaintenanceAddImageActivity.class);
                        intent.putExtra("MGTNO", mgtno);
                        intent.putExtra("BRNUM", brnum);
                        // A fresh list is made on every successful save, so saving again replaces
                        // the preview instead of adding to it.
                        MaintenancePreviewActivity.previewBasicInfoList = new ArrayList<>();
                        // pos is the list size just after the latest heading was added. If the
                        // size still equals pos, that heading has no content entries beneath it.
                        int pos = 0;
                        for (int i = 0; i < basicInfoItemBeans.size(); i++) {
                            // Rows with an empty title, such as the blank row appended in
                            // loadData, are left out of the preview completely.
                            if (!"".equals(basicInfoItemBeans.get(i).getTitle())) {
                                if (basicInfoItemBeans.get(i).getItemType() == TITLE_TYPE) {
                                    if (MaintenancePreviewActivity.previewBasicInfoList.isEmpty()) {
                                        MaintenancePreviewModel maintenancePreviewModel = new MaintenancePreviewModel();
                                        maintenancePreviewModel.setItemType(TITLE_TYPE + 1);
                                        maintenancePreviewModel.setName(basicInfoItemBeans.get(i).getTitle());
                                        MaintenancePreviewActivity.previewBasicInfoList.add(maintenancePreviewModel);
                                        pos = MaintenancePreviewActivity.previewBasicInfoList.size();
                                    } else {
                                        // The heading before this one got no non-zero entries, so
                                        // it is dropped before the next heading is added.
                                        if (MaintenancePreviewActivity.previewBasicInfoList.size() == pos) {
                                            MaintenancePreviewActivity.previewBasicInfoList.remove(pos - 1);
                                        }
                                        // A heading in the final position could never gain
                                        // entries, so none is added for it.
                                        if (i < basicInfoItemBeans.size() - 1) {
                                            MaintenancePreviewModel maintenancePreviewModel = new MaintenancePreviewModel();
                                            maintenancePreviewModel.setItemType(TITLE_TYPE + 1);
                                            maintenancePreviewModel.setName(basicInfoItemBeans.get(i).getTitle());
                                            MaintenancePreviewActivity.previewBasicInfoList.add(maintenancePreviewModel);
                                            pos = MaintenancePreviewActivity.previewBasicInfoList.size();
                                        }
                                    }
                                } else if (basicInfoItemBeans.get(i).getItemType() != TOTAL_TYPE && basicInfoItemBeans.get(i).getValue() != 0) {
                                    MaintenancePreviewModel maintenancePreviewModel = new MaintenancePreviewModel();
                                    maintenancePreviewModel.setItemType(CONTENT_TYPE + 2);
                                    maintenancePreviewModel.setName(basicInfoItemBeans.get(i).getTitle());
                                    maintenancePreviewModel.setValue(String.valueOf(basicInfoItemBeans.get(i).getValue()));
                                    MaintenancePreviewActivity.previewBasicInfoList.add(maintenancePreviewModel);
                                } else {
                                    // The last row is the total row, which is handled here. If the
                                    // latest heading still has no entries, it is removed so that
                                    // the preview does not end on an empty heading.
                                    if (i == basicInfoItemBeans.size() - 1 && MaintenancePreviewActivity.previewBasicInfoList.size() == pos) {
                                        MaintenancePreviewActivity.previewBasicInfoList.remove(pos - 1);
                                    }
                                }
                            }
                        }
                        // The shared list is complete before the next screen starts.
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        dissmissProgressDialog();
                        ToastUtil.show(MaintenanceBasicInfoActivity.this, "保存失败，请稍后再试", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        showProgressDialog("", "正在加载...");
        DKHttpClientUtil.getEtc(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                // The whole response is parsed into MaintenanceBasicInfoModel. A result of null or
                // a code other than "true" only dismisses the dialog and leaves the list empty.
                MaintenanceBasicInfoModel maintenanceProblemModel = new Gson().fromJson(s, MaintenanceBasicInfoModel.class);
                if (maintenanceProblemModel != null) {
                    if ("true".equals(maintenanceProblemModel.getCode())) {
                        addMaintenanceBasicInfoItem(maintenanceProblemModel.getData(), TITLE_TYPE);
                        // The blank-title TITLE_TYPE row and then the total row are appended after
                        // the flattened tree, so the total row always ends the list.
                        BasicInfoItemBean basicInfoItemBean = new BasicInfoItemBean();
                        basicInfoItemBean.setTitle("");
                        basicInfoItemBean.setItemType(TITLE_TYPE);
                        basicInfoItemBeans.add(basicInfoItemBean);
                        lastBasicInfoItemBean = new BasicInfoItemBean();
                        lastBasicInfoItemBean.setItemType(TOTAL_TYPE);
                        lastBasicInfoItemBean.setTitle("合计");
                        lastBasicInfoItemBean.setItemType(TOTAL_TYPE);
                        basicInfoItemBeans.add(lastBasicInfoItemBean);
                        // The rows must be in place before getBasicInfoValue runs, because it
                        // matches saved counts against them and writes into lastBasicInfoItemBean.
                        adapter.setNewData(basicInfoItemBeans);
                        getBasicInfoValue();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(MaintenanceBasicInfoActivity.this, "获取数据失败，请稍后再试", Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the preview data built by this screen so that it does not remain in the static
        // field after the activity is gone.
        MaintenancePreviewActivity.previewBasicInfoList = null;
        super.onDestroy();
    }

    /**
     * Fetches the saved counts for MGTNO/BRNUM, copies them into matching content rows, and
     * recomputes sum and the total row. If the response cannot be parsed, or the request fails, a
     * toast is shown and the screen closes.
     */
    private void getBasicInfoValue() {
        showProgressDialog("", "正在加载...");
        DKHttpClientUtil.selectBc(mgtno, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                BasicInfoValueBean basicInfoValueBean = new Gson().fromJson(s, BasicInfoValueBean.class);
                if (basicInfoValueBean != null) {
                    if ("true".equals(basicInfoValueBean.getCode())) {
                        // Resetting sum here makes a reload start from zero rather than adding to
                        // the earlier total.
                        sum = 0;
                        for (BasicInfoItemBean basicInfoItemBean : basicInfoItemBeans) {
                            // Only content rows that have a category code can be matched. Rows
                            // with no match keep their current value.
                            if (basicInfoItemBean.getItemType() == CONTENT_TYPE && basicInfoItemBean.getId() != null) {
                                for (BasicInfoValueBean.DataBean dataBean : basicInfoValueBean.getData()) {
                                    if (basicInfoItemBean.getId().equals(dataBean.getDISCR_CD())) {
                                        // COUNT is a string. "4" gives 4, while a non-numeric or
                                        // missing value makes the parse fail and falls back to 0,
                                        // so it adds nothing to sum.
                                        try {
                                            basicInfoItemBean.setValue(Integer.parseInt(dataBean.getCOUNT()));
                                        } catch (Exception e) {
                                            basicInfoItemBean.setValue(0);
                                        }
                                        sum += basicInfoItemBean.getValue();
                                        // Stops at the first entry with this code, so a duplicated
                                        // code in the response is counted only once for the row.
                                        break;
                                    }
                                }
                            }
                        }
                        // The total row shows the recomputed sum; notifyDataSetChanged redraws
                        // every row with the loaded values.
                        lastBasicInfoItemBean.setTotal(sum);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Reached only when the response could not be parsed at all. A code other than
                    // "true" leaves the rows unchanged and shows nothing.
                    ToastUtil.show(MaintenanceBasicInfoActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(MaintenanceBasicInfoActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_LONG);
                finish();
            }
        });

    }

    // Flattens the category tree: top-level entries use the given type, their children become content rows
    private void addMaintenanceBasicInfoItem(List<MaintenanceBasicInfoModel.DataBean> dataBeans, int type) {
        // Depth-first recursion, so each entry is added before its children. Only the outermost
        // call uses the given type, and every deeper level is added as CONTENT_TYPE.
        for (MaintenanceBasicInfoModel.DataBean data : dataBeans) {
            BasicInfoItemBean basicInfoItemBean = new BasicInfoItemBean();
            basicInfoItemBean.setTitle(data.getDISCR_NM());
            basicInfoItemBean.setItemType(type);
            basicInfoItemBean.setId(data.getDISCR_CD());
            basicInfoItemBean.setParentId(data.getCHARITEM1());
            basicInfoItemBeans.add(basicInfoItemBean);
            addMaintenanceBasicInfoItem(data.getParentList(), CONTENT_TYPE);
        }
    }

    @Override
    public void onValueChange(int oldValue, int newValue) {
        // Example: a change from 3 to 5 raises sum by 2.
        sum -= oldValue;
        sum += newValue;
        // Edits can arrive before loading has finished; until then sum still changes, but no total
        // row exists to update.
        if (lastBasicInfoItemBean != null && adapter != null) {
            lastBasicInfoItemBean.setTotal(sum);
            // The total row is always the adapter's last item, so only that row is redrawn.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * Binds the three row kinds to their layouts. For content rows it passes each value change
     * back to the bean and then to the registered listener.
     */
    static class MyAdapter extends BaseMultiItemQuickAdapter<BasicInfoItemBean, BaseViewHolder> {

        private OnValueChangedListener onValueChangedListener;

        public MyAdapter(List<BasicInfoItemBean> data) {
            super(data);
            addItemType(TITLE_TYPE, R.layout.maintenance_basic_info_item_title);
            addItemType(CONTENT_TYPE, R.layout.maintenance_basic_info_item);
            addItemType(TOTAL_TYPE, R.layout.maintenance_basic_info_total_item);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BasicInfoItemBean item) {
            switch (helper.getItemViewType()) {
                case TITLE_TYPE:
                    helper.setText(R.id.titleTextView, item.getTitle());
                    break;
                case CONTENT_TYPE:
                    helper.setText(R.id.textView, item.getTitle());
                    AddSubEditText addSubEditText = helper.getView(R.id.addSubEditText);
                    addSubEditText.setTextNoTriggerEvent(item.getValue());
                    // A new listener is attached on every bind, because rows are recycled and each
                    // listener is tied to its holder.
                    addSubEditText.setOnValueChangedListener(new OnValueChangedListener() {
                        @Override
                        public void onValueChange(int oldValue, int newValue) {
                            // The bean is looked up by the holder's current adapter position
                            // instead of the bound item, so the row now shown at that position is
                            // the one updated.
                            getData().get(helper.getAdapterPosition()).setValue(newValue);
                            if (onValueChangedListener != null) {
                                onValueChangedListener.onValueChange(oldValue, newValue);
                            }
                        }
                    });
                    break;
                case TOTAL_TYPE:
                    helper.setText(R.id.textView, item.getTitle());
                    // The total row shows total, not value.
                    helper.setText(R.id.totalTv, String.valueOf(item.getTotal()));
                    break;
            }
        }

        public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
            this.onValueChangedListener = onValueChangedListener;
        }

    }

    /**
     * One list row. value is used by content rows and total only by the total row; title defaults
     * to "" so that the empty-title checks never see null.
     */
    static class BasicInfoItemBean implements MultiItemEntity {
        private String title = "";
        private String id;
        private String parentId;
        private int value;
        private int total;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        private int itemType;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * The entry sent in crewList. Gson serializes the field names as they are, so they form the
     * JSON keys.
     */
    static class BasicInfo implements Serializable {
        private int COUNT;
        private String NAME;
        private String MSTDISCR_CD;

        public BasicInfo(String NAME, int COUNT, String MSTDISCR_CD) {
            this.COUNT = COUNT;
            this.NAME = NAME;
            this.MSTDISCR_CD = MSTDISCR_CD;
        }

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
