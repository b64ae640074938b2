/*
 * Lists inner-door choices from CommUtil and sends the one the user taps back to the calling
 * screen. The result code comes from the launching intent's extras, and onItemClick passes it
 * together with the chosen SpinnerCommonModel to IntentUtil.goReturnTo.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;

import java.util.List;

public class InnerDoorSelectActivity extends BaseNextActivity implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    private ArrayListAdapter<SpinnerCommonModel> adapter;
    private List<SpinnerCommonModel> dataList;
    private int resultCode;

    @Override
    protected String getActivityTitle() {
        // resultCode is read inside the title getter, so onItemClick depends on this method having
        // run; the intent must carry extras.
        resultCode = getIntent().getExtras().getInt("resultCode");

        return getResources().getString(R.string.innerdoor_dealerselect);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();

        listView = (ListView) findViewById(R.id.lst_infomation);
    }

    @Override
    protected void loadData() {
        // Kept as a field so onItemClick can map a tapped position back to its model.
        dataList = CommUtil.getInnerDoorList();

        adapter = new ArrayListAdapter<SpinnerCommonModel>(
                InnerDoorSelectActivity.this,
                R.layout.item_list_dealer_select, dataList) {

            @Override
            public void fillView(ViewGroup viewGroup, View convertView,
                    final SpinnerCommonModel model, final int position) {
                // Each row shows only the model's name.
                TextViewUtil.setText(convertView, R.id.dealerNameTv,
                        model.name);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        IntentUtil.goReturnTo(this, resultCode, dataList.get(position));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_inner_door_select;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }
}
