/*
 * Collects four compressor fields in a form, checks that none is empty, and returns them as one
 * JCompressorModel. startActivity passes the customer name and the management number, which
 * initView shows in the header. The confirm button runs isNotNull first; only when it succeeds
 * does setData copy the trimmed text into jcModel. returnActivity then sends jcModel back under
 * RESULTCODE and finishes.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

public class AddYaSuoJiZActivity extends BaseNextActivity implements View.OnClickListener{

    private String delivNm;
    private String manageNo;

    /**
     * One instance per screen, filled by setData just before it is returned.
     */
    public JCompressorModel jcModel = new JCompressorModel();

    /**
     * AddYaShuJiActivity.onActivityResult compares against both of these values (10).
     */
    public static final int REQUESTCODE = 10;
    public static final int RESULTCODE = 10;
    @Override
    protected String getActivityTitle() {
        return "添加压缩机";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_yasuoji;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {
        IntentData(getIntent());
        initView();
    }

    private void IntentData(Intent intent){
        // The key is "delivNm", not the "delivName" used by the list screen, so it must match what
        // startActivity here writes.
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
    }

    private void initView(){
        //设置右上角按钮
        TextViewUtil.setText(this,R.id.title_bar_right_txt,"确定");
        ViewUtil.setViewOnClickListener(this,R.id.title_bar_right_txt,this);

        //显示客户名称
        TextViewUtil.setText(this,R.id.txt_clientname,delivNm);
        //显示管理号
        TextViewUtil.setText(this,R.id.txt_manageno,manageNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_right_txt:
                // When a field is empty, isNotNull has already shown its toast, and the screen
                // stays open.
                if(!isNotNull()){
                    break;
                }

                setData();
                returnActivity();

                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one. If both model fields are
     * empty, only the first toast appears.
     */
    private boolean isNotNull(){
        String model = EditTextUtil.getTextString(this,R.id.editJiaoHuanQianJiZhong);
        String lotNo = EditTextUtil.getTextString(this,R.id.editJiaoHuanQianHangNo);
        String rModel = EditTextUtil.getTextString(this,R.id.editJiaoHuanHouJiXing);
        String rLotNo =  EditTextUtil.getTextString(this,R.id.editJiaoHuanHouHangNo);

        if("".equals(model)){
            ToastUtil.postShow(this, getResources().getString(R.string.qsrjiaohuanqianjizhong));
            return false;
        }

        if("".equals(lotNo)){
            ToastUtil.postShow(this, getResources().getString(R.string.qsrjiaohuanqianhang_no));
            return false;
        }

        if("".equals(rModel)){
            ToastUtil.postShow(this, getResources().getString(R.string.qsrjiaohuanhoujixing));
            return false;
        }

        if("".equals(rLotNo)){
            ToastUtil.postShow(this, getResources().getString(R.string.qsrjiaohuanhouhang_no));
            return false;
        }

        return true;
    }

    private void setData(){
        String model = EditTextUtil.getTextString(this,R.id.editJiaoHuanQianJiZhong);
        // Each value is trimmed before being stored, so leading and trailing spaces never reach
        // the model.
        model = model.trim();
        String lotNo = EditTextUtil.getTextString(this,R.id.editJiaoHuanQianHangNo);
        lotNo = lotNo.trim();
        String rModel = EditTextUtil.getTextString(this,R.id.editJiaoHuanHouJiXing);
        rModel = rModel.trim();
        String rLotNo =  EditTextUtil.getTextString(this,R.id.editJiaoHuanHouHangNo);
        rLotNo = rLotNo.trim();

        jcModel.setFAILURECMPR_MODEL(model);
        jcModel.setFAILURECMPR_LOTNO(lotNo);
        jcModel.setREPLDCMPR_MODEL(rModel);
        jcModel.setREPLDCMPR_LOTNO(rLotNo);
    }

    private void returnActivity(){
        Intent intent = new Intent();
        // Sent as a Serializable extra under "JCompressorModel", the key the list screen reads
        // with getSerializableExtra.
        intent.putExtra("JCompressorModel",jcModel);
        this.setResult(RESULTCODE,intent);
        finish();
    }

    public static void startActivity(Activity activity,String deliName,String manageNo) {
        Intent intent = new Intent(activity,AddYaSuoJiZActivity.class);
        intent.putExtra("delivNm",deliName);
        intent.putExtra("manageNo",manageNo);
        // Started for result with code 10, so the opening activity receives the record in its
        // onActivityResult.
        activity.startActivityForResult(intent,REQUESTCODE);
    }
}
