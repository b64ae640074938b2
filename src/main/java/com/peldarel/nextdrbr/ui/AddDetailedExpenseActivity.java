/*
 * Collects one extra expense for a customer and returns it to the launching activity as an
 * OtherExpenseModel. Callers start it through startActivtiy, passing the customer name and
 * management number. The server supplies the lists of types and predefined codes, from which the
 * user picks a type and, for type 3, a code in SideslippingActivity; the choices come back in
 * onActivityResult. The shared oem model is filled step by step by those choices, by the amount
 * handler and by the confirm button, which checks the form before calling setResult and finish.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.MyMoneys;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: AddDetailedExpenseActivity显示在某个客户下其他费用信息
 */
public class AddDetailedExpenseActivity extends BaseNextActivity implements View.OnClickListener{


    private static final String TAG ="AddDetailedExpenseActivity";
     private String manageNo;
     private String delivNm;
     private EditText editJinge;
     /**
      * Gathers the expense across picker results, handler messages and form input;
      * returnAddActivity hands this same object back to the caller.
      */
     private OtherExpenseModel oem =new OtherExpenseModel();
     /**
      * The result code set on finish. It equals REQUESTCODE, the request code startActivtiy uses.
      */
     public static final int  RESULTCODE=12;
     public static final int  REQUESTCODE=12;


