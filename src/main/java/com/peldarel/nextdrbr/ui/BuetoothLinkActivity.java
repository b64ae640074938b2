/*
 * Checks for Bluetooth hardware and whether Bluetooth is on, opens the pairing screen
 * BtConfigActivity, and passes its result back to whoever started this screen. loadData records
 * the check in judgeBluetooth and, if Bluetooth is on, launches the pairing screen at once with
 * request code 110. The button acts on the stored state: it shows a toast, launches the pairing
 * screen again, or asks to enable Bluetooth with request code 100. onActivityResult opens the
 * pairing screen once Bluetooth is enabled, and on result code 112 returns the updated model with
 * code 112 and finishes. The model, isTemporaryPrint and remark extras are forwarded unchanged at
 * each step.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.bluetooth_util.IConnectPrinter;
import com.peldarel.nextdrbr.bluetooth_util.ZebraEZ320ConnectPrinter;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

/**
 * 蓝牙链接
 */
public class BuetoothLinkActivity extends BaseNextActivity implements View.OnClickListener {
    private final static String TAG = "BuetoothLinkActivity";

    private ImageButton btn_bluetooth;


    /**
     * Printer helper used only for the hardware check, the on/off check and the enable request.
     */
    private IConnectPrinter icp;
    /** 0：未发现蓝牙硬件；2：蓝牙硬件存在但未开启*/
    private int judgeBluetooth = 0;

    private BuetoothModel bm;
    private boolean isTemporaryPrint;
    private CommonCustomDialog dialog;
    private String remark;

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.buetooth_linl_top_name);
    }

    /**
     * loadViews must run first, because loadOnclick attaches a listener to the button it looks up.
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        loadViews();
        loadOnclick();
    }

    private void loadViews(){
        icp = new ZebraEZ320ConnectPrinter(this);
        btn_bluetooth = (ImageButton) this.findViewById(R.id.btn_bluetooth);
    }
    private void loadOnclick(){
        btn_bluetooth.setOnClickListener(this);

        bm = (BuetoothModel)this.getIntent().getSerializableExtra("BuetoothModel");
        isTemporaryPrint = this.getIntent().getBooleanExtra("isTemporaryPrint",false);
        remark = this.getIntent().getStringExtra("remark");

        ViewUtil.setViewVisibility(this,R.id.title_bar_left_layout,View.GONE);
        ViewUtil.setViewOnClickListener(this,R.id.btn_bluetooth,this);
    }
    @Override
    protected void loadData() {
        // When there is no hardware, judgeBluetooth stays 0; state 1 means Bluetooth was on and
        // the pairing screen was launched.
        if(icp.judgeBluetoothHardware()){
            if(icp.judgeBluetoothOpen()){
                judgeBluetooth = 1;
                Intent intent = new Intent(this, BtConfigActivity.class);
                intent.putExtra("BuetoothModel",bm);
                intent.putExtra("isTemporaryPrint",isTemporaryPrint);
                intent.putExtra("remark",remark);
                this.startActivityForResult(intent,110);
            }else{
                judgeBluetooth = 2;
            }
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_bluetooth){
            judgeBluetooth();
        }
    }
    private void judgeBluetooth(){
        // The state is set only in loadData and is not re-checked here, so a state-1 press
        // relaunches the pairing screen even if Bluetooth has since been turned off.
        switch (judgeBluetooth) {
            case 0:
                ToastUtil.postShow(this,"没有发现蓝牙硬件设备");
                break;
            case 1:
                Intent intent = new Intent(this, BtConfigActivity.class);
                intent.putExtra("BuetoothModel",bm);
                intent.putExtra("isTemporaryPrint",isTemporaryPrint);
                intent.putExtra("remark",remark);
                this.startActivityForResult(intent,110);
                break;
            case 2:
                // Request code 100 is handled by the case 100 branch of onActivityResult.
                icp.openBluetooth(true, BuetoothLinkActivity.this, 100);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    ToastUtil.postShow(this, "蓝牙已开启！");
                    //跳转到匹配页面
                    Intent intent = new Intent(this, BtConfigActivity.class);
                    intent.putExtra("BuetoothModel",bm);
                    intent.putExtra("isTemporaryPrint",isTemporaryPrint);
                    intent.putExtra("remark",remark);
                    this.startActivityForResult(intent, 110);
                } else if(resultCode == RESULT_CANCELED) {
                    //点击取消按钮
                    ToastUtil.postShow(this, "已拒绝开启蓝牙！");
                }
                break;
            default:
                // Any request other than 100, including 110 from the pairing screen, is relayed
                // only when the result code is 112.
                if(resultCode == 112){
                    bm = (BuetoothModel)data.getSerializableExtra("BuetoothModel");
                    Logger.i(TAG,"进入BtConfigActivity的时候冷媒费RA_AMT---"+bm.getRA_AMT()+"\n"+"作业费WORK_AMT---"+bm.getWORK_AMT());
                    returnConfrimResultActivity();
                }
                break;
        }
    }
    /**
     * Returns the updated model to the caller with the same result code 112, then closes this
     * screen.
     */
    private void returnConfrimResultActivity(){
        Intent intent=new Intent();
        intent.putExtra("BuetoothModel",bm);
        BuetoothLinkActivity.this.setResult(112,intent);
        BuetoothLinkActivity.this.finish();
    }

    /**
     * startTag becomes the request code, so the caller's onActivityResult gets that code, along
     * with result 112 when a model comes back.
     */
    public static void goBuetoothLinkActivity(Activity activity, int startTag,BuetoothModel bm,boolean isTemporaryPrint,String remark){
        Intent intent = new Intent(activity,BuetoothLinkActivity.class);
        intent.putExtra("BuetoothModel",bm);
        intent.putExtra("isTemporaryPrint",isTemporaryPrint);
        intent.putExtra("remark",remark);
        activity.startActivityForResult(intent,startTag);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation dialog; other keys return true and are consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showDialogs();
            return false;
        }
        return true;
    }

    private void showDialogs(){
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("蓝牙连接");
        dialog.setDialogContent("是否确定返回作业一览");
        dialog.setBtnSelector(R.color.white,R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }
    private class MyLeftBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;
        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog= dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
    private class MyRightBtnClickListener implements View.OnClickListener{
        private CommonCustomDialog dialog;
        public MyRightBtnClickListener(CommonCustomDialog dialog) {
            this.dialog= dialog;
        }
        @Override
        public void onClick(View v) {
            // Goes to the main screen; only the dialog is dismissed here.
            IntentUtil.goMainActivity(BuetoothLinkActivity.this);
            dialog.dismiss();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bluetooth_link;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }
}
