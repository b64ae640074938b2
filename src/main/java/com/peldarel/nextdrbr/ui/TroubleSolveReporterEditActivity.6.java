package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.InstallGuaranteeDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterCommitImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.ReporterReadHistoryDBModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {
    /**
     * Used as the result code in setResult, not as a request code.
     */
    public static int REPORTER_EDIT_START = 1001;
    private boolean isFPInitial = true;             // 服务器数据拉取初始化
    private ReporterInfoModel reporterInfoModel;    // 页面数据用模型实例
    private int flag;                               // 编辑画面启动FLG,0：追加/更新 1：查看/提交
    private boolean isRefresh = false;              // 画面控件刷新FLG
    private boolean isChangeMgtNoFlg = false;       // 替换新报告书编号后更新了AppLocalDB的FLG
    private String reporterOldID = "";              // 替换新报告书前的报告ID

    private CommonCustomDialog dialog;
    private TextView reporter_noView;
    private LinearLayout mLlClear;
    private CheckBox cb_no_rank_review;
    private String reporterID;
    private String mgtNo;
    private String isEmptyReporterId = "";

    private void backKeyProcess() {
        // Server data not loaded yet. reporterInfoModel cannot be used, so the screen just closes.
        if (isFPInitial) {
            ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
            finish();
            return;
        }

        // 判断是否是编辑模式，非编辑模式直接关闭画面
        if (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) ||
                flag == 1) {
            // 编辑模式保存编辑过的信息
            updateMemoryDataFromUI();

            // Discard closes without setting a result. Save closes only after the server save
            // succeeds, via isExit.
            if (isModified()) {
                // 弹出对话框，询问是否需要保存已编辑过的信息
                CommonCustomDialog dialog = new CommonCustomDialog(TroubleSolveReporterEditActivity.this);
                dialog.setTitleInCenter();
                dialog.setDialogTitle("保存提示");
                dialog.setDialogContent("是否要保存编辑过的内容？");
                dialog.setLeftBtnText("放弃");
                dialog.setRightBtnText("保存");
                dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
                dialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        TroubleSolveReporterEditActivity.this.finish();
                    }
                });
                dialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        updateMemoryDataFromUI();
                        // 保存画面数据到服务器
                        saveInfo(false, true);
                    }
                });
                dialog.show();
            } else {
                // Nothing changed, but the caller still receives the current status.
                setReturnResult(reporterInfoModel.baseInfo.getApproveStatus());
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Hands the reporter's key fields back to the caller. The result code is REPORTER_EDIT_START,
     * not RESULT_OK, so the caller must compare against this value.
     */
    private void setReturnResult(String status) {
        Intent intent = new Intent();
        intent.putExtra("reporterId", reporterInfoModel.baseInfo.getReporterId());
        intent.putExtra("mngNo", reporterInfoModel.baseInfo.getMgtNo());
        intent.putExtra("prjName", reporterInfoModel.baseInfo.getPrjName());
        intent.putExtra("dealerName", reporterInfoModel.baseInfo.getDealerName());
        intent.putExtra("dealerId", reporterInfoModel.baseInfo.getDealerId());
        intent.putExtra("workShop", reporterInfoModel.baseInfo.getWorkshop());
        intent.putExtra("guiDate", reporterInfoModel.baseInfo.getGuiDate());
        intent.putExtra("status", status);
        setResult(REPORTER_EDIT_START, intent);
    }

    /**
     * Quotes the value for SQL and doubles any single quote, e.g. a'b becomes 'a''b'. A null value
     * becomes the text 'null' rather than SQL NULL, because String.valueOf runs first.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    private void saveProcess() {
        // 需要删除的没有替换报告书编号的原始数据,如果没点替换新，就不删除
        if (isChangeMgtNoFlg){
            deleteReportInfo(reporterOldID);
        }
        // 从UI收集数据，更新到内存模型，用于保存服务器
        updateMemoryDataFromUI();
        if (cb_no_rank_review.isChecked()) {
            if (StringUtils.isEmpty(reporter_noView.getText().toString().trim()) && flag == 0 ) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "请选择报告书编号");
                return;
            }
        }

        // isEmptyReporterId stays empty until a save succeeds, so this dialog shows only before
        // the first successful save in add/update mode with the checkbox ticked.
        if (StringUtils.isEmpty(isEmptyReporterId) && flag == 0 && cb_no_rank_review.isChecked()) {
            showSaveInfoDialog();
        } else {
            // 保存画面数据到服务器
            saveInfo(false, false);
        }
    }

    /**
     * True if the base record, any guarantee row, or any grpFlg "0" check item has modifyFlg "1".
     * Every checked flag must be non-null, or equals throws.
     */
    private boolean isModified() {
        boolean isModifiedFlg = false;
        // 报告表本体
        if (reporterInfoModel.baseInfo.getModifyFlg().equals("1")) {
            isModifiedFlg = true;
        }

        // 保证条件表
        for (InstallGuaranteeDBModel model : reporterInfoModel.guaranteeList) {
            if (model.getModifyFlg().equals("1")) {
                isModifiedFlg = true;
                break;
            }
        }

        // 检查项目表
        for (CheckItemResultDBModel model : reporterInfoModel.checkItemList) {
            if (model.getGrpFlg().equals("0") && model.getModifyFlg().equals("1")) {
                isModifiedFlg = true;
                break;
            }
        }

        return isModifiedFlg;
    }

    /**
     * isCommit chains image upload and status update after the save. isExit closes the screen
     * after a plain save succeeds. An unparsable response counts as a failure.
     */
    private void saveInfo(final boolean isCommit, final boolean isExit) {
        // isRefresh forces a server save even when no modify flag is set. The commit path still
        // uploads images when there is nothing to save.
        if (!isModified() && !isRefresh) {
            if (isCommit) {
                showProgressDialog("", "数据保存中，请稍后...");
                getModifyImageList();
                commitUpdateImage();
            } else {
                // 更新完成，没更新什么东西
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_finish);
                if (isExit) {
                    finish();
                }
            }
            return;
        }

        // 更新了内容，需要保存服务器
        String reporterSaveJson = toSaveJson();

        showProgressDialog("", "数据保存中，请稍后...");

        DKHttpClientUtil.saveReporterInfo(TroubleSolveReporterEditActivity.this, reporterSaveJson, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object data) {
                boolean isSuccess = false;
                String rid = "";
                try {
                    // A JSON error leaves isSuccess false, so it is reported as a save failure.
                    isSuccess = JSONUtil.code(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isSuccess) {
                    mLlClear.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        rid = dataObject.getString("reporterId");
                        // The server's reporterId fills reporterID only when none is known yet.
                        // rid itself is written to every matched local row below.
                        if (StringUtils.isEmpty(reporterID)) {
                            reporterID = rid;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // After a management number replacement is saved, the number selector is
                    // locked and the replacement flag reset, so the old record is not deleted
                    // again.
                    if (isChangeMgtNoFlg) {
                        findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
                        findViewById(R.id.reporteIDLL).setClickable(false);
                        findViewById(R.id.reporteIDLL).setEnabled(false);
                        isChangeMgtNoFlg = false;
                    }
                    // After the first successful save, the reporter number and the no-rank-review
                    // checkbox can no longer be changed.
                    reporter_noView.setText(mgtNo);
                    cb_no_rank_review.setClickable(false);
                    cb_no_rank_review.setEnabled(false);
                    // Marks that a save has succeeded, so later saves skip the confirmation dialog
                    // in saveProcess.
                    isEmptyReporterId = "1";

                    // 更新之前保存时的ReporterID
                    List<ReporterBaseDBModel> reporterDB_List = null;
                    List<InstallGuaranteeDBModel> guaranteeModel_List = null;
                    List<CheckItemResultDBModel> checkItemResultDBModel_List = null;

                    // 根据管理No获得之前保存的info
                    if (StringUtils.isNotBlank(mgtNo)){
                        reporterDB_List = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlValue(mgtNo));
                    }
                    // 根据报告书Id获得之前保存的info
                    List<ReporterBaseDBModel> reporterDB_List_2 = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlValue(reporterID));

                    // 能获得list的反而更新，没有新建的
                    if (reporterDB_List != null && reporterDB_List.size() > 0) {
                        reporterDB_List.get(0).setModifyFlg("0");
                        reporterDB_List.get(0).setReporterId(rid);
                        NextApplication.getDB().update(reporterDB_List.get(0));
                    } else if (reporterDB_List_2 != null && reporterDB_List_2.size() > 0) {
                        reporterDB_List_2.get(0).setModifyFlg("0");
                        reporterDB_List_2.get(0).setReporterId(rid);
                        NextApplication.getDB().update(reporterDB_List_2.get(0));
                    } else {
                        if (flag == 1) {
                            reporterInfoModel.baseInfo.setReporterId(rid);
                            NextApplication.getDB().save(reporterInfoModel.baseInfo);
                        }
                    }

                    // 能获得list的反而更新，没有新建的
                    List<InstallGuaranteeDBModel> guaranteeUpdateList = new ArrayList<>();
                    if (StringUtils.isNotBlank(mgtNo)){
                        // Only guarantee rows still marked modified are picked up here, so rows
                        // already saved keep their state.
                        guaranteeModel_List = NextApplication.getDB().findAllByWhere(
                                InstallGuaranteeDBModel.class,
                                "mgtId = " + sqlValue(mgtNo) + " AND modifyFlg = '1' ");
                    }

                    List<InstallGuaranteeDBModel> guaranteeModel_List_2 = NextApplication.getDB().findAllByWhere(
                            InstallGuaranteeDBModel.class,
                            "reporterId = " + sqlValue(rid) + " AND modifyFlg = '1' ");
                    if (guaranteeModel_List != null && guaranteeModel_List.size() > 0) {
                        guaranteeUpdateList = guaranteeModel_List;
                    } else if (guaranteeModel_List_2 != null && guaranteeModel_List_2.size() > 0) {
                        guaranteeUpdateList = guaranteeModel_List_2;
                    } else {
                        if (flag == 1) {
                            for (InstallGuaranteeDBModel model : reporterInfoModel.guaranteeList) {
                                model.setReporterId(rid);
                                model.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                                model.setModifyFlg("0");
                                NextApplication.getDB().save(model);
                            }
                        }
                    }

                    // 保证期间项目相关DB更新
                    for (InstallGuaranteeDBModel model : guaranteeUpdateList) {
                        model.setModifyFlg("0");
                        model.setReporterId(rid);
                        NextApplication.getDB().update(model);
                    }

                    List<CheckItemResultDBModel> checkItemUpdateList = new ArrayList<>();
                    if (StringUtils.isNotBlank(mgtNo)) {
                        checkItemResultDBModel_List = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlValue(rid));
                    // 能获得list的反而更新，没有新建的
                    if (checkItemResultDBModel_List != null && checkItemResultDBModel_List.size() > 0) {
                        checkItemUpdateList = checkItemResultDBModel_List;
                    } else if (checkItemResultDBModel_List_2 != null && checkItemResultDBModel_List_2.size() > 0) {
                        checkItemUpdateList = checkItemResultDBModel_List_2;
                    } else {
                        if (flag == 1) {
                            for (CheckItemResultDBModel model : reporterInfoModel.checkItemList) {
                                model.setReporterId(rid);
                                model.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                                model.setModifyFlg("0");
                                NextApplication.getDB().save(model);
                            }
                        }
                    }

                    for (CheckItemResultDBModel model : checkItemUpdateList) {
                        // Only grpFlg "0" rows get their modified flag cleared. That matches
                        // isModified, which ignores rows with any other grpFlg. All matched rows
                        // still get the new reporterId.
                        if (model.getGrpFlg().equals("0")) {
                            model.setModifyFlg("0");
                        }
                        model.setReporterId(rid);
                        NextApplication.getDB().update(model);
                    }

                    // 重要数据刷新
                    reporterInfoModel.baseInfo.setModifyFlg("0");
                    reporterInfoModel.baseInfo.setReporterId(rid);

                    // 保证期间项目相关集合初始化更新
                    reporterInfoModel.guaranteeList.clear();
                    List<InstallGuaranteeDBModel> guaranteeList = null;

                    // 根据管理No获得之前保存的info
                    if (StringUtils.isNotBlank(mgtNo)) {
                        guaranteeList = NextApplication.getDB().findAllByWhere(InstallGuaranteeDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }

                    // 根据报告书Id获得之前保存的info
                    List<InstallGuaranteeDBModel> guaranteeList_2 = NextApplication.getDB().findAllByWhere(InstallGuaranteeDBModel.class, "reporterId = " + sqlValue(rid));
                    if (guaranteeList != null && guaranteeList.size() > 0) {
                        reporterInfoModel.guaranteeList.addAll(guaranteeList);
                    } else if (guaranteeList_2 != null && guaranteeList_2.size() > 0) {
                        reporterInfoModel.guaranteeList.addAll(guaranteeList_2);
                    }

                    // 检查项目相关集合初始化更新
                    reporterInfoModel.checkItemList.clear();
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_3 = null;
                    if (StringUtils.isNotBlank(mgtNo)) {
                        checkItemResultDBModel_List_3 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlValue(mgtNo));
                    }
                    List<CheckItemResultDBModel> checkItemResultDBModel_List_4 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlValue(rid));
                    if (checkItemResultDBModel_List_3 != null && checkItemResultDBModel_List_3.size() > 0) {
                        reporterInfoModel.checkItemList.addAll(checkItemResultDBModel_List_3);
                    } else if (checkItemResultDBModel_List_4 != null && checkItemResultDBModel_List_4.size() > 0) {
                        reporterInfoModel.checkItemList.addAll(checkItemResultDBModel_List_4);
                    }

                    // On commit the progress dialog stays open. The image chain or status update
                    // dismisses it.
                    if (isCommit) {
                        // 获取修改或新增的图片集合
                        getModifyImageList();
                        // 更新图片信息到服务器
                        commitUpdateImage();
                    } else {
                        // Only the exit path returns a result. A plain save keeps the screen open.
                        dissmissProgressDialog();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_finish);
                        if (isExit) {
                            setReturnResult(reporterInfoModel.baseInfo.getApproveStatus());
                            finish();
                        }
                    }

                } else {
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_save_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
            }
        });

    }

    /**
     * Commit goes ahead only when all required check items have content.
     */
    private void commitProcess() {
        // 从UI收集数据，更新到内存模型，用于保存服务器
        updateMemoryDataFromUI();
        // 判断：所有必须要输入的检查项目，检查内容是否都进行了输入
        if (checkMustInputContent()) {
            showCommitInfoDialog();
        }
    }

    private List<ReporterCommitImageModel> reporterCommitImageModelList;
    private String reporterImgInfo;

    /**
     * Uploads the head of reporterCommitImageModelList one request at a time and removes it only
     * after the server accepts it, then calls itself again for the next one. When the list is
     * empty it moves on to the status update, so the status is only updated after every image has
     * gone through. On any failure the chain stops and the unsent items stay in the list. The list
     * must be non-null here.
     */
    private void commitUpdateImage() {
        // With no images left, or none to send, commit goes straight to the status update.
        if (reporterCommitImageModelList.size() > 0) {
            // 获取需要传递的参数
            Map<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());

            hashMap.put("reportId", reporterID);    // 用于唯一标示一个报告书
            hashMap.put("mgtNo", reporterCommitImageModelList.get(0).mgtNo);
            hashMap.put("isCommentImg", reporterCommitImageModelList.get(0).isCommentImg);
            hashMap.put("commentImgNo", reporterCommitImageModelList.get(0).commentImgNo);
            hashMap.put("grpId", reporterCommitImageModelList.get(0).grpId);
            hashMap.put("grpRsFlg", reporterCommitImageModelList.get(0).grpRsFlg);
            hashMap.put("modifyType", reporterCommitImageModelList.get(0).modifyType);
            hashMap.put("imageNetPath", reporterCommitImageModelList.get(0).imageNetPath);

            // 处理图片
            if (reporterCommitImageModelList.get(0).modifyType.equals("1")) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes at full resolution with 4 bytes per pixel, so memory grows with the
                // image size. JPEG quality 90 is applied afterwards.
                int inSampleSize = 1;// 不进行像素压缩
                opts.inSampleSize = inSampleSize;
                opts.inDither = true;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // 读取图片
                Bitmap bitmap;
                try {
                    // If the file cannot be decoded, decodeFile returns null, the compress call
                    // throws, and the catch swallows it. The request is still sent, just without
                    // imageByteArray.
                    bitmap = BitmapFactory.decodeFile(reporterCommitImageModelList.get(0).imageLocPath, opts);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);// 压缩质量90
                    byte[] bytes = out.toByteArray();
                    // ISO-8859-1 maps each byte 0x00 to 0xFF to exactly one char, so the JPEG
                    // bytes pass through a String without loss and can be recovered by encoding
                    // back with the same charset.
                    hashMap.put("imageByteArray", new String(bytes, StandardCharsets.ISO_8859_1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DKHttpClientUtil.commitReporterImageInfo(TroubleSolveReporterEditActivity.this, hashMap, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
                    boolean isSuccess = false;
                    // Reset first so a failed parse cannot leave a value from the previous image.
                    reporterImgInfo = "";
                    Log.i("http--json", content);
                    try {
                        isSuccess = JSONUtil.code(content);
                        reporterImgInfo = JSONUtil.imageNetPath(content);
                        Log.i("reporterImgInfo------", reporterImgInfo + ";");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        updateCommittedImageDB(reporterCommitImageModelList.get(0));
                        Log.i("DB数据更新", reporterCommitImageModelList.get(0).toString());
                        reporterCommitImageModelList.remove(0);

                        // 递归调用(回调)
                        commitUpdateImage();
                    } else {
                        dissmissProgressDialog();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_failure);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
                }
            });
        } else {
            // 修改报告状态，并且更新报告到已提交状态
            commitUpdateStatus();
        }
    }

    /**
     * Marks the reporter committed on the server. On success the local base record gets the same
     * status written back to the caller, and a read-history row is added.
     */
    private void commitUpdateStatus() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("mgtNo", mgtNo);
        hashMap.put("reporterId", reporterID);
        hashMap.put("userId", NextApplication.getInstance().getLoginUser().getUSRID());

        DKHttpClientUtil.commitReporterStatusInfo(hashMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
                // Dismissed before parsing, so every outcome closes the progress dialog.
                dissmissProgressDialog();
                boolean isSuccess = false;
                try {
                    isSuccess = JSONUtil.code(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isSuccess) {
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_finish);
                    List<ReporterBaseDBModel> reporterDB_List = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlValue(mgtNo));
                    List<ReporterBaseDBModel> reporterDB_List_2 = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlValue(reporterID));

                    // mgtNo match takes precedence over reporterId, as in saveInfo. If neither
                    // matches, no local status is changed.
                    if (reporterDB_List.size() > 0) {
                        reporterDB_List.get(0).setApproveStatus("20");
                        NextApplication.getDB().update(reporterDB_List.get(0));
                    } else if (reporterDB_List_2.size() > 0) {
                        reporterDB_List_2.get(0).setApproveStatus("20");
                        NextApplication.getDB().update(reporterDB_List_2.get(0));
                    }

                    ReporterReadHistoryDBModel readHisModel = new ReporterReadHistoryDBModel();
                    readHisModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
                    readHisModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());
                    // The date is stored as eight digits: year, month, day.
                    readHisModel.setLastReadDate(Utils.getCurrentTime("yyyyMMdd"));
                    NextApplication.getDB().save(readHisModel);

                    setReturnResult("20");
                    finish();
                } else {
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_reporter_info_commit_failure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, R.string.tip_connection_error);
            }
        });
    }
}
