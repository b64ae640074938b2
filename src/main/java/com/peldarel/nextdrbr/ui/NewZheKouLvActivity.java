/*
 * Shows one JWkpointModel passed in through the launching Intent, puts its VOL into the quantity
 * field and offers a spinner of discount choices. staticActivity packs the model and an index p
 * into the Intent and starts this screen for a result. loadData reads these extras back before
 * initView uses the model, so that order is required. Picking a spinner entry stores the
 * StringSelectorUtil.getIOType mapping in iotype, and the title-bar confirm button shows that
 * value in a toast.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CustomSpinnerAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.util.StringSelectorUtil;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

public class NewZheKouLvActivity extends BaseNextActivity implements View.OnClickListener {
	
	/**
	 * Request code that staticActivity passes to startActivityForResult.
	 */
	public static final int REQUESTCODE = 0x6d;
	public static final int RESULTCODE = 0x6d;
	
	@Override
	protected void initComponents() {
		setTitleControlsInfo();
		
	}
	
	@Override
	protected void loadData() {
		getIntentData();
		initView();
	}
	
	private JWkpointModel jwkModel = null;
	/**
	 * Row index read from the launching Intent; it stays -1 when the extra is missing.
	 */
	private int p = -1;
	/**
	 * Starts empty and changes only when the spinner reports a selection.
	 */
	private String iotype = "";
	
	private void getIntentData() {
		jwkModel = (JWkpointModel) getIntent().getSerializableExtra("JWkModel");
		p = getIntent().getIntExtra("p", -1);
	}
	
	private void initView() {
		TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
		ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
		// Reads VOL, so getIntentData must already have set jwkModel.
		ToastUtil.postShow(this, "vol = " + jwkModel.getVOL());
		EditTextUtil.setText(this, R.id.editShuLiang, jwkModel.getVOL());
		final Spinner spn = (Spinner) findViewById(R.id.spn_iotype);
		// Each spinner position matches an index in this array, and onItemSelected uses that index
		// to look up the value; the first entry is an empty choice.
		final String io[] = {"", "0.05", "0.10", "0.15", "0.20"};
		CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(io, this);
		spn.setAdapter(adapter);
		spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				iotype = StringSelectorUtil.getIOType(io[position]);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_right_txt:
				ToastUtil.postShow(this, "折扣率为：" + iotype);
				break;
		}
	}
	
	public static void staticActivity(Activity activity, JWkpointModel jwk, int p) {
		Intent it = new Intent(activity, NewZheKouLvActivity.class);
		it.putExtra("JWkModel", jwk);
		it.putExtra("p", p);
		// The caller receives the outcome in its onActivityResult under REQUESTCODE.
		activity.startActivityForResult(it, REQUESTCODE);
	}
	
	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	@Override
	protected String getActivityTitle() {
		return "添加折扣率";
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_new_zhekoulv;
	}
}
