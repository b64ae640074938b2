/*
 * Lets the user enter a machine for a repair record, or edit one, and sends it to the server; when
 * the request fails, the data goes into the local database instead. The "from" extra picks the
 * mode. "change" prefills the form from a ZxingModel or GuaranteeModel extra and submits through
 * changeDelivModel. Any other value submits through addDelivModel, and "new" without a repairNo
 * extra first asks the server for one. Shared fields carry the form state between the UI
 * listeners, the HTTP callbacks and setResult: the IO type code, the own/other model flag, the
 * chosen year and month, and the server IDs REPAIR_MODEL_ID and REPAIR_SBU_NO. A successful submit
 * hands these values back to the caller with result code 1.
 */
package com.peldarel.nextdrbr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.RepairModel;
import com.peldarel.nextdrbr.model.ZxingModel;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class NewRepairActivity extends BaseNextActivity implements
		View.OnClickListener {
	private static final String TAG = "NewRepairActivity";

	private TextView timeTxt;
	private String delivId;

	/**
	 * Buy year and month as text, e.g. a year followed by a two-digit month. It stays "" until the
	 * date dialog is confirmed, and it is the date addDelivModel sends.
	 */
	private String time = "";

	private String repairNo;
	private TextView tv_repairNo;

	/**
	 * Date held by the picker, seeded with today by setDateTime and rewritten as the picker
	 * scrolls. The month is zero-based, as Calendar uses it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private String model;
	private String serial;
	/**
	 * Model source flag sent with each submit: checkType[0] (1) when the model is picked from the
	 * list, checkType[1] (2) when it is typed by hand.
	 */
	private int isOwnLit;
	private final int[] checkType = {1, 2};
	public List<GuaranteeModel> nrList;

	/**
	 * Launch mode, assigned only in getActivityTitle. initComponents and onClick compare it with
	 * "change" and "new". While it is still "", neither mode branch runs and submit goes to
	 * addDelivModel.
	 */
	private String from = "";
	private ZxingModel bean;
	private GuaranteeModel guaranteeModel;

	// 机种
	private EditText jizhongView;
	/**
	 * Opens MeClubActivity to pick a model, whose choice comes back through onActivityResult. It
	 * is attached only while the "me" option is selected.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(NewRepairActivity.this,
					MeClubActivity.class);
			startActivityForResult(intent, 200);
		}
	};
	String machine, machineNumber, localtion;
	// IO类型选择
	Spinner spIOType;
	/**
	 * Server code of the selected IO type, set from the spinner or from the record being changed;
	 * "" until one is selected.
	 */
	private String iotype = "";
	/**
	 * Screen ID passed with every add and change request.
	 */
	private static String SCRID = "NDAPP0106";
	/**
	 * IDs of the record on the server. They are filled from the edited record, from getRepairNo or
	 * from the add reply, and setResult returns them to the caller.
	 */
	String REPAIR_MODEL_ID = "";
	String REPAIR_SBU_NO = "";

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_new_repair;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected String getActivityTitle() {
		// Also stores the launch mode in from for the rest of the activity.
		from = getIntent().getStringExtra("from");
		String newrepair = getResources().getString(R.string.newrepairtitle);
		if (from.equals("change")) {
			return getResources().getString(R.string.changerepairtitle);
		}
		return newrepair;
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		ViewUtil.setViewOnClickListener(this, R.id.btn_finish, this);
		ViewUtil.setViewOnClickListener(this, R.id.txt_buydate, this);
		tv_repairNo = (TextView) findViewById(R.id.txt_repairno);
		delivId = getIntent().getStringExtra("delivId");
		repairNo = getIntent().getStringExtra("repairNo");

		addQrdata();
		setDateTime();

		// Online, the repairNo extra is shown as given. Offline, the ten characters after its
		// "RNO=" label are shown: with the label at index p, substring(p + 4, p + 14) keeps
		// exactly those ten.
		if (Utils.isNetWorkConnected(this)) {
			TextViewUtil.setText(NewRepairActivity.this, R.id.txt_repairno,
					repairNo);
		} else {
			TextViewUtil.setText(NewRepairActivity.this, R.id.txt_repairno,
					repairNo.substring(repairNo.indexOf("RNO=") + 4,
							repairNo.indexOf("RNO=") + 14));
		}
		timeTxt = (TextView) findViewById(R.id.txt_buydate);

		spIOType = (Spinner) findViewById(R.id.spn_iotype);
		final String[] io = getResources().getStringArray(R.array.io_type);
		spIOType.setAdapter(new CustomSpinnerAdapter(io, this));
		spIOType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Maps the selected label to the code sent to the server. The spinner is built
				// from io, so arg2 indexes both.
				iotype = StringSelectorUtil.getIOType(io[arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		jizhongView = (EditText) findViewById(R.id.edt_machine);
		jizhongView.setOnClickListener(clickListener);
		// The default matches the "me" mode: the field is read-only and opens the model picker on
		// click.
		isOwnLit = checkType[0];
		((RadioGroup) findViewById(R.id.rb_group))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// "me" makes the model field a read-only picker with an arrow icon; "he"
						// makes it an editable free-text field with no click action. Each option
						// also sets isOwnLit to match.
						switch (checkedId) {
							case R.id.rb_me:
								jizhongView.setFocusable(false);
								jizhongView.setFocusableInTouchMode(false);
								jizhongView.setHint(null);
								Drawable drawable = getResources().getDrawable(
										R.drawable.ic_right);
								drawable.setBounds(0, 0,
										drawable.getMinimumWidth(),
										drawable.getMinimumHeight());
								jizhongView.setCompoundDrawables(null, null,
										drawable, null);
								jizhongView.setOnClickListener(clickListener);
								isOwnLit = checkType[0];
								break;
							case R.id.rb_he:
								jizhongView.setFocusableInTouchMode(true);
								jizhongView.setFocusable(true);
								jizhongView.requestFocus();
								jizhongView.setCursorVisible(true);
								jizhongView.setHint("请输入机种");
								jizhongView.setCompoundDrawables(null, null,
										null, null);
								jizhongView.setOnClickListener(null);
								isOwnLit = checkType[1];
								break;
						}
					}
				});

		if (from.equals("change")) {// 启动方式：修改
			bean = (ZxingModel) getIntent().getSerializableExtra("bean");
			// Prefills from the bean: the spinner entry whose label matches the bean's IO code,
			// the radio mode from IS_OWN_LIT, then the text fields. An IS_OWN_LIT other than 1 or
			// 2 leaves the mode set above.
			if (bean != null) {
				EditText edMN = (EditText) findViewById(R.id.edt_machinenumber);
				for (int i = 0; i < io.length; i++) {
					if (io[i].equals(StringSelectorUtil.getIOTypeStr(bean
							.getINOUT_KBN()))) {
						spIOType.setSelection(i);
						iotype = bean.getINOUT_KBN();
					}
				}
				// Each pass compares the bean's flag with checkType[0] and checkType[1] directly,
				// so both passes apply the same mode.
				for (int i = 0; i < checkType.length; i++) {
					if (bean.getIS_OWN_LIT() == checkType[0]) {
						((RadioGroup) findViewById(R.id.rb_group)).check(R.id.rb_me);
						jizhongView.setFocusable(false);
						jizhongView.setFocusableInTouchMode(false);
						jizhongView.setHint(null);
						Drawable drawable = getResources().getDrawable(
								R.drawable.ic_right);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						jizhongView.setCompoundDrawables(null, null, drawable,
								null);
						jizhongView.setOnClickListener(clickListener);
						isOwnLit = checkType[0];
					} else if (bean.getIS_OWN_LIT() == checkType[1]) {
						((RadioGroup) findViewById(R.id.rb_group)).check(R.id.rb_he);

						jizhongView.setFocusableInTouchMode(true);
						jizhongView.setFocusable(true);
						jizhongView.requestFocus();
						jizhongView.setCursorVisible(true);
						jizhongView.setHint("请输入机种");
						jizhongView.setCompoundDrawables(null, null, null,
								null);
						jizhongView.setOnClickListener(null);
						isOwnLit = checkType[1];
					}
				}

				TextViewUtil.setText(this, R.id.edt_machine, bean.getMODEL());
				TextViewUtil.setText(this, R.id.edt_machinenumber,
						bean.getMN());
				TextViewUtil.setText(this, R.id.txt_buydate,
						bean.getDELIVERYM());
				TextViewUtil.setText(this, R.id.edt_installlocation,
						bean.getSETUPPL());
			}
			// Runs after the bean prefill, so a GuaranteeModel extra, when present, overrides the
			// bean's values and forces the "me" mode.
			setModifyData();
		} else if (from.equals("new")) {
			// A new record without a repairNo extra gets its number and model ID from the server.
			if (StringUtils.isEmpty(repairNo)) {
				getRepairNo();
			}
		}
	}


	/**
	 * 新增 查询检索维修申请编号
	 */
	private void getRepairNo() {
		showProgressDialog("", "查询中....");
		DKHttpClientUtil.queryRepairModelId(delivId, "", "", new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
				dissmissProgressDialog();
				Log.i(TAG, "onSuccess: " + content);
				boolean result = false;
				try {
					// A JSON error while reading the status code leaves result false, which shows
					// the data error toast.
					result = JSONUtil.code(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result) {
					try {
						List<RepairModel> list = JSONUtil.parseArray(RepairModel.class,
								content, "modelList");
						Log.e("INFO",  String.valueOf(list));
						// Only a single match is used. Zero or several matches leave repairNo and
						// REPAIR_MODEL_ID unchanged, with no message.
						if (list != null && list.size() == 1) {
							repairNo = list.get(0).getREPAIR_NO();
							tv_repairNo.setText(repairNo);
							REPAIR_MODEL_ID = list.get(0).getREPAIR_MODEL_ID();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(NewRepairActivity.this,
							R.string.tip_date_exception, Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
				dissmissProgressDialog();
				ToastUtil.show(NewRepairActivity.this,
						R.string.tip_connection_error, Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Prefills model and serial from the intent extras; serial is written only when model is
	 * non-empty. This runs before the change-mode prefill, which can overwrite both.
	 */
	private void addQrdata() {
		model = getIntent().getStringExtra("model");
		serial = getIntent().getStringExtra("serial");
		if (StringUtils.isNotEmpty(model)) {
			TextViewUtil.setText(this, R.id.edt_machine, model);
			TextViewUtil.setText(this, R.id.edt_machinenumber, serial);
		}
	}

	/**
	 * Fills the form from a GuaranteeModel extra, the record shape that
	 * saveNewRepairMachineToLocal stores, and always selects the "me" mode.
	 */
	private void setModifyData() {

		final String[] io = getResources().getStringArray(R.array.io_type);

		guaranteeModel = (GuaranteeModel) getIntent().getSerializableExtra(
				"GuaranteeModel");
		// Without this extra the form keeps what the bean or QR extras put there.
		if (guaranteeModel == null) {
			return;
		}
		EditText edMN = (EditText) findViewById(R.id.edt_machinenumber);
		Log.e("info..",  guaranteeModel.getINOUT_KBN());

		for (int i = 0; i < io.length; i++) {
			if (io[i].equals(StringSelectorUtil.getIOTypeStr((guaranteeModel
					.getINOUT_KBN())))) {
				spIOType.setSelection(i);
				iotype = guaranteeModel.getINOUT_KBN();
			}
		}

		((RadioGroup) findViewById(R.id.rb_group)).check(R.id.rb_me);

		jizhongView.setFocusable(false);
		jizhongView.setFocusableInTouchMode(false);
		jizhongView.setHint(null);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_right);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		jizhongView.setCompoundDrawables(null, null, drawable, null);
		jizhongView.setOnClickListener(clickListener);
		isOwnLit = checkType[0];

		TextViewUtil.setText(this, R.id.edt_machine, guaranteeModel.getMODEL());
		TextViewUtil.setText(this, R.id.edt_machinenumber,
				guaranteeModel.getMN());
		TextViewUtil.setText(this, R.id.txt_buydate,
				guaranteeModel.getDELIVERYM());
		TextViewUtil.setText(this, R.id.edt_installlocation,
				guaranteeModel.getSETUPPL());
	}

	// 选择相应的机种
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode, so the picker must finish with result code
		// 200 and a "model" extra.
		if (resultCode == 200) {
			String model = data.getStringExtra("model");
			jizhongView.setText(model);
		}
	}

	// 获取当前系统时间
	private void setDateTime() {
		// Seeds the date picker with today's date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_finish:
				// Nothing is sent unless every field passes checkInput.
				if (checkInput()) {
					if (from.equals("change")) {//修改
						changeDelivModel();
					} else {//新增
						addDelivModel();
					}
				}
				break;
			case R.id.txt_buydate: // 选择时间,年和月
				datePickerInit();
				break;
			default:
				break;
		}
	}

	/*
	按维修机种ID和子编号查询
	*/
    private void findDelivModelById() {
		showProgressDialog("", "数据提交中....");

		// Without a bean, both IDs are sent as empty strings. A true status code only shows the
		// change success toast; the form and the activity result are left as they are.
		String repairModelId = "";
		String repairSbuNo = "";
		if (bean != null) {
			repairModelId = bean.getREPAIR_MODEL_ID();
			repairSbuNo = bean.getREPAIR_SBU_NO();
		}
		DKHttpClientUtil.findDelivModelById(repairModelId, repairSbuNo, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object data) {
				dissmissProgressDialog();
				Log.i(TAG, "onSuccess: " + content);
				boolean result = false;
				try {
					result = JSONUtil.code(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (result) {
					ToastUtil.show(NewRepairActivity.this.getApplicationContext(),
							R.string.change_success, Toast.LENGTH_LONG);
				} else {
					ToastUtil.show(NewRepairActivity.this, R.string.tip_date_exception,
							Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object data) {
				dissmissProgressDialog();
				ToastUtil.show(NewRepairActivity.this, R.string.tip_connection_error,
						Toast.LENGTH_LONG);
			}
		});
	}

	// 修改提交  changeDelivModel
	private void changeDelivModel() {
		// Values are kept in fields so setResult and the offline save can use them once the reply
		// arrives.
		machine = ((EditText) findViewById(R.id.edt_machine)).getText()
				.toString();
		machineNumber = ((EditText) findViewById(R.id.edt_machinenumber))
				.getText().toString();
		localtion = ((EditText) findViewById(R.id.edt_installlocation))
				.getText().toString();
		showProgressDialog("", "数据提交中....");

		// IDs come from the bean first, then from the GuaranteeModel. With neither, the values
		// already held (e.g. from getRepairNo) are sent.
		if (bean != null) {
			REPAIR_MODEL_ID = bean.getREPAIR_MODEL_ID();
			REPAIR_SBU_NO = bean.getREPAIR_SBU_NO();
		} else if (guaranteeModel != null) {
			REPAIR_MODEL_ID = guaranteeModel.getREPAIR_MODEL_ID();
			REPAIR_SBU_NO = guaranteeModel.getREPAIR_SBU_NO();
		}
		// Unlike addDelivModel, this sends the displayed buy date, which may have been prefilled
		// from the edited record. It does not send time, which stays "" until the dialog is
		// confirmed.
		DKHttpClientUtil.changeDelivModel(REPAIR_MODEL_ID, REPAIR_SBU_NO,
				machine, machineNumber, timeTxt.getText().toString(), iotype,
				localtion, delivId, repairNo, SCRID, isOwnLit,
				new BaseHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
										  String content, Object object) {
						dissmissProgressDialog();
						Log.i(TAG, "onSuccess: " + content);
						boolean result = false;
						try {
							result = JSONUtil.code(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// The screen closes either way, but the result for the caller is set only
						// on success.
						if (result) {
							ToastUtil.show(NewRepairActivity.this.getApplicationContext(),
									R.string.change_success, Toast.LENGTH_LONG);
							setResult();
						} else {
							ToastUtil.show(NewRepairActivity.this, R.string.tip_date_exception,
									Toast.LENGTH_LONG);
						}
						finish();
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(int i, Header[] headers,
										  Throwable throwable, String content, Object object) {
						dissmissProgressDialog();
                        //存在本地
						Toast.makeText(NewRepairActivity.this, "网络异常,修改机器信息已经保存在本地", Toast.LENGTH_SHORT).show();
						// saveNewRepairMachineToLocal finishes the activity itself.
						saveNewRepairMachineToLocal(machine, machineNumber,
								localtion);
							}
				});
	}

	/**
	 * 设置返回值
	 */
	public void setResult() {
		// Overloads Activity.setResult: it returns result code 1 with the submitted values. On the
		// add path, the IDs are the ones just parsed from the server reply.
		Intent intent = new Intent();
		intent.putExtra("repairModelId", REPAIR_MODEL_ID);
		intent.putExtra("repairNo", repairNo);
		intent.putExtra("machine", machine);
		intent.putExtra("machineNumber", machineNumber);
		intent.putExtra("ioType", iotype);
		intent.putExtra("installLocation", localtion);
		intent.putExtra("buyYm", timeTxt.getText().toString());
		intent.putExtra("repairSbuNo", REPAIR_SBU_NO);
		intent.putExtra("delivId", delivId);
		//Returns to the target activity
		setResult(1, intent);
	}

	// 添加提交 addDelivModel
	private void addDelivModel() {
		machine = ((EditText) findViewById(R.id.edt_machine)).getText()
				.toString();
		machineNumber = ((EditText) findViewById(R.id.edt_machinenumber))
				.getText().toString();
		localtion = ((EditText) findViewById(R.id.edt_installlocation))
				.getText().toString();
		showProgressDialog("", "数据提交中....");
		DKHttpClientUtil.addDelivModel(machine, machineNumber, time, iotype,
				localtion, delivId, repairNo, SCRID, isOwnLit,
				new BaseHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
										  String content, Object object) {
						dissmissProgressDialog();
						boolean result = false;
						try {
							result = JSONUtil.code(content);
							// The IDs are read only if parsing the status code did not throw; an
							// exception there skips both reads.
							REPAIR_MODEL_ID = JSONUtil.getString(content,
									"REPAIR_MODEL_ID");
							REPAIR_SBU_NO = JSONUtil.getString(content,
									"REPAIR_SBU_NO");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// On a false code the screen stays open so the user can correct the model
						// and submit again.
						if (result) {
							ToastUtil.show(NewRepairActivity.this.getApplicationContext(),
									R.string.new_add_success, Toast.LENGTH_LONG);
							setResult();
							finish();
						} else {
							ToastUtil.show(NewRepairActivity.this, "无该机种，请重新查询",
									Toast.LENGTH_LONG);
						}
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(int i, Header[] headers,
										  Throwable throwable, String content, Object object) {
						dissmissProgressDialog();
						Toast.makeText(NewRepairActivity.this, "网络异常,新增机器信息已经保存在本地", Toast.LENGTH_LONG).show();
						// The entry is stored locally with the placeholder model ID "0.0" and a
						// sub-number taken from the clock.
						saveNewRepairMachineToLocal(machine, machineNumber,
								localtion);
					}
				});
	}

	//数据保存到本地数据库
	private void saveNewRepairMachineToLocal(String machine,
											 String machineNumber, String localtion) {
		// Loads every stored entry to look for the one being changed.
		nrList = NextApplication.getDB().findAll(GuaranteeModel.class);
		// A changed machine that is stored already takes the change in its own entry.
		for (GuaranteeModel stored : nrList) {
			// A match needs change mode plus an equal model ID and sub-number. TextUtils.equals
			// treats two nulls as equal.
			if ("change".equals(from) && TextUtils.equals(stored.getREPAIR_MODEL_ID(), REPAIR_MODEL_ID)
					&& TextUtils.equals(stored.getREPAIR_SBU_NO(), REPAIR_SBU_NO)) {
				stored.setMN(machineNumber);
				stored.setMODEL(machine);
				stored.setDELIVERYM(timeTxt.getText().toString());
				stored.setSETUPPL(localtion);
				stored.setINOUT_KBN(iotype);
				NextApplication.getDB().update(stored);
				// Closes right after the update, so no second entry is also saved.
				finish();
				return;
			}
		}
		GuaranteeModel guaranteeModel = new GuaranteeModel();
		guaranteeModel.setMN(machineNumber);
		guaranteeModel.setMODEL(machine);
		guaranteeModel.setDELIVERYM(timeTxt.getText().toString());
		guaranteeModel.setSETUPPL(localtion);
		guaranteeModel.setINOUT_KBN(iotype);
		//获取保修书编号; a number given without its "RNO=" label is taken as it is
		guaranteeModel.setREPAIR_NO(repairNo.indexOf("RNO=") < 0 ? repairNo : repairNo.substring(
				repairNo.indexOf("RNO=") + 4, repairNo.indexOf("RNO=") + 14));

		// 以当前时间戳末三位作为本地子编号
		String repair_id = String.valueOf(System.currentTimeMillis());
		// Every new locally saved entry gets this fixed model ID. Online adds take theirs from the
		// server reply instead.
		guaranteeModel.setREPAIR_MODEL_ID("0.0");

		if (repair_id.length() > 0) {
			// Keeps the last three digits of the millisecond clock: a value ending in 123 gives
			// "123".
			guaranteeModel.setREPAIR_SBU_NO(repair_id.substring(repair_id.length() - 3));
		}
		Logger.i("NewRepairActivity", repair_id.substring(repair_id.length() - 3));
		guaranteeModel.setDELIV_ID(delivId);

		// Measurement fields start as empty strings rather than null.
		guaranteeModel.setINDOOR_EMIST_BEFORE("");
		guaranteeModel.setINDOOR_INHLAT_BEFORE("");
		guaranteeModel.setINDOOR_EMIST_AFTER("");
		guaranteeModel.setINDOOR_INHLAT_AFTER("");
		guaranteeModel.setOUTDOOR_OUTT_BEFORE("");
		guaranteeModel.setOUTDOOR_EMIST_BEFORE("");
		guaranteeModel.setOUTDOOR_INHLAT_BEFORE("");
		guaranteeModel.setOUTDOOR_VOLTAGE_BEFORE("");
		guaranteeModel.setOUTDOOR_CURRENT_BEFORE("");
		guaranteeModel.setOUTDOOR_LOWVOL_BEFORE("");
		guaranteeModel.setOUTDOOR_HIGHVOL_BEFORE("");
		guaranteeModel.setOUTDOOR_OUTT_AFTER("");
		guaranteeModel.setOUTDOOR_EMIST_AFTER("");
		guaranteeModel.setOUTDOOR_INHLAT_AFTER("");
		guaranteeModel.setOUTDOOR_VOLTAGE_AFTER("");
		guaranteeModel.setOUTDOOR_CURRENT_AFTER("");
		guaranteeModel.setOUTDOOR_LOWVOL_AFTER("");
		guaranteeModel.setOUTDOOR_HIGHVOL_AFTER("");

		// Saves the new entry and closes, so the caller sees no result data on this path.
		NextApplication.getDB().save(guaranteeModel);
		finish();
	}

	/**
	 * Checks in screen order and stops at the first failure, each with its own toast. The model
	 * must be present and pass Utils.isModel, and so must the machine number. The location must be
	 * present and a buy date must be shown.
	 */
	private boolean checkInput() {
		EditText edMN = (EditText) findViewById(R.id.edt_machine);
		if (TextUtils.isEmpty(edMN.getText())) {
			ToastUtil.show(this, R.string.tip_please_input_model,
					Toast.LENGTH_LONG);
			return false;
		}

		if (!Utils.isModel(edMN.getText().toString().trim())) {
			ToastUtil.show(this, R.string.tip_please_error_model,
					Toast.LENGTH_LONG);
			return false;
		}

		EditText edMODEL = (EditText) findViewById(R.id.edt_machinenumber);
		if (TextUtils.isEmpty(edMODEL.getText())) {
			ToastUtil.show(this, R.string.tip_please_input_machinenumber,
					Toast.LENGTH_LONG);
			return false;
		}

		if (!Utils.isModel(edMODEL.getText().toString().trim())) {
			ToastUtil.show(this, R.string.tip_please_error_machinenumber,
					Toast.LENGTH_LONG);
			return false;
		}

		EditText edLocation = (EditText) findViewById(R.id.edt_installlocation);
		if (TextUtils.isEmpty(edLocation.getText())) {
			ToastUtil.show(this, R.string.tip_please_input_install_location,
					Toast.LENGTH_LONG);
			return false;
		}

		if (TextUtils.isEmpty(timeTxt.getText().toString())) {
			ToastUtil.show(this, R.string.tip_please_choose_time,
					Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	private void datePickerInit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View timepickerview = View.inflate(this, R.layout.dialog_setting_date,
				null);
		final DatePicker datapick = (DatePicker) timepickerview
				.findViewById(R.id.date_picker);
		builder.setView(timepickerview);
		// Picker changes are written to mYear, mMonth and mDay at once. A cancelled dialog still
		// leaves them for the next opening, while time and the shown date keep their old values.
		datapick.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		});
		builder.setTitle(getString(R.string.str_time_setting));
		// The negative button carries the confirm label and is the one that applies the date; the
		// positive button carries the cancel label.
		builder.setNegativeButton(getString(R.string.str_btn_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateDisplay();
						dialog.cancel();
					}
				});
		builder.setPositiveButton(getString(R.string.str_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/**
	 * 更新日期显示
	 */
	protected void updateDisplay() {
		// Builds the year followed by a two-digit month. mMonth is zero-based, so mMonth 8 gives
		// "09" and mMonth 10 gives "11"; the day is not used.
		time = new StringBuilder().append(mYear)
				.append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1))
						: (mMonth + 1)).toString();
		TextViewUtil.setText(NewRepairActivity.this, R.id.txt_buydate, time);

	}

}
