/*
 * Fragment base whose overrides do nothing: it reports layout id 0 and leaves data loading and
 * view setup empty.
 */
package com.peldarel.nextdrbr.base;

import android.view.View;

import com.bratarel.android.lib.ui.BaseFragment;

public abstract class BaseNextFragment extends BaseFragment {

    @Override
    protected int getFragmentLayoutId() {
        return 0;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initComponents(View view) {

    }
}
