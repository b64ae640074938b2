/*
 * Hosts the main tabs: the bottom bar picks one of four fragments, and each choice replaces the
 * one in fl_main. Choosing RECEIVED also opens a popup with a part-return shortcut. When a user ID
 * is present, a Timer checks every second whether more than 12 hours have passed since
 * mLastActionTime. When they have, it cancels itself and, 5 seconds later, logs out and either
 * closes the app or returns to login. A second back press within 3 seconds exits.
 */
package com.peldarel.nextdrbr.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.MyActivityManager;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.fragment.MineFragment;
import com.peldarel.nextdrbr.fragment.ReceivedFragment;
import com.peldarel.nextdrbr.fragment.SearchFragment;
import com.peldarel.nextdrbr.fragment.WorkFragment;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.BottomBarView;
import com.makeapp.android.util.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseNextActivity implements
        BottomBarView.OnPageItemClickListener {

    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;
    private String mCurrentFragmentCls;
    private BottomBarView bbv;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long times = 0;
    private BottomBarView.PageItem pageItem = null;
    /**
     * A Timer can be cancelled only once and then accepts no new tasks, so startTimer can schedule
     * on this instance only before stopTimer has run.
     */
    protected Timer mTimer = new Timer();
    protected com.peldarel.nextdrbr.ui.MainActivity.MyTimerTask mTimerTask;
    String TAG="INFO...";
    Handler handler=new Handler();

    ColorDrawable dw;
    LinearLayout ll_part_handle;
    RelativeLayout rl_part_handle;

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initComponents() {

        mFragmentManager = getSupportFragmentManager();

        bbv = (BottomBarView) findViewById(R.id.bottombar);
        bbv.setOnPageItemClickListener(this);
        showHomePageFragment();
    }
    @Override
    protected void loadData() {

        // The session timer runs only when the application reports a non-empty user ID; the log
        // line just prints the stored "lastClick" preference next to the current time.
        String time=NextApplication.getInstance().getUserIdOrBlank();

        Log.e("info", "点击时间了。。"+getSharedPreferences("Peldarel", MODE_PRIVATE).getLong("lastClick",0)+";;"+System.currentTimeMillis());

        if (StringUtils.isNotEmpty(time)) {
            startTimer();
        }
    }
    private void showHomePageFragment() {
        showFragment(WorkFragment.class.getName());
        pageItem = BottomBarView.PageItem.WORK;
        bbv.setCurrentPage(pageItem);
    }

    private void showFragment(String fragCls) {
        mCurrentFragmentCls = fragCls;
        // A new fragment instance is created on every switch, so tab state is not kept between
        // switches.
        mCurrentFragment = Fragment.instantiate(this, fragCls, null);
        replace(mCurrentFragment);
    }

    private void replace(Fragment frag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main, frag);
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(BottomBarView.PageItem pageItem) {
        String fragCls = null;
        // Tapping the tab that is already shown changes nothing, except RECEIVED. Its popup is
        // opened inside the switch, before the class comparison, so it appears on every tap.
        switch (pageItem) {
            case WORK:
                fragCls = WorkFragment.class.getName();
                break;
            case SEARCH:
                fragCls = SearchFragment.class.getName();
                break;
            case RECEIVED:
                fragCls = ReceivedFragment.class.getName();

                showPopwindow();

                break;

            case MINE:
                fragCls = MineFragment.class.getName();
                break;
        }
        if (!fragCls.equals(mCurrentFragmentCls)) {
            this.pageItem = pageItem;

            showFragment(fragCls);
        }
    }
    private void showPopwindow(){

            // 利用layoutInflater获得View
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popwindowlayout, null);

            ll_part_handle = (LinearLayout) view.findViewById(R.id.ll_part_handle);
            rl_part_handle = (RelativeLayout) view.findViewById(R.id.rl_part_handle);

            // The popup is focusable and as wide as its parent, and its height fits its content.
            // It sits 138 px above the bottom of the window that holds img_bottom.
            final PopupWindow popupWindow = new PopupWindow(view,
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A colour value of 0 gives the popup a fully transparent background.
            dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);

            // 设置popWindow的显示和消失动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 在底部显示
            popupWindow.showAtLocation((View) findViewById(R.id.img_bottom),
                    Gravity.BOTTOM, 0, 138);

        LinearLayout ll_part_received=(LinearLayout) view.findViewById(R.id.ll_part_received);
        // The received entry only closes the popup, while the return entry closes it and opens
        // PartReturnActivity.
        ll_part_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        LinearLayout ll_part_return=(LinearLayout) view.findViewById(R.id.ll_part_return);
        ll_part_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Intent i = new Intent(MainActivity.this,
                        PartReturnActivity.class);
                startActivity(i);

            }
        });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // If more than 3,000 ms have passed since the last hint, the press shows the hint
            // again. For example, a hint at t=10,000 followed by a press at t=12,000 (2,000 ms
            // later) finishes the activity and exits.
            if (System.currentTimeMillis() - times > 3000) {
                ToastUtil.show(this, R.string.tip_double_click_out_app);
                times = System.currentTimeMillis();
            } else {
                finish();
                exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        mTimerTask = new MyTimerTask();
        mLastActionTime = System.currentTimeMillis();
        // The first check runs at once and then every 1,000 ms, timed from the mLastActionTime set
        // just above.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 重设登录页面
     */
    public void resetLoginMain() {
        // Runs on the Handler built with the activity, so the logout and navigation happen on the
        // main thread even when the Timer thread triggers them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                NextApplication.getInstance().logout();
                // After logout, a backgrounded app is closed outright. In the foreground, the app
                // opens login and shows a 5,000 ms toast on the activity at the top of
                // MyActivityManager's stack.
                if (isBackground(MainActivity.this)) {
                finish();
                exit();
                } else {
                    IntentUtil.goLoginActivity(MainActivity.this);
                    ToastUtil.show(MyActivityManager.getActivityManager().peekActivity(), "已超时，请重新登录", 5000);
                    finish();
                }
            }
        }, 5000);
    }

    /**
     * 倒计时任务
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.e(TAG,"计时中……"+System.currentTimeMillis());
            // 12 * 3600 * 1000 = 43,200,000 ms, or 12 hours. The timer is cancelled before the
            // delayed reset is posted, so this branch runs only once.
            if (System.currentTimeMillis() - mLastActionTime > 12 * 3600 * 1000) {
                // 关闭定时器
                stopTimer();
                // 重新登录
                resetLoginMain();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            stopTimer();
        }
    }

    /**
     * 关闭定时器
     */
    public void stopTimer() {
        // Cancels the whole Timer, along with any task still scheduled on it.
        mTimer.cancel();
    }

    //判断app是否在前台运行
    public boolean isBackground(final Context context) {
        // Starts by treating the app as in the background and changes to foreground only when a
        // process named like this package has FOREGROUND or VISIBLE importance.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        String packageName = "empty";
        boolean flag = true;
        // When several processes match the name, the last match in the list decides; with no match
        // at all, the result is background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                packageName = appProcess.processName;
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    flag = false;
                } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        }
        if (flag) {
            Log.d("info", "后台"+ ":" + packageName);
            return true;
        } else {
            Log.d("info", "前台"+"+" + packageName);
            return false;
        }
    }

}
