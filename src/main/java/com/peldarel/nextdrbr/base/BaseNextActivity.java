/*
 * Base activity that pushes every created instance onto MyActivityManager and stamps each
 * dispatched touch with the wall-clock time, keeping it in mLastActionTime for subclasses and in
 * shared preferences.
 */
package com.peldarel.nextdrbr.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.bratarel.android.lib.ui.BaseActivity;

/**
 * Touch times are stored under "lastClick" in the "Peldarel" preferences file.
 */
public abstract class BaseNextActivity extends BaseActivity {
    protected long mLastActionTime;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getActivityManager().pushActivity(this);
        editor = getSharedPreferences("Peldarel", Context.MODE_PRIVATE).edit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch event, moves included, and commit writes synchronously before the
        // event reaches normal handling.
        mLastActionTime = System.currentTimeMillis();

        Log.e("info..", "正在点击屏幕"+mLastActionTime);
        //将这个时间保存下来
        editor.putLong("lastClick",mLastActionTime);
        editor.commit();
        return super.dispatchTouchEvent(ev);
    }



}
