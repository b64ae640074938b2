/*
 * Shows a finished job's customer name and management number, prints its work report or payment
 * receipt on a Bluetooth printer, and reports the print to the server. loadData starts three
 * background requests (an extra QR image, the payment method and the bank account). Their replies
 * fill fields that the print routines read later. setPrintData reads the BuetoothModel from the
 * launching intent, backs up its amounts and opens the printer chosen by device name. A print
 * click first zeroes or restores bm's amounts according to the amount checkbox, then uploads the
 * job record, prints the copies and asks the server to build a print image; back and the title bar
 * return bm to the caller with result code 111.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.bluetooth_util.BluetoothAdapters;
import com.peldarel.nextdrbr.bluetooth_util.IConnectPrinter;
import com.peldarel.nextdrbr.bluetooth_util.SPRTConnectPrinter;
import com.peldarel.nextdrbr.bluetooth_util.ZebraEZ320ConnectPrinter;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.BankAccountInfoModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.PaymentInfoModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.QrCodeModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.BitmapCompressorUtil;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.google.zxing.WriterException;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;

/*
 * 打印单据(显示单据)
 * */
public class PrintResultsActivity extends BaseNextActivity implements View.OnClickListener {
	private static final String TAG="PrintResultsActivity";
	public static boolean   pd = true;
	/**
	 * Printer driver opened in setPrintData. Each print routine writes text and bitmaps to it one
	 * after another, so the order of calls is the order on paper.
	 */
	private IConnectPrinter icp;
	/**
	 * Job model taken from the intent. setPrintMoneyZero and sePrintMoneyBack overwrite its amount
	 * fields in place, and this same object is handed back to the caller on exit.
	 */
	private BuetoothModel bm;
	private static final String SCRID = "NDAPP0303";
	/**
	 * Evaluated once, when the class is initialised, from whichever user is logged in at that
	 * moment.
	 */
	private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
	private CheckBox cbMoney;
	/**
	 * Mirrors the amount checkbox. Each print click reads it to decide whether bm's amounts are
	 * zeroed or restored from the backup.
	 */
	private boolean blnPrintMoney = true;
	private String remark;
	/**
	 * "1" prints amounts and "2" hides them; the value is sent to the server with the print image
	 * request. The checkbox and the amount row change it. It is static, so loadData resets it to
	 * match the initial blnPrintMoney of each new instance of this screen.
	 */
	private static String Free = "1";
	/**
	 * Temporary prints take installation place, model and purchase month from preferences, print
	 * the remark extra instead of bm's note, and leave out the repair cost block.
	 */
	private boolean isTemporaryPrint; // 区分是否未完成作业
	private String price;

	private String ACCOUNT;//银行账号
	private String BANK;//银行名称
	private String CODE;//统一帐户名
	/**
	 * Stays 0 until getPayMethod's reply arrives; sprtPrintPayInfo chooses its payment lines from
	 * values 1 to 4.
	 */
	private int TRADE_METHOD;//支付方式
	private String TRADE_NO;//商户编号
	private String OUT_TRADE_NO;//支付宝订单号

	private String MOBILIZEFREQ;//移动次数
	private String CORPKBN;
	private String MGTNO;
	/**
	 * Image bytes from getQrCode. Stays null when that request fails or returns nothing, and the
	 * customer copy of the work report then leaves out the second QR section.
	 */
	private byte[] qrCodeData;

	/**
	 * Filled from preferences in loadData; getPayMethod and makePrintImage send these values to
	 * the server.
	 */
	private String se_cd = "";
	private String BRNUM = "";
	private String manageNo = "";
	private String VOTYKBN = "";
	private String ACPTDATE = "";
	private String PRINTDATE = "";
	private String TYPE = "";
	private String IS_FREE = "";

