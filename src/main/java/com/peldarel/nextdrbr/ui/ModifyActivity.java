/*
 * Edit form for a repair's contact details. It is prefilled from stored preferences and Intent
 * extras, checked when the finish button is tapped, and sent with updateAcptConnectInfo.
 * Submitting needs a network connection and a passing isok; isok also copies the current field
 * text into the edt* fields that loadServer sends, so it must run first. On success the screen
 * closes; otherwise the server's "fc" message is shown.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends BaseNextActivity implements View.OnClickListener {
	/**
	 * Values read from HideParamUtil preferences. CONTACT_ID is sent back unchanged with the
	 * update; the other four only prefill the form.
	 */
	private String cONTACT_ID;
	private String dELIV_DEPTNMPS_NM;
	private String dELIV_ADDR2;
	private String dELIV_TELNO;
	private String dELIV_MOBILENO;

	private String delivId;
	private String delivNm;
	private String manageNo;
	/**
	 * Screen id sent with every update request.
	 */
	private static String SCRID = "NDAPP0113";
	private String edtName;
	private String edtAssume;
	private String edtTel;
	private String edtPhone;
	private String edtAddress;

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.modify_info);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_modify;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();

		cONTACT_ID = HideParamUtil.getPreferences(this, "CONTACT_ID");
		dELIV_DEPTNMPS_NM = HideParamUtil.getPreferences(this,
				"DELIV_DEPTNMPS_NM");
		dELIV_ADDR2 = HideParamUtil.getPreferences(this, "DELIV_ADDR2");
		dELIV_TELNO = HideParamUtil.getPreferences(this, "DELIV_TELNO");
		dELIV_MOBILENO = HideParamUtil.getPreferences(this, "DELIV_MOBILENO");

		// delivId and manageNo come from the Intent and are both sent with the update; manageNo is
		// also displayed.
		delivId = getIntent().getStringExtra("delivId");
		delivNm = getIntent().getStringExtra("delivNm");
		manageNo = getIntent().getStringExtra("manageNo");
		TextViewUtil.setText(this, R.id.txt_repairno, manageNo);
		// The name field is prefilled from the delivNm extra; the other editable fields come from
		// preferences.
		TextViewUtil.setText(this, R.id.edt_name, delivNm);
		TextViewUtil.setText(this, R.id.edt_assume, dELIV_DEPTNMPS_NM);
		TextViewUtil.setText(this, R.id.edt_tel, dELIV_TELNO);
		TextViewUtil.setText(this, R.id.edt_phone, dELIV_MOBILENO);
		TextViewUtil.setText(this, R.id.edt_address, dELIV_ADDR2);

		ViewUtil.setViewOnClickListener(this, R.id.btn_finish, this);

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_finish:
			// The network check comes first, so while offline a tap neither validates nor submits.
			if (Utils.isNetWorkConnected(this)) {
				if (isok()) {
					loadServer();
				}
			} else {
				Toast.makeText(ModifyActivity.this, "当前为离线状态,无法提交",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 验证
	 */
	private boolean isok() {
		edtName = TextViewUtil.getTextString(this, R.id.edt_name);
		edtAssume = TextViewUtil.getTextString(this, R.id.edt_assume);
		edtTel = TextViewUtil.getTextString(this, R.id.edt_tel);
		edtPhone = TextViewUtil.getTextString(this, R.id.edt_phone);
		edtAddress = TextViewUtil.getTextString(this, R.id.edt_address);
		// Checks run in field order and stop at the first failure, so the user sees one message at
		// a time.
		if (StringUtil.isInvalid(edtName)) {
			ToastUtil.show(this, "请输入姓名");
			return false;
		}
		if (StringUtil.isInvalid(edtAssume)) {
			ToastUtil.show(this, "请输入担当");
			return false;
		}
		// Either phone number is enough, and only both being invalid fails; an empty telephone
		// with a filled mobile passes.
		if (StringUtil.isInvalid(edtTel) && StringUtil.isInvalid(edtPhone)) {
			ToastUtil.show(this, "请收货方电话或联系人电话至少输入一个");
			return false;
		}
		if (StringUtil.isInvalid(edtAddress)) {
			ToastUtil.show(this, "请输入地址");
			return false;
		}

		return true;
	}

	/**
	 * 提交
	 */
	private void loadServer() {
		showProgressDialog("", "提交中...");
		// Address is passed before the two phone numbers, and this order must match the parameter
		// order of updateAcptConnectInfo.
		DKHttpClientUtil.updateAcptConnectInfo(manageNo, delivId, cONTACT_ID,
				edtName, edtAssume, edtAddress, edtTel, edtPhone, SCRID,
				new BaseHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String responseString,
							Object responseModel) {
						dissmissProgressDialog();
						ToastUtil.show(ModifyActivity.this,
								R.string.tip_connection_error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString, Object responseModel) {
						dissmissProgressDialog();
						try {
							// JSONUtil.code decides success. Otherwise the message is read from
							// the "fc" key; if that key is missing, getString throws
							// JSONException, which is only printed, so no toast appears.
							if (JSONUtil.code(responseString)) {
								ToastUtil.show(ModifyActivity.this,
										R.string.success);
								// Closes the screen without setting a result.
								finish();
							} else {
								JSONObject json = new JSONObject(
										responseString);
								ToastUtil.show(ModifyActivity.this,
										json.getString("fc"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
