/*
 * Collects part search criteria (model, functional classification, part number, name and
 * specification) and opens a part selection screen with them. The model and classification are
 * each picked on a separate screen started for result. onActivityResult tells the replies apart by
 * result code and writes the chosen text into the two TextViews, which onClick later reads back.
 * The chosen model is also kept in the application-wide map under "txt_matchname", so getIntents
 * restores it the next time this screen opens. A reply from the part selection screen is passed on
 * through IntentUtil.returnApplyActivity.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.SearchModel;
import com.peldarel.nextdrbr.model.SelectModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.List;

public class SearchPartsActivity extends BaseNextActivity implements View.OnClickListener {
    private EditText mEt_prtsnum; //部品NO
    private EditText mEt_partsname;//部品名称
    private EditText mEt_specification;//规格

    private String modelName = "";
    /**
     * Last classification text built in onActivityResult; if a reply carries no SearchModel, the
     * previous value is shown again.
     */
    private String functionalClassification = "";

    /**
     * Passed as the mode string to the model selection screen.
     */
    public static final String CHAOZUOSHU = "101";
    private TextView txt_matchname;//机种名称
    private TextView txt_matchtype;//机能分类
    /**
     * Bound to the same view ids as mEt_partsname and mEt_specification, so both references read
     * the same widgets.
     */
    private EditText edt_partsname;//部品名称
    private EditText edt_specification;//规格
    private TextView mTv_matchname;
    private TextView mTv_matchtype;
    /**
     * Read from the starting intent's extras, defaulting to empty, and passed unchanged to the
     * part selection screen.
     */
    private String manageNo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.searchtitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // Binds the views and click listeners, and restores the saved model name before the
        // remaining fields are bound.
        getIntents();
        ViewUtil.setViewOnClickListener(this, R.id.btn_reset, this);
        mEt_prtsnum = (EditText) findViewById(R.id.edt_prtsnum);
        mEt_partsname = (EditText) findViewById(R.id.edt_partsname);
        mEt_specification = (EditText) findViewById(R.id.edt_specification);
        mTv_matchname = (TextView) findViewById(R.id.txt_matchname);
        mTv_matchtype = (TextView) findViewById(R.id.txt_matchtype);

        manageNo = getIntent().getExtras().getString("manageNo", "");
    }

    private void getIntents() {
        txt_matchname = (TextView) findViewById(R.id.txt_matchname);
        txt_matchtype = (TextView) findViewById(R.id.txt_matchtype);
        edt_partsname = (EditText) findViewById(R.id.edt_partsname);
        edt_specification = (EditText) findViewById(R.id.edt_specification);
        ViewUtil.setViewOnClickListener(this, R.id.ll_model, this);
        ViewUtil.setViewOnClickListener(this, R.id.ll_model_name, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_search, this);
        // Restores only a non-null, non-empty saved model, so the layout's own text stays
        // otherwise.
        if (NextApplication.getMap().get("txt_matchname") != null && !"".equals(NextApplication.getMap().get("txt_matchname"))) {
            TextViewUtil.setText(this, R.id.txt_matchname, (CharSequence) NextApplication.getMap().get("txt_matchname"));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        //设置按钮事件
        switch (view.getId()) {
            case R.id.btn_reset://重置按钮
                // Clears the five inputs but not the "txt_matchname" map entry, so a saved model
                // still returns the next time this screen is opened.
                mEt_prtsnum.setText("");
                mEt_partsname.setText("");
                mEt_specification.setText("");
                mTv_matchname.setText("");
                mTv_matchtype.setText("");
                Toast.makeText(this, "重置", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_search:
                String model = txt_matchname.getText().toString().trim();
                // This local shadows the field of the same name and reads the text currently
                // displayed.
                String functionalClassification = txt_matchtype.getText().toString().trim();
                String partsName = edt_partsname.getText().toString().trim();
                String specification = edt_specification.getText().toString().trim();
                String partsNo_1 = EditTextUtil.getTextString(this, R.id.edt_prtsnum).trim();
                // Blocks the search only when all five criteria are empty; the model and
                // classification also count as empty while they still show their prompt text.
                if (("".equals(model) || "请选择机型".equals(model)) && ("".equals(functionalClassification) || "请选择机能分类".equals(functionalClassification)) && "".equals(partsName) && "".equals(specification) && "".equals(partsNo_1)) {
                    ToastUtil.show(this, "请至少输入一个查询条件！");
                    break;
                }
                // The displayed classification is "code name" as built in onActivityResult, so the
                // first two characters are taken as the code; for example "01 Engine" sends "01",
                // and the prompt text sends "".
                String functionalClassificationCode = "请选择机能分类".equals(functionalClassification) ? "" : functionalClassification;
                if (!"".equals(functionalClassificationCode)) {
                    functionalClassificationCode = functionalClassification.substring(0, 2);
                }
                if ("请选择机型".equals(model)) {
                    model = "";
                }
                // Saved after the prompt text has been replaced by "", so a prompt is never
                // restored as if it were a model.
                NextApplication.getMap().put("txt_matchname", model);
                // Request code 22; the part selection screen answers with result code 171, handled
                // below.
                IntentUtil.goPartsSelectActivity(model, functionalClassificationCode, partsName, specification, partsNo_1, manageNo, this, 22, 0);
                break;
            case R.id.ll_model: //跳转机能分类
                IntentUtil.goFunctionalClassificationActivity(this, 20);
                break;
            case R.id.ll_model_name: //跳转机型
                IntentUtil.goModelSelectActivity(this, 21, getResources().getString(R.string.model_select), CHAOZUOSHU, 0.0);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A classification reply in which both code and name are "-1" clears the classification
        // instead of showing "-1 -1".
        if (169 == resultCode) {
            SearchModel searchModel = (SearchModel) data.getSerializableExtra("model_1");
            if (searchModel != null) {
                if ("-1".equals(searchModel.getKINOUBUNRUIENCD()) && "-1".equals(searchModel.getKINOUBUNRUINM())) {
                    functionalClassification = "";
                } else {
                    functionalClassification = searchModel.getKINOUBUNRUIENCD() + " " + searchModel.getKINOUBUNRUINM();
                }
            }
            TextViewUtil.setText(this, R.id.txt_matchtype, functionalClassification.trim());
        } else if (170 == resultCode) {
            SelectModel model = (SelectModel) data.getSerializableExtra("model_2");
            if (model != null) {
                modelName = "" + model.getMODEL();
            }

            // Shows the last model name even when the reply carries no SelectModel.
            TextViewUtil.setText(this, R.id.txt_matchname, modelName);
        } else if (171 == resultCode) {
            //添加部品
            IntentUtil.returnApplyActivity((List) data.getSerializableExtra("data"), data.getStringExtra("PRTSNUMS"), this);
        }

    }

}
