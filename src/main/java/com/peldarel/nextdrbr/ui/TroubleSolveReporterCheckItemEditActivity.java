/*
 * Lets the user review and edit check-item results one group at a time, using
 * CheckItemResultDBModel rows in the local database, selected by mgtNo when it is non-blank and
 * otherwise by reporterId. initComponents loads the group header rows into a spinner. loadData
 * then fetches, for the current group and the active grpRsFlg, the header row, the sub-item rows
 * shown in the list, and the result photo, downloading the photo when only a server path is known.
 * Spinner changes (including those made by previous/next), the two revision buttons and back all
 * go through showNoImageDialog, which may ask about a missing photo before calling saveData and
 * then reloading or finishing. saveData writes the summarised group result back and, when needed,
 * duplicates the header and sub-items as new rows with grpRsFlg "2". currentGrpId,
 * currentGrpIdIndex and grpRsFlg are the state these steps share, and the old* copies let the
 * dialog undo a group change.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CheckItemSubListAdapter;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.ExGridView;
import com.makeapp.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Acts as the click listener for the title-bar back area and the five buttons, dispatching on view
 * id in onClick.
 */
public class TroubleSolveReporterCheckItemEditActivity extends BaseNextActivity implements View.OnClickListener {

    /**
     * grpId of the group on screen; loadData uses it directly in the sub-item query, so it must
     * always match grpList.get(currentGrpIdIndex).
     */
    private String currentGrpId;
    /**
     * Position of the current group in grpList and in the spinner; the old copy is taken at the
     * end of every loadData.
     */
    private int currentGrpIdIndex, oldCurrentGrpIdIndex;
    private String reporterId;
    private String mgtNo;
    /**
     * Snapshot of the group state after the last loadData, which the dialog's right button
     * restores when a group change is abandoned.
     */
    private String oldCurrentGrpId, oldGrpRsFlg;
    /**
     * While "0", updateModifyButton picks "0" or "1" from the database; the revision buttons set
     * "1" or "2", which loadData then uses unchanged in both of its queries.
     */
    private String grpRsFlg = "0";
    /**
     * Cleared by a failed load or image download, and nothing in this class sets it back to true,
     * so from then on saveData writes nothing and isEmptyImage returns false.
     */
    private boolean isInitialSucceed = true;
    /**
     * True while the next spinner callback comes from code (the first setSelection, or the
     * rollback in the dialog) and must be swallowed instead of treated as a user change.
     */
    private boolean isRepeatSelect = true;

    private ReporterInfoModel reporterInfoModel;
    private Button preBtn;
    private Button nextBtn;
    private Button modifyBtn, modifiedBtn, picSelectBtn;
    private Spinner itemSpinner;
    private ListView subcheckitemlist;
    /**
     * grpList holds one header row per group in spinner order; selectedGrpList holds the current
     * group's header rows for the active grpRsFlg, and the code only ever reads its element 0.
     */
    private List<CheckItemResultDBModel> grpList, selectedGrpList;
    private List<String> itemDataList;
    /**
     * Filled in place by loadData because the adapter built in initComponents keeps this same
     * list.
     */
    private List<CheckItemResultDBModel> subListData;
    private CheckItemSubListAdapter checkItemSubListAdapter;
    private ExGridView photoGridView;
    private ImageListAdapter photoAdapter;

