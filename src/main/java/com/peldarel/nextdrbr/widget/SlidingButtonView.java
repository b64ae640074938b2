/*
 * A horizontal scroll view used as a swipe row: the user drags its content sideways, and on
 * release the row snaps fully open or shut. The menu width is however far the single child extends
 * past the view's width. Every down or move the view handles itself goes to onDownOrMove, and
 * every snap open goes to onMenuIsOpen, so the owner can close other rows with closeMenu.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 可左滑露出删除按钮的行。Its one child holds the content (as wide as the row) followed by the
 * buttons; what is wider than the row is the menu. Let go past half the menu and it opens fully,
 * otherwise it closes.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // No edge glow and no scrollbar, so the row looks like a plain item.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * Only a touch the row handles itself (a drag, or a press outside its clickable parts) is
     * reported; a tap on a clickable child is left to that child.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    // Called on every move, not only the first one.
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The scroll view would fling on its own: end its drag without one, then settle.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                changeScrollx();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getMenuWidth() {
        View child = getChildAt(0);
        // Example: a 1280 px child in a 1080 px row gives a 200 px menu, while a child no wider
        // than the row gives 0.
        return child == null ? 0 : Math.max(child.getWidth() - getWidth(), 0);
    }

    private void changeScrollx() {
        int menuWidth = getMenuWidth();
        // Example with a 200 px menu: a scrollX of 100 opens the row and 99 closes it;
        // onMenuIsOpen fires every time the row snaps open, even if it was open already.
        if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
            smoothScrollTo(menuWidth, 0);
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        /**
         * 菜单已打开
         */
        void onMenuIsOpen(View view);

        /**
         * 行被按下或拖动
         */
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
