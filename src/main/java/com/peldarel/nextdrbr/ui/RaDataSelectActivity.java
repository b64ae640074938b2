/*
 * Shows a list of ApplyModel entries handed over by the caller and returns the index of the tapped
 * row. A caller uses the static startActivity to pack the title, list and flags into Intent
 * extras. loadData calls initView, which reads those extras and builds the adapter. A tap then
 * goes to returnActivity, which sets the result and closes the screen.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class RaDataSelectActivity extends BaseNextActivity implements
        AdapterView.OnItemClickListener {

    private ListView lst_infomation;
    private SideslippingAdapter mAdapter;

    /**
     * When the caller passes -1 as its request code, REQUESTCODE is used. The result is always
     * sent with RESULTCODE (15), not RESULT_OK, so the caller's onActivityResult has to check for
     * 15.
     */
    public final static int REQUESTCODE = 15;
    public final static int RESULTCODE = 15;
    private List<ApplyModel> raDataList;
    private int p = -1;
    /**
     * The default "1" applies only until initView replaces it with the "chaozuoshu" extra. If that
     * extra is missing, the value becomes null and no row gets its text set.
     */
    private String chaozuoshu = "1";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        returnActivity(position);
    }

    /**
     * The position is used as the index into the list the caller passed in. No header views are
     * added to this ListView, so row position and list index are the same.
     */
    private void returnActivity(int position) {
        Intent intent = new Intent();
        intent.putExtra("selectRaDataIdx", position);
        setResult(RESULTCODE, intent);
        finish();
    }

    /**
     * The list is cast to Serializable before it is put in the Intent. A List implementation that
     * is not Serializable makes this cast throw ClassCastException.
     */
    public static void startActivity(Activity activity, String titles,
            List<ApplyModel> raDataList, int p, int requestCode,
            String chaozuoshu) {
        Intent intent = new Intent(activity, RaDataSelectActivity.class);
        intent.putExtra("top", titles);
        intent.putExtra("p", p);
        intent.putExtra("raDataList", (Serializable) raDataList);
        intent.putExtra("chaozuoshu", chaozuoshu);
        if (requestCode == -1) {
            activity.startActivityForResult(intent, REQUESTCODE);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected String getActivityTitle() {
        Intent intent = getIntent();
        return intent.getStringExtra("top");
}

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {
        initView();
    }

    private void initView() {
        p = getIntent().getIntExtra("p", -1);
        // This is an unchecked cast of the "raDataList" extra. It must run before the adapter is
        // built, because the adapter constructor takes the raDataList field as it is at that
        // moment.
        raDataList = (List<ApplyModel>) getIntent().getSerializableExtra(
                "raDataList");
        chaozuoshu = getIntent().getStringExtra("chaozuoshu");

        lst_infomation = (ListView) findViewById(R.id.lst_infomation);
        mAdapter = new SideslippingAdapter();
        lst_infomation.setAdapter(mAdapter);
        lst_infomation.setOnItemClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_side_slipping;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    class SideslippingAdapter extends CommonAdapter<ApplyModel> {

        public SideslippingAdapter() {
            super(RaDataSelectActivity.this, raDataList,
                    R.layout.item_list_sarch);
        }

        @Override
        protected void convert(ViewHolder viewHolder, ApplyModel item, int position) {
            // Row text is set only when chaozuoshu is exactly "1". For any other value, convert
            // leaves the name view untouched.
            if ("1".equals(chaozuoshu)) {
                viewHolder.setText(R.id.txt_KINOUBUNRUIENCD,
                        item.getPRTSNAME());
            }
        }
    }

}
