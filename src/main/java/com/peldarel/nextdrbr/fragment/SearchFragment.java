/*
 * Parts search form with three typed fields plus two picker rows, one for function classification
 * and one for model, each opening a screen for a result. Picker results come back through
 * onActivityResult, which tells them apart by result code, stores the chosen text in a field and
 * shows it in the matching label. The search button reads all five values back from the views and
 * requires at least one. It turns the picker prompt texts into empty strings and opens the parts
 * selection screen with them. Reset empties every input, and loadData has nothing to fetch.
 */
package com.peldarel.nextdrbr.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextFragment;
import com.peldarel.nextdrbr.model.SearchModel;
import com.peldarel.nextdrbr.model.SelectModel;
import com.peldarel.nextdrbr.ui.FunctionalClassificationActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;

/***
 * 配件详细搜索界面
 */
public class SearchFragment extends BaseNextFragment implements View.OnClickListener {

    private EditText mEt_partsname; //配件名称
    private EditText mEt_specification; //规格
    private EditText mEt_prtsnum; //配件编號
    private TextView mTv_matchname; //型号名称
    private TextView mTv_matchtype; //机能分类
    /**
     * Label text from the classification picker, built as code, a space, then name; it keeps its
     * value between picks.
     */
    private String functionalClassification = ""; //分类

    /**
     * Last model picked; the search branch reads the label instead, through a local of the same
     * name.
     */
    private String modelName = "";//点击单机型时获取的值

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initComponents(View rootView) {

        setTitleControlsInfo(rootView);

        ViewUtil.setViewOnClickListener(rootView, R.id.ll_model, this);     //机能分类
        ViewUtil.setViewOnClickListener(rootView, R.id.ll_model_name, this);    //型号名称
        ViewUtil.setViewOnClickListener(rootView, R.id.btn_search, this);   //查询按钮
        ViewUtil.setViewOnClickListener(rootView, R.id.btn_reset, this);      //重置按钮

        mEt_prtsnum = (EditText) rootView.findViewById(R.id.edt_prtsnum);
        mEt_partsname = (EditText) rootView.findViewById(R.id.edt_partsname);
        mEt_specification = (EditText) rootView.findViewById(R.id.edt_specification);
        mTv_matchname = (TextView) rootView.findViewById(R.id.txt_matchname);
        mTv_matchtype = (TextView) rootView.findViewById(R.id.txt_matchtype);
    }

    /***
     * 初始化标题栏布局
     */
    private void setTitleControlsInfo(View rootView) {
        TextViewUtil.setText(rootView, R.id.title_bar_title_txt, R.string.searchtitle);
        // The left title image is hidden rather than removed, so the layout keeps its space.
        ViewUtil.setViewVisibility(rootView, R.id.title_bar_left_img, View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset: { //重置按钮事件
                // Only the views are cleared; functionalClassification and modelName keep their
                // last values, so a later picker result with no model shows the old value again.
                mEt_prtsnum.setText("");
                mEt_partsname.setText("");
                mEt_specification.setText("");
                mTv_matchname.setText("");
                mTv_matchtype.setText("");
                Toast.makeText(getActivity(), "重置", Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.btn_search: {  //查询按钮事件
                //获取型号名称
                String modelName = TextViewUtil.getTextString(getActivity(), R.id.txt_matchname).trim();
                //机能分类
                String functionClassificatio = TextViewUtil.getTextString(getActivity(), R.id.txt_matchtype).trim();
                //配件名称
                String partsName = EditTextUtil.getTextString(getActivity(), R.id.edt_partsname).trim();
                //规格
                String specification = EditTextUtil.getTextString(getActivity(), R.id.edt_specification).trim();
                //配件编號
                String prtsnum = EditTextUtil.getTextString(getActivity(), R.id.edt_prtsnum).trim();

                // flag turns false only when all five inputs are empty, with each picker's prompt
                // text counting as empty; the unbraced nested ifs act as one chain of
                // and-conditions, so filling just the specification keeps flag true.
                boolean flag = true;
                if ((("").equals(modelName) || ("请选择机型").equals(modelName))) { //型号名称为空
                    if ((("").equals(functionClassificatio) || ("请选择机能分类").equals(functionClassificatio)))//机能分类为空
                        if (("").equals(partsName))//配件名称为空
                            if (("").equals(specification))//规格为空
                                if (("").equals(prtsnum)) {//配件编號为空
                                    flag = false;
                                }
                }

                if (!flag) {
                    ToastUtil.show(getActivity(), "请至少输入一个查询条件！");
                    return;
                }

                // Prompt texts are passed on as empty strings, never as criteria.
                if (("请选择机型").equals(modelName)) modelName = "";
                if (("请选择机能分类").equals(functionClassificatio)) functionClassificatio = "";
                // The classification text is "code name" from onActivityResult, so only its first
                // two characters are sent: with code "12" and name "X" the label is "12 X" and
                // "12" is passed; an empty value is passed as is.
                IntentUtil.goPartsSelectActivity(modelName, !"".equals(functionClassificatio) ? functionClassificatio.substring(0, 2) : functionClassificatio, partsName, specification, prtsnum, "", getActivity(), 300, 1);
            }
            break;
            case R.id.ll_model: { //机能分类
                Intent it = new Intent(getActivity(), FunctionalClassificationActivity.class);
                // Both pickers use request code 1, so onActivityResult separates them by result
                // code instead.
                startActivityForResult(it, 1);
            }
            break;
            case R.id.ll_model_name: { //型号名称
                Intent intent = new Intent(getActivity(), ModelSelectActivity.class);
                intent.putExtra("title", "机型");
                intent.putExtra("chaozuoshu", "101");
                startActivityForResult(intent, 1);
            }
            break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 169 carries the classification picker's SearchModel under "model_1".
        if (resultCode == 169) {
            /**获取传递的数据*/
            SearchModel model = (SearchModel) data.getSerializableExtra("model_1");

            if (model != null) { //如果不为空，把值赋值给机能分类选项
                // Both parts equal to "-1" mean no classification, shown as an empty label.
                if ("-1".equals(model.getKINOUBUNRUIENCD()) && "-1".equals(model.getKINOUBUNRUINM()))
                    functionalClassification = "";
                else
                    functionalClassification = model.getKINOUBUNRUIENCD() + " " + model.getKINOUBUNRUINM();
            }

            TextViewUtil.setText(getActivity(), R.id.txt_matchtype, functionalClassification.trim());
        } else if (resultCode == 170) {
            // Result code 170 carries the model picker's SelectModel under "model_2"; a null extra
            // keeps the previous modelName.
            SelectModel selectModel = (SelectModel) data.getSerializableExtra("model_2");
            if (selectModel != null) {
                modelName = "" + selectModel.getMODEL();
            }

            TextViewUtil.setText(getActivity(), R.id.txt_matchname, modelName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadData() {

    }

}
