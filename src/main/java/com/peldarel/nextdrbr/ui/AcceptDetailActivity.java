/*
 * Shows the details of one accepted request as two swappable pages in the fl_main container: a
 * detail page and a repair record page, picked from a bottom bar. initComponents must run first,
 * because it gets the fragment manager and registers this activity as the bar's listener before
 * showing the detail page. onClick then swaps the page and the title text. It tracks the current
 * page class, so tapping the page already shown does not rebuild it.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.fragment.DetailFragment;
import com.peldarel.nextdrbr.fragment.RecordFragment;
import com.peldarel.nextdrbr.widget.BottomBarView2;
import com.makeapp.android.util.TextViewUtil;

/**
 * Title: AcceptDetailActivity
 * Description:受理内容详情
 */
public class AcceptDetailActivity extends BaseNextActivity implements BottomBarView2.OnPageItemClickListener {
    private BottomBarView2 bbv;
    private Fragment mCurrentFragment;
    private String mCurrentFragmentCls;
    private FragmentManager mFragmentManager;
    private com.peldarel.nextdrbr.widget.BottomBarView2.PageItem pageItem = null;
    private String  state;
    private String visitexptdate;
    @Override
    protected void loadData() {

    }
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        mFragmentManager = getSupportFragmentManager();
        Intent  intent=getIntent();
         // Reads the state and expected visit date from the launching intent; each is null if that
         // extra was not supplied.
         state=intent.getStringExtra("state");
         visitexptdate=intent.getStringExtra("visitexptdate");
        bbv=(BottomBarView2)findViewById(R.id.bottombar);
        bbv.setOnPageItemClickListener(this);
        // Needs mFragmentManager and bbv to be set above; the bar is marked DETAIL to match the
        // first page shown.
        showHomePageFragment();

    }

    private void showHomePageFragment(){
        showFragment(DetailFragment.class.getName());
        pageItem = BottomBarView2.PageItem.DETAIL;
        bbv.setCurrentPage(pageItem);
    }

    private void showFragment(String clsName) {
        mCurrentFragmentCls = clsName;
        // A new fragment with no arguments is built on every switch, so a page keeps none of its
        // earlier state when it is shown again.
        mCurrentFragment = Fragment.instantiate(this, mCurrentFragmentCls, null);
        replace(mCurrentFragment);
    }

    private void replace(Fragment frag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main, frag);
        // Allowing state loss lets a switch commit even after the activity state is saved, though
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(BottomBarView2.PageItem flag) {
        String cls = null;
        switch (flag) {
            case DETAIL:
                cls = DetailFragment.class.getName();
                TextViewUtil.setText(this,R.id.title_bar_title_txt,"受理内容详情");
                break;
            case RECORD:
                cls = RecordFragment.class.getName();
                TextViewUtil.setText(this,R.id.title_bar_title_txt,"售后维修记录");
                break;
        }
        // Comparing class names with mCurrentFragmentCls skips the rebuild when the tapped page is
        // already shown, while the title above is still set.
        if (!cls.equals(mCurrentFragmentCls)) {
            pageItem = flag;
            showFragment(cls);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_accept_detail;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.acceptdetailtitle);
    }
}
