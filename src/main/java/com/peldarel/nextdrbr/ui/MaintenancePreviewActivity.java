/*
 * Shows a read-only summary, in a three-column grid, of data that earlier maintenance screens
 * placed in static lists. initComponents reads those lists once: each non-empty problem or
 * basic-info list gets a section header, and images follow without one. The OK button clears the
 * shared lists and closes the image, basic-info and problem-selection screens before closing
 * itself. The lists must be filled before this screen starts, since loadData does nothing and
 * nothing rereads them.
 */
package com.peldarel.nextdrbr.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.MaintenancePreviewModel;

import java.util.ArrayList;
import java.util.List;

public class MaintenancePreviewActivity extends BaseNextActivity {

    /**
     * Written by the earlier maintenance screens and read when the view is built. They are set
     * back to null on OK; the basic-info list is also cleared when its screen is destroyed.
     */
    public static List<MaintenancePreviewModel> previewProblemList;
    public static List<MaintenancePreviewModel> previewBasicInfoList;
    public static List<MaintenancePreviewModel> previewImageList;
    /**
     * A copy of the entries taken at start-up, so clearing the static lists later does not empty
     * the grid.
     */
    private List<MaintenancePreviewModel> previewModels = new ArrayList<>();

    @Override
    protected String getActivityTitle() {
        return "预览";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_maintenance_preview;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // Type 0 is the section header; it is added only when the section has entries.
        if (previewProblemList != null && !previewProblemList.isEmpty()) {
            MaintenancePreviewModel maintenancePreviewModel = new MaintenancePreviewModel();
            maintenancePreviewModel.setName("问题描述");
            maintenancePreviewModel.setItemType(0);
            previewModels.add(maintenancePreviewModel);
            previewModels.addAll(previewProblemList);
        }
        if (previewBasicInfoList != null && !previewBasicInfoList.isEmpty()) {
            MaintenancePreviewModel maintenancePreviewModel = new MaintenancePreviewModel();
            maintenancePreviewModel.setName("基本信息");
            maintenancePreviewModel.setItemType(0);
            previewModels.add(maintenancePreviewModel);
            previewModels.addAll(previewBasicInfoList);
        }
        // Image entries are added without a header.
        if (previewImageList != null && !previewImageList.isEmpty()) {
            previewModels.addAll(previewImageList);
        }
        RecyclerView recyclerView = findViewById(R.id.previewList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        PreviewAdapter previewAdapter = new PreviewAdapter(previewModels);
        previewAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Types 0 to 3 take the full width of all three columns. Any other type, here the
                // type 4 image entries, takes one column, so three images fit on each row.
                return previewModels.get(i).getItemType() == 1 || previewModels.get(i).getItemType() == 3 || previewModels.get(i).getItemType() == 2 || previewModels.get(i).getItemType() == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(previewAdapter);
        previewAdapter.bindToRecyclerView(recyclerView);
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lists are cleared before closing, so the next maintenance flow starts
                // without old entries.
                previewProblemList = null;
                previewBasicInfoList = null;
                previewImageList = null;
                // Closes every screen of the flow that may still be open, returning to wherever
                // the flow began.
                ActivityUtils.finishActivity(MaintenanceAddImageActivity.class);
                ActivityUtils.finishActivity(MaintenanceBasicInfoActivity.class);
                ActivityUtils.finishActivity(MaintenanceProblemSelectionActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Renders the five entry types: section header, title, name-only row, name-and-value row, and
     * image with a caption.
     */
    static class PreviewAdapter extends BaseMultiItemQuickAdapter<MaintenancePreviewModel, BaseViewHolder> {

        public PreviewAdapter(List<MaintenancePreviewModel> data) {
            super(data);
            addItemType(0, android.R.layout.simple_list_item_1);
            addItemType(1, R.layout.maintenance_problem_list_item_title);
            addItemType(2, R.layout.maintenance_preview_problem);
            addItemType(3, R.layout.maintenance_preview_problem);
            addItemType(4, R.layout.maintenance_image_and_edittext_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MaintenancePreviewModel item) {
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(android.R.id.text1, item.getName());
                    break;
                case 1:
                    helper.setText(R.id.checkBox, item.getName());
                    break;
                // Type 2 shows only the name; the value view is hidden, because views may be
                // reused from type 3 rows.
                case 2:
                    helper.setText(R.id.nameTv, item.getName());
                    helper.setVisible(R.id.valueTv, false);
                    break;
                // Type 3 makes the value visible again, undoing the hiding done by type 2 on a
                // recycled view.
                case 3:
                    helper.setText(R.id.nameTv, item.getName());
                    helper.setText(R.id.valueTv, item.getValue());
                    helper.setVisible(R.id.valueTv, true);
                    break;
                // Type 4 shows the image with its caption in an EditText that is disabled, so the
                // text cannot be edited here.
                case 4:
                    helper.setImageBitmap(R.id.processImageView, item.getImage());
                    EditText editText = helper.getView(R.id.editText);
                    editText.setText(item.getName());
                    editText.setEnabled(false);
                    break;
            }
        }
    }
}