	private CheckBox insulationFailCB;
	private CheckBox insulationSuccessCB;
	private CheckBox airTightnessFailCB;
	private CheckBox airTightnessSuccessCB;
	/**
	 * Each test's normal/fault pair is kept mutually exclusive by onClick, so each test is in one
	 * of three states: unmarked, normal or fault.
	 */
	private boolean blnPrintInsulationSuccess = false;
	private boolean blnPrintInsulationFail = false;
	private boolean blnPrintAirTightnessSuccess = false;
	private boolean blnPrintAirTightnessFail = false;

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_print_results;
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.print_results_activity_title);
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
	}

	@Override
	protected void loadData() {
		// Runs first and in the background, so qrCodeData can still be null if the user prints
		// before the reply arrives.
		getQrCode();
		// 添加监听器
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_layout, this);
		ViewUtil.setViewOnClickListener(this, R.id.printResults, this);
		ViewUtil.setViewOnClickListener(this, R.id.returnPrintResults, this);
		ViewUtil.setViewOnClickListener(this, R.id.bt_jiaruzhaopian, this);
		ViewUtil.setViewOnClickListener(this, R.id.ll_money, this);

		se_cd = HideParamUtil.getPreferences(this, "SE_CD");
		ACPTDATE = HideParamUtil.getPreferences(this, "ACPTDATE");//受理日
		//获取移动次数
		MOBILIZEFREQ = HideParamUtil.getPreferences(this, "MOBILIZEFREQ");
		//获取分店番号
		BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
		CORPKBN = HideParamUtil.getPreferences(this, "CORPKBN");
		manageNo = HideParamUtil.getPreferences(this,"MGTNO");
		cbMoney=(CheckBox)findViewById(R.id.cbox_money);
		Free = "1";
		// Android has already toggled the box when this runs, so isChecked gives the new state:
		// unticked means amounts print as zero and Free becomes "2".
		View.OnClickListener lis1=new View.OnClickListener(){
			@Override
					public void onClick(View v) {
				CheckBox cbox_money = (CheckBox) v;
				if (!cbox_money.isChecked()) {
					blnPrintMoney = false;
					Free = "2";
				}else {
					blnPrintMoney = true;
					Free = "1";
				}
			}
		};
		cbMoney.setOnClickListener(lis1);

		findViewById(R.id.ll_insulation);
		insulationFailCB = (CheckBox) findViewById(R.id.cbox_insulation_fail);
		insulationSuccessCB = (CheckBox) findViewById(R.id.cbox_insulation_success);
		findViewById(R.id.ll_air_tightness);
		airTightnessFailCB = (CheckBox) findViewById(R.id.cbox_air_tightness_fail);
		airTightnessSuccessCB = (CheckBox) findViewById(R.id.cbox_air_tightness_success);

		// All four test checkboxes are handled in onClick, which clears the partner box of the
		// same test.
		insulationFailCB.setOnClickListener(this);
		insulationSuccessCB.setOnClickListener(this);
		airTightnessFailCB.setOnClickListener(this);
		airTightnessSuccessCB.setOnClickListener(this);

		// Must run before the pay-flag check below, because this call is what reads bm from the
		// intent.
		setPrintData();

		//付款确认模式下修改打印按钮文本
		if (1 == bm.getPayFlag()) {
			TextViewUtil.setText(this, R.id.printResults, "付款确认打印");
			TextViewUtil.setViewVisibility(this, R.id.bt_jiaruzhaopian, View.GONE);
		}
		//获取支付方式
		se_cd = HideParamUtil.getPreferences(this,"SE_CD");
		// Fills TRADE_METHOD, TRADE_NO and OUT_TRADE_NO in the background for sprtPrintPayInfo.
		getPayMethod();
		//获取银行账户信息
		if ("S".equals(CORPKBN)) {
			IS_FREE = "1";
			TYPE = manageNo.substring(0,1);
		} else {
			IS_FREE = "";
			TYPE = "";
		}
		getBankAccount(CORPKBN, TYPE, IS_FREE);
	}
	/**
	 * Shows a progress dialog and fetches an image in the background. Only a non-empty byte array
	 * replaces qrCodeData; a failure shows a toast and leaves the field untouched.
	 */
	private void getQrCode(){
		showProgressDialog("", "提交信息中....");
		DKHttpClientUtil.getQrCodeInfo(new BaseHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String s, Object o) {
				dissmissProgressDialog();
				ToastUtil.show(PrintResultsActivity.this, "数据加载失败，请稍后重试");
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s, Object o) {
				dissmissProgressDialog();
				QrCodeModel qrCodeModel = (QrCodeModel) GsonUtils.jsonToBean(s, QrCodeModel.class);
				if(qrCodeModel.getData() != null && qrCodeModel.getData().getQR_CODE() != null && qrCodeModel.getData().getQR_CODE().length > 0){
					qrCodeData = qrCodeModel.getData().getQR_CODE();
				}
			}
		});
	}

	/**
	 * 调用接口获取银行卡信息
	 * @param CORPKBN 法人区分
	 * @param TYPE 管理no首字母
	 * @param IS_FREE 有无保修书
	 */
	private void getBankAccount(String CORPKBN,String TYPE,String IS_FREE){
		Logger.i(TAG, "CORPKBN---"+CORPKBN+"\nTYPE---"+TYPE+"\nIS_FREE---"+IS_FREE);
		// Failures are ignored, leaving ACCOUNT, BANK and CODE null. These values are printed only
		// in the TRADE_METHOD 2 branch of sprtPrintPayInfo.
		DKHttpClientUtil.getBankAccountInfo(CORPKBN, TYPE, IS_FREE, new BaseHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
								  String arg3, Object arg4) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2,
								  Object arg3) {
				Logger.i(TAG, arg2);
				BankAccountInfoModel bankAccountInfoModel = GsonUtils.jsonToBean(arg2, BankAccountInfoModel.class);
				// A code other than "true" or "false" changes nothing and shows no message.
				if("true".equals(bankAccountInfoModel.getCode())){
					ACCOUNT = bankAccountInfoModel.getData().getAccountInfo().getACCOUNT();
					BANK = bankAccountInfoModel.getData().getAccountInfo().getBANK();
					CODE = bankAccountInfoModel.getData().getAccountInfo().getCODE();
				}else if("false".equals(bankAccountInfoModel.getCode())){
					Toast.makeText(PrintResultsActivity.this, "服务器返回出错", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reads the extras that goPrintResultsActivity writes, so the keys must match. For five fixed
	 * PCKBN, RESPKBN and JUDKBN combinations it zeroes the amounts before setInitMoneyBackUp runs.
	 * For those jobs the backup therefore holds zeros as well, and ticking the amount box still
	 * prints zeros.
	 */
	private void setPrintData() {
		bm = (BuetoothModel) getIntent().getSerializableExtra("BuetoothModel");
		isTemporaryPrint = getIntent().getBooleanExtra("isTemporaryPrint", false);
		remark = getIntent().getStringExtra("remark");
		SharedPreferences prefs = getSharedPreferences("price", Context.MODE_PRIVATE);
		price = prefs.getString("price", "");
		if (bm != null) {
			TextViewUtil.setText(this, R.id.txt_clientname, bm.getDelivName());
			TextViewUtil.setText(this, R.id.txt_manageno, bm.getManageNo());
			//以下组合不打印金额
			if ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN())) {
				setPrintMoneyZero();
			}
			if ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "5".equals(bm.getJUDKBN())) {
				setPrintMoneyZero();
			}
			if ("E".equals(bm.getPCKBN()) && "5".equals(bm.getRESPKBN()) && "2".equals(bm.getJUDKBN())) {
				setPrintMoneyZero();
			}

			if ("E".equals(bm.getPCKBN()) && "8".equals(bm.getRESPKBN()) && "3".equals(bm.getJUDKBN())) {
				setPrintMoneyZero();
			}
			if ("E".equals(bm.getPCKBN()) && "8".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN())) {
				setPrintMoneyZero();
			}

			Logger.i(TAG, "bm.getPCKBN()---"+bm.getPCKBN()+"\nbm.getRESPKBN()---"+bm.getRESPKBN()+"\nbm.getJUDKBN()---"+bm.getJUDKBN());
			// Called only when bm is non-null and only after the zeroing above. The restore path
			// in onClick depends on this backup.
			setInitMoneyBackUp();
		}
		// The printer class is picked by the Bluetooth device name: a name containing "T9" gives SPRT
		// and a name containing "EZ" gives Zebra. Any other name leaves icp null, and the print
		// methods then fail on icp.
		if (BluetoothAdapters.getMacName().contains("T9")) {
			//初始化icp
			icp = new SPRTConnectPrinter(this);
			icp.open("蓝牙未开启");
		} else if (BluetoothAdapters.getMacName().contains("EZ")) {
			icp = new ZebraEZ320ConnectPrinter(this);
			icp.open("蓝牙未开启");
		}
	}

	@Override
	public void onClick(View v) {
		// The intent carrying bm is built on every click, but only the title bar case uses it.
		Intent intent = new Intent();
		intent.putExtra("BuetoothModel", bm);
		switch (v.getId()) {
			case R.id.title_bar_left_layout:
				// Returns bm under result code 111, with whatever amount changes the last print
				// click made.
				setResult(111, intent);
				finish();
				break;
			// Amounts are reset on every press, so a change to the box between two prints takes
			// effect. Unticked zeroes bm's amounts and ticked restores the backup; both print
			// paths and lodedata then read bm.
			case R.id.printResults:
				//判断是否打印金额
				if (!blnPrintMoney) {
					setPrintMoneyZero();
				} else {
					sePrintMoneyBack();
				}
				//如果是先款的打印
				if (1 == bm.getPayFlag()) {
					printPayInfo();
				} else {
					printText();
				}
				break;
			case R.id.returnPrintResults:
				// Goes to the main screen through IntentUtil without calling setResult, unlike
				// back and the title bar.
				IntentUtil.goMainActivity(this);
				break;
			// The flags toggle on each click instead of reading isChecked. Turning one on clears
			// the partner box and its flag, so each test has at most one of normal and fault set.
			case R.id.cbox_insulation_fail:
				if (blnPrintInsulationFail) {
					blnPrintInsulationFail = false;
				} else {
					blnPrintInsulationFail = true;
					insulationSuccessCB.setChecked(false);
					blnPrintInsulationSuccess = false;
				}
				break;
			case R.id.cbox_insulation_success:
				if (blnPrintInsulationSuccess) {
					blnPrintInsulationSuccess = false;
				} else {
					blnPrintInsulationSuccess = true;
					insulationFailCB.setChecked(false);
					blnPrintInsulationFail = false;
				}
				break;
			case R.id.cbox_air_tightness_fail:
				if (blnPrintAirTightnessFail) {
					blnPrintAirTightnessFail = false;
				} else {
					blnPrintAirTightnessFail = true;
					airTightnessSuccessCB.setChecked(false);
					blnPrintAirTightnessSuccess = false;
				}
				break;
			case R.id.cbox_air_tightness_success:
				if (blnPrintAirTightnessSuccess) {
					blnPrintAirTightnessSuccess = false;
				} else {
					blnPrintAirTightnessSuccess = true;
					airTightnessFailCB.setChecked(false);
					blnPrintAirTightnessFail = false;
				}
				break;
			// Opens the photo screen for this job; the button is hidden in payment mode.
			case R.id.bt_jiaruzhaopian:
				PictureParticularsDisplayActivity.startActivity(this, bm.getDelivName(), bm.getManageNo());
				break;
			// setChecked does not fire the checkbox's OnClickListener. A click on the row
			// therefore updates blnPrintMoney and Free here.
			case R.id.ll_money:
				if (cbMoney.isChecked()) {
					cbMoney.setChecked(false);
					blnPrintMoney = false;
					Free = "2";
				} else {
					cbMoney.setChecked(true);
					blnPrintMoney = true;
					Free = "1";
				}
				break;
		}
	}

	/**
	 * With a network, the job record is uploaded (when pd is true) and the receipt is printed. The
	 * T9 printer gets a customer copy and then a company copy; the EZ printer gets only a customer
	 * copy. makePrintImageForPay sits after the network check, so it is requested even when
	 * offline.
	 */
	private void printPayInfo() {
		if (Utils.isNetWorkConnected(this)) {
			if (pd) {
				lodedata();
			}
			// Formatted as yyyy-MM-dd from the device clock.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String printDate = formatter.format(new Date(System.currentTimeMillis()));
			//如果是T9
			if (BluetoothAdapters.getMacName().contains("T9")) {
				sprtPrintPayInfo("付款确认凭证（客户联）", 0, printDate);
				sprtPrintPayInfo("付款确认凭证（公司联）", 1, printDate);
			} else if (BluetoothAdapters.getMacName().contains("EZ")) {
				bmPrintPayInfo("付款确认凭证（客户联）", 0, printDate);
			}
		} else {
			ToastUtil.postShow(this, "当前无网络提交失败");
		}
		makePrintImageForPay();
	}

	//制作单据信息
	private void makePrintImageForPay() {
		String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
		String mgtno = bm.getManageNo();
		String acptdate = bm.getACPTDATE();
		String wkDate = bm.getWKDATE();
		String votykbn = bm.getVOTYKBN();
		String brNum = bm.getBRNUM();
		// Local copy of the static flag, taken when the request is built.
		String Free = this.Free;
		DKHttpClientUtil.makePrintImageForPay(mgtno, se_cd, acptdate, wkDate, votykbn, Free, brNum, MOBILIZEFREQ, SCRID, usrid, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object o) {

				Logger.i(TAG, content);

				// The reply is logged and parsed, but its code changes no state here; failures are
				// not handled either.
				ServerResponse response = (ServerResponse) GsonUtils.jsonToBean(content, ServerResponse.class);
				String status = response.getCode();
				"true".equals(status);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object o) {

			}
		});
	}

	/**
	 * Work-report path, with the same network check and printer split as printPayInfo. Here the
	 * print-image request is made only when the network check passes.
	 */
	private void printText() {
		if (Utils.isNetWorkConnected(this)) {
			if (pd) {
				lodedata();
			}
			//作业报告书，打印输出
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String printDate = formatter.format(new Date(System.currentTimeMillis()));
			//如果是T9
			if (BluetoothAdapters.getMacName().contains("T9")) {
				sprtPrintText("作业报告书（客户联）", 0, printDate);
				sprtPrintText("作业报告书（公司联）", 1, printDate);
			} else if (BluetoothAdapters.getMacName().contains("EZ")) {
				bmPrintText("作业报告书（客户联）", 0, printDate);
			}

			String brNum = HideParamUtil.getPreferences(this,"BRNUM");
			String MOBILIZEFREQ = HideParamUtil.getPreferences(this,"MOBILIZEFREQ");
			String whs_cd = NextApplication.getInstance().getLoginUser().getSS_WHS_CD();
			String se_cd = NextApplication.getInstance().getLoginUser().getSE_CD();
			String pp_whs_cd = whs_cd + se_cd;
			// makePrintImage reads the se_cd and MOBILIZEFREQ fields, not the local variables of
			// the same names declared just above.
			makePrintImage();
		} else {
			ToastUtil.postShow(this, "当前无网络提交失败");
		}
	}

	/**
	 * Sends bm's management number, dates, VOTYKBN and BRNUM together with the Free flag so the
	 * server can build the work-report image. The reply is only logged.
	 */
	private void makePrintImage() {
		String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
		String mgtno = bm.getManageNo();
		String acptdate = bm.getACPTDATE();
		String wkDate = bm.getWKDATE();
		String votykbn = bm.getVOTYKBN();
		String brNum = bm.getBRNUM();
		DKHttpClientUtil.makePrintImage(mgtno, se_cd, acptdate, wkDate, votykbn, brNum, MOBILIZEFREQ, Free, SCRID, usrid, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content, Object o) {

				Logger.i(TAG, content);

				ServerResponse response = (ServerResponse) GsonUtils.jsonToBean(content, ServerResponse.class);
				String status = response.getCode();
				"true".equals(status);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object o) {

			}
		});
	}

	// 使用盛普
	private void sprtPrintText(String kehuOrgongsi, int i, String printDate) {
		int intFont3 = 0;
		int intFont4 = 1;
		StringBuffer printFont3 = null;
		StringBuffer printFont4 = null;
		// The signature and QR images pass isScale as false, while the logo passes true.
		Boolean isScale = false;

		if (i == 1)
			//打印分割线
		{
			printFont3 = new StringBuffer(100);
			printFont3.append("\n");
			printFont3.append(" ------------分-------割-------线--------------").append("\n");
			Object[] params = new Object[]{intFont4, new int[]{0, 0, 1, 0}, intFont4};
			icp.printText(printFont3.toString(), params);
		}

		//添加图片
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.print_hb_sprt);
		// The Object[] layouts are read by the IConnectPrinter implementation. The SPRT routines
		// and the Zebra routines pass arrays in different orders.
		Object[] params1 = new Object[]{intFont4, 1.0f, 1.0f, 40, true};
		icp.printImage(logo, params1);

		Object[] font16Params = new Object[]{intFont4, new int[]{0, 0, 1, 0}, intFont4};
		icp.printText(kehuOrgongsi, font16Params);

		List<ppWkModel> ppWkModelList = bm.getPpWkModelList();

		printFont3 = new StringBuffer(100);
		Object[] params3 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
		printFont3.append("  印刷日: ").append(printDate).append("\n");//印刷日
		printFont3.append("  客户名: ").append(bm.getDelivName()).append("\n").append("\n");
		printFont3.append("  管理No: ").append(bm.getManageNo()).append("\n");
		// strToDate inserts hyphens only into 8- or 6-character strings that isNumeric accepts.
		printFont3.append("  受理日: ").append(strToDate(bm.getACPTDATE())).append("\n");
		printFont3.append("  作业日: ").append(strToDate(bm.getWKDATE())).append("\n");
		printFont3.append("  客户地址: ").append(bm.getDelivAddr1()).append("\n");
		printFont3.append("  ").append(bm.getDelivAddr2()).append("\n");
		// Temporary prints take location, model and purchase month from the SETUPPL, RS and
		// DELIVERYM preferences instead of from bm.
		if(isTemporaryPrint){
			String anzhuangdizhi = HideParamUtil.getPreferences(this,"SETUPPL");
			String jixing = HideParamUtil.getPreferences(this,"RS");
			String goumainianyue = HideParamUtil.getPreferences(this,"DELIVERYM");
			printFont3.append("  安装位置: ").append(anzhuangdizhi).append("\n");
			printFont3.append("  机型/机号: ").append(jixing).append("\n");
			// There is no newline after the purchase month; the multiple-unit marker or the
			// newline below ends that line.
			printFont3.append("  购买年月: ").append(strToDate(goumainianyue));
		}else{
			printFont3.append("  安装位置: ").append(bm.getSETUPPL()).append("\n");

			printFont3.append("  机型/机号: ").append(bm.getRS_MODEL() + "/" + bm.getRS_MN()).append("\n");
			printFont3.append("  购买年月: ").append(strToDate(bm.getDELIVERYM()));
		}

		if ("1".equals(bm.getMULTIPLE_FLG())) {
			printFont3.append("       【有多台机器】").append("\n");
		} else {
			printFont3.append("\n");
		}

		//作业内容
		if (ppWkModelList != null && ppWkModelList.size() > 0) {
			for (int j = 0; j < ppWkModelList.size(); j++) {
				ppWkModel model = ppWkModelList.get(j);
				if (j == 0) {
					printFont3.append("  作业内容: ").append(model.getWK_CD());
				} else {
					printFont3.append(",").append(model.getWK_CD());
				}
			}
		}
		printFont3.append("\n");

		// Temporary prints append the remark extra as it is; the others pass bm's NOTE through
		// notNULL.
		if(isTemporaryPrint){
			printFont3.append("      备注: ").append(remark).append("\n");
		}else{
			printFont3.append("      备注: ").append(notNULL(bm.getNOTE())).append("\n");
		}
		icp.printText(printFont3.toString(), params3);

		Object[] params31 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
		printFont3 = new StringBuffer(100);
		// The repair cost block is left out of temporary prints. Its subtotal comes from
		// getMaintainAmtSum with CommUtil.addComma, and the discount line carries a leading minus.
		if (!isTemporaryPrint) {
			//维修费用明细
			printFont3.append("                维修费用详细（元）").append("\n");
			printFont3.append("  部品费: ").append(bm.getPARTS_AMT()).append("\n");
			Logger.i(TAG, "部品费bm.getPARTS_AMT()---" + bm.getPARTS_AMT() + "\n冷媒费bm.getRA_AMT()---" + bm.getRA_AMT() + "\n作业费bm.getWORK_AMT()---" + bm.getWORK_AMT() + "\n差旅费bm.getONSITEFEE_AMT()---" + bm.getONSITEFEE_AMT());
			printFont3.append("  冷媒费: ").append(bm.getRA_AMT()).append("\n");
			printFont3.append("  作业费: ").append(bm.getWORK_AMT()).append("\n");
			printFont3.append("  差旅费: ").append(bm.getONSITEFEE_AMT()).append("\n");//差旅费
			printFont3.append("  折   扣: ").append("-").append(CommUtil.addComma(bm.getDISC_AMT())).append("\n");//折扣
			printFont3.append("  _________________________________________").append("\n");
			if ("".equals(getMaintainAmtSum())) {
				printFont3.append("   小计: 0").append("\n");//小计
			} else {
				printFont3.append("   小计: ").append(CommUtil.addComma(getMaintainAmtSum())).append("\n");//小计
			}
			printFont3.append("        ---------------------------------").append("\n");
		}
		// The buffer is sent even when the block was skipped and it is empty.
		icp.printText(printFont3.toString(), params31);

		//如果其他费用明细为空,则不打印

		Object[] params32 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
		printFont3 = new StringBuffer(100);

		List<PrintOtherAmtModel> printModelList = bm.getPrintModelList();
		Logger.i(TAG, "bm.getPrintModelList---" + JSON.toJSONString(bm.getPrintModelList()));

		// The other-fees block, including the grand total line, prints only when the list has
		// entries. OTHER_SUM and STTL_SUM are taken straight from bm and are not recomputed.
		if (printModelList != null && printModelList.size() > 0) {
			printFont3.append("                其他费用详细（元）").append("\n");

			for (PrintOtherAmtModel printModel : printModelList) {
				printFont3.append("  ").append(printModel.getName()).append(": ");
				printFont3.append(printModel.getPrice()).append("\n");
			}
			printFont3.append("  _________________________________________").append("\n");

			// Only the empty string is turned into 0 here.
			if ("".equals(bm.getOTHER_SUM())) {
				printFont3.append("   小计: 0").append("\n");//小计
			} else {
				printFont3.append("   小计: ").append(bm.getOTHER_SUM()).append("\n");//小计
			}
			printFont3.append("        ---------------------------------").append("\n\n");
			printFont3.append("        合计金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n").append("                        ________________").append("\n\n");//合计金额（含税）
		}
		//绝缘性测试、气密性测试结果
		if (!blnPrintInsulationFail && !blnPrintInsulationSuccess && !blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障□").append("\n");
			printFont3.append("  气密性测试      正常□  故障□").append("\n\n");
		} else if (!blnPrintInsulationFail && blnPrintInsulationSuccess && !blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常√  故障□").append("\n");
			printFont3.append("  气密性测试      正常□  故障□").append("\n\n");
		} else if (blnPrintInsulationFail && !blnPrintInsulationSuccess && !blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障√").append("\n");
			printFont3.append("  气密性测试      正常□  故障□").append("\n\n");
		} else if (!blnPrintInsulationFail && !blnPrintInsulationSuccess && !blnPrintAirTightnessFail && blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障□").append("\n");
			printFont3.append("  气密性测试      正常√  故障□").append("\n\n");
		} else if (!blnPrintInsulationFail && !blnPrintInsulationSuccess && blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障□").append("\n");
			printFont3.append("  气密性测试      正常□  故障√").append("\n\n");
		} else if (!blnPrintInsulationFail && blnPrintInsulationSuccess && !blnPrintAirTightnessFail && blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常√  故障□").append("\n");
			printFont3.append("  气密性测试      正常√  故障□").append("\n\n");
		} else if (!blnPrintInsulationFail && blnPrintInsulationSuccess && blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常√  故障□").append("\n");
			printFont3.append("  气密性测试      正常□  故障√").append("\n\n");
		} else if (blnPrintInsulationFail && !blnPrintInsulationSuccess && !blnPrintAirTightnessFail && blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障√").append("\n");
			printFont3.append("  气密性测试      正常√  故障□").append("\n\n");
		} else if (blnPrintInsulationFail && !blnPrintInsulationSuccess && blnPrintAirTightnessFail && !blnPrintAirTightnessSuccess) {
			printFont3.append("  绝缘性测试      正常□  故障√").append("\n");
			printFont3.append("  气密性测试      正常□  故障√").append("\n\n");
		}

		/** 客户联单据显示 Start*/
		if (i == 0) {

			Logger.i(TAG, "原价---" + bm.getPCKBN() + "\n有偿无偿---" + bm.getVOTYKBN());
			if ("G".equals(bm.getPCKBN()) || "K".equals(bm.getPCKBN())
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN()))
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "5".equals(bm.getJUDKBN()))
					|| ("E".equals(bm.getPCKBN()) && "5".equals(bm.getRESPKBN()) && "2".equals(bm.getJUDKBN()))
					|| ("".equals(bm.getPCKBN()) && "0".equals(bm.getVOTYKBN()))) {
				if (isTemporaryPrint) {
					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，无需支付费用，请确认并签名。").append("\n\n");
				}
				Logger.i(TAG, "客户联GKE(不包含E01)作业已完成，无需支付费用，请确认并签名");
				try {
					// SE_NM is URL-decoded as UTF-8 before printing; notNULL guards only the
					// decoded result.
					printFont3.append("      作业担当者: ").append(notNULL(URLDecoder.decode(bm.getSE_NM(), "UTF-8"))).append("\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				printFont3.append("      客户签名: ");
				icp.printText(printFont3.toString(), params32);
			} else if("U".equals(bm.getPCKBN()) || "S".equals(bm.getPCKBN())
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "1".equals(bm.getJUDKBN()))) {
				if (isTemporaryPrint) {
					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，请支付以上费用，确认并签名。").append("\n\n");
				}
				Logger.i(TAG, "客户联US+E01作业已完成，请支付以上费用，确认并签名");
				try {
					printFont3.append("      作业担当者: ").append(notNULL(URLDecoder.decode(bm.getSE_NM(), "UTF-8"))).append("\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				printFont3.append("      客户签名: ");
				icp.printText(printFont3.toString(), params32);
			} else {
				if (isTemporaryPrint) {
					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，请支付以上费用，确认并签名。").append("\n\n");
				}
				Logger.i(TAG, "   客户联作业已完成，请支付以上费用，确认并签名");
				try {
					printFont3.append("      作业担当者: ").append(notNULL(URLDecoder.decode(bm.getSE_NM(), "UTF-8"))).append("\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				printFont3.append("      客户签名: ");
				icp.printText(printFont3.toString(), params32);
			}

			//添加签名图片
			if (bm != null && bm.getKey() != null) {
				Bitmap sign = BitmapFactory.decodeByteArray(bm.getKey(), 0, bm.getKey().length);
				Object[] params5 = new Object[]{intFont4, 1.0f, 1.0f, 70, isScale};
				if (sign != null) {
					icp.printImage(resetBitmapSize(sign), params5);
				}
			}
			printFont4 = new StringBuffer(100);
			printFont4.append("      _________________________________    ").append("\n\n").append("  _________________________________________").append("\n");
			printFont4.append("\n").append("        【扫码关注示例，享受更多服务。】").append("\n");
			icp.printText(printFont4.toString(), params32);

			//添加二维码
			try {
				// The QR image is generated on the device at 330 by 330 on each print. A
				// WriterException only skips the image.
				Bitmap bitmap = BitmapCompressorUtil.makeQRImage("http://wechat-account.example/q/service", 330, 330);
				Object[] params41 = new Object[]{intFont4, 1.0f, 1.0f, 115, isScale};
				icp.printImage(bitmap, params41);
			} catch (WriterException e) {
				e.printStackTrace();
			}

			printFont4 = new StringBuffer(100);
			printFont4.append("                ").append("示例空调售后服务").append("\n");
			printFont4.append("                  ").append("400-000-0000").append("\n\n");
			// The heading and the second QR appear only if getQrCode's reply has filled qrCodeData
			// before this print.
			if(qrCodeData != null && qrCodeData.length > 0){
				printFont4.append("  _________________________________________").append("\n\n");
				printFont4.append("                   ").append("便捷服务").append("\n");
				printFont4.append("              ").append("请微信扫码以下二维码").append("\n\n");
			}
			icp.printText(printFont4.toString(), params32);
			if(qrCodeData != null && qrCodeData.length >0){
				try{
					// This local bm is a Bitmap that hides the job model field inside the try
					// block; it is printed at scale 0.35.
					Bitmap bm = BitmapFactory.decodeByteArray(qrCodeData, 0, qrCodeData.length);
					Object[] paras = new Object[]{intFont4, 0.35f, 0.35f,100, isScale};
					if (bm != null) {
						icp.printImage(bm, paras);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			Object[] params33 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
			icp.printText("\n", params33);
		}
		/** 客户联单据显示 End*/

		/** 公司联单据显示 Start*/
		else if (i == 1) {
			if ("G".equals(bm.getPCKBN()) || "K".equals(bm.getPCKBN())
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN()))
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "5".equals(bm.getJUDKBN()))
					|| ("E".equals(bm.getPCKBN()) && "5".equals(bm.getRESPKBN()) && "2".equals(bm.getJUDKBN()))
					|| ("".equals(bm.getPCKBN()) && "0".equals(bm.getVOTYKBN()))) {
				if (isTemporaryPrint) {

					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，无需支付费用，请确认并签名。").append("\n\n");

				}
				Logger.i(TAG, "公司联GKE(不包含E01)作业已完成，无需支付费用，请确认并签名");
			} else if("U".equals(bm.getPCKBN()) || "S".equals(bm.getPCKBN())
					|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "1".equals(bm.getJUDKBN()))) {
				if (isTemporaryPrint) {
					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，请支付以上费用，确认并签名。").append("\n\n");
				}
				Logger.i(TAG, "公司联US+E01作业已完成，请支付以上费用，确认并签名");
			} else {
				if (isTemporaryPrint) {
					printFont3.append("   作业已完成，请确认并签名。").append("\n\n");
				} else {
					printFont3.append("   作业已完成，请支付以上费用，确认并签名。").append("\n\n");
				}
				Logger.i(TAG, "公司联作业已完成，请支付以上费用，确认并签名");
			}
			// The print date goes on the company copy just above the staff name.
			printFont3.append("               " + printDate).append("\n\n");
			try {
				printFont3.append("      作业担当者: ").append(notNULL(URLDecoder.decode(bm.getSE_NM(), "UTF-8"))).append("\n");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			printFont3.append("      客户签名: ");
			icp.printText(printFont3.toString(), params32);

			//添加签名图片
			if (bm != null && bm.getKey() != null) {
				Bitmap sign = BitmapFactory.decodeByteArray(bm.getKey(), 0, bm.getKey().length);
				Object[] params5 = new Object[]{intFont4, 1.0f, 1.0f, 70, isScale};
				if (sign != null) {
					icp.printImage(resetBitmapSize(sign), params5);
				}
			}
			printFont4 = new StringBuffer(100);
			printFont4.append("      _________________________________    ").append("\n\n").append("  _________________________________________").append("\n");
			printFont4.append("\n").append("            ").append("示例空调技术有限公司").append("\n");
			printFont4.append("                ").append("400-000-0000").append("\n\n");

			icp.printText(printFont4.toString(), params32);
		}
		/** 公司联单据显示 End*/
	}

	//使用博码
	private void bmPrintText(String kehuOrgongsi, int i, String printDate) {
		StringBuffer printFont3 = null;
		StringBuffer printFont4 = null;
		if (i == 1)
			//打印分割线
		{
			printFont3 = new StringBuffer(100);
			printFont3.append("\r\r");
			printFont3.append(" ------------分-------割-------线--------------").append("\r\r");
			icp.printText(printFont3.toString(), null);
		}

		printFont4 = new StringBuffer(100);
		if (i == 0) {
			printFont4.append("      经确认，作业已完成。已收以上金额。").append("\r\r");
			printFont4.append("      作业担当者签名:").append("\r\r\r\r\r").append("\n");
			printFont4.append("      关注示例公众号，享受更多服务。").append("\n");
			icp.printText(printFont4.toString(), null);

			//添加二维码
			try {
				Bitmap bitmap = BitmapCompressorUtil.makeQRImage("http://wechat-account.example/q/service", 330, 330);
				// The Zebra printImage array has a different layout from the SPRT one, with its
				// integer values first.
				Object[] params4 = new Object[]{125, 1, 1.0f, 1.0f, false};
				icp.printImage(bitmap, params4);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			printFont3 = new StringBuffer(100);
			printFont3.append("\r").append("            ").append("示例空调售后服务").append("\r\r");
			printFont3.append("                ").append("400-000-0000").append("\r\r");

			icp.printText(printFont3.toString(), null);
		} else if (1 == i) {
			printFont4.append("      作业已完成，并已收以上金额、请确认并签名。" + "\r");
			printFont4.append("           " + printDate).append("\r\r");//印刷日
			printFont4.append("              客户签名:").append("\r\r");
			printFont4.append("\r\r\r");

			printFont4.append("            ").append("示例空调技术有限公司").append("\r\r");
			printFont4.append("                ").append("400-000-0000").append("\r\r");

			icp.printText(printFont4.toString(), null);
		}


	}

	//打印单据
	public static void goPrintResultsActivity(Activity activity, int requestCode, BuetoothModel bm, boolean isTemporaryPrint, String remark) {
		Intent intent = new Intent(activity, PrintResultsActivity.class);
		intent.putExtra("BuetoothModel", bm);
		intent.putExtra("isTemporaryPrint", isTemporaryPrint);
		intent.putExtra("remark", remark);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("BuetoothModel", bm);
			setResult(111, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uploads the job record built by listData in the background. The print routines do not wait
	 * for the reply, and a success only writes the reply to standard output. The amounts sent are
	 * whatever bm holds after onClick zeroed or restored them.
	 */
	private void lodedata() {
		showProgressDialog("", "提交信息中....");
		DKHttpClientUtil.newlyIncreasedPrintResume(listData(), new BaseHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
								  String arg3, Object arg4) {
				dissmissProgressDialog();
				ToastUtil.show(PrintResultsActivity.this, R.string.tip_connection_error);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2,
								  Object arg3) {
				dissmissProgressDialog();
				System.out.println("-----lodedata() json输出：" + arg2);

			}
		});
	}

	/**
	 * 获取维修费用明细中的汇总
	 */
	private String getMaintainAmtSum() {
		// Each part is used only if isNumeric accepts it and otherwise counts as 0. The result is
		// parts + work + refrigerant + on-site fee − discount, combined through Arith. Example:
		// 120, 80, 50, 30 and a discount of 20 give 260. A value such as "1,200" or "12.345" fails
		// isNumeric and adds 0.
		double partsAmt = 0;
		//部品费
		if (isNumeric(bm.getPARTS_AMT())) {
			partsAmt = Utils.strToDouble(bm.getPARTS_AMT());
		}
		//作业费
		double WorkAmt = 0;
		if (isNumeric(bm.getWORK_AMT())) {
			WorkAmt = Utils.strToDouble(bm.getWORK_AMT());
		}
		//冷媒费
		double RaAmt = 0;
		if (isNumeric(bm.getRA_AMT())) {
			RaAmt = Utils.strToDouble(bm.getRA_AMT());
		}

		//折扣
		double DiscAmt = 0;
		if (isNumeric(bm.getDISC_AMT())) {
			DiscAmt = Utils.strToDouble(bm.getDISC_AMT());
		}
		double onsiteFeeAmt = 0;
		if (isNumeric(bm.getONSITEFEE_AMT())) {
			onsiteFeeAmt = Utils.strToDouble(bm.getONSITEFEE_AMT());
		}

		double sum = Arith.add(partsAmt, WorkAmt);
		sum = Arith.add(sum, RaAmt);
		sum = Arith.add(sum, onsiteFeeAmt);
		sum = Arith.sub(sum, DiscAmt);

		return Arith.round(sum);
	}

	/**
	 * Flattens bm into the parameter map for the kd.addPrintResults action. Exactly five
	 * ORDER_NM/ORDER_AMT pairs are always sent. With two fee entries, pairs 1 and 2 are filled and
	 * pairs 3 to 5 are empty strings; entries after the fifth are not sent.
	 */
	private String listData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MGTNO", bm.getManageNo());
		map.put("BRNUM", bm.getBRNUM());
		map.put("ISSUEDATE", bm.getISSUEDATE());
		map.put("DELIV_NM", bm.getDelivName());
		map.put("ACPTDATE", bm.getACPTDATE());
		map.put("WKDATE", bm.getWKDATE());
		map.put("RS_MODEL", bm.getRS_MODEL());
		map.put("RS_MN", bm.getRS_MN());
		map.put("DELIVERYM", bm.getDELIVERYM());
		map.put("WKNOTE", bm.getWK_CONTENT());

		map.put("VOTYKBN", bm.getVOTYKBN());
		map.put("MULTIPLE_FLG", bm.getMULTIPLE_FLG());

		map.put("PARTS_AMT", bm.getPARTS_AMT());
		map.put("WORK_AMT", bm.getWORK_AMT());
		map.put("SETUPPL", bm.getSETUPPL());
		map.put("ONSITEFEE_AMT", bm.getONSITEFEE_AMT());
		map.put("DISC_AMT", bm.getDISC_AMT());

		map.put("STTL_SUM", bm.getSTTL_SUM());
		// The other-fees subtotal is sent under the STTL_ORDER_SUM key.
		map.put("STTL_ORDER_SUM", bm.getOTHER_SUM());
		List<PrintOtherAmtModel> printModelList = bm.getPrintModelList();
		for (int i = 0; i < 5; i++) {
			// size() > i already implies size() > 0, so the test comes down to a non-null list and
			// an index in range; a null name or price is sent as an empty string.
			if (printModelList != null && printModelList.size() > 0 && printModelList.size() > i) {
				int j = i + 1;
				PrintOtherAmtModel printOtherAmtModel = printModelList.get(i);
				String ORDER_NM = printOtherAmtModel.getName() == null ? "" : printOtherAmtModel.getName();
				String ORDER_AMT = printOtherAmtModel.getPrice() == null ? "" : printOtherAmtModel.getPrice();
				map.put("ORDER_NM" + j, ORDER_NM);
				map.put("ORDER_AMT" + j, ORDER_AMT);
			} else {
				int j = i + 1;
				map.put("ORDER_NM" + j, "");
				map.put("ORDER_AMT" + j, "");
			}
		}


		map.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
		map.put("SCRID", SCRID);
		return DKHttpClientUtil.getActionUrl("kd.addPrintResults", map);
	}

	/**
	 * Backup of bm's amounts, written by setInitMoneyBackUp. The "0" defaults remain only if bm
	 * was null.
	 */
	private String PARTS_AMT = "0";//部品费
	private String RA_AMT = "0";//冷媒费
	private String WORK_AMT = "0";//作业费
	private String ONSITEFEE_AMT = "0";//差旅费
	private String DISC_AMT = "0";//折扣
	private String OTHER_SUM = "0";//其他费用合计
	private String STTL_SUM = "0";//合计金额
	private List<PrintOtherAmtModel> otherAmtModel;
	/**
	 * Prices kept apart from the list entries, so they can be written back after setPrintMoneyZero
	 * sets each entry to "0".
	 */
	private List<String> otherAmtPrices;//其他费用原始金额

	/**
	 * @methodsName: setInitMoneyBackUp
	 * @description: 备份进入页面时的各项金额，用于恢复打印金额
	 */
	private void setInitMoneyBackUp() {
		PARTS_AMT = bm.getPARTS_AMT();
		RA_AMT = bm.getRA_AMT();
		WORK_AMT = bm.getWORK_AMT();
		ONSITEFEE_AMT = bm.getONSITEFEE_AMT();

		DISC_AMT = bm.getDISC_AMT();
		OTHER_SUM = bm.getOTHER_SUM();
		STTL_SUM = bm.getSTTL_SUM();
		otherAmtModel = bm.getPrintModelList();
		// A new list with one price per entry in list order, so index i here matches entry i of
		// otherAmtModel.
		otherAmtPrices = new ArrayList<String>();
		if (otherAmtModel != null) {
			for (PrintOtherAmtModel printOtherAmtModel : otherAmtModel) {
				otherAmtPrices.add(printOtherAmtModel.getPrice());
			}
		}
		Logger.i(TAG, "进入打印页面的时候冷媒费RA_AMT---" + RA_AMT + "\n作业费WORK_AMT---" + WORK_AMT);

	}

	/**
	 * @methodsName: setPrintMoneyZero
	 * @description: 将所有可能打印的金额字段设置为0
	 */
	private void setPrintMoneyZero() {
		bm.setPARTS_AMT("0");
		bm.setRA_AMT("0");
		bm.setWORK_AMT("0");
		bm.setONSITEFEE_AMT("0");
		bm.setDISC_AMT("0");
		List<PrintOtherAmtModel> printModelList = bm.getPrintModelList();
		for (PrintOtherAmtModel printOtherAmtModel : printModelList) {
			printOtherAmtModel.setPrice("0");
		}
		bm.setOTHER_SUM("0");
		bm.setSTTL_SUM("0");
	}

	/**
	 * @methodsName: sePrintMoneyBack
	 * @description: 将金额字段恢复为备份的原始值
	 */
	private void sePrintMoneyBack() {
		bm.setPARTS_AMT(PARTS_AMT);
		bm.setRA_AMT(RA_AMT);
		bm.setWORK_AMT(WORK_AMT);
		bm.setONSITEFEE_AMT(ONSITEFEE_AMT);
		bm.setDISC_AMT(DISC_AMT);
		if (otherAmtModel != null && otherAmtPrices != null) {
			// The bound on both sizes keeps the loop in range if the list and the saved prices
			// differ in length.
			for (int i = 0; i < otherAmtModel.size() && i < otherAmtPrices.size(); i++) {
				otherAmtModel.get(i).setPrice(otherAmtPrices.get(i));
			}
		}
		bm.setPrintModelList(otherAmtModel);
		bm.setOTHER_SUM(OTHER_SUM);
		bm.setSTTL_SUM(STTL_SUM);
	}

	//判断是否是数字
	public boolean isNumeric(String str) {
		if (str == null || "".equals(str)) {
			return false;
		}
		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,2})?$");
		return pattern.matcher(str).matches();
	}

	//年月日加-
	private String strToDate(String strInputDate) {
		String strOutputDate = strInputDate;
		if (isNumeric(strInputDate)) {
			if (strInputDate.length() == 8) {
				strOutputDate = strInputDate.substring(0, 4) + "-" + strInputDate.substring(4, 6) + "-" + strInputDate.substring(6, 8);
			} else if (strInputDate.length() == 6) {
				strOutputDate = strInputDate.substring(0, 4) + "-" + strInputDate.substring(4, 6);
			}

		}
		return strOutputDate;
	}

	//判断空为""
	private String notNULL(String strInputDate) {

		if (strInputDate == null) {
			strInputDate = "";
		}
		return strInputDate;
	}

	/**
	 * Scales any bitmap to 200 by 200 pixels with separate x and y factors, so the aspect ratio is
	 * not kept. A 400 by 100 image gets factors 0.5 and 2.0. The last argument turns on filtering.
	 */
	private Bitmap resetBitmapSize(Bitmap bm) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 设置想要的大小  
		float newWidth = 200;
		float newHeight = 200;
		// 计算缩放比例  
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		// 取得想要缩放的matrix参数  
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片  
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;

	}

	// 盛普打印
	private void sprtPrintPayInfo(String kehuOrgongsi, int i, String printDate) {
		Boolean isScale = false;
		int intFont3 = 0;
		int intFont4 = 1;
		StringBuffer printFont3 = null;
		StringBuffer printFont4 = null;
		if (i == 1)
			//打印分割线
		{
			printFont3 = new StringBuffer(100);
			printFont3.append("\n");
			printFont3.append(" ------------分-------割-------线--------------").append("\n");
			Object[] params = new Object[]{intFont4, new int[]{0, 0, 1, 0}, intFont4};
			icp.printText(printFont3.toString(), params);
		}

		//添加图片
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.print_hb_sprt);
		Object[] params1 = new Object[]{intFont4, 1.0f, 1.0f, 40, true};
		icp.printImage(logo, params1);

		Object[] font16Params = new Object[]{intFont4, new int[]{0, 0, 1, 0}, intFont4};
		icp.printText(kehuOrgongsi, font16Params);

		//维修费用明细
		{
			// This block ignores isTemporaryPrint, so the repair costs always print on a receipt.
			Object[] params3 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
			printFont3 = new StringBuffer(100);
			printFont3.append("                维修费用详细（元）");
			printFont3.append("\n").append("\n");
			printFont3.append("  管理No: ").append(bm.getManageNo());
			printFont3.append("\n").append("\n");

			// TRADE_METHOD 1 prints cash received, and 2 prints not paid with the bank account
			// from getBankAccount. 3 prints the two trade numbers from getPayMethod, and 4 prints
			// that no payment is needed. STTL_SUM is parsed only when none of 1 to 4 matched, and
			// a zero total then also gives the no-payment line; otherwise no payment line is
			// printed.
			if (1 == TRADE_METHOD) {
				printFont3.append("  支付信息: ").append("已收现金").append("\n");
				Logger.i(TAG, "支付信息:已收现金");

			} else if (2 == TRADE_METHOD) {
				printFont3.append("  支付方式: ").append("此次未支付").append("\n");
				printFont3.append("  户名: ").append(CODE).append("\n");
				printFont3.append("  开户银行: ").append(BANK).append("\n");
				printFont3.append("  银行账号: ").append(ACCOUNT).append("\n");
				Logger.i(TAG, "支付方式:此次未支付\n户名: " + CODE + "\n开户银行:" + BANK + "\n银行账号:" + ACCOUNT);
			} else if (3 == TRADE_METHOD) {
				printFont3.append("  支付宝商品编号: ").append(TRADE_NO).append("\n");
				Logger.i(TAG, "支付宝商品编号:" + TRADE_NO + "\n支付宝订单号:" + OUT_TRADE_NO);

				printFont3.append("  支付宝订单号: ").append(OUT_TRADE_NO).append("\n");
			} else if (4 == TRADE_METHOD || 0.0F == Float.parseFloat(bm.getSTTL_SUM())) {
				printFont3.append("  支付信息: ").append("本次无需支付").append("\n");
			}
			printFont3.append("\n").append("  部品费: ").append(bm.getPARTS_AMT()).append("\n");
			Logger.i(TAG, "部品费bm.getPARTS_AMT()---" + bm.getPARTS_AMT() + "\n冷媒费bm.getRA_AMT()---" + bm.getRA_AMT() + "\n作业费bm.getWORK_AMT()---" + bm.getWORK_AMT() + "\n差旅费bm.getONSITEFEE_AMT()---" + bm.getONSITEFEE_AMT());
			printFont3.append("  冷媒费: ").append(bm.getRA_AMT()).append("\n");
			printFont3.append("  作业费: ").append(bm.getWORK_AMT()).append("\n");
			printFont3.append("  差旅费: ").append(bm.getONSITEFEE_AMT()).append("\n");//差旅费
			printFont3.append("  折   扣: ").append("-").append(CommUtil.addComma(bm.getDISC_AMT())).append("\n");//折扣
			printFont3.append("  _________________________________________").append("\n");
			if ("".equals(getMaintainAmtSum())) {
				printFont3.append("   小计: 0").append("\n");//小计
			} else {
				printFont3.append("   小计: ").append(CommUtil.addComma(getMaintainAmtSum())).append("\n");//小计
			}
			printFont3.append("        ---------------------------------").append("\n");
			//如果其他费用明细为空,则不打印
			icp.printText(printFont3.toString(), params3);

			Object[] params32 = new Object[]{intFont3, new int[]{0, 0, 0, 0}, intFont4};
			printFont3 = new StringBuffer(100);
			//其他费用明细 数据信息
			Logger.i(TAG, "bm.getPrintModelList---" + JSON.toJSONString(bm.getPrintModelList()));
			List<PrintOtherAmtModel> printModelList = bm.getPrintModelList();
			Logger.i(TAG, "printModel---其他费用信息---" + JSON.toJSONString(printModelList));

			if (printModelList != null && printModelList.size() > 0) {
				printFont3.append("                其他费用详细（元）").append("\n");

				for (PrintOtherAmtModel printModell : printModelList) {
					printFont3.append("  ").append(printModell.getName()).append(": ");
					printFont3.append(printModell.getPrice()).append("\n");
				}
				printFont3.append("  _________________________________________").append("\n");

				if ("".equals(bm.getOTHER_SUM())) {
					printFont3.append("   小计: 0").append("\n");//小计
				} else {
					printFont3.append("   小计: ").append(bm.getOTHER_SUM()).append("\n");//小计
				}
				printFont3.append("        ---------------------------------").append("\n\n");
				printFont3.append("        合计金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n").append("                        ________________").append("\n\n");//合计金额（含税）
			}
			// Customer copy. The payable amount is STTL_SUM. The paid amount is 0 for the no-fee
			// group, which uses the same test as the work report, and STTL_SUM otherwise. This
			// receipt prints no QR codes.
			if (i == 0) {

				//客户联显示

				Logger.i(TAG, "原价---" + bm.getPCKBN() + "\n有偿无偿---" + bm.getVOTYKBN());
				printFont3.append("        应付金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n");//(合计金额)

				if ("G".equals(bm.getPCKBN()) || "K".equals(bm.getPCKBN())
						|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN()))
						|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "5".equals(bm.getJUDKBN()))
						|| ("E".equals(bm.getPCKBN()) && "5".equals(bm.getRESPKBN()) && "2".equals(bm.getJUDKBN()))
						|| ("".equals(bm.getPCKBN()) && "0".equals(bm.getVOTYKBN()))) {

					printFont3.append("        实付金额（含税）: ").append("0元").append("\n").append("\n").append("\n");

				} else {
					printFont3.append("        实付金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n").append("\n").append("\n");
				}
				printFont3.append("      客户签名: ");
				icp.printText(printFont3.toString(), params32);
				//添加签名图片
				Bitmap sign = bm.getKey() == null ? null : BitmapFactory.decodeByteArray(bm.getKey(), 0, bm.getKey().length);

				Object[] params4 = new Object[]{intFont4, 1.0f, 1.0f, 70, isScale};
				if (sign != null) {
					icp.printImage(resetBitmapSize(sign), params4);
				}

				printFont3 = new StringBuffer(100);
				printFont3.append("      _________________________________    ").append("\n\n").append("  _________________________________________").append("\n");

				icp.printText(printFont3.toString(), params32);

				printFont4 = new StringBuffer(100);
				printFont4.append("                ").append("示例空调售后服务").append("\n");
				printFont4.append("                  ").append("400-000-0000").append("\n\n");
				icp.printText(printFont4.toString(), params32);
			}
			//第二联
			else if (i == 1) {
				if ("G".equals(bm.getPCKBN()) || "K".equals(bm.getPCKBN())
						|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "4".equals(bm.getJUDKBN()))
						|| ("E".equals(bm.getPCKBN()) && "0".equals(bm.getRESPKBN()) && "5".equals(bm.getJUDKBN()))
						|| ("E".equals(bm.getPCKBN()) && "5".equals(bm.getRESPKBN()) && "2".equals(bm.getJUDKBN()))
						|| ("".equals(bm.getPCKBN()) && "0".equals(bm.getVOTYKBN()))) {
					printFont3.append("        应付金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n");//(合计金额)
					printFont3.append("        实付金额（含税）: ").append("0元").append("\n").append("\n").append("\n");

				} else {
					printFont3.append("        应付金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n");//(合计金额)
					printFont3.append("        实付金额（含税）: ").append(bm.getSTTL_SUM()).append("元").append("\n").append("\n").append("\n");
				}
				printFont3.append("      客户签名: ");
				icp.printText(printFont3.toString(), params32);
				//添加签名图片
				Bitmap sign = bm.getKey() == null ? null : BitmapFactory.decodeByteArray(bm.getKey(), 0, bm.getKey().length);

				Object[] params4 = new Object[]{intFont4, 1.0f, 1.0f, 70, isScale};
				if (sign != null) {
					icp.printImage(resetBitmapSize(sign), params4);
				}

				printFont4 = new StringBuffer(100);
				printFont4.append("      _________________________________    ").append("\n\n").append("  _________________________________________").append("\n");
				printFont4.append("\n").append("            ").append("示例空调技术有限公司").append("\n");
				printFont4.append("                ").append("400-000-0000").append("\n\n");

				icp.printText(printFont4.toString(), params32);
			}
		}
	}

	//博码打印
	private void bmPrintPayInfo(String kehuOrgongsi, int i, String printDate) {

		StringBuffer printFont3 = null;
		StringBuffer printFont4 = null;
		if (i == 1)
			//打印分割线
		{
			printFont3 = new StringBuffer(100);
			printFont3.append("\r\r");
			printFont3.append(" ------------分-------割-------线--------------").append("\r\r");
			icp.printText(printFont3.toString(), null);
		}

		printFont4 = new StringBuffer(100);
		if (i == 0) {
			printFont4.append("      经确认，作业已完成。已收以上金额。").append("\r\r");
			printFont4.append("      作业担当者签名:").append("\r\r\r\r\r").append("\n");
			printFont4.append("      关注示例公众号，享受更多服务。").append("\n");
			icp.printText(printFont4.toString(), null);

			//添加二维码
			try {
				Bitmap bitmap = BitmapCompressorUtil.makeQRImage("http://wechat-account.example/q/service", 330, 330);
				Object[] params4 = new Object[]{125, 1, 1.0f, 1.0f, false};
				icp.printImage(bitmap, params4);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			printFont3 = new StringBuffer(100);
			printFont3.append("\r").append("            ").append("示例空调售后服务").append("\r\r");
			printFont3.append("                ").append("400-000-0000").append("\r\r");

			icp.printText(printFont3.toString(), null);
		} else if (1 == i) {
			printFont4.append("      作业已完成，并已收以上金额、请确认并签名。" + "\r");
			printFont4.append("           " + printDate).append("\r\r");//印刷日
			printFont4.append("              客户签名:").append("\r\r");
			printFont4.append("\r\r\r");

			printFont4.append("            ").append("示例空调技术有限公司").append("\r\r");
			printFont4.append("                ").append("400-000-0000").append("\r\r");

			icp.printText(printFont4.toString(), null);
		}


	}

	/**
	 * Looks up the payment by the MGTNO, se_cd, ACPTDATE, MOBILIZEFREQ and BRNUM values read from
	 * preferences in loadData. A failure is silent and leaves TRADE_METHOD at 0. Only
	 * sprtPrintPayInfo uses the result, reading it whenever the print button is pressed.
	 */
	private void getPayMethod() {
		String mgtno = manageNo;
		String acptdate = ACPTDATE;
		String mobilizeFreq = MOBILIZEFREQ;
		String brNum = BRNUM;

		DKHttpClientUtil.getPayInfo(mgtno, se_cd, acptdate, mobilizeFreq, brNum, new BaseHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
								  String arg3, Object arg4) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2,
								  Object arg3) {
				Logger.i(TAG, arg2);
				PaymentInfoModel PaymentInfoModel = GsonUtils.jsonToBean(arg2, PaymentInfoModel.class);
				// A "true" reply is expected to carry getData().getPayInfo(); any other code
				// leaves the three fields as they were.
				if ("true".equals(PaymentInfoModel.getCode())) {
					TRADE_METHOD = PaymentInfoModel.getData().getPayInfo().getTRADE_METHOD();
					TRADE_NO = PaymentInfoModel.getData().getPayInfo().getTRADE_NO();
					OUT_TRADE_NO = PaymentInfoModel.getData().getPayInfo().getOUT_TRADE_NO();
				} else if ("false".equals(PaymentInfoModel.getCode())) {
					Toast.makeText(PrintResultsActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
