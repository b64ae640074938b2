/*
 * Shows a fixed screen with nothing to load: initComponents only sets up the title controls, and
 * loadData is empty.
 */
package com.peldarel.nextdrbr.ui;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;

/**
 * Screen with the activity_zxing_warning layout, titled from the zxingwarningtitle string.
 */
public class ZxingWarningActivity extends BaseNextActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zxing_warning;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.zxingwarningtitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {

    }
}
