/*
 * Lets the user enter running-state readings for indoor and outdoor units as pairs of fields,
 * edits them on a GuaranteeModel, and hands the updated model back to the caller. A caller starts
 * the screen through startActivity, which puts the model and a type string into the intent and
 * starts it for a result with REQUESTCODE. On load, loadData reads those extras and then initView
 * binds 18 edit fields, fills them from the model's getters and applies Money.setPricePoint to
 * each. Tapping the title-bar right text copies every field back into the model, sets RESULTCODE
 * with the model and finishes.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.util.Money;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;

public class InputRunningStateActivity extends BaseNextActivity implements View.OnClickListener {

  /**
   * Received through the launching intent and edited in place by setData; the result intent
   * carries this same object back under the same key.
   */
  private GuaranteeModel model; //GuaranteeModel
  /**
   * Replaced by getStringExtra in initIntentData, so it becomes null when the extra is missing; it
   * is compared as "1".equals(...), which does not throw on null.
   */
  private String sInsideOutsideType = "";
  /**
   * Passed to startActivityForResult, so the calling activity's result handler can recognise
   * results from this screen by it.
   */
  public static final int REQUESTCODE = 1001;
  /**
   * Sent through setResult instead of RESULT_OK, so a caller checking for RESULT_OK (-1) would not
   * match this result; it must compare against 1001.
   */
  public static final int RESULTCODE = 1001;

  // 内机
  private EditText editSN_Q_DischargeTemperature;
  /**
   * Across both groups, each _Q_ field is filled from and saved to a *_BEFORE model property and
   * each _H_ field to the matching *_AFTER property.
   */
  private EditText editSN_H_DischargeTemperature;
  private EditText editSN_Q_SuctionTemperature;
  private EditText editSN_H_SuctionTemperature;
  // 外机
  private EditText editSW_Q_OutsideAirTemperature;
  private EditText editSW_H_OutsideAirTemperature;
  private EditText editSW_Q_DischargeTemperature;
  private EditText editSW_H_DischargeTemperature;
  private EditText editSW_Q_SuctionTemperature;
  private EditText editSW_H_SuctionTemperature;
  private EditText editSW_Q_Voltage;
  private EditText editSW_H_Voltage;
  private EditText editSW_Q_ElectricCurrent;
  private EditText editSW_H_ElectricCurrent;
  private EditText editSW_Q_Lowpressure;
  private EditText editSW_H_Lowpressure;
  private EditText editSW_Q_Highpressure;
  private EditText editSW_H_Highpressure;

  /**
   * The title-bar right text view, used as the confirm control; onClick moves focus to it before
   * saving.
   */
  private TextView cofirmBtn;

  @Override
  protected String getActivityTitle() {
    return getResources().getString(R.string.run_state);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_input_running_state;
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
    // Order matters: initView dereferences model, so the extras must be read first; if the intent
    // has no "GuaranteeModel" extra, model is null and the first setText call throws
    // NullPointerException.
    initIntentData(getIntent());
    initView();
  }
  
  private void initIntentData(Intent intent) {
    this.model = (GuaranteeModel) intent.getSerializableExtra("GuaranteeModel");
    this.sInsideOutsideType = intent.getStringExtra("sInsideOutsideType");
  }

  private void setView() {
	  // With type "1" the 14 SW fields are made non-focusable, with "2" the 4 SN fields; any other
	  // value, including null, leaves all 18 editable.
	  if ("1".equals(this.sInsideOutsideType)) {
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_OutsideAirTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_OutsideAirTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_DischargeTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_DischargeTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_SuctionTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_SuctionTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_Voltage, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_Voltage, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_ElectricCurrent, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_ElectricCurrent, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_Lowpressure, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_Lowpressure, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_Q_Highpressure, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSW_H_Highpressure, false);
	  }
	  else if ("2".equals(this.sInsideOutsideType)) {
		  EditTextUtil.setViewFocusable(this, R.id.editSN_Q_DischargeTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSN_H_DischargeTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSN_Q_SuctionTemperature, false);
		  EditTextUtil.setViewFocusable(this, R.id.editSN_H_SuctionTemperature, false);
	  }
  }
  
  private void initView() {
	  // Gives the title-bar right text a fixed label and registers this activity as its listener,
	  // which is the id onClick switches on.
	  TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
	  ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
	  cofirmBtn = (TextView) findViewById(R.id.title_bar_right_txt);
	  
    editSN_Q_DischargeTemperature= (EditText) findViewById(R.id.editSN_Q_DischargeTemperature);
    editSN_H_DischargeTemperature = (EditText) findViewById(R.id.editSN_H_DischargeTemperature);
    editSN_Q_SuctionTemperature = (EditText) findViewById(R.id.editSN_Q_SuctionTemperature);
    editSN_H_SuctionTemperature = (EditText) findViewById(R.id.editSN_H_SuctionTemperature);

    editSW_Q_OutsideAirTemperature = (EditText) findViewById(R.id.editSW_Q_OutsideAirTemperature);
    editSW_H_OutsideAirTemperature = (EditText) findViewById(R.id.editSW_H_OutsideAirTemperature);

    editSW_Q_DischargeTemperature = (EditText) findViewById(R.id.editSW_Q_DischargeTemperature);
    editSW_H_DischargeTemperature = (EditText) findViewById(R.id.editSW_H_DischargeTemperature);

    editSW_Q_SuctionTemperature = (EditText) findViewById(R.id.editSW_Q_SuctionTemperature);
    editSW_H_SuctionTemperature = (EditText) findViewById(R.id.editSW_H_SuctionTemperature);

    editSW_Q_Voltage = (EditText) findViewById(R.id.editSW_Q_Voltage);
    editSW_H_Voltage = (EditText) findViewById(R.id.editSW_H_Voltage);

    editSW_Q_ElectricCurrent = (EditText) findViewById(R.id.editSW_Q_ElectricCurrent);
    editSW_H_ElectricCurrent = (EditText) findViewById(R.id.editSW_H_ElectricCurrent);

    editSW_Q_Lowpressure = (EditText) findViewById(R.id.editSW_Q_Lowpressure);
    editSW_H_Lowpressure = (EditText) findViewById(R.id.editSW_H_Lowpressure);

    editSW_Q_Highpressure = (EditText) findViewById(R.id.editSW_Q_Highpressure);
    editSW_H_Highpressure = (EditText) findViewById(R.id.editSW_H_Highpressure);

    // Prefills all 18 fields from the model; a null getter result leaves the field empty.
    editSN_Q_DischargeTemperature.setText(model.getINDOOR_EMIST_BEFORE());
    editSN_H_DischargeTemperature.setText(model.getINDOOR_EMIST_AFTER());
    editSN_Q_SuctionTemperature.setText(model.getINDOOR_INHLAT_BEFORE());
    editSN_H_SuctionTemperature.setText(model.getINDOOR_INHLAT_AFTER());
    editSW_Q_OutsideAirTemperature.setText(model.getOUTDOOR_OUTT_BEFORE());
    editSW_H_OutsideAirTemperature.setText(model.getOUTDOOR_OUTT_AFTER());
    editSW_Q_DischargeTemperature.setText(model.getOUTDOOR_EMIST_BEFORE());
    editSW_H_DischargeTemperature.setText(model.getOUTDOOR_EMIST_AFTER());
    editSW_Q_SuctionTemperature.setText(model.getOUTDOOR_INHLAT_BEFORE());
    editSW_H_SuctionTemperature.setText(model.getOUTDOOR_INHLAT_AFTER());
    editSW_Q_Voltage.setText(model.getOUTDOOR_VOLTAGE_BEFORE());
    editSW_H_Voltage.setText(model.getOUTDOOR_VOLTAGE_AFTER());
    editSW_Q_ElectricCurrent.setText(model.getOUTDOOR_CURRENT_BEFORE());
    editSW_H_ElectricCurrent.setText(model.getOUTDOOR_CURRENT_AFTER());
    editSW_Q_Lowpressure.setText(model.getOUTDOOR_LOWVOL_BEFORE());
    editSW_H_Lowpressure.setText(model.getOUTDOOR_LOWVOL_AFTER());
    editSW_Q_Highpressure.setText(model.getOUTDOOR_HIGHVOL_BEFORE());
    editSW_H_Highpressure.setText(model.getOUTDOOR_HIGHVOL_AFTER());
    
    /* 稼动数据小数点输入格式 */
    Money.setPricePoint(editSN_Q_DischargeTemperature);
    // Applied to each of the 18 fields only after their text has been set, so the prefilled values
    // are in place before this formatting is attached.
    Money.setPricePoint(editSN_H_DischargeTemperature);
    Money.setPricePoint(editSN_Q_SuctionTemperature);
    Money.setPricePoint(editSN_H_SuctionTemperature);
    Money.setPricePoint(editSW_Q_OutsideAirTemperature);
    Money.setPricePoint(editSW_H_OutsideAirTemperature);
    Money.setPricePoint(editSW_Q_DischargeTemperature);
    Money.setPricePoint(editSW_H_DischargeTemperature);
    Money.setPricePoint(editSW_Q_SuctionTemperature);
    Money.setPricePoint(editSW_H_SuctionTemperature);
    Money.setPricePoint(editSW_Q_Voltage);
    Money.setPricePoint(editSW_H_Voltage);
    Money.setPricePoint(editSW_Q_ElectricCurrent);
    Money.setPricePoint(editSW_H_ElectricCurrent);
    Money.setPricePoint(editSW_Q_Lowpressure);
    Money.setPricePoint(editSW_H_Lowpressure);
    Money.setPricePoint(editSW_Q_Highpressure);
    Money.setPricePoint(editSW_H_Highpressure);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.title_bar_right_txt:
    	// The button must be made focusable before requestFocus can take focus, so the field being
    	// edited gives up focus before setData reads the values.
    	this.cofirmBtn.setFocusable(true);
		this.cofirmBtn.setFocusableInTouchMode(true);
		this.cofirmBtn.requestFocus();
		this.cofirmBtn.requestFocusFromTouch();
    	
    	// Must run before returnActivity; otherwise the returned model would still hold the values
    	// it arrived with.
    	setData();
        returnActivity();
    	break;
    }
  }

  private void setData() {
    // Reads each value by view id through EditTextUtil rather than through the cached fields, and
    // writes all 18 properties, including fields made non-focusable, whose prefilled text is
    // written back unchanged.
    model.setINDOOR_EMIST_BEFORE(EditTextUtil.getTextString(this, R.id.editSN_Q_DischargeTemperature));
    model.setINDOOR_EMIST_AFTER(EditTextUtil.getTextString(this, R.id.editSN_H_DischargeTemperature));
    model.setINDOOR_INHLAT_BEFORE(EditTextUtil.getTextString(this, R.id.editSN_Q_SuctionTemperature));
    model.setINDOOR_INHLAT_AFTER(EditTextUtil.getTextString(this, R.id.editSN_H_SuctionTemperature));
    model.setOUTDOOR_OUTT_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_OutsideAirTemperature));
    model.setOUTDOOR_OUTT_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_OutsideAirTemperature));
    model.setOUTDOOR_EMIST_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_DischargeTemperature));
    model.setOUTDOOR_EMIST_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_DischargeTemperature));
    model.setOUTDOOR_INHLAT_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_SuctionTemperature));
    model.setOUTDOOR_INHLAT_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_SuctionTemperature));
    model.setOUTDOOR_VOLTAGE_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_Voltage));
    model.setOUTDOOR_VOLTAGE_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_Voltage));
    model.setOUTDOOR_CURRENT_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_ElectricCurrent));
    model.setOUTDOOR_CURRENT_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_ElectricCurrent));
    model.setOUTDOOR_LOWVOL_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_Lowpressure));
    model.setOUTDOOR_LOWVOL_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_Lowpressure));
    model.setOUTDOOR_HIGHVOL_BEFORE(EditTextUtil.getTextString(this, R.id.editSW_Q_Highpressure));
    model.setOUTDOOR_HIGHVOL_AFTER(EditTextUtil.getTextString(this, R.id.editSW_H_Highpressure));
    
  }

  private void returnActivity() {
    Intent intent = new Intent();
    // Uses the same "GuaranteeModel" key as the launching intent, so the caller reads the edited
    // model back under the key it sent it with.
    intent.putExtra("GuaranteeModel", model);
    setResult(RESULTCODE, intent);
    // setResult is called before finish so the result is attached when the activity closes and
    // returns to the caller.
    finish();
  }

  /**
   * Static launcher: the given activity receives the result in its onActivityResult with
   * REQUESTCODE; sInsideOutsideType selects which field group becomes read-only.
   */
  public static void startActivity(Activity activity, GuaranteeModel model, String sInsideOutsideType) {
    Intent intent = new Intent(activity, InputRunningStateActivity.class);
    intent.putExtra("GuaranteeModel", model);
    intent.putExtra("sInsideOutsideType", sInsideOutsideType);
    activity.startActivityForResult(intent, REQUESTCODE);
  }
}
