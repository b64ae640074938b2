package com.peldarel.nextdrbr.ui;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.InstallGuaranteeDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.kymjs.aframe.database.KJDB;

public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {

    /**
     * When checked, this box stops checkHasUnCheckedItem from replacing the stored rank.
     */
    private CheckBox cb_rating_conditions;

    private LinearLayout mLlReason;

    private View mLineReason;

    private String mgtNo;

    private ReporterInfoModel reporterInfoModel;

    private String HAS_NOT_EVAL_COND_FLG = "0";

    /**
     * 业务类别
     */
    private String homeBusinessFlg;

    /**
     * Replaces the local copies of one report (base info, guarantees, check items) with the data
     * received from the server. Rows are keyed by reporterId when it is non-empty, otherwise by
     * mgtNo. If both are blank, nothing is deleted and the new rows are simply saved.
     */
    private void initDBByNetData() {

        //保存查询报告书、检测项目明细和保证书的数据到相对应的商谈数据库表
        List<ReporterBaseDBModel> orgList = new ArrayList<ReporterBaseDBModel>();

        List<CheckItemResultDBModel> orgCheckList = new ArrayList<CheckItemResultDBModel>();

        // 根据报告书编号和商谈编号判断是否有报告书
        if (reporterInfoModel.baseInfo.getReporterId().length() > 0) {// 删除旧数据

            // The old report rows are read before they are deleted so that their local image paths
            // and modify flags can be copied onto the incoming server data further down. Deleting
            // first would lose them.
            orgList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
                "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");

            if (orgList != null && orgList.size() > 0) {

                NextApplication.getDB().deleteByWhere(
                    ReporterBaseDBModel.class,
                    "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");
            }

            NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class, "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");

            // Like orgList, these rows are kept in memory so the check-item loop below can reuse
            // locally edited images after the table is cleared.
            orgCheckList = NextApplication.getDB().findAllByWhere(
                CheckItemResultDBModel.class,
                "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''")
                    + "'");

            if (orgCheckList != null && orgCheckList.size() > 0) {

                NextApplication
                    .getDB()
                    .deleteByWhere(
                        CheckItemResultDBModel.class,
                        "reporterId = '" + reporterInfoModel.baseInfo.getReporterId().replace("'", "''") + "'");
            }

            // Rows saved earlier under the same mgtNo are also removed so that only one set
            // remains for this management number. A failure here is printed and does not stop the
            // save.
            if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getMgtNo())) {
                try {
                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            ReporterBaseDBModel.class,
                            "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''")
                                + "'");

                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            InstallGuaranteeDBModel.class,
                            "mgtId = '"
                                + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''")
                                + "'");

                    NextApplication
                        .getDB()
                        .deleteByWhere(
                            CheckItemResultDBModel.class,
                            "mgtId = '"
                                + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getMgtNo())) {

            orgList = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class,
                "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            if (orgList != null && orgList.size() > 0) {

                NextApplication.getDB().deleteByWhere(ReporterBaseDBModel.class,
                    "mgtNo = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
            }

            NextApplication.getDB().deleteByWhere(InstallGuaranteeDBModel.class, "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            orgCheckList = NextApplication.getDB().findAllByWhere(
                CheckItemResultDBModel.class,
                "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");

            if (orgCheckList != null && orgCheckList.size() > 0) {

                NextApplication
                    .getDB()
                    .deleteByWhere(
                        CheckItemResultDBModel.class,
                        "mgtId = '" + reporterInfoModel.baseInfo.getMgtNo().replace("'", "''") + "'");
            }

        }

        // Only the first old row is used. Without this copy, the ten local image paths and their
        // modify flags would be overwritten by the server values.
        if (orgList != null && orgList.size() > 0) {

            reporterInfoModel.baseInfo.imgLocPath1 = orgList.get(0).imgLocPath1;

            reporterInfoModel.baseInfo.imgLocPath2 = orgList.get(0).imgLocPath2;

            reporterInfoModel.baseInfo.imgLocPath3 = orgList.get(0).imgLocPath3;

            reporterInfoModel.baseInfo.imgLocPath4 = orgList.get(0).imgLocPath4;

            reporterInfoModel.baseInfo.imgLocPath5 = orgList.get(0).imgLocPath5;

            reporterInfoModel.baseInfo.imgLocPath6 = orgList.get(0).imgLocPath6;

            reporterInfoModel.baseInfo.imgLocPath7 = orgList.get(0).imgLocPath7;

            reporterInfoModel.baseInfo.imgLocPath8 = orgList.get(0).imgLocPath8;

            reporterInfoModel.baseInfo.imgLocPath9 = orgList.get(0).imgLocPath9;

            reporterInfoModel.baseInfo.imgLocPath10 = orgList.get(0).imgLocPath10;

            reporterInfoModel.baseInfo.imgModifyFlg1 = orgList.get(0).imgModifyFlg1;

            reporterInfoModel.baseInfo.imgModifyFlg2 = orgList.get(0).imgModifyFlg2;

            reporterInfoModel.baseInfo.imgModifyFlg3 = orgList.get(0).imgModifyFlg3;

            reporterInfoModel.baseInfo.imgModifyFlg4 = orgList.get(0).imgModifyFlg4;

            reporterInfoModel.baseInfo.imgModifyFlg5 = orgList.get(0).imgModifyFlg5;

            reporterInfoModel.baseInfo.imgModifyFlg6 = orgList.get(0).imgModifyFlg6;

            reporterInfoModel.baseInfo.imgModifyFlg7 = orgList.get(0).imgModifyFlg7;

            reporterInfoModel.baseInfo.imgModifyFlg8 = orgList.get(0).imgModifyFlg8;

            reporterInfoModel.baseInfo.imgModifyFlg9 = orgList.get(0).imgModifyFlg9;

            reporterInfoModel.baseInfo.imgModifyFlg10 = orgList.get(0).imgModifyFlg10;
        }

        NextApplication.getDB().save(reporterInfoModel.baseInfo);

        for (InstallGuaranteeDBModel guaranteeModel : reporterInfoModel.guaranteeList) {

            guaranteeModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());

            guaranteeModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            // Guarantees arriving from the server always start as unmodified.
            guaranteeModel.setModifyFlg("0");

            NextApplication.getDB().save(guaranteeModel);
        }

        for (CheckItemResultDBModel checkModel : reporterInfoModel.checkItemList) {

            checkModel.setReporterId(reporterInfoModel.baseInfo.getReporterId());

            checkModel.setMgtId(reporterInfoModel.baseInfo.getMgtNo());
            checkModel.setModifyFlg("0");

            // A new check item reuses a local edit only when an old row has the same grpId and
            // grpRsFlg, both rows have grpFlg "1", and the old row's modifyFlg is "1". The first
            // such match wins, and its local result image is kept.
            for (int i = 0; i < orgCheckList.size(); i++) {

                String grpId = checkModel.getGrpId();
                String grpId2 = orgCheckList.get(i).getGrpId();

                String grpRsFlg = checkModel.getGrpRsFlg();
                String grpRsFlg2 = orgCheckList.get(i).getGrpRsFlg();

                String grpFlg = checkModel.getGrpFlg();
                String grpFlg2 = orgCheckList.get(i).getGrpFlg();

                if (grpId.equals(grpId2) && grpRsFlg.equals(grpRsFlg2)
                    && (grpFlg.equals("1")) && grpFlg.equals(grpFlg2)) {

                    String modifyFlg = orgCheckList.get(i).getModifyFlg();

                    if (modifyFlg.equals("1")) {

                        checkModel.setModifyFlg("1");
                        // 合格图片名称
                        checkModel.setGrpLocRsImage(orgCheckList.get(i).getGrpLocRsImage());
                        break;
                    }
                }
            }

            NextApplication.getDB().save(checkModel);
        }

    }

    /**
     * 计算检查结果评级并更新画面显示
     */
    private void checkHasUnCheckedItem() {

        // This does nothing while homeBusinessFlg is blank. For category "1", the rank label is
        // then overwritten as "rank * mustPoint * normalPoint", for example "B * 3 * 5".
        if (StringUtils.isNotBlank(homeBusinessFlg)) {
            Map<String, String> map = CommUtil
                .getCheckResultRank(reporterInfoModel.checkItemList,
                    reporterInfoModel.baseInfo.getBareaName(), homeBusinessFlg);

            // While the rating-conditions box is checked, the computed rank is not stored and the
            // rank label is left as it is. The point and count fields are updated either way.
            if (!cb_rating_conditions.isChecked()) {
                reporterInfoModel.baseInfo.setRank(map.get("rank"));
            }

            reporterInfoModel.baseInfo.setMustPoint(map.get("mustPoint"));
            reporterInfoModel.baseInfo.setNormalPoint(map.get("normalPoint"));
            reporterInfoModel.baseInfo.setBreakPrinciplePointCount(map.get("breakPrinciplePointCount"));
            reporterInfoModel.baseInfo.setBreakImportantPonitCount(map.get("breakImportantPonitCount"));
            reporterInfoModel.baseInfo.setBreakNormalPonitCount(map.get("breakNormalPonitCount"));
            reporterInfoModel.baseInfo.setBreakMustExtraPonitCount(map.get("breakMustExtraPonitCount"));
            reporterInfoModel.baseInfo.setBreakNormalExtraPonitCount(map.get("breakMustExtraPonitCount"));

            if (!cb_rating_conditions.isChecked()) {
                // Rank E-2 shows the reason row and its divider. Any other rank hides them and
                // resets HAS_NOT_EVAL_COND_FLG to "0".
                if (reporterInfoModel.baseInfo.getRank().equals("E-2")) {
                    cb_rating_conditions.setChecked(false);
                    mLlReason.setVisibility(View.VISIBLE);
                    mLineReason.setVisibility(View.VISIBLE);
                    ((TextView) this.findViewById(R.id.reporter_rankTv))
                        .setText("E-2");
                } else {
                    mLlReason.setVisibility(View.GONE);
                    mLineReason.setVisibility(View.GONE);
                    cb_rating_conditions.setChecked(false);
                    HAS_NOT_EVAL_COND_FLG = "0";
                    ((TextView) this.findViewById(R.id.reporter_rankTv))
                        .setText(reporterInfoModel.baseInfo.getRank());
                }
            }

            //为家庭用空调业务类别（业务分类=1）
            if (homeBusinessFlg.equals("1")) {
                ((TextView) this.findViewById(R.id.reporter_rankTv))
                    .setText(reporterInfoModel.baseInfo.getRank() + " * "
                        + reporterInfoModel.baseInfo.getMustPoint() + " * "
                        + reporterInfoModel.baseInfo.getNormalPoint());
            }
        }
    }
}
