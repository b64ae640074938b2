package com.peldarel.nextdrbr.ui;

import android.database.DatabaseUtils;
import android.view.View;
import com.peldarel.nextdrbr.adapter.CheckItemListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.CheckItemModel;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterCommitImageModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing a trouble-solve report. It finds images still flagged as modified, marks them
 * done after upload, and rebuilds the check list from stored results. A report is identified by
 * the management number mgtNo or by reporterID.
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {
    private String mgtNo;
    private String reporterID;
    private int flag;
    private ReporterInfoModel reporterInfoModel;
    private CheckItemListAdapter checkItemListAdapter;
    private List<CheckItemModel> checkItemModelList = new ArrayList<CheckItemModel>();
    private List<ReporterCommitImageModel> reporterCommitImageModelList;
    private String reporterImgInfo;

    /**
     * The value is wrapped in single quotes with inner quotes doubled, so O'Hara becomes
     * 'O''Hara'. A null becomes the text 'null' rather than SQL NULL, so it matches no row instead
     * of failing.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Rebuilds the pending uploads from every image slot and check-group row still flagged as
     * modified. reporterCommitImageModelList must already exist. Only the first matching base row
     * is read, and with no base row the list stays empty.
     */
    private void getModifyImageList() {
        reporterCommitImageModelList.clear();
        List<ReporterBaseDBModel> baseParameterInfo;
        if (StringUtils.isNotBlank(mgtNo)) {
            // A non-blank management number wins; otherwise reporterID selects the base row.
            baseParameterInfo = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlLiteral(mgtNo));
        } else {
            baseParameterInfo = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlLiteral(reporterID));
        }

        if (baseParameterInfo.size() > 0) {

            // The modify flag is compared with equals on the stored value, so a null flag in any
            // of the ten slots throws here.
            if (baseParameterInfo.get(0).getImgModifyFlg1().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "1";
                item.grpId = "";
                item.grpRsFlg = "";

                // An empty local path gives modifyType "2" and a non-empty one gives "1". Every
                // slot and check-group entry follows this same rule.
                if (baseParameterInfo.get(0).getImgLocPath1().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath1();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath1();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg2().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "2";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath2().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath2();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath2();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg3().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "3";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath3().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath3();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath3();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg4().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "4";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath4().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath4();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath4();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg5().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "5";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath5().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath5();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath5();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg6().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "6";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath6().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath6();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath6();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg7().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "7";
                item.grpId = "";
                item.grpRsFlg = "";

                if (baseParameterInfo.get(0).getImgLocPath7().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath7();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath7();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg8().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "8";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath8().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath8();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath8();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg9().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "9";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath9().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath9();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath9();
                reporterCommitImageModelList.add(item);
            }
            if (baseParameterInfo.get(0).getImgModifyFlg10().equals("1")) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                item.isCommentImg = "1";
                item.commentImgNo = "10";
                item.grpId = "";
                item.grpRsFlg = "";
                if (baseParameterInfo.get(0).getImgLocPath10().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = baseParameterInfo.get(0).getImgNetPath10();
                item.imageLocPath = baseParameterInfo.get(0).getImgLocPath10();
                reporterCommitImageModelList.add(item);
            }

            // This starts empty so that a blank management number skips the mgtId query and falls
            // through to the reporterId rows.
            List<CheckItemResultDBModel> checkItemResult = new ArrayList<CheckItemResultDBModel>();
            List<CheckItemResultDBModel> checkItemResultAutoCheckData;
            if (StringUtils.isNotBlank(mgtNo)) {
                checkItemResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(mgtNo) + " AND grpFlg = '1' AND modifyFlg = '1' ");
            }

            // This query always runs, but its rows are used only when the mgtId query returned
            // none. The two sets are never merged.
            checkItemResultAutoCheckData = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND modifyFlg = '1' ");
            List<CheckItemResultDBModel> checkItemDBList = new ArrayList<CheckItemResultDBModel>();
            if (checkItemResult.size() > 0) {
                checkItemDBList = checkItemResult;

            } else if (checkItemResultAutoCheckData.size() > 0) {
                checkItemDBList = checkItemResultAutoCheckData;
            }
            for (CheckItemResultDBModel checkResult : checkItemDBList) {
                ReporterCommitImageModel item = new ReporterCommitImageModel();
                item.mgtNo = mgtNo;
                // Check-group entries are marked isCommentImg "0" with an empty commentImgNo, and
                // are identified later by grpId and grpRsFlg instead.
                item.isCommentImg = "0";
                item.commentImgNo = "";
                item.grpId = checkResult.getGrpId();
                item.grpRsFlg = checkResult.getGrpRsFlg();
                if (checkResult.getGrpLocRsImage().length() == 0) {
                    item.modifyType = "2";
                } else {
                    item.modifyType = "1";
                }
                item.imageNetPath = checkResult.getGrpNetRsImage();
                item.imageLocPath = checkResult.getGrpLocRsImage();
                reporterCommitImageModelList.add(item);
            }
        }


    }


    /**
     * Marks one uploaded image as done: its modify flag goes to "0" and reporterImgInfo is stored
     * as its net path. getModifyImageList then no longer returns it. If neither the mgtNo nor the
     * reporterId query finds a row, get(0) throws IndexOutOfBoundsException.
     */
    private void updateCommittedImageDB(ReporterCommitImageModel reporterImage) {
        if (reporterImage.isCommentImg.equals("1")) {
            List<ReporterBaseDBModel> reporterBaseDBModelList = new ArrayList<ReporterBaseDBModel>();
            List<ReporterBaseDBModel> reporterBaseDBModelListMgtId = new ArrayList<ReporterBaseDBModel>();
            List<ReporterBaseDBModel> reporterBaseDBModelListReporterId;
            if (StringUtils.isNotBlank(mgtNo)) {
                reporterBaseDBModelListMgtId = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = " + sqlLiteral(mgtNo));
            }
            reporterBaseDBModelListReporterId = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = " + sqlLiteral(reporterID));
            // Rows found by management number take precedence over rows found by reporterId,
            // matching the order in getModifyImageList.
            if (reporterBaseDBModelListMgtId.size() > 0) {
                reporterBaseDBModelList = reporterBaseDBModelListMgtId;
            } else if (reporterBaseDBModelListReporterId.size() > 0) {
                reporterBaseDBModelList = reporterBaseDBModelListReporterId;
            }
            // commentImgNo selects one of ten slots. A number outside "1" to "10" changes no
            // field, but the row is still written back unchanged.
            if (reporterImage.commentImgNo.equals("1")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg1("0");
                reporterBaseDBModelList.get(0).setImgNetPath1(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("2")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg2("0");
                reporterBaseDBModelList.get(0).setImgNetPath2(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("3")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg3("0");
                reporterBaseDBModelList.get(0).setImgNetPath3(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("4")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg4("0");
                reporterBaseDBModelList.get(0).setImgNetPath4(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("5")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg5("0");
                reporterBaseDBModelList.get(0).setImgNetPath5(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("6")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg6("0");
                reporterBaseDBModelList.get(0).setImgNetPath6(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("7")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg7("0");
                reporterBaseDBModelList.get(0).setImgNetPath7(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("8")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg8("0");
                reporterBaseDBModelList.get(0).setImgNetPath8(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("9")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg9("0");
                reporterBaseDBModelList.get(0).setImgNetPath9(reporterImgInfo);
            } else if (reporterImage.commentImgNo.equals("10")) {
                reporterBaseDBModelList.get(0).setImgModifyFlg10("0");
                reporterBaseDBModelList.get(0).setImgNetPath10(reporterImgInfo);

            }
            NextApplication.getDB().update(reporterBaseDBModelList.get(0));

        } else {
            List<CheckItemResultDBModel> checkParameterInfoMgtId = new ArrayList<CheckItemResultDBModel>();
            List<CheckItemResultDBModel> checkItemParameterInfoReporterId;
            List<CheckItemResultDBModel> checkItemParameterInfoList = new ArrayList<CheckItemResultDBModel>();
            if (StringUtils.isNotBlank(mgtNo)) {
                // The row is matched by group id and its grpRsFlg, the same pair copied into the
                // entry when the list was built.
                checkParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(mgtNo) + " AND grpFlg = '1' AND grpId = " + sqlLiteral(reporterImage.grpId) + " AND grpRsFlg = " + sqlLiteral(reporterImage.grpRsFlg));
            }
            checkItemParameterInfoReporterId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND grpId = " + sqlLiteral(reporterImage.grpId) + " AND grpRsFlg = " + sqlLiteral(reporterImage.grpRsFlg));
            if (checkParameterInfoMgtId.size() > 0) {
                checkItemParameterInfoList = checkParameterInfoMgtId;
            } else if (checkItemParameterInfoReporterId.size() > 0) {
                checkItemParameterInfoList = checkItemParameterInfoReporterId;
            }
            // The first match is updated alone, and at least one row must exist. Setting modifyFlg
            // to "0" drops this row from the grpFlg '1' AND modifyFlg '1' query on the next
            // rebuild.
            checkItemParameterInfoList.get(0).setModifyFlg("0");
            checkItemParameterInfoList.get(0).setGrpNetRsImage(reporterImgInfo);
            NextApplication.getDB().update(checkItemParameterInfoList.get(0));
        }

    }

    /**
     * Reloads all check rows for this report into reporterInfoModel.checkItemList. It also
     * rebuilds the flat list of group and child entries shown through the adapter.
     */
    private void updateCheckListView() {
        reporterInfoModel.checkItemList.clear();
        // When flag is 1, a management number of a single space counts as none. It is cleared
        // before the mgtId queries below read it.
        if (flag == 1 && StringUtils.isEqual(reporterInfoModel.baseInfo.getMgtNo()," ")) {
            reporterInfoModel.baseInfo.setMgtNo("");
        }

        List<CheckItemResultDBModel> checkgroupResult;

        // Unlike the image methods, this one prefers reporterID and only uses the management
        // number when reporterID is blank. The child queries below follow the same choice, so keep
        // them in step.
        if (StringUtils.isNotBlank(reporterID)) {
            reporterInfoModel.checkItemList.addAll(NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID)));
            // Only group rows with grpRsFlg '0' or '1' become parents. Each parent is added before
            // its own children, so the flat list keeps group order.
            checkgroupResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");

        }else {
            reporterInfoModel.checkItemList.addAll(NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo())));
            checkgroupResult = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '1' AND grpRsFlg IN ('0','1') ");

        }

        // The list is cleared and refilled in place rather than replaced, so anything holding this
        // reference sees the new rows.
        checkItemModelList.clear();
        for (int i = 0; i < checkgroupResult.size(); i++) {
            CheckItemModel parent = new CheckItemModel();
            parent.no = checkgroupResult.get(i).getGrpId();
            parent.grpFlg = "1";
            parent.detail = checkgroupResult.get(i).getGrpDetail();
            parent.result = checkgroupResult.get(i).getGrpRs();
            parent.itemYellow = checkgroupResult.get(i).getItemYellow();

            checkItemModelList.add(parent);
            List<CheckItemResultDBModel> checkItemParameterInfoMgtId;
            if (StringUtils.isNotBlank(reporterID)) {
                // Children whose grpRsFlg is '0' carry their result directly; when any exist, the
                // paired '1'/'2' rows are not read for this group.
                checkItemParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '0' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
            }else {
                checkItemParameterInfoMgtId = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '0' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
            }

            if (checkItemParameterInfoMgtId.size() == 0) {
                List<CheckItemResultDBModel> checkItemParameterResult1;
                List<CheckItemResultDBModel> checkItemParameterResult2;
                if (StringUtils.isNotBlank(reporterID)) {
                    // With no single-result child rows for this group, children are built from two
                    // row sets that share items: grpRsFlg '1' holds the base result and '2' a
                    // possible override.
                    checkItemParameterResult1 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '1' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                    checkItemParameterResult2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "reporterId = " + sqlLiteral(reporterID) + " AND grpFlg = '0' AND grpRsFlg = '2' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                }else {
                    checkItemParameterResult1 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '1' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));
                    checkItemParameterResult2 = NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class, "mgtId = " + sqlLiteral(reporterInfoModel.baseInfo.getMgtNo()) + " AND grpFlg = '0' AND grpRsFlg = '2' AND grpId = " + sqlLiteral(checkgroupResult.get(i).getGrpId()));

                }

                // Rows from the two queries are paired by position j. Both lists must be the same
                // length and in the same item order, or get(j) throws or mixes results across
                // items.
                for (int j = 0; j < checkItemParameterResult1.size(); j++) {
                    CheckItemModel child = new CheckItemModel();
                    child.no = checkItemParameterResult1.get(j).getGrpId();
                    child.grpFlg = "0";
                    child.detail = checkItemParameterResult1.get(j).getItemDetail();
                    child.subno = checkItemParameterResult1.get(j).getItemId();
                    child.itemYellow = checkItemParameterResult1.get(j).getItemYellow();
                    // a result of "1" or "2" in the grpRsFlg '2' row takes precedence
                    if ((checkItemParameterResult2.get(j).getItemRs().equals("1") || checkItemParameterResult2.get(j).getItemRs().equals("2"))) {
                        child.result = checkItemParameterResult2.get(j).getItemRs();
                    } else {
                        child.result = checkItemParameterResult1.get(j).getItemRs();
                    }
                    checkItemModelList.add(child);
                }
            } else {
                for (CheckItemResultDBModel resultItemChild : checkItemParameterInfoMgtId) {
                    CheckItemModel child = new CheckItemModel();
                    child.no = resultItemChild.getGrpId();
                    child.grpFlg = "0";
                    child.result = resultItemChild.getItemRs();
                    child.detail = resultItemChild.getItemDetail();
                    child.subno = resultItemChild.getItemId();
                    child.itemYellow = resultItemChild.getItemYellow();
                    checkItemModelList.add(child);
                }
            }
        }

        // Redraw only after the whole list, parents and children, has been rebuilt.
        checkItemListAdapter.notifyDataSetChanged();
    }
}
