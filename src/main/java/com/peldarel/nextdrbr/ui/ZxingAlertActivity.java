/*
 * Shows an alert screen with the activity_zxing_alert layout and the zxingalerttitle title;
 * initComponents only sets up the title controls.
 */
package com.peldarel.nextdrbr.ui;

import android.view.View;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;

public class ZxingAlertActivity extends BaseNextActivity implements View.OnClickListener{

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zxing_alert;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.zxingalerttitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only case, btn_back, takes no action.
            case R.id.btn_back:
                break;
        }
    }

    @Override
    protected void loadData() {

    }
}
