package com.peldarel.nextdrbr.widget;

/**
 * 倒计时结束的监听
 */
public interface OnCountDownTimerListener {
    /**
     * Called once when the countdown reaches 00:00.
     */
    void onFinish();
}
