/*
 * Searches models by keyword and hands the tapped model back to the caller. Each search result
 * replaces the list's adapter and item listener through setData. Tapping an entry returns result
 * code 200 with the model name under the extra "model" and closes the screen, while btn_finish
 * closes it with no result.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.Model;
import com.google.gson.Gson;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;

import java.util.List;

import org.apache.http.Header;

public class MeClubActivity extends BaseNextActivity {

    private EditText edtSearch;
    private ListView lstInfomation;

    @Override
    protected String getActivityTitle() {
        return "机种";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_me_club;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

        edtSearch = (EditText) findViewById(R.id.edt_search);
        lstInfomation = (ListView) findViewById(R.id.lst_infomation);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }

            private void search() {
                String keyWord = edtSearch.getText().toString().trim();
                // An empty or blank keyword sends no request.
                if (!TextUtils.isEmpty(keyWord)) {
                    showProgressDialog("", "加载中....");
                    DKHttpClientUtil.searchModel(keyWord, new BaseHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s, Object o) {
                            dissmissProgressDialog();
                            Model model = new Gson().fromJson(s, Model.class);
                            // The new results replace whatever an earlier search showed.
                            setData(model);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                            // A failed request only hides the dialog and keeps the previous list.
                            dissmissProgressDialog();
                        }
                    });
                }
            }
        });

        ViewUtil.setViewOnClickListener(this, R.id.btn_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData(Model model) {
        // The response must carry data with a model-type list. That list drives both the rows and
        // the click lookup.
        final List<Model.DataBean.ModelTypeListBean> dataModelTypeList = model.getData().getModelTypeList();
        ArrayListAdapter<Model.DataBean.ModelTypeListBean> adapter = new ArrayListAdapter<Model.DataBean.ModelTypeListBean>(this,
                R.layout.item_list_trouble_location, dataModelTypeList) {
            @Override
            public void fillView(ViewGroup parent, View view, Model.DataBean.ModelTypeListBean item, int position) {
                TextViewUtil.setText(view, R.id.txt_trouble_location_code, item.getMODEL());
            }
        };

        // The listener captures this search's list, so a position maps to the row currently shown.
        lstInfomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("model", dataModelTypeList.get(position).getMODEL());
                setResult(200, intent);
                finish();
            }
        });

        lstInfomation.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }
}
