/*
 * Edits the four cost figures of a service job, parts, labour, travel and discount, and returns
 * them with a computed total. Callers start it through goDetailedExpenseActivity with a client
 * name, a management number and an optional earlier DetailedExpenseModel, whose amounts prefill
 * the fields. On confirm, the parts field must be filled, each entry is reformatted to two
 * decimals, and parts + travel + labour − discount must be above zero. The amounts are then
 * written to preferences and the model goes back through ConfrimResultActivity. The back control
 * instead returns whatever model the screen currently holds, with result code 120.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.DetailedExpenseModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Money;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

import java.text.DecimalFormat;

public class DetailedExpenseActivity extends BaseNextActivity implements View.OnClickListener {
    private TextView txt_clientname,txt_manageno,title_bar_right_txt;
    //配件费、工时费、出差费、优惠金额
    private EditText edCostOfGoods,edHandlingCharges,edTravelExpense,edDiscount;

    /**
     * Holds the model received from the caller until a confirm attempt replaces it with a new one,
     * even an attempt that fails the total check; back returns whatever is held.
     */
    private DetailedExpenseModel dem;
    private String delivName,manageNo;


    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.btcfdetailedexpense);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_detailed_expense;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        initView();
        // setDate runs after initView because it writes into the fields that initView looks up.
        setDate();
    }

    private void initView(){
        txt_clientname=(TextView)findViewById(R.id.txt_clientname);
        title_bar_right_txt=(TextView)findViewById(R.id.title_bar_right_txt);
        txt_manageno=(TextView)findViewById(R.id.txt_manageno);

        edCostOfGoods=(EditText)findViewById(R.id.edCostOfGoods);
        edHandlingCharges=(EditText)findViewById(R.id.edHandlingCharges);
        edTravelExpense=(EditText)findViewById(R.id.edTravelExpense);
        edDiscount=(EditText)findViewById(R.id.edDiscount);
        title_bar_right_txt.setText("确定");
        title_bar_right_txt.setOnClickListener(this);
        ViewUtil.setViewOnClickListener(this,R.id.title_bar_left_layout,this);
        // All four amount fields share the phone input class.
        setInputType(new EditText[]{edCostOfGoods,edHandlingCharges,edTravelExpense,edDiscount});
    }

    @Override
    protected void loadData() {
        delivName=getIntent().getStringExtra("delivName");
        manageNo=getIntent().getStringExtra("manageNo");
        txt_clientname.setText(delivName);
        txt_manageno.setText(manageNo);
    }

    private void setDate(){
        // Null when the caller passed no model, in which case the fields start empty.
        dem=(DetailedExpenseModel) getIntent().getSerializableExtra("DetailedExpenseModel");
        if(dem!=null){
            edCostOfGoods.setText(dem.getPARTS_AMT());
            edHandlingCharges.setText(dem.getWORK_AMT());
            edTravelExpense.setText(dem.getONSITEFEE_AMT());
            edDiscount.setText(dem.getDISC_AMT());
        }

        Money.setPricePoint(edCostOfGoods);
        Money.setPricePoint(edHandlingCharges);
        Money.setPricePoint(edTravelExpense);
        Money.setPricePoint(edDiscount);

    }

    private void setInputType(EditText[] e){
        int count=e.length;
        for(int i=0;i<count;i++){
            EditText edd=e[i];
            edd.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * The extra keys set here are the ones loadData and setDate read back; the result arrives in
     * the caller's onActivityResult under requestCode.
     */
    public static void goDetailedExpenseActivity(Activity ms,int requestCode,DetailedExpenseModel dem,String delivName,String manageNo){
        Intent it=new Intent();
        it.setClass(ms, DetailedExpenseActivity.class);
        it.putExtra("delivName",delivName);
        it.putExtra("manageNo",manageNo);
        it.putExtra("DetailedExpenseModel",dem);
        ms.startActivityForResult(it,requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_layout:
                Intent intent=new Intent();
                intent.putExtra("DetailedExpenseModel",dem);
                // Result code 120 is also the code passed to ConfrimResultActivity on a successful
                // confirm.
                setResult(120,intent);
                finish();
                break;
            case R.id.title_bar_right_txt:
                if(panduan()){
                    tiaozhuan();
                }
                break;
        }
    }

    private boolean panduan(){
        // Parts is the only required amount; whitespace alone counts as empty because of trim.
        if("".equals(edCostOfGoods.getText().toString().trim())){ //必须填配件费
            ToastUtil.postShow(this,getString(R.string.cost_of_goods_no));
            return false;
        } else {
            return true;
        }
    }

    private void tiaozhuan(){
        dem=new DetailedExpenseModel();
        // Pattern "0.00" always gives two decimals, for example "12.5" becomes "12.50" and "3"
        // becomes "3.00"; DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat df=new DecimalFormat();
        df.applyPattern("0.00");

        String partAmount=edCostOfGoods.getText().toString().trim();
        String discountAmount=edDiscount.getText().toString().trim();
        // Holds the labour charge from edHandlingCharges.
        String time=edHandlingCharges.getText().toString().trim();
        String travel=edTravelExpense.getText().toString().trim();

        // A blank field stays "" in the model instead of becoming "0.00"; calculationAmount treats
        // "" as zero only for the total.
        dem.setPARTS_AMT("".equals(partAmount)?"":df.format(Utils.strToDouble(partAmount)));
        dem.setDISC_AMT("".equals(discountAmount)?"":df.format(Utils.strToDouble(discountAmount)));
        dem.setWORK_AMT("".equals(time)?"":df.format(Utils.strToDouble(time)));
        dem.setONSITEFEE_AMT("".equals(travel)?"":df.format(Utils.strToDouble(travel)));
        // Arguments go in the order parts, discount, labour, travel, which matches s, s1, s2, s3
        // of calculationAmount.
        String s=calculationAmount(dem.getPARTS_AMT(),dem.getDISC_AMT(),dem.getWORK_AMT(),dem.getONSITEFEE_AMT());
        // calculationAmount returns the text "null" when the total is zero or negative.
        if("null".equals(s)){
            ToastUtil.postShow(this,"合计金额不为0或者负数");
            return;
        }
        double calculatedAmount=Utils.strToDouble(s);
        // For example, parts 100.00, labour 50.00, travel blank and discount 20.00 give 130.0,
        // stored as "130.00".
        dem.setSTTL_SUM(df.format(calculatedAmount));

        // Preferences are written only after the total check has passed.
        HideParamUtil.putPreferences(this, "PARTS_AMT", dem.getPARTS_AMT());
        HideParamUtil.putPreferences(this, "WORK_AMT", dem.getWORK_AMT());
        HideParamUtil.putPreferences(this, "ONSITEFEE_AMT", dem.getONSITEFEE_AMT());
        HideParamUtil.putPreferences(this, "DISC_AMT", dem.getDISC_AMT());
        HideParamUtil.putPreferences(this, "STTL_SUM", dem.getSTTL_SUM());

        ConfrimResultActivity.returnConfrimResultActivity(this,dem,120);
    }

    /**
     * 转换"".为0
     * 计算合计
     * @param s 配件费
     * @param s1 优惠
     * @param s2 工时费
     * @param s3 出差费
     * @return  result 合计
     */
    private String calculationAmount(String s,String s1,String s2,String s3){
        // Blank amounts count as zero, so an empty discount subtracts nothing.
        s="".equals(s)?"0.00":s;
        s1="".equals(s1)?"0.00":s1;
        s2="".equals(s2)?"0.00":s2;
        s3="".equals(s3)?"0.00":s3;
        double calculated_amount;
        double parts_amount=Utils.strToDouble(s);
        double discount_amount=Utils.strToDouble(s1);
        double work_worktime_amount=Utils.strToDouble(s2);
        double dispatch_cost_amount=Utils.strToDouble(s3);
        // Computes (parts + travel) + labour − discount through Arith rather than plain double
        // operators.
        calculated_amount=Arith.sub(Arith.add(Arith.add(parts_amount,dispatch_cost_amount),work_worktime_amount),discount_amount);
        // A positive total is returned through Double.toString, for example 130.0 as "130.0",
        // which tiaozhuan reformats to two decimals.
        return calculated_amount<=0?"null":Double.toString(calculated_amount);
    }
}
