/*
 * Moves its content up and down with the finger, showing a text head above it or a text foot below
 * it. dispatchTouchEvent sees every touch first and, when a pull is allowed, adds half the
 * finger's movement to pullDownY or pullUpY. onLayout then shifts the head, content and foot by
 * the sum of the two. On release, the state decides where to animate and whether to call the
 * listener. refreshFinish or loadmoreFinish then shows the result, waits a second and slides back
 * to 0. At most one of pullDownY and pullUpY is non-zero.
 */
package com.peldarel.nextdrbr.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;

/**
 * 下拉刷新、上拉加载的容器。Its one child from the layout is the content; a content that is a
 * {@link Pullable} (such as {@link PullableListView}) says itself when a pull may start, any other
 * view may be pulled when it cannot scroll further that way. Pulling past the height of the
 * head (or foot) and letting go calls the listener; the caller ends it with
 * {@link #refreshFinish(int)} or {@link #loadmoreFinish(int)}.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** 刷新/加载成功 */
    public static final int SUCCEED = 0;
    /** 刷新/加载失败 */
    public static final int FAIL = 1;

    /**
     * States of the one shared gesture; the head and foot texts follow them through changeState,
     * and DONE ignores pulls while a result text is showing.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** the finger moves the content by this fraction of its own way */
    private static final float PULL_RATIO = 0.5f;
    /** how long the result text stays */
    private static final long RESULT_SHOW_TIME = 1000;

    private int state = INIT;
    private OnRefreshListener mListener;

    private TextView headView;
    private TextView footView;
    private View pullableView;
    /**
     * A pull this far starts the action when the finger lets go; at 60 dp and a density of 3 that
     * is 180 px. The head and foot are made this tall, so their text is fully shown at that point.
     */
    private final int refreshDist;
    private final int loadmoreDist;

    /** positive while pulled down */
    private float pullDownY;
    /** negative while pulled up */
    private float pullUpY;
    private float lastY;
    private boolean pulling;
    private ValueAnimator animator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDist = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        loadmoreDist = refreshDist;
        headView = createStateView(context);
        footView = createStateView(context);
    }

    private TextView createStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF666666);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child in the layout file; the head and foot are added
        // after it, so its index does not shift.
        pullableView = getChildAt(0);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, loadmoreDist));
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    /**
     * 完成刷新
     *
     * @param refreshResult {@link #SUCCEED} 或 {@link #FAIL}
     */
    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED shows the fail text.
        headView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
        finish();
    }

    /**
     * 完成加载
     *
     * @param loadResult {@link #SUCCEED} 或 {@link #FAIL}
     */
    public void loadmoreFinish(int loadResult) {
        footView.setText(loadResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
        finish();
    }

    /**
     * The result text shows for a moment, then the head or foot slides away.
     */
    private void finish() {
        // state is set directly rather than through changeState, so the result text stays; DONE
        // blocks new pulls until the delayed return to INIT.
        state = DONE;
        // Removing pending posts means a second finish call restarts the one-second wait instead
        // of running two returns.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeState(INIT);
                animateTo(0);
            }
        }, RESULT_SHOW_TIME);
    }

    private void changeState(int to) {
        state = to;
        switch (to) {
            case INIT:
                headView.setText(R.string.pull_down_to_refresh);
                footView.setText(R.string.pull_up_to_load);
                break;
            case RELEASE_TO_REFRESH:
                headView.setText(R.string.release_to_refresh);
                break;
            case REFRESHING:
                headView.setText(R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                footView.setText(R.string.release_to_load);
                break;
            case LOADING:
                footView.setText(R.string.loading_more);
                break;
            default:
                break;
        }
    }

    private boolean canPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        // Without a Pullable, content that cannot scroll up any further is at its top and may be
        // pulled down; with no content there is never a pull.
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger would make the way jump: start counting from here.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger moving 40 px down gives dy = 20.
                float dy = (ev.getY() - lastY) * PULL_RATIO;
                lastY = ev.getY();
                // lastY was already updated above, so a pull after DONE starts from the current
                // point, and meanwhile the content still gets the moves and scrolls.
                if (state == DONE) {
                    break;
                }
                // A pull down may start only when no foot is showing and no load is running; once
                // pullDownY is above 0 it goes on whatever canPullDown says, so the finger can
                // push the head back.
                if (pullUpY == 0 && state != LOADING && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                    // Clamping at 0 ends a pull down at the top instead of turning it into a pull
                    // up within the same move.
                    pullDownY = Math.max(pullDownY + dy, 0);
                    startPulling(ev);
                    if (state != REFRESHING) {
                        // While a refresh runs, the head can still be moved but keeps its text;
                        // example: pullDownY 185 against refreshDist 180 gives RELEASE_TO_REFRESH.
                        changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                } else if (pullDownY == 0 && state != REFRESHING && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                    pullUpY = Math.min(pullUpY + dy, 0);
                    startPulling(ev);
                    if (state != LOADING) {
                        changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                }
                if (pulling) {
                    requestLayout();
                    // Consuming the move keeps the content from scrolling while it is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // The content already had ACTION_CANCEL from startPulling, so the up event is
                    // not passed on.
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The content loses the gesture once the pull starts, so it does not take the pull for a tap
     * or a scroll.
     */
    private void startPulling(MotionEvent ev) {
        if (!pulling) {
            pulling = true;
            // The cancel is sent on a copy so the event passed in is left unchanged; recycle
            // returns the copy to the pool.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void release() {
        // The listener is called after the head starts sliding to refreshDist, where it stays
        // until refreshFinish is called.
        if (state == RELEASE_TO_REFRESH) {
            changeState(REFRESHING);
            animateTo(refreshDist);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            changeState(LOADING);
            animateTo(-loadmoreDist);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else if (state == REFRESHING) {
            animateTo(refreshDist);
        } else if (state == LOADING) {
            animateTo(-loadmoreDist);
        } else {
            animateTo(0);
        }
    }

    /**
     * @param target positive: head showing that far; negative: foot showing
     */
    private void animateTo(final float target) {
        // Cancelling the previous animator keeps two animations from setting the offset at the
        // same time.
        if (animator != null) {
            animator.cancel();
        }
        // One of the two values is always 0, so their sum is the offset shown now, and the slide
        // starts where the content is.
        animator = ValueAnimator.ofFloat(pullDownY + pullUpY, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Splitting the value keeps pullDownY at or above 0 and pullUpY at or below 0,
                // with one of them 0.
                pullDownY = Math.max(value, 0);
                pullUpY = Math.min(value, 0);
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int contentHeight = pullableView.getMeasuredHeight();
        // Example: pullDownY 90 with a 180 px head places the head from -90 to 90 and the content
        // from 90 down; at offset 0 the head lies wholly above the top edge.
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + contentHeight);
        footView.layout(0, offset + contentHeight, width, offset + contentHeight + footView.getMeasuredHeight());
    }

    /**
     * 刷新加载回调接口
     */
    public interface OnRefreshListener {
        /**
         * 下拉到位并松手
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉到位并松手
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
