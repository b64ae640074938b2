/*
 * Lets the user set a fee, with tax optionally added and, in mileage mode, derived from a mileage
 * entry, and returns it to the caller. startActivity launches the screen for a result with a type,
 * a base amount, a tax rate and a unit price. IntentData turns the rate into a multiplier of 1 +
 * rate/100. The tax switch and the handler recompute chucaiMoney and show it in textMoney. Confirm
 * returns chucaiMoney with a mileage and a unit price under RESULTCODE, and the switch state kept
 * in pd decides whether handler messages apply the tax factor.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.switchview.SlideSwitchView;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.Moneys;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择里程数
 */

public class ChoiceMileageActivity extends BaseNextActivity implements View.OnClickListener, SlideSwitchView.OnSwitchChangedListener{

    private static final String TAG = "ChoiceMileageActivity";
    private SlideSwitchView sv;
    /**
     * "1" selects mileage mode; any other value gives the tax-only mode without a mileage field.
     */
    private String travleType = "";
    /**
     * The amount currently shown and returned on confirm. It starts from the base passed in.
     */
    private  String chucaiMoney = "0";
    /**
     * The untaxed base amount, restored when tax is switched off outside mileage mode.
     */
    private String initNoTaxMoney = "0";
    /**
     * For example, a rate of "6" gives 1 + 6 / 100 = 1.06.
     */
    private double taxFactor = 0;
    /**
     * Follows the switch and tells the handler whether to apply tax.
     */
    private boolean pd = false;
    /**
     * The unit price passed in, returned unchanged outside mileage mode.
     */
    private String danjia = "0";
    @Override
    protected String getActivityTitle() {
        return "添加税率或里程";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choice_mileage;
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
        // Must run before initView, which reads travleType and initNoTaxMoney.
        IntentData(getIntent()); //获取传递过来的参数
        initView();
    }

    private void initView() {
        //默认不含税默认是活动金额
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        sv = (SlideSwitchView) findViewById(R.id.swcCost);
        // Set before the listener is registered, so this initial state cannot reach
        // onSwitchChange; the amount starts untaxed.
        sv.setChecked(false);
        sv.setOnChangeListener(this);
        //判断一下是里程(含税金额)，还是税率，初厂费只有含税不含税之分，没有里程
        if ("1".equals(travleType)) { //travleType 为1显示里程，0显示含税不含税
            ViewUtil.setViewVisibility(this, R.id.linearMileage, View.VISIBLE);
        } else {
            ViewUtil.setViewVisibility(this, R.id.linearMileage, View.GONE);
        }
        Moneys.money.setPricePoint(( EditText )EditTextUtil.findViewById(this, R.id.editLiChengShu), handeler); //设置只输入两位小数和一个小数点
        Moneys.money.setString("2");

        TextViewUtil.setText(this, R.id.textMoney, "".equals(initNoTaxMoney) ? "0" : initNoTaxMoney); //基础 金额

    }

    private void IntentData(Intent data) {
        initNoTaxMoney = data.getStringExtra("chucaiMoney"); //获取传递过来初始初厂费
        // Both the current amount and the untaxed base start from the same extra.
        chucaiMoney = data.getStringExtra("chucaiMoney"); //获取传递过来初始初厂费
        travleType = data.getStringExtra("travleType"); //获取是里程还是税率
        danjia = data.getStringExtra("danjia"); //获取里程单价
        taxFactor = Arith.add(1, Arith.div(Utils.strToDouble(data.getStringExtra("taxrates")), 100)); //获取默认的税率
        Logger.i(TAG,"IntentData---taxrates---税率---"+taxFactor);
    }