     /**
      * Created in a field initializer, so it is bound to the looper of the thread building the
      * activity, the main thread, and handleMessage may update views.
      */
     private Handler handeler=new Handler(){
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             String  str=msg.getData().getString("test");
             Logger.i(TAG,"str---"+str);
             TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textSum,str);
             // The received string overwrites both amount fields, so for type 3 the last message
             // before confirming decides the amounts returned.
             oem.setDEMAMT_TAXINAMT(str);
             oem.setUP_TAXINAMT(str);
         }
     };


    @Override
    protected void loadData() {
        // getIntents must run before initDate, because initDate shows delivNm and manageNo on
        // screen.
        getIntents();
        initDate();
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

    }
    private void getIntents() {
          delivNm=getIntent().getStringExtra("delivNm");
          manageNo=getIntent().getStringExtra("manageNo");
    }
    private void initDate(){
        editJinge = (EditText) findViewById(R.id.editJinge);
        TextViewUtil.setText(this,R.id.txt_clientname,delivNm);
        TextViewUtil.setText(this,R.id.txt_manageno,manageNo);
        TextViewUtil.setText(this,R.id.title_bar_right_txt,"确定");
        ViewUtil.setViewOnClickListener(this,R.id.title_bar_right_txt,this);
        ViewUtil.setViewOnClickListener(this,R.id.linearString,this);
        ViewUtil.setViewOnClickListener(this,R.id.linearFYM,this);
        // Passes the amount field and the handler above to MyMoneys.money; the handler writes any
        // string it receives under the key test into textSum and oem.
        MyMoneys.money.setPricePoint((EditText) EditTextUtil.findViewById(this,R.id.editJinge),handeler);

    }


    @Override
    protected String getActivityTitle() {
        return  "添加其它费用";
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_detailed_expense;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.title_bar_right_txt://返回
                  returnActivity();
                break;
            case R.id.linearString://类型区分
                 // Request codes 101 and 102 go through to the picker and let onActivityResult
                 // tell the type result from the code result.
                 lodaingData("类型区分","NXG019",101);
                break;
            case R.id.linearFYM://弹出费用名称
                 lodaingData("代码选择","NXG025",102);
                break;
        }
    }

    private void lodaingData(final String  top, String progCode, final int requestCode) {
        // Both callbacks below dismiss this dialog before doing anything else.
        showProgressDialog("","加载信息中....");
        DKHttpClientUtil.getFaultProgList(progCode, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object originalData) {
                dissmissProgressDialog();
                ToastUtil.show(AddDetailedExpenseActivity.this, "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object originalData) {
                dissmissProgressDialog();
                boolean code = false;
                try {
                    // A JSONException leaves code false, so a response that cannot be parsed is
                    // reported as a failed access.
                    code = JSONUtil.code(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code) {
                    //訪問成功
                    List<SideslippingModel> list = new ArrayList<>();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseString);
                        // A parse error here is only printed, so no picker opens and the user gets
                        // no message.
                        tzs(json.getJSONObject("data").getJSONArray("faultProgList"), list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    //访问失败
                    ToastUtil.show(AddDetailedExpenseActivity.this, "访问失败！");
                }

            }

            private void tzs(JSONArray array, List<SideslippingModel> list1) throws JSONException {

                // getString throws when any of the four keys is missing, which drops the whole
                // list rather than one row.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SideslippingModel model = new SideslippingModel();
                    model.setDISCR_NM(obj.getString("DISCR_NM"));//名称
                    model.setNUMITEM1(obj.getString("NUMITEM1"));//基准金额
                    model.setDISCR_CD(obj.getString("DISCR_CD"));//代码
                    model.setCHARRES1(obj.getString("CHARRES1"));
                    list1.add(model);
                }

                // Opens the picker only after all rows are parsed; an empty faultProgList still
                // opens it, with no rows.
                SideslippingActivity.startActivity(AddDetailedExpenseActivity.this,top,list1,-1,requestCode,"1");
            }
        });
    }

    /**
     * 返回Activity
     */
    private void returnActivity() {
        String FYEuipmentName = EditTextUtil.getTextString(this, R.id.editFYName);
        String FYEquipmentJinge = editJinge.getText().toString().trim();
        // Checks run in order: a type must be chosen first; type 3 then checks the chosen code and
        // base amount, and any other type checks the typed name and amount.
        if("".equals(TextViewUtil.getTextString(AddDetailedExpenseActivity.this,R.id.spinnerString))){
            ToastUtil.postShow(AddDetailedExpenseActivity.this,getResources().getString(R.string.qsrleixingqufen));
        }else{
            if("3".equals(oem.getTYPE_KBN())){
                  isNotNull();
            }else{
                if ("".equals(FYEuipmentName)){
                    ToastUtil.postShow(AddDetailedExpenseActivity.this,getResources().getString(R.string.qcrfeiyongmingcheng));
                }else if ("".equals(FYEquipmentJinge)){
                    ToastUtil.postShow(AddDetailedExpenseActivity.this,getResources().getString(R.string.qsrfeiyong_jiner));
                }else{
                    // For types other than 3, the name and amount reach oem only here; for type 3
                    // they were set earlier by codeChoice and the handler.
                    oem.setCOST_NM(FYEuipmentName);
                    oem.setDEMAMT_TAXINAMT(FYEquipmentJinge);
                    oem.setUP_TAXINAMT(FYEquipmentJinge);
                    returnAddActivity();
                }
            }
        }
    }

    private  void  returnAddActivity(){
        Intent intent = new Intent();
        intent.putExtra("otherExpenseModel",oem);
        setResult(RESULTCODE,intent);
        finish();
    }

    /**
     * 判断何时的类型是否全部都不为空
     */
    private void isNotNull(){
        // Reads the code label set by codeChoice rather than editFYName, which is hidden while
        // type 3 is selected.
        String FYEuipmentName=TextViewUtil.getTextString(AddDetailedExpenseActivity.this,R.id.textFYName);
        String FYEquipmentJinge=EditTextUtil.getTextString(AddDetailedExpenseActivity.this,R.id.editJinge);

        if("".equals(FYEuipmentName)){
            ToastUtil.postShow(AddDetailedExpenseActivity.this,"请选择代码");
        }else if("".equals(FYEquipmentJinge)){
            ToastUtil.postShow(AddDetailedExpenseActivity.this,"请输入基准金额");
        }else{
            returnAddActivity();
        }
    }

    public static  void  startActivtiy(Activity activity,String delivnm,String manageno){
        Intent intent=new Intent(activity,AddDetailedExpenseActivity.class);
        intent.putExtra("delivNm",delivnm);
        intent.putExtra("manageNo",manageno);
        // Started for result with REQUESTCODE, so the caller can match the returned model to this
        // launch.
        activity.startActivityForResult(intent,REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // Both branches need result code 15 from the picker; any other result or request
                // code is ignored.
                if(requestCode==101&&resultCode==15){//类型区分
                      typeDistinguish(data);
                }else if(requestCode==102&&resultCode==15){//代码选择
                     codeChoice(data);
                }
    }

    /**
     * 代码选择
     * @param data
     */

    private void codeChoice(Intent data) {
        String  codeSum=data.getStringExtra("NUMITEM1");
        String  codeName=data.getStringExtra("DISCR_NM");
        String codeCd=data.getStringExtra("DISCR_CD");

        // Name and code are joined for display and storage; for example, DISCR_NM X and DISCR_CD
        // A01 give X(A01), while WK_CD keeps just A01.
        oem.setCOST_NM(codeName+"("+codeCd+")");
        oem.setWK_CD(codeCd);
        Logger.i(TAG,"codeSum---"+codeSum);
        // The base amount NUMITEM1 goes to MyMoneys.money, not straight to oem; the amounts reach
        // oem only through the handler.
        MyMoneys.money.setString(codeSum);
        TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textFYName,codeName+"("+codeCd+")");
    }

    /**
     * 类型区分
     * @param data
     */


    private void typeDistinguish(Intent data) {
        String   discrNm=data.getStringExtra("DISCR_NM");
        String  discrCd=data.getStringExtra("DISCR_CD");
         // The chosen code decides which form layout is shown and which checks returnActivity
         // applies on confirm.
         oem.setTYPE_KBN(discrCd);//物品区分
         oem.setTYPE_KBN_NM(discrNm);//物品区分名称
        TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.spinnerString,discrNm);
        // Code 3 switches to choosing a predefined code: it shows the code and sum rows and hides
        // the free-text name. Any other code brings back the typed name and amount form.
        if("3".equals(discrCd)){
            TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textChange,"请选择代码：");
            TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textJinge,"基准金额：");
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.textFYName,View.VISIBLE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.editFYName,View.GONE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.linearFYM,View.VISIBLE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.linearSum,View.VISIBLE);
        }else{
            TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textChange,getResources().getString(R.string.feiyongmingcheng));
            TextViewUtil.setText(AddDetailedExpenseActivity.this,R.id.textJinge,getResources().getString(R.string.feiyong_jiner));
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.textFYName,View.GONE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.editFYName,View.VISIBLE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.linearFYM,View.GONE);
            ViewUtil.setViewVisibility(AddDetailedExpenseActivity.this,R.id.linearSum,View.GONE);
        }
    }

}
