/*
 * Shows a result screen whose only action, the received-again button, goes back to the
 * received-part list.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.view.View;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.makeapp.android.util.ViewUtil;

/**
 * 部品入库画面
 */
public class PartReceivedOKActivity extends BaseNextActivity implements View.OnClickListener {

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.receivedpartoktitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_part_received_ok;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        ViewUtil.setViewOnClickListener(this, R.id.btn_received_again, this);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_received_again:
                // The list is started and this screen finished, so Back from the list does not
                // return to this result screen.
                startActivity(new Intent(this, ReceivedPartListActivity.class));
                finish();
                break;

        }
    }
}