    @Override
    public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
        int id = switchView.getId();
        // Only the cost switch is handled.
        if (id == R.id.swcCost) {
            pd(isChecked);
        }
    }

    //判断是否是数值
    public boolean isNumeric(String str) {
        if (null!= str && !"".equals(str)){
            Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,2})?$"); //正则表达式
            Matcher isNum = pattern.matcher(str);
            if (isNum.matches()) {
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * views.
     */
    private Handler handeler = new Handler() { //自定义handeler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String str = data.getString("test");
            // With tax on, the posted amount is multiplied by taxFactor. For example, 20 × 1.06 =
            // 21.2 before rounding.
            if (pd && isNumeric(str)) {
                Logger.i(TAG,"handeler---taxrates---税率---"+taxFactor);
                chucaiMoney = Arith.round(Arith.mul(Utils.strToDouble(str), taxFactor));
            } else {
                chucaiMoney = Arith.round(str);
            }
            TextViewUtil.setText(ChoiceMileageActivity.this, R.id.textMoney, chucaiMoney);
        }
    };



    //是否数值或判断里程是含税还是不含税
    private  void pd(boolean isChecked) {
        String liCheng = EditTextUtil.getTextString(this, R.id.editLiChengShu);
        String textMoney = EditTextUtil.getText(this, R.id.textMoney).toString().trim();
        if (isChecked){ //选中 即为含税
            pd = true;
            if (isNumeric(textMoney)) {
                Logger.i(TAG,"税前chucaiMoney---"+chucaiMoney);
                // Taxes the amount on screen; for example, 100 becomes 100 × 1.06 = 106.
                chucaiMoney = Arith.round(Arith.mul(Utils.strToDouble(textMoney), taxFactor));
                Logger.i(TAG,"税后chucaiMoney---"+chucaiMoney);
            }
            if ("1".equals(travleType) && isNumeric(liCheng)){ //判断输入的是否数字
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The mileage amount is mileage × 2, whatever danjia is. For example, 15 gives 30,
                // which the handler then taxes to 31.8.
                bundle.putString("test", Arith.round(Arith.mul(Utils.strToDouble(liCheng), 2))); //当里程变化是，算出的初厂费变化
                msg.setData(bundle);
                // sendMessage only queues the message. The handler runs after this method returns,
                // so its amount replaces the one shown below.
                handeler.sendMessage(msg); //调用handeler方法
            }
        } else { //直接省略一些东西，用户后来显示不含税的价格=里程数* 2

            pd = false;
            if ("1".equals(travleType)) {
                if (isNumeric(liCheng)) { //判断输入的是否数字
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("test", Arith.round(Arith.mul(Utils.strToDouble(liCheng), 2)));
                    msg.setData(bundle);
                    handeler.sendMessage(msg);
                }
            }else {
                // Outside mileage mode, turning tax off restores the base amount passed in.
                chucaiMoney = initNoTaxMoney;
            }
        }
        TextViewUtil.setText(this, R.id.textMoney, chucaiMoney);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_txt:
                returnActivity(); //返回上一个页面
                break;
        }

    }

    /**
     * Packs the mileage, a unit price and the current amount into the result and closes the
     * screen.
     */
    private void returnActivity() {
        Intent intent = new Intent();
        String liCheng = EditTextUtil.getTextString(this, R.id.editLiChengShu);
        // In mileage mode confirm does nothing while the mileage field is empty.
        if ("1".equals(travleType) && StringUtils.isEmpty(liCheng)) return;
        if ("1".equals(travleType)) {
            // Mileage mode returns the typed mileage with a unit price of "2". The other mode
            // returns "1" as the mileage with the danjia passed in.
            intent.putExtra("chucaiMile", liCheng);
            intent.putExtra("danjia", "2");
        } else {
            intent.putExtra("chucaiMile", "1");
            intent.putExtra("danjia", danjia);

        }
        intent.putExtra("chucaiMoney", chucaiMoney);
        setResult(RESULTCODE, intent);
        finish();
    }
    /**
     * Both codes are 112; the caller must use them to pick up this result.
     */
    public static final int REQUESTCODE = 112;
    public static final int RESULTCODE = 112;
    /**
     * Opens this screen for a result, so the amount comes back through the caller's
     * onActivityResult.
     */
    public static void startActivity(Activity activity, String travleType, String
            chucaiMoney, String taxrates, String danjia) {
        Intent intent = new Intent(activity, ChoiceMileageActivity.class);

        intent.putExtra("travleType", travleType); //出差还是交通方式
        intent.putExtra("chucaiMoney", chucaiMoney); //初厂费
        intent.putExtra("taxrates", taxrates); //税率
        intent.putExtra("danjia", danjia); //里程单价
        activity.startActivityForResult(intent, REQUESTCODE);
    }
}
