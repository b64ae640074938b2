/*
 * Shows a checklist of maintenance problems for the MGTNO and BRNUM passed in the intent, lets the
 * user pick from it, saves the picks and opens the basic-info screen. loadData fetches the problem
 * tree and flattens it into maintenanceProblemItemBeanList. Only then does it call
 * getProblemContent, which ticks the problems already saved by matching IDs against that list. The
 * click handler, the adapter's checkbox listeners and the save step all read and write the checked
 * and enabled flags of that one list. The code relies on positions 1 and 2 holding YES and NO, and
 * on every row from position 3 being a row those two options gate.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.peldarel.nextdrbr.model.MaintenancePrListModel;
import com.peldarel.nextdrbr.model.MaintenancePreviewModel;
import com.peldarel.nextdrbr.model.ProblemContentModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeapp.android.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MaintenanceProblemSelectionActivity extends BaseNextActivity {

    /**
     * Item IDs are compared with these two values to choose span width, click behaviour and how
     * saved selections are restored.
     */
    private static final String YES = "10026";//有问题
    private static final String NO = "10027";//无问题

    /**
     * Top-level server entries become TITLE_TYPE rows and every nested entry becomes a
     * PROBLEM_TYPE checkbox row. PROBLEM_TYPE is also reused as the heading type in the preview
     * list.
     */
    public static final int TITLE_TYPE = 0;
    public static final int PROBLEM_TYPE = 1;

    /**
     * Flat list in display order. addMaintenanceProblemItem builds it once, and after that only
     * the item flags change.
     */
    private List<MaintenanceProblemItemBean> maintenanceProblemItemBeanList = new ArrayList<>();
    private MaintenanceProblemListAdapter adapter;
    private String MGTNO;//管理号
    private String BRNUM;//支部号

    @Override
    protected String getActivityTitle() {
        return "问题选择";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_maintenance_problem_selection;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // Both values are read once here and passed unchanged to the saved-problem request, the
        // save request and the next screen.
        MGTNO = getIntent().getStringExtra("MGTNO");
        BRNUM = getIntent().getStringExtra("BRNUM");
        RecyclerView maintenanceProblemList = (RecyclerView) findViewById(R.id.maintenanceProblemList);
        // With three columns the span lookup below can put YES and NO on one row and give every
        // other row the full width.
        maintenanceProblemList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MaintenanceProblemListAdapter(maintenanceProblemItemBeanList);
        maintenanceProblemList.setAdapter(adapter);
        adapter.bindToRecyclerView(maintenanceProblemList);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // YES returns 1 and NO returns 2, so together they fill one row. A title or
                // problem row returns 3 and sits alone.
                String id = adapter.getData().get(position).getId();
                if (YES.equals(id)) {
                    return 1;
                } else if (NO.equals(id)) {
                    return 2;
                } else {
                    return 3;
                }
            }
        });
        // Gives YES and NO radio-like behaviour. Clicking either one clears the other, NO also
        // clears and disables every row from position 3, and clicking a problem row ticks YES.
        // Title rows register no click, so only checkbox rows arrive here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (YES.equals(maintenanceProblemItemBeanList.get(position).getId())) {
                    // The checkbox has already toggled before this runs, so clicking a ticked YES
                    // unticks it. Setting it back keeps YES ticked, and the adapter's listener
                    // copies that state to the item.
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked(true);
                    }
                    // Position 2 is taken to be NO.
                    maintenanceProblemItemBeanList.get(2).setChecked(false);
                    for (int i = 3; i < maintenanceProblemItemBeanList.size(); i++) {
                        maintenanceProblemItemBeanList.get(i).setEnabled(true);
                    }
                } else if (NO.equals(maintenanceProblemItemBeanList.get(position).getId())) {
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked(true);
                    }
                    // Position 1 is taken to be YES. With NO chosen every problem is cleared, so
                    // none of them is sent.
                    maintenanceProblemItemBeanList.get(1).setChecked(false);
                    for (int i = 3; i < maintenanceProblemItemBeanList.size(); i++) {
                        maintenanceProblemItemBeanList.get(i).setEnabled(false);
                        maintenanceProblemItemBeanList.get(i).setChecked(false);
                    }
                } else {
                    // A problem row was clicked, so the answer becomes YES.
                    maintenanceProblemItemBeanList.get(1).setChecked(true);
                    for (int i = 3; i < maintenanceProblemItemBeanList.size(); i++) {
                        maintenanceProblemItemBeanList.get(i).setEnabled(true);
                    }
                }
                // Rebinds every row so the changed enabled and checked flags reach the checkboxes.
                adapter.notifyDataSetChanged();
            }
        });
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                List<SelectItem> selectItemList = new ArrayList<>();
                // Every ticked row, YES or NO included, becomes one SelectItem.
                for (MaintenanceProblemItemBean bean : maintenanceProblemItemBeanList) {
                    if (bean.isChecked()) {
                        selectItemList.add(new SelectItem(bean.getParentId(), bean.getId(), bean.getTitle()));
                    }
                }
                // Nothing checked is rejected. So is YES checked alone, with no problem under it.
                if (selectItemList.isEmpty() || (selectItemList.size() == 1 && YES.equals(selectItemList.get(0).getPROBLEM_ID()))) {
                    ToastUtil.show(MaintenanceProblemSelectionActivity.this, "请选择问题后再继续", Toast.LENGTH_LONG);
                    return;
                }
                showProgressDialog("", "正在保存...");
                // The whole selection goes as a single JSON string under problemList.
                String problemListJson = new Gson().toJson(selectItemList, new TypeToken<ArrayList<SelectItem>>() {
                }.getType());
                params.put("problemList", problemListJson);
                params.put("MGTNO", MGTNO);
                params.put("BRNUM", BRNUM);
                params.put("reg_scrid", "MDAPP0001");
                // reg_usrid and user_id both carry the logged-in user's ID.
                params.put("reg_usrid", NextApplication.getInstance().getLoginUser().getUSRID());
                params.put("user_id", NextApplication.getInstance().getLoginUser().getUSRID());
                params.put("CLIENTIP", NetworkStateService.ipAddress);
                DKHttpClientUtil.savePrList(params, new HttpResponseHandler<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        dissmissProgressDialog();
                        // The next screen is basic info. The chosen problems reach the preview
                        // screen only through the static
                        // MaintenancePreviewActivity.previewProblemList filled below.
                        Intent intent = new Intent(MaintenanceProblemSelectionActivity.this, MaintenanceBasicInfoActivity.class);
                        intent.putExtra("MGTNO", MGTNO);
                        intent.putExtra("BRNUM", BRNUM);
                        //-------------------------保存选中的问题列表传递到预览界面-----------------------------------
                        MaintenancePreviewActivity.previewProblemList = new ArrayList<>();
                        MaintenancePreviewModel previewModel;
                        // Rows from position 3 become a heading-and-item list: each title becomes
                        // a PROBLEM_TYPE heading and each ticked problem a type-2 entry. index
                        // holds the list size right after the latest heading, so a heading with no
                        // ticked problem after it can be found and dropped.
                        int index = 3;
                        for (int i = 3; i < maintenanceProblemItemBeanList.size(); i++) {
                            if (maintenanceProblemItemBeanList.get(i).getItemType() == TITLE_TYPE) {
                                // The first heading is always kept here. Whether it had any ticked
                                // problem is checked when the next heading or the last row is
                                // reached.
                                if (MaintenancePreviewActivity.previewProblemList.isEmpty()) {
                                    previewModel = new MaintenancePreviewModel();
                                    previewModel.setItemType(PROBLEM_TYPE);
                                    previewModel.setName(maintenanceProblemItemBeanList.get(i).getTitle());
                                    MaintenancePreviewActivity.previewProblemList.add(previewModel);
                                    index = MaintenancePreviewActivity.previewProblemList.size();
                                } else {
                                    // Still equal means no ticked problem was added since the
                                    // previous heading, so that heading is removed.
                                    if (MaintenancePreviewActivity.previewProblemList.size() == index) {
                                        MaintenancePreviewActivity.previewProblemList.remove(--index);
                                    }
                                    // A title in the last row cannot have problems after it, so it
                                    // is never added.
                                    if (i < maintenanceProblemItemBeanList.size() - 1) {
                                        previewModel = new MaintenancePreviewModel();
                                        previewModel.setItemType(PROBLEM_TYPE);
                                        previewModel.setName(maintenanceProblemItemBeanList.get(i).getTitle());
                                        MaintenancePreviewActivity.previewProblemList.add(previewModel);
                                        index = MaintenancePreviewActivity.previewProblemList.size();
                                    }
                                }
                            } else {
                                // Unticked problems add nothing.
                                if (maintenanceProblemItemBeanList.get(i).isChecked()) {
                                    previewModel = new MaintenancePreviewModel();
                                    previewModel.setItemType(2);
                                    previewModel.setName(maintenanceProblemItemBeanList.get(i).getTitle());
                                    MaintenancePreviewActivity.previewProblemList.add(previewModel);
                                } else {
                                    // Drops a trailing empty heading. Example: rows 3 title A, 4
                                    // ticked p1, 5 title B, 6 and 7 unticked. A and p1 are added,
                                    // B is added with index 3, and at row 7 the size is still 3,
                                    // so B is removed, leaving A and p1.
                                    if (i == maintenanceProblemItemBeanList.size() - 1 && MaintenancePreviewActivity.previewProblemList.size() == index) {
                                        MaintenancePreviewActivity.previewProblemList.remove(--index);
                                    }
                                }
                            }
                        }
                        //-------------------------保存选中的问题列表传递到预览界面-----------------------------------
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        dissmissProgressDialog();
                        ToastUtil.show(MaintenanceProblemSelectionActivity.this, "保存失败，请稍后再试", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        // A response whose code is not "true" only closes the dialog, which leaves the list empty
        // and shows no message.
        showProgressDialog("", "正在加载...");
        DKHttpClientUtil.getPrList(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                MaintenancePrListModel maintenancePrListModel = new Gson().fromJson(s, MaintenancePrListModel.class);
                if (maintenancePrListModel != null && "true".equals(maintenancePrListModel.getCode())) {
                    addMaintenanceProblemItem(maintenancePrListModel.getData(), TITLE_TYPE);
                    adapter.setNewData(maintenanceProblemItemBeanList);
                    // Saved selections are fetched only after the list exists, because they are
                    // applied by matching IDs in it.
                    getProblemContent();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(MaintenanceProblemSelectionActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    /**
     * Ticks the problems already saved for MGTNO and BRNUM and applies the same YES/NO rules as a
     * click. A null response closes the screen, and a code other than "true" leaves nothing
     * ticked.
     */
    private void getProblemContent() {
        showProgressDialog("", "正在加载...");
        DKHttpClientUtil.planProblem(MGTNO, BRNUM, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                ProblemContentModel problemContentModel = new Gson().fromJson(s, ProblemContentModel.class);
                if (problemContentModel != null) {
                    if ("true".equals(problemContentModel.getCode())) {
                        for (MaintenanceProblemItemBean tempBean : maintenanceProblemItemBeanList) {
                            if (tempBean.getItemType() == PROBLEM_TYPE) {
                                for (ProblemContentModel.DataBean dataBean : problemContentModel.getData()) {
                                    // Only the first matching saved entry counts for each row,
                                    // because of the break below.
                                    if (tempBean.getId().equals(dataBean.getPROBLEM_ID())) {
                                        tempBean.setChecked(true);
                                        if (YES.equals(tempBean.getId())) {
                                            for (int index = 3; index < maintenanceProblemItemBeanList.size(); index++) {
                                                maintenanceProblemItemBeanList.get(index).setEnabled(true);
                                            }
                                        } else if (NO.equals(tempBean.getId())) {
                                            // A saved NO clears and disables every row from
                                            // position 3 and ends the whole scan, so any rows
                                            // after it are not restored.
                                            for (int index = 3; index < maintenanceProblemItemBeanList.size(); index++) {
                                                maintenanceProblemItemBeanList.get(index).setEnabled(false);
                                                maintenanceProblemItemBeanList.get(index).setChecked(false);
                                            }
                                            adapter.notifyDataSetChanged();
                                            return;
                                        } else {
                                            // A saved problem implies YES.
                                            maintenanceProblemItemBeanList.get(1).setChecked(true);
                                            for (int index = 3; index < maintenanceProblemItemBeanList.size(); index++) {
                                                maintenanceProblemItemBeanList.get(index).setEnabled(true);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(MaintenanceProblemSelectionActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(MaintenanceProblemSelectionActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    /**
     * Appends each entry and then, depth first, all of its nested entries from getParentList, so
     * children follow their parent in the list. Entries passed at the top get itemType and every
     * nested level gets PROBLEM_TYPE. getParentList must return a list rather than null; an empty
     * list ends the recursion.
     */
    private void addMaintenanceProblemItem(List<MaintenancePrListModel.DataBean> data, int itemType) {
        for (MaintenancePrListModel.DataBean bean : data) {
            MaintenanceProblemItemBean maintenanceProblemItemBean = new MaintenanceProblemItemBean();
            maintenanceProblemItemBean.setChecked(false);
            maintenanceProblemItemBean.setTitle(bean.getTITLE());
            maintenanceProblemItemBean.setItemType(itemType);
            maintenanceProblemItemBean.setId(bean.getID());
            maintenanceProblemItemBean.setParentId(bean.getPARENT_ID());
            maintenanceProblemItemBeanList.add(maintenanceProblemItemBean);
            List<MaintenancePrListModel.DataBean> parentList = bean.getParentList();
            addMaintenanceProblemItem(parentList, PROBLEM_TYPE);

        }
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void onDestroy() {
        // The preview list is static, so it is cleared here instead of keeping this screen's
        // selection after the screen is gone.
        MaintenancePreviewActivity.previewProblemList = null;
        super.onDestroy();
    }

    /**
     * Binds title rows as plain text and problem rows as checkboxes whose state is read from the
     * item beans and written back to them.
     */
    private static class MaintenanceProblemListAdapter extends BaseMultiItemQuickAdapter<MaintenanceProblemItemBean, BaseViewHolder> {

        public MaintenanceProblemListAdapter(List<MaintenanceProblemItemBean> data) {
            super(data);
            addItemType(TITLE_TYPE, R.layout.maintenance_problem_list_item_title);
            addItemType(PROBLEM_TYPE, R.layout.maintenance_problem_list_option);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MaintenanceProblemItemBean item) {
            switch (helper.getItemViewType()) {
                case TITLE_TYPE:
                    // Title rows set only text and register no click, so they never reach
                    // onItemChildClick.
                    helper.setText(R.id.checkBox, item.getTitle());
                    break;
                case PROBLEM_TYPE:
                    CheckBox checkBox = helper.getView(R.id.checkBox);
                    // A row is disabled while NO is chosen.
                    checkBox.setEnabled(item.isEnabled());
                    checkBox.setText(item.getTitle());
                    //先移除侦听器，否则刷新数据时setChecked会触发回调
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(item.isChecked());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Writes the new state to the item at the row's current position, so
                            // the model follows the user's toggles.
                            getData().get(helper.getAdapterPosition()).setChecked(b);
                        }
                    });
                    // Sends the click on to the activity's OnItemChildClickListener, which runs
                    // after this listener has already recorded the toggle.
                    helper.addOnClickListener(R.id.checkBox);
                    break;
            }
        }
    }

    //包含标题类型和问题选项类型
    private static class MaintenanceProblemItemBean implements MultiItemEntity {
        private String title;
        private String id;
        private String parentId;
        private boolean checked;
        private int itemType;
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

    }

    /**
     * Gson writes the fields under their own names, so the JSON keys sent are PARENT_ID,
     * PROBLEM_ID and TITLE.
     */
    private static class SelectItem implements Serializable {
        private String PARENT_ID;
        private String PROBLEM_ID;
        private String TITLE;

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public SelectItem(String PARENT_ID, String PROBLEM_ID, String TITLE) {
            this.PARENT_ID = PARENT_ID;
            this.PROBLEM_ID = PROBLEM_ID;
            this.TITLE = TITLE;
        }

        public String getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(String PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        public String getPROBLEM_ID() {
            return PROBLEM_ID;
        }

        public void setPROBLEM_ID(String PROBLEM_ID) {
            this.PROBLEM_ID = PROBLEM_ID;
        }
    }
}
