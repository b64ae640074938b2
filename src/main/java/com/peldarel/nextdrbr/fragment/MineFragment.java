/*
 * Builds the profile tab. It has a title bar showing the version name and a fixed registration
 * line, entries for scanning, a test Bluetooth print, the trouble report list and a new trouble
 * report, and a logout button. All taps go through one onClick switch. A scan comes back through
 * onActivityResult, and goResult then opens the scan result page when the network is up, or the
 * guarantee list otherwise. Logout asks for confirmation in a two-button dialog, whose right
 * button clears the session and returns to login.
 */
package com.peldarel.nextdrbr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.ui.BuetoothLinkActivity;
import com.peldarel.nextdrbr.ui.PrintResultsActivity;
import com.peldarel.nextdrbr.ui.ZxingActivity2;
import com.peldarel.nextdrbr.util.AppUtils;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseNextFragment implements View.OnClickListener {

    /**
     * Kept from initComponents and handed to setTitleControlsInfo.
     */
    private View rootView;
    /**
     * Holds the latest logout dialog, since each logout tap builds a new one.
     */
    private CommonCustomDialog dialog;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initComponents(View view) {
        rootView = view;

        setTitleControlsInfo(rootView);
        // Every clickable entry routes to this fragment's onClick.
        ViewUtil.setViewOnClickListener(view, R.id.btn_logout, this);
        ViewUtil.setViewOnClickListener(view, R.id.ll_zxing, this);
        ViewUtil.setViewOnClickListener(view, R.id.ll_test_print, this);
        ViewUtil.setViewOnClickListener(view, R.id.ll_report_list, this);
        ViewUtil.setViewOnClickListener(view, R.id.ll_report_start, this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置页面标题/左上角返回键不可见/页面底部信息
     *
     * @param rootView View
     */
    private void setTitleControlsInfo(View rootView) {
        // The footer text is the version name, a line break, then the fixed registration string.
        String versionName = AppUtils.getVersionName(getFragmentActivity());  //版本名
        String info = versionName +  "\n" +" 沪ICP备05026295号" + "-7A";
        TextViewUtil.setText(rootView, R.id.title_bar_title_txt, R.string.minetitle);

        // 不显示左上角
        ViewUtil.setViewVisibility(rootView, R.id.title_bar_left_img, View.INVISIBLE);
        TextViewUtil.setText(rootView, R.id.txt_area, info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                logout();
                break;

            case R.id.ll_zxing:
                // Uses request code 1. onActivityResult does not check the code and treats any
                // RESULT_OK return as a scan carrying a result extra.
                startActivityForResult(new Intent(getActivity(), ZxingActivity2.class), 1);
                break;
            case R.id.ll_test_print:

                // The static flag on PrintResultsActivity is cleared before the Bluetooth link
                // page opens with the sample data from getDm and request code 100.
                PrintResultsActivity.pd = false;
                BuetoothLinkActivity.goBuetoothLinkActivity(getActivity(), 100, getDm(), false, null);
                break;

            case R.id.ll_report_list:

                // The manage number comes from the hosting activity's intent extra manageNo, so it
                // is null if that activity was started without it.
                IntentUtil.goTroubleSolveReporterListActivity(getActivity().getIntent().getStringExtra("manageNo"), getActivity());
                break;

            case R.id.ll_report_start:

                // Starts an empty report with four blank fields and the login user's SS_WHS_CD and
                // SE_CD joined with no separator, using request code 1.
                IntentUtil.goTroubleSolveReporterEditActivity(
                        "", "", "", "" ,NextApplication.getInstance().getLoginUser().getSS_WHS_CD()+NextApplication.getInstance().getLoginUser().getSE_CD(),
                        getActivity() , 1);
                break;
        }
    }

    /**
     * Fills a BuetoothModel with fixed sample values for a print test: a customer, amounts as
     * strings, two extra-charge lines and three work items, with MULTIPLE_FLG set to 1.
     */
    private BuetoothModel getDm() {
        BuetoothModel buetoothModel = new BuetoothModel();
        buetoothModel.setDelivName("测试用户");
        buetoothModel.setManageNo("9527");
        buetoothModel.setSETUPPL("室内机");
        buetoothModel.setRS_MODEL("NEW11001");
        buetoothModel.setRS_MN("11001");
        buetoothModel.setDELIVERYM("201302");
        buetoothModel.setWK_CONTENT("这是测试作业。。。");
        buetoothModel.setPARTS_AMT("10000");
        buetoothModel.setWORK_AMT("1000");
        buetoothModel.setONSITEFEE_AMT("10");
        buetoothModel.setDISC_AMT("9");
        buetoothModel.setSTTL_SUM("11001");
        buetoothModel.setACPTDATE("20160530");
        buetoothModel.setACPTDATE("20160602");
        // Extra-charge lines, each made of a name and a price string.
        List<PrintOtherAmtModel> plist = new ArrayList<>();
        PrintOtherAmtModel printOtherAmtModel = new PrintOtherAmtModel();
        printOtherAmtModel.setName("滤芯");
        printOtherAmtModel.setPrice("175");
        plist.add(printOtherAmtModel);
        printOtherAmtModel = new PrintOtherAmtModel();
        printOtherAmtModel.setName("导流管");
        printOtherAmtModel.setPrice("35");
        plist.add(printOtherAmtModel);
        buetoothModel.setPrintModelList(plist);
        buetoothModel.setMULTIPLE_FLG("1");
        buetoothModel.setSE_NM("李明（测试）");
        // Work items, each made of a code and a name.
        List<ppWkModel> pplist = new ArrayList<>();
        ppWkModel ppWkModel = new ppWkModel();
        ppWkModel.setWK_CD("Z900001");
        ppWkModel.setWK_NM("检修作业及简易修理（交换保险丝、修正接线、调整风扇等）");
        pplist.add(ppWkModel);
        ppWkModel = new ppWkModel();
        ppWkModel.setWK_CD("Z922001");
        ppWkModel.setWK_NM("更换除以上所列外的其它部件");
        pplist.add(ppWkModel);
        ppWkModel = new ppWkModel();
        ppWkModel.setWK_CD("Z915002");
        ppWkModel.setWK_NM("更换制冷系统中的部件(W/不需焊接 W/真空)");
        pplist.add(ppWkModel);
        buetoothModel.setPpWkModelList(pplist);
        buetoothModel.setNOTE("这次测试总体顺利！");
        return buetoothModel;
    }

    /**
     * Only the dialog's listeners act: the left button just closes the dialog, and the right one
     * logs out.
     */
    private void logout() {
        dialog = new CommonCustomDialog(getFragmentActivity());
        dialog.setTitleInCenter();
        dialog.setDialogTitle("退出登录");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Reads the scan text from the result extra.
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            goResult(scanResult);
        }
        // The superclass call runs after handling, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转页面 网络断开时 工单输入
     *
     * @param scanResult 扫描结果
     */
    private void goResult(String scanResult) {
        // When online, the scan opens the result page with true as its flag. When offline, it
        // opens the guarantee list with three blank arguments followed by the scan.
        if (Utils.isNetWorkConnected(getActivity())) {
            IntentUtil.goZxingResultActivity(scanResult, true, getActivity());
        } else {
            IntentUtil.goGuaranteeListActivity2("", "", "", scanResult, getActivity());
        }

    }

    /**
     * Cancel path of the logout dialog: it closes the dialog and leaves the session intact.
     */
    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm path of the logout dialog.
     */
    private class MyRightBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyRightBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The session is cleared before the login screen opens. The host activity then
            // finishes, so back does not return here, and the dialog is dismissed last.
            NextApplication.getInstance().logout();
            IntentUtil.goLoginActivity(getFragmentActivity());
            getFragmentActivity().finish();
            dialog.dismiss();
        }
    }
}
