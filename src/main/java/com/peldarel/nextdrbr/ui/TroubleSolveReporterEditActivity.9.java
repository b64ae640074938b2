package com.peldarel.nextdrbr.ui;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.ReporterReadHistoryDBModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.HomeBusinessDialog;
import com.makeapp.android.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.kymjs.aframe.database.KJDB;

/**
 * Screen for editing one trouble-solve reporter. Whether its images are downloaded depends on the
 * approval status and on flag. The current row is reloaded from the local KJDB store by mgtNo, or
 * by reporterID when mgtNo is blank.
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {
    private boolean isRefresh = false;

    private String mgtNo;
    private String reporterID;
    private CommonCustomDialog dialog;
    private HomeBusinessDialog dialog1;
    /**
     * Only the values 0 and 1 are tested here. With 1, images are handled as if the reporter were
     * editable, and a failed image download skips to the next image instead of closing the screen.
     */
    private int flag;
    private EditText mHomeBusinessEt;
    private ReporterInfoModel reporterInfoModel;
    private List<String> reporterInitImageList;
    private List<ReporterBaseDBModel> reporterBaseDBModelList;

    /**
     * Confirm button of the save dialog. It stores the info with both saveInfo flags false.
     */
    private class MySaveRightBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MySaveRightBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            saveInfo(false,false);
        }
    }

    private class MySaveLeftBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MySaveLeftBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm button of the submit dialog. It stores the info with both saveInfo flags true.
     */
    private class MyRightBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MyRightBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            saveInfo(true,true);
        }
    }

    private class MyLeftBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * 根据报告书录入权限，决定哪些图片需要下载
     */
    private void getDownloadImageList() {
        // 报告书录入有权限
        if (CommUtil.isReporterEditable(reporterInfoModel.baseInfo.getApproveStatus()) || flag == 1) {
            // 获取当前本地图片是否已被编辑
            if (reporterInfoModel.baseInfo.getImgModifyFlg1().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg2().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg3().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg4().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg5().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg6().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg7().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg8().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg9().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgModifyFlg10().equals("1")) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath1().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath2().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath3().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath4().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath5().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath6().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath7().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath8().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath9().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath10().length() > 0) {
            } else {
                // 未进入以上的分支，说明当前需要下载网络图片
                if (reporterInfoModel.baseInfo.getImgNetPath1().length() > 0) {
                    // Reached only when no slot has modify flag "1" and no slot has a local path.
                    // A single local image in any slot skips every download. Paths are added in
                    // slot order 1 to 10, and downloadImage always takes the head of the list
                    // first.
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath1());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath2().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath2());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath3().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath3());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath4().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath4());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath5().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath5());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath6().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath6());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath7().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath7());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath8().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath8());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath9().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath9());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath10().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath10());
                }
            }
            // 报告书录入没有权限
        } else {
            // 本地没有图片时，需要下载网络图片
            if (reporterInfoModel.baseInfo.getImgLocPath1().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath2().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath3().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath4().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath5().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath6().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath7().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath8().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath9().length() > 0) {
            } else if (reporterInfoModel.baseInfo.getImgLocPath10().length() > 0) {
            } else {
                // Without edit permission the modify flags are ignored. Only the absence of every
                // local path starts the download.
                if (reporterInfoModel.baseInfo.getImgNetPath1().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath1());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath2().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath2());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath3().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath3());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath4().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath4());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath5().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath5());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath6().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath6());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath7().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath7());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath8().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath8());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath9().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath9());
                }
                if (reporterInfoModel.baseInfo.getImgNetPath10().length() > 0) {
                    reporterInitImageList.add(reporterInfoModel.baseInfo.getImgNetPath10());
                }
            }
            // 删除之前的阅览履历数据
            KJDB db = NextApplication.getDB();
            String reporterId = reporterInfoModel.baseInfo.getReporterId();
            // Old read-history rows for this reporter are deleted before the new one is saved, so
            // this path leaves one row per reporter id. Single quotes are doubled to keep the id
            // inside the SQL literal; a null id becomes the text "null".
            db.deleteByWhere(ReporterReadHistoryDBModel.class, "reporterId = '" + String.valueOf(reporterId).replace("'", "''") + "'");
            // 增加现在的阅览履历数据
            ReporterReadHistoryDBModel historyDBModel = new ReporterReadHistoryDBModel();
            historyDBModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            historyDBModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());
            // The read date is stored as an eight-digit year-month-day string with no time part.
            historyDBModel.setLastReadDate(Utils.getCurrentTime("yyyyMMdd"));
            NextApplication.getDB().save(historyDBModel);
        }
    }

    /**
     * 依次下载工程报告书中的图片
     */
    private void downloadImage() {
        // Images download one at a time. Each finished request removes the head of the list and
        // calls this method again. An empty list ends the chain and reloads the stored row.
        if (reporterInitImageList.size() > 0) {
            // The head path is captured before the request, because the list shrinks while
            // callbacks run.
            final String fnetImagePath = reporterInitImageList.get(0);
            Map map = new HashMap<>();
            map.put("imagePath", reporterInitImageList.get(0));
            DKHttpClientUtil.getImageInfo(map, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
                    try {
                        // 获取图片的byte[]数据
                        ReporterImageModel imageModel = JSONUtil.parseObject(ReporterImageModel.class, responseString, "byteContent");
                        if (imageModel != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageModel.byteContent, 0, imageModel.byteContent.length, null);
                            String imgLocPath = CommUtil.createReporterImageName(TroubleSolveReporterEditActivity.this.mgtNo);
                            CommUtil.saveBitmapFile(bitmap, imgLocPath);
                            KJDB db = NextApplication.getDB();
                            // The row is looked up by mgtNo first and by reporterID when no row
                            // matches. Only the first row returned is updated.
                            List<ReporterBaseDBModel> infoList = db.findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + String.valueOf(TroubleSolveReporterEditActivity.this.mgtNo).replace("'", "''") + "'");
                            if (infoList == null || infoList.size() == 0) {
                                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = '" + String.valueOf(TroubleSolveReporterEditActivity.this.reporterID).replace("'", "''") + "'");
                            }
                            // The slot is found by comparing the downloaded network path with each
                            // stored network path. The first equal slot gets the local file path.
                            // When none matches, the row is written back unchanged.
                            if (fnetImagePath.equals(infoList.get(0).getImgNetPath1())) {
                                infoList.get(0).setImgLocPath1(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath2())) {
                                infoList.get(0).setImgLocPath2(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath3())) {
                                infoList.get(0).setImgLocPath3(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath4())) {
                                infoList.get(0).setImgLocPath4(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath5())) {
                                infoList.get(0).setImgLocPath5(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath6())) {
                                infoList.get(0).setImgLocPath6(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath7())) {
                                infoList.get(0).setImgLocPath7(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath8())) {
                                infoList.get(0).setImgLocPath8(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath9())) {
                                infoList.get(0).setImgLocPath9(imgLocPath);
                            } else if (fnetImagePath.equals(infoList.get(0).getImgNetPath10())) {
                                infoList.get(0).setImgLocPath10(imgLocPath);
                            }
                            NextApplication.getDB().update(infoList.get(0));
                            // The head is removed only after the row update, so the next call
                            // downloads the next path.
                            TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                            TroubleSolveReporterEditActivity.this.downloadImage();
                        } else {
                            ToastUtil.show(TroubleSolveReporterEditActivity.this, "图片数据下载失败，请稍后重试");
                            // A null parse result means no image data. An editable reporter opened
                            // with flag other than 1 closes the screen; otherwise the image is
                            // skipped and the chain continues.
                            if (CommUtil.isReporterEditable(TroubleSolveReporterEditActivity.this.reporterInfoModel.baseInfo.getApproveStatus())
                                    && TroubleSolveReporterEditActivity.this.flag != 1) {
                                TroubleSolveReporterEditActivity.this.finish();
                            } else {
                                // 继续下一项
                                TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                                TroubleSolveReporterEditActivity.this.downloadImage();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(TroubleSolveReporterEditActivity.this, "图片数据下载失败，请稍后重试");
                        // The same rule applies when the response is not valid JSON.
                        if (CommUtil.isReporterEditable(TroubleSolveReporterEditActivity.this.reporterInfoModel.baseInfo.getApproveStatus())
                                && TroubleSolveReporterEditActivity.this.flag != 1) {
                            TroubleSolveReporterEditActivity.this.dissmissProgressDialog();
                            TroubleSolveReporterEditActivity.this.finish();
                        } else {
                            // 继续下一项
                            TroubleSolveReporterEditActivity.this.reporterInitImageList.remove(0);
                            TroubleSolveReporterEditActivity.this.downloadImage();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
                    // A transport failure always closes the screen, whatever the permission or
                    // flag.
                    TroubleSolveReporterEditActivity.this.dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据图片失败，请稍后重试");
                    TroubleSolveReporterEditActivity.this.finish();
                }
            });
        } else {
            // End of the chain: the progress dialog is closed and the row, which now holds the
            // saved local paths, is read again.
            dissmissProgressDialog();
            List<ReporterBaseDBModel> infoList = new ArrayList<>();
            if (StringUtils.isNotBlank(mgtNo)) {
                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + String.valueOf(mgtNo).replace("'", "''") + "'");
            }else {
                infoList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = '" + String.valueOf(reporterID).replace("'", "''") + "'");
            }
            // reporterBaseDBModelList is kept at no more than one element. It is left as it was
            // when no row is found.
            if (infoList.size() > 0){
                reporterBaseDBModelList.clear();
                reporterBaseDBModelList.add(infoList.get(0));
            }
        }
    }

    /**
     * 显示信息提交
     */
    private void showCommitInfoDialog() {
        // The dialog field is replaced on every call, so onDestroy cancels only the most recent
        // dialog. Each listener keeps its own reference to the dialog it dismisses.
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("信息提交");
        dialog.setDialogContent("确认要提交?");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }

    /**
     * 显示信息保存
     */
    private void showSaveInfoDialog() {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("信息保存");
        // Confirming this dialog links the current order to this reporter.
        dialog.setDialogContent("确认将该单与当前报告书关联?");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MySaveLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MySaveRightBtnClickListener(dialog));
        dialog.show();
    }


    private String homeBusinessFlg;

    /**
     * 对话框显示
     */
    private void showDialogs() {
        dialog1 = new HomeBusinessDialog(this);
        dialog1.setTitleInCenter();
        dialog1.setDialogTitle("请选择");
        // Outside taps are ignored, so the dialog closes only when an item is chosen.
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

        dialog1.setListOnItemListenter(new HomeBusinessDialog.ListOnItemListenter() {
            @Override
            public void SelectPosition(int position) {
                dialog1.dismiss();
                // The list position starts at 0 and the flag at 1. For example, position 1 gives
                // "2" and the text 商用. Positions above 1 set a flag but leave the field text
                // unchanged.
                homeBusinessFlg = position + 1 + "";
                if (StringUtils.isNotBlank(homeBusinessFlg)) {
                    if ("1".equals(homeBusinessFlg)) {
                        mHomeBusinessEt.setText("家中");
                    } else if ("2".equals(homeBusinessFlg)) {
                        mHomeBusinessEt.setText("商用");
                    }
                }
                // Data is reloaded after a choice only when a refresh is pending or flag is 0 or
                // 1.
                if (isRefresh || flag == 0 || flag == 1) {
                    loadData2();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are cancelled so they do not outlive the activity window.
        if (dialog != null) {
            dialog.cancel();
        }
        if (dialog1 != null) {
            dialog1.cancel();
        }
    }
}