    @Override
    protected void initIntent() {
        currentGrpId = getIntent().getStringExtra("currentGrpId");
        reporterId = getIntent().getStringExtra("reporterId");
        mgtNo = getIntent().getStringExtra("mgtNo");

        // baseInfo is filled in initComponents; later code reads baseInfo.getApproveStatus()
        // directly, so a matching ReporterBaseDBModel row is needed.
        reporterInfoModel = new ReporterInfoModel();
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_trouble_solve_reporter_check_item_edit;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.reporteredit_checkitem_title);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);

        preBtn = (Button) findViewById(R.id.preBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        modifyBtn = (Button) findViewById(R.id.modifyBtn);
        modifiedBtn = (Button) findViewById(R.id.modifiedBtn);
        picSelectBtn = (Button) findViewById(R.id.picSelectBtn);
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        modifyBtn.setOnClickListener(this);
        modifiedBtn.setOnClickListener(this);
        picSelectBtn.setOnClickListener(this);

        grpList = new ArrayList<CheckItemResultDBModel>();
        itemSpinner = (Spinner) findViewById(R.id.itemSpinner);
        itemDataList = new ArrayList<String>();

        List<ReporterBaseDBModel> reporterBaseDbModelList = null;
        // mgtNo takes precedence over reporterId whenever it is non-blank; the same choice is
        // repeated in every query below.
        if (StringUtils.isNotBlank(mgtNo)) {
            reporterBaseDbModelList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + mgtNo + "'");
        } else {
            reporterBaseDbModelList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = '" + reporterId + "'");
        }

        // Only the first matching base row is used.
        if (reporterBaseDbModelList != null && reporterBaseDbModelList.size() > 0) {
            reporterInfoModel.baseInfo = reporterBaseDbModelList.get(0);
        }

        // The photo-picking area is hidden only when the approval status is neither editable nor
        // empty.
        if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus())) {
            if (!"".equals(reporterInfoModel.baseInfo.getApproveStatus())) {
                findViewById(R.id.picSelectLL).setVisibility(View.GONE);
            }
        }


        // Only header rows (grpFlg '1') with grpRsFlg 0 or 1 become spinner entries, so rows later
        // saved with grpRsFlg "2" never add groups.
        List<CheckItemResultDBModel> dbModelList = null;
        if (StringUtils.isNotBlank(mgtNo)) {
            dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = '" + mgtNo + "' AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");
        } else {
            dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = '" + reporterId + "' AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");
        }


        if (dbModelList != null && dbModelList.size() > 0) {
            grpList.addAll(dbModelList);
        }

        // With an empty approval status, each header gets modifyFlg "0" and no local photo path,
        // and is persisted. downloadImage therefore fetches the server photo again if one is
        // known.
        if ("".equals(reporterInfoModel.baseInfo.getApproveStatus())) {
            for (CheckItemResultDBModel model : grpList) {
                if (model.getGrpFlg().equals("1")) {
                    model.setModifyFlg("0");
                }
                model.setGrpLocRsImage("");

                NextApplication.getDB().update(model);
            }
        }

        // With no groups, loadData returns at once and saveData does nothing because
        // isInitialSucceed is false.
        if (grpList.size() == 0) {
            ToastUtil.postShow(this, R.string.load_fail);
            isInitialSucceed = false;
        } else {
            // Finds the spinner position of currentGrpId; if no row matches, currentGrpIdIndex
            // keeps its default of 0.
            int index = 0;
            for (CheckItemResultDBModel model : grpList) {
                if (model.getGrpId().equals(currentGrpId)) {
                    currentGrpIdIndex = index;
                }
                index++;

                // Label built as grpId, a colon, then the detail with each "--" turned into two
                // spaces, e.g. grpId "A1" with detail "x--y" gives "A1:x  y".
                String displayData = model.getGrpDetail();
                displayData = displayData.replace("--", "  ");
                itemDataList.add(model.getGrpId() + ":" + displayData);
            }


            // Copies the labels into an array in the same order, so spinner position i is grpList
            // element i.
            int count = 0;
            String[] array = new String[itemDataList.size()];
            for (String temp : itemDataList) {
                array[count] = temp;
                count++;
            }

            itemSpinner.setAdapter(new CustomSpinnerAdapter(array, TroubleSolveReporterCheckItemEditActivity.this));
            // Selection is set before the listener is attached; the callback it still triggers is
            // swallowed through isRepeatSelect.
            itemSpinner.setSelection(currentGrpIdIndex);
            itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {

                    // the first (programmatic) selection is ignored
                    if (!isRepeatSelect) {
                        // A user choice leaves the current group through showNoImageDialog, which
                        // saves it and loads group pos.
                        showNoImageDialog(pos, false, true);
                    } else {
                        isRepeatSelect = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }

        selectedGrpList = new ArrayList<CheckItemResultDBModel>();

        subcheckitemlist = (ListView) findViewById(R.id.subcheckitemlist);
        subListData = new ArrayList<CheckItemResultDBModel>();

        // Rows can be edited when the approval status is editable or empty.
        checkItemSubListAdapter = new CheckItemSubListAdapter(TroubleSolveReporterCheckItemEditActivity.this, subListData, (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) || "".equals(reporterInfoModel.baseInfo.getApproveStatus())) ? true : false);
        subcheckitemlist.setAdapter(checkItemSubListAdapter);
        // The list is still empty here; loadData sizes it again once rows exist.
        getTotalHeightofListView();

        photoGridView = (ExGridView) findViewById(R.id.photoGridView);
    }

    /**
     * Decides grpRsFlg for a freshly selected group and shows the revision buttons only when that
     * group has a header row with grpRsFlg '1'.
     */
    private void updateModifyButton() {
        // Cleared even when grpRsFlg is not "0"; loadData refills the list right after this call.
        selectedGrpList.clear();
        // Runs only after a group change or at first load; when a revision button has set "1" or
        // "2", the button state and flag are left as they are.
        if (grpRsFlg.equals("0")) {
            List<CheckItemResultDBModel> dbModelList = null;
            if (StringUtils.isNotBlank(mgtNo)) {
                dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                        "mgtId='" + mgtNo + "' AND grpFlg='1' AND grpId= '" + grpList.get(currentGrpIdIndex).getGrpId() + "' AND grpRsFlg= '1' ");
            } else {
                dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                        "reporterId='" + reporterId + "' AND grpFlg='1' AND grpId= '" + grpList.get(currentGrpIdIndex).getGrpId() + "' AND grpRsFlg= '1' ");
            }

            if (dbModelList != null && dbModelList.size() > 0) {
                selectedGrpList.addAll(dbModelList);
            }


            // No '1' header: both buttons are hidden and loadData queries grpRsFlg "0". Otherwise
            // loadData starts on the '1' rows with the modify button shown as active.
            if (selectedGrpList.size() == 0) {
                modifyBtn.setVisibility(View.GONE);
                modifiedBtn.setVisibility(View.GONE);

                grpRsFlg = "0";
            } else {
                grpRsFlg = "1";

                modifyBtn.setVisibility(View.VISIBLE);
                modifiedBtn.setVisibility(View.VISIBLE);

                modifyBtn.setTextColor(Color.parseColor("#3dafcc"));
                modifiedBtn.setTextColor(Color.parseColor("#555555"));
            }
        }
    }

    /**
     * Reloads the current group: header row, filtered sub-items, list height and photo, then
     * records the old* snapshot.
     */
    @Override
    protected void loadData() {
        if (grpList.size() == 0) {
            return;
        }

        // Must run first, because it can change grpRsFlg, which both queries below use.
        updateModifyButton();

        selectedGrpList.clear();
        List<CheckItemResultDBModel> dbModelList = null;
        if (StringUtils.isNotBlank(mgtNo)) {
            dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                    "mgtId='" + mgtNo + "' AND grpFlg='1' AND grpId= '" + grpList.get(currentGrpIdIndex).getGrpId() + "' AND grpRsFlg= '" + grpRsFlg + "'");
        } else {
            dbModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                    "reporterId='" + reporterId + "' AND grpFlg='1' AND grpId= '" + grpList.get(currentGrpIdIndex).getGrpId() + "' AND grpRsFlg= '" + grpRsFlg + "'");
        }

        if (dbModelList != null && dbModelList.size() > 0) {
            selectedGrpList.addAll(dbModelList);
        }

        if (selectedGrpList.size() > 0) {
            List<CheckItemResultDBModel> subModelList = new ArrayList<CheckItemResultDBModel>();
            if (StringUtils.isNotBlank(mgtNo)) {
                // Sub-items are the grpFlg '0' rows with the same grpId and the same grpRsFlg as
                // the header just found.
                subModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                        "mgtId='" + mgtNo + "' AND grpFlg='0' AND grpId='" + currentGrpId + "' AND grpRsFlg='" + grpRsFlg + "'");
            } else {
                subModelList = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                        "reporterId='" + reporterId + "' AND grpFlg='0' AND grpId='" + currentGrpId + "' AND grpRsFlg='" + grpRsFlg + "'");
            }

            // A header without sub-items counts as a failed load and leaves the previous sub-item
            // rows on screen.
            if (subModelList.size() == 0) {
                ToastUtil.postShow(this, R.string.load_fail);
                isInitialSucceed = false;
            } else {
                subListData.clear();
                for (CheckItemResultDBModel temp : subModelList) {
                    // Only items with a non-empty extra or point value are shown and later saved;
                    // the others stay out of subListData.
                    if (temp.getItemExtra().length() > 0 || temp.getItemPoint().length() > 0) {
                        subListData.add(temp);
                    }
                }

                checkItemSubListAdapter.notifyDataSetChanged();

                getTotalHeightofListView();

                // Comes last, because downloadImage reads the header row now in selectedGrpList.
                downloadImage();
            }
        } else {
            ToastUtil.postShow(this, R.string.load_fail);
            isInitialSucceed = false;
        }


        // Saved even after a failed load, so a later rollback returns to whatever this call ended
        // on.
        oldCurrentGrpId = currentGrpId;
        oldCurrentGrpIdIndex = currentGrpIdIndex;
        oldGrpRsFlg = grpRsFlg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_layout:
                backKeyProcess();
                break;
            case R.id.preBtn:
                // Out-of-range presses do nothing. Otherwise the index and id move first, and
                // setSelection fires the spinner listener, which saves and loads. This is why the
                // dialog's rollback needs the old* values.
                if (currentGrpIdIndex > 0) {
                    currentGrpIdIndex--;
                    currentGrpId = grpList.get(currentGrpIdIndex).getGrpId();

                    itemSpinner.setSelection(currentGrpIdIndex);
                }
                break;
            case R.id.nextBtn:
                if (currentGrpIdIndex < grpList.size() - 1) {
                    currentGrpIdIndex++;
                    currentGrpId = grpList.get(currentGrpIdIndex).getGrpId();

                    itemSpinner.setSelection(currentGrpIdIndex);
                }
                break;
            case R.id.modifyBtn:
                // The two buttons swap text colors to show which revision set is active.
                modifyBtn.setTextColor(Color.parseColor("#3dafcc"));
                modifiedBtn.setTextColor(Color.parseColor("#555555"));

                // Set before saving, so the save writes the rows already on screen and the reload
                // then reads the '1' rows; updateModifyButton leaves this value alone.
                grpRsFlg = "1";
                showNoImageDialog(currentGrpIdIndex, false, false);
                break;
            case R.id.modifiedBtn:
                modifiedBtn.setTextColor(Color.parseColor("#3dafcc"));
                modifyBtn.setTextColor(Color.parseColor("#555555"));

                grpRsFlg = "2";
                showNoImageDialog(currentGrpIdIndex, false, false);
                break;
            case R.id.picSelectBtn:
                ImageListAdapter.startUpImageSelect(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same save-and-photo check as the title-bar back area.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyProcess();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks and captures are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 101: picked from gallery, 100: taken with camera
        if (requestCode == 101) {
            // A gallery result is used only when it carries data, whose uri is the compression
            // source.
            if (data != null) {
                String imageName = "";
                if (StringUtils.isNotBlank(mgtNo)) {
                    imageName = CommUtil.createReporterImageName(mgtNo);
                } else {
                    imageName = CommUtil.createReporterImageName(reporterId);
                }

                // The new file name goes on the header row before compression. modifyFlg "1" stops
                // downloadImage from replacing it, and saveData persists the row later.
                selectedGrpList.get(0).setGrpLocRsImage(imageName);
                selectedGrpList.get(0).setModifyFlg("1");

                CommUtil.compressImage(this, mHandler, imageName, data.getData(), false);
            }
        } else if (requestCode == 100) {
            // The camera branch runs only when no data comes back and takes its source uri from
            // photoAdapter.
            if (data == null) {
                String imageName = "";
                if (StringUtils.isNotBlank(mgtNo)) {
                    imageName = CommUtil.createReporterImageName(mgtNo);
                } else {
                    imageName = CommUtil.createReporterImageName(reporterId);
                }

                selectedGrpList.get(0).setGrpLocRsImage(imageName);
                selectedGrpList.get(0).setModifyFlg("1");

                CommUtil.compressImage(this, mHandler, imageName, photoAdapter.getImageUri(), true);
            }
        }
    }

    private void backKeyProcess() {
        showNoImageDialog(currentGrpIdIndex, true, false);
    }

    /**
     * Shared exit path: finishing with result 2, switching to group pos, or reloading after a
     * revision button. If isEmptyImage reports a missing photo, it asks first.
     */
    private void showNoImageDialog(final int pos, final boolean isFinish, final boolean isGrpChg) {
        if (!isEmptyImage()) {
            if (isFinish) {
                saveData();
                TroubleSolveReporterCheckItemEditActivity.this.setResult(2);
                finish();
            } else {
                if (isGrpChg) {
                    saveData();

                    // Resetting to "0" lets updateModifyButton choose the flag for the new group
                    // instead of carrying over the old one.
                    grpRsFlg = "0";
                    currentGrpIdIndex = pos;
                    currentGrpId = grpList.get(currentGrpIdIndex).getGrpId();

                    loadData();
                } else {
                    saveData();

                    loadData();
                }
            }
        } else {
            // The dialog cannot be cancelled, so the user must choose between continuing without a
            // photo (left) and staying to add one (right).
            final CommonCustomDialog dialog = new CommonCustomDialog(this);
            dialog.setCancelable(false);
            dialog.setTitleInCenter();
            dialog.setDialogTitle("照片提示");
            dialog.setDialogContent("还没有添加检查结果照片，请确认。");
            dialog.setLeftBtnText("不添加");
            dialog.setRightBtnText("添加");
            dialog.setBtnSelector(R.color.white, R.color.color_title,
                    R.color.white);

            // Continues exactly like the no-missing-photo path: save, then finish or switch and
            // reload.
            dialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (isFinish) {
                        saveData();
                        TroubleSolveReporterCheckItemEditActivity.this.setResult(2);
                        finish();
                    } else {
                        saveData();

                        if (isGrpChg) {
                            grpRsFlg = "0";
                            currentGrpIdIndex = pos;
                            currentGrpId = grpList.get(currentGrpIdIndex).getGrpId();
                        }

                        loadData();
                    }

                }
            });

            // Stays on the current group without saving. Only a spinner change is rolled back;
            // after back or a revision button, nothing is reset.
            dialog.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // restore the previous group so the user can add a photo
                    if (!isFinish) {
                        if (isGrpChg) {
                            currentGrpIdIndex = oldCurrentGrpIdIndex;
                            currentGrpId = oldCurrentGrpId;
                            grpRsFlg = oldGrpRsFlg;
                            // Set before setSelection so the callback caused by restoring the
                            // spinner does not reopen this dialog.
                            isRepeatSelect = true;

                            itemSpinner.setSelection(currentGrpIdIndex);
                        }
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Writes the current group's header and sub-items back. It is skipped when the approval status
     * is neither editable nor empty, or after a failed load.
     */
    private void saveData() {
        if ((!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && !"".equals(reporterInfoModel.baseInfo.getApproveStatus())) || !isInitialSucceed) {
            return;
        }

        List<CheckItemResultDBModel> moveData = new ArrayList<CheckItemResultDBModel>();

        // Summary rule: starts at "1"; any item "0" makes it "0"; the first item "2" makes it "2"
        // and stops the scan. E.g. items 1,0,1 give "0", and 0,2 give "2".
        String sumRs = "1";
        for (CheckItemResultDBModel temp : subListData) {
            if (!temp.getItemRs().equals("2")) {
                if (temp.getItemRs().equals("0")) {
                    sumRs = "0";
                }
            } else {
                // moveData collects existing grpRsFlg '1' headers of this group, which decide
                // below whether new revision rows are created.
                if (StringUtils.isNotBlank(mgtNo)) {
                    moveData = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                            "mgtId='" + mgtNo + "' AND grpFlg='1' AND grpId= '" + selectedGrpList.get(0).getGrpId() + "' AND grpRsFlg= '1'");
                } else {
                    moveData = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                            "reporterId='" + reporterId + "' AND grpFlg='1' AND grpId= '" + selectedGrpList.get(0).getGrpId() + "' AND grpRsFlg= '1'");
                }

                sumRs = "2";
                break;
            }
        }

        // A group with no shown items is summarised as "0".
        if (subListData.size() == 0) {
            sumRs = "0";
        }

        // Plain update: a summary of "0" or "1", or "2" when a '1' header already exists, just
        // updates the header result and every shown item.
        if (sumRs.equals("0") || sumRs.equals("1") || (sumRs.equals("2") && moveData.size() > 0)) {
            selectedGrpList.get(0).setGrpRs(sumRs);
            NextApplication.getDB().update(selectedGrpList.get(0));

            for (CheckItemResultDBModel temp : subListData) {
                NextApplication.getDB().update(temp);
            }
        } else {
            // no revision records yet: mark the current ones and add new records with grpRsFlg "2"
            selectedGrpList.get(0).setGrpRs(sumRs);
            selectedGrpList.get(0).setGrpRsFlg("1");

            NextApplication.getDB().update(selectedGrpList.get(0));

            // New header copy: grpRsFlg "2", result "0", modifyFlg "1", with ids, history id and
            // detail taken from the current header.
            CheckItemResultDBModel dbModel = new CheckItemResultDBModel();
            dbModel.setGrpHistoryId(selectedGrpList.get(0).getGrpHistoryId());
            dbModel.setModifyFlg("1");
            dbModel.setGrpRsFlg("2");
            dbModel.setGrpRs("0");
            dbModel.setGrpFlg("1");
            dbModel.setGrpId(selectedGrpList.get(0).getGrpId());
            dbModel.setGrpDetail(selectedGrpList.get(0).getGrpDetail());
            dbModel.setMgtId(selectedGrpList.get(0).getMgtId());
            dbModel.setReporterId(selectedGrpList.get(0).getReporterId());
            NextApplication.getDB().save(dbModel);


            // The shown items move to grpRsFlg "1", matching their header.
            for (CheckItemResultDBModel temp : subListData) {
                temp.setGrpRsFlg("1");
                NextApplication.getDB().update(temp);
            }

            // Each shown item gets a grpRsFlg "2" copy with result "0" and empty grpDetail,
            // keeping item id, detail, extra, point and yellow values.
            for (CheckItemResultDBModel temp : subListData) {
                CheckItemResultDBModel model = new CheckItemResultDBModel();
                model.setGrpHistoryId(temp.getGrpHistoryId());
                model.setModifyFlg("1");
                model.setGrpRsFlg("2");
                model.setGrpRs("0");
                model.setGrpFlg("0");
                model.setGrpId(temp.getGrpId());
                model.setGrpDetail("");
                model.setMgtId(temp.getMgtId());
                model.setReporterId(temp.getReporterId());

                model.setItemRs("0");
                model.setItemId(temp.itemId);
                model.setItemDetail(temp.itemDetail);
                model.setItemExtra(temp.itemExtra);
                model.setItemPoint(temp.itemPoint);
                model.setItemYellow(temp.itemYellow);

                NextApplication.getDB().save(model);
            }
        }
    }

    /**
     * True only when the status is editable, the load succeeded, the header has no local photo,
     * and at least one shown item has a result other than "0".
     */
    private boolean isEmptyImage() {
        // The && order reaches get(0) only after isInitialSucceed, which loadData clears whenever
        // it finds no header row.
        if (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && isInitialSucceed && selectedGrpList.get(0).getGrpLocRsImage().length() == 0) {
            for (CheckItemResultDBModel temp : subListData) {
                if (!temp.getItemRs().equals("0")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the current group's photo, first fetching it from the server when only a server path
     * is known.
     */
    private void downloadImage() {
        final String fnetImagePath = selectedGrpList.get(0).getGrpNetRsImage();
        String flocImagePath = selectedGrpList.get(0).getGrpLocRsImage();

        String modifyFlg = selectedGrpList.get(0).getModifyFlg();

        // Download only when there is a server path, no local file, and modifyFlg "0"; otherwise
        // the grid is refreshed straight away.
        if (fnetImagePath.length() > 0 && flocImagePath.length() == 0 && modifyFlg.equals("0")) {
            showProgressDialog("", "正在加载数据，请稍后...");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("imagePath", fnetImagePath);

            // The callback runs later, after the user may have switched groups, so it rechecks the
            // path before using the result.
            DKHttpClientUtil.getImageInfo(params, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String respStr, Object paramObj) {
                    dissmissProgressDialog();
                    try {
                        // The image bytes are read from the "byteContent" field of the response.
                        ReporterImageModel reporterImageModel = JSONUtil.parseObject(ReporterImageModel.class, respStr, "byteContent");
                        if (reporterImageModel == null) {
                            ToastUtil.show(TroubleSolveReporterCheckItemEditActivity.this, "数据图片失败，请稍后重试");
                            isInitialSucceed = false;
                        } else {
                            // ignore the result if the group changed while downloading
                            if (fnetImagePath.equals(selectedGrpList.get(0).getGrpNetRsImage())) {
                                byte[] imgByte = reporterImageModel.byteContent;
                                Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, null);

                                // The saved file name is always built from mgtNo, even when rows
                                // were selected by reporterId.
                                String imagePath = CommUtil.createReporterImageName(mgtNo);
                                CommUtil.saveBitmapFile(imgBitmap, imagePath);

                                // Recording and persisting the local path keeps later loads of
                                // this group from downloading it again.
                                selectedGrpList.get(0).setGrpLocRsImage(imagePath);
                                NextApplication.getDB().update(selectedGrpList.get(0));

                                setPhotoGridViewAdapter();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(TroubleSolveReporterCheckItemEditActivity.this, "数据图片失败，请稍后重试");
                        isInitialSucceed = false;
                    }
                }

                // Any failure marks the load as failed, which turns off saving and the photo
                // check.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String respStr, Object paramObj) {
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterCheckItemEditActivity.this, "数据图片失败，请稍后重试");
                    isInitialSucceed = false;
                }
            });
        } else {
            setPhotoGridViewAdapter();
        }
    }

    /**
     * Builds the photo adapter on first use and only reloads it afterwards.
     */
    private void setPhotoGridViewAdapter() {
        if (photoAdapter == null) {
            if (!CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) && !"".equals(reporterInfoModel.baseInfo.getApproveStatus())) {
                // Read-only NORMAL mode when the status is neither editable nor empty, DEL mode
                // otherwise. The arguments, including currentGrpId, are those of the first group
                // shown.
                photoAdapter = new ImageListAdapter(this, ImageListAdapter.Mode.NORMAL, 1, mgtNo, currentGrpId, selectedGrpList, null, photoGridView);
            } else {
                photoAdapter = new ImageListAdapter(this, ImageListAdapter.Mode.DEL, 1, mgtNo, currentGrpId, selectedGrpList, null, photoGridView);
            }
            photoGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.loadImage();
        }
    }

    /**
     * Sets the list's height to the sum of its measured rows plus dividers, so the list is laid
     * out at the full height of its rows instead of scrolling within a fixed height.
     */
    private void getTotalHeightofListView() {
        ListAdapter mAdapter = subcheckitemlist.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < subListData.size(); i++) {
            // Each row is built fresh and measured with no size limit to get its natural height.
            View mView = mAdapter.getView(i, null, subcheckitemlist);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = subcheckitemlist.getLayoutParams();
        // E.g. 3 rows of 120 px and a 2 px divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight
                + (subcheckitemlist.getDividerHeight() * (subListData.size() - 1));
        subcheckitemlist.setLayoutParams(params);
        subcheckitemlist.requestLayout();
    }

    /**
     * Receives messages from CommUtil.compressImage, which onActivityResult hands this handler.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // image compression finished
                case 10:
                    // Reloads the grid so the newly compressed file, whose name was set on the
                    // header row in onActivityResult, appears.
                    photoAdapter.loadImage();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
}
