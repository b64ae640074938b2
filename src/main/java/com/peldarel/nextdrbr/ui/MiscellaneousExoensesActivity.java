/*
 * Shows a repair's management number, client name and two fee strings received through the Intent,
 * and hands the received expense list on to OtherExpenseActicity when the button is tapped. The
 * static startActivity packs the extras under the same keys that IntentData reads, so the two must
 * change together. loadData reads the extras, fills the views from them and then requests the
 * "NXG020" list, whose response is only logged.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

/**
 * 其他费用
 */
public class MiscellaneousExoensesActivity extends BaseNextActivity implements
		View.OnClickListener {

	private static final String TAG = "MiscellaneousExoensesActivity";
	private String manageNo;
	private String delivNm;
	private String bpf;
	private String zyf;
	private List<OtherExpenseModel> otherModelList;
	/**
	 * Request code that startActivity passes to startActivityForResult, so the caller's
	 * onActivityResult can recognise this screen's result.
	 */
	public static final int REQUESTCODE = 11001;
	public static final int RESULTCODE = 11001;

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.cfotherexpense);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_miscellaneous_exoenses;
	}

	@Override
	protected void initComponents() {
		setTitleControlsInfo();
	}

	@Override
	protected void loadData() {
		// IntentData must run before initView, because initView displays the fields that
		// IntentData fills; in the other order every label would be set from null.
		IntentData();
		initView();
		loadDatas();
	}

	private void loadDatas() {
		showProgressDialog("", "正在加载数据，请稍后...");
		// On success the progress dialog is closed and the response is written to the log, with
		// nothing stored or displayed; on failure a toast asks the user to retry.
		DKHttpClientUtil.getFaultProgList("NXG020",
				new BaseHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString, Object responseModel) {
						dissmissProgressDialog();
						System.out.println("json = " + responseString);
						Logger.i(TAG, "出差类别---" + responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String responseString,
							Object responseModel) {
						dissmissProgressDialog();
						ToastUtil.show(MiscellaneousExoensesActivity.this,
								"数据加载失败，请稍后重试");
					}
				});

	}

	private void initView() {
		TextViewUtil.setText(this, R.id.tvManageno, manageNo);
		TextViewUtil.setText(this, R.id.tvClientname, delivNm);
		TextViewUtil.setText(this, R.id.textViewBuPingFei, bpf);
		TextViewUtil.setText(this, R.id.textViewZuoYeFei, zyf);
		ViewUtil.setViewOnClickListener(this, R.id.butBuJianJianShuo, this);

	}

	/**
	 * Any extra missing from the Intent leaves its field null. The list cast is unchecked, so a
	 * wrong element type would only fail later, where the elements are used.
	 */
	private void IntentData() {
		delivNm = getIntent().getStringExtra("delivNm");
		manageNo = getIntent().getStringExtra("manageNo");
		bpf = getIntent().getStringExtra("bpf");
		zyf = getIntent().getStringExtra("zyf");
		otherModelList = (List<OtherExpenseModel>) getIntent()
				.getSerializableExtra("otherModelList");
	}

	public static void startActivity(Activity activity, String delivNm,
			String manageNo, String bpf, String zyf,
			List<OtherExpenseModel> otherModelList) {
		Intent intent = new Intent(activity, MiscellaneousExoensesActivity.class);
		intent.putExtra("delivNm", delivNm);
		intent.putExtra("manageNo", manageNo);
		intent.putExtra("bpf", bpf);
		intent.putExtra("zyf", zyf);
		// The cast makes putExtra choose its Serializable overload. The list's runtime class must
		// implement Serializable (ArrayList does), or the cast throws ClassCastException; a null
		// list passes through as null.
		intent.putExtra("otherModelList", (Serializable) otherModelList);
		activity.startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.butBuJianJianShuo:
			// Forwards the client name, the management number and the same list received from the
			// Intent, so the next screen starts from the caller's expenses.
			OtherExpenseActicity.goOtherExpenseActicity(
					MiscellaneousExoensesActivity.this, delivNm, manageNo,
					otherModelList);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
