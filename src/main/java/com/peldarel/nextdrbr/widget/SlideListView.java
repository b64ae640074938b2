/*
 * Wraps every adapter row in a frame whose content and right-side buttons slide left together
 * under a horizontal drag, and keeps track of the single open row. Touches reach
 * onInterceptTouchEvent and onTouchEvent, and both call onDown, which runs once per gesture: it
 * records the start point and either closes the open row or lets the gesture go on.
 * startSwipeIfSideways then chooses between list scrolling and swiping. While swiping, the touched
 * ItemView follows the finger and on release settles open or closed, and mOpenView records the
 * result. SlideAdapter builds and recycles the ItemViews and binds the shared Menu into each row
 * whenever getView runs.
 */
package com.peldarel.nextdrbr.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的 ListView：行向左滑露出右侧按钮（见 {@link Menu}）。
 * Each row of the adapter is wrapped in a frame that also holds the menu buttons; the adapter's
 * own view stays reachable through {@link #getListItemCustomView(int)}. One row is open at a
 * time: a touch anywhere else, or a scroll, closes it.
 */
public class SlideListView extends ListView {

    /**
     * Gesture states: NONE until the direction is known, SWIPING once a sideways drag moves a row,
     * SCROLLING once a vertical drag has left the gesture to the list.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPING = 1;
    private static final int STATE_SCROLLING = 2;
    /** the gesture only closes the open row */
    private static final int STATE_CLOSING = 3;

    private Menu mMenu;
    private OnListItemClickListener mOnListItemClickListener;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnListScrollListener mOnListScrollListener;
    private OnScrollableListener mOnScrollableListener;

    private final int mTouchSlop;
    /**
     * Down time of the last gesture onDown handled; it starts at -1 so that the first real down
     * never matches it.
     */
    private long mDownTime = -1;
    private float mDownX;
    private float mDownY;
    private int mTouchState = STATE_NONE;
    /**
     * Adapter position under the down point, or INVALID_POSITION when the touch misses every row.
     */
    private int mTouchPosition = INVALID_POSITION;
    /**
     * Row under the finger; null when the touch hits no row or hits a child that is not an
     * ItemView, such as a header or footer.
     */
    private ItemView mTouchView;
    /**
     * Offset the touched row had when the swipe began, so a drag on an already open row continues
     * from -menuWidth rather than jumping to 0.
     */
    private int mStartOffset;
    /**
     * The one row that is open or opening; null while every row is closed.
     */
    private ItemView mOpenView;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list's own item click is taken over here so that the caller gets the adapter's view
        // rather than the wrapping ItemView; calling setOnItemClickListener on this list would
        // replace this listener.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnListItemClickListener != null) {
                    View v = view instanceof ItemView ? ((ItemView) view).getContentView() : view;
                    mOnListItemClickListener.onListItemClick(v, position);
                }
            }
        });
        // Scroll events are taken over in the same way; calling setOnScrollListener on this list
        // would replace this listener and stop the close-on-scroll behaviour.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll closes the open row; a fling or the end of a scroll
                // leaves it open.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    closeOpenMenu();
                }
                if (mOnListScrollListener != null) {
                    mOnListScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnListScrollListener != null) {
                    mOnListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * 设置每一行的侧滑菜单，应在 setAdapter 之前调用
     */
    public void setMenu(Menu menu) {
        this.mMenu = menu;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter are dropped, so no open row can survive the change.
        mOpenView = null;
        // The list only ever sees the SlideAdapter wrapper, and a null adapter is passed on as
        // null.
        super.setAdapter(adapter == null ? null : new SlideAdapter(adapter));
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.mOnListItemClickListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        this.mOnListScrollListener = listener;
    }

    public void setOnScrollableListener(OnScrollableListener listener) {
        this.mOnScrollableListener = listener;
    }

    /**
     * 第 childIndex 个可见行中由 adapter 提供的视图
     */
    public View getListItemCustomView(int childIndex) {
        // childIndex counts visible children from the top of the screen, not adapter positions; a
        // child that is not an ItemView is returned unchanged.
        View child = getChildAt(childIndex);
        if (child instanceof ItemView) {
            return ((ItemView) child).getContentView();
        }
        return child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Returning true takes the gesture away from the child row, so the tap that closes
                // a row does not also click or press it.
                if (mTouchState == STATE_CLOSING) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a sideways drag starts, the children lose the gesture and later events come
                // to onTouchEvent.
                if (startSwipeIfSideways(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The down reaches this method as well when no child takes it; onDown ignores a second
            // call for the same gesture.
            onDown(ev);
        }
        // The whole closing gesture is swallowed, so it causes no click, scroll or swipe.
        if (mTouchState == STATE_CLOSING) {
            return true;
        }
        // When no child takes the down, the intercept path never sees the moves, so the swipe is
        // started here instead.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == STATE_NONE && startSwipeIfSideways(ev)) {
            // The list may already have pressed the row: take the press back.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mTouchState == STATE_SWIPING) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Example: the row started at 0 and the finger has moved 30 px left since the
                    // swipe began, so setOffset(-30) is called; setOffset clamps and damps larger
                    // values.
                    mTouchView.setOffset(mStartOffset + (int) (ev.getX() - mDownX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // settle animates the row open or shut; its result decides which row, if any,
                    // is now the open one.
                    if (mTouchView.settle()) {
                        mOpenView = mTouchView;
                    } else if (mOpenView == mTouchView) {
                        mOpenView = null;
                    }
                    mTouchState = STATE_NONE;
                    break;
                default:
                    break;
            }
            // Returning without calling super keeps the list from scrolling or clicking while a
            // row is swiped.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs once per gesture, from whichever of intercept and touch sees the down first.
     */
    private void onDown(MotionEvent ev) {
        // Both touch handlers may call this for one down, and the shared down time shows that the
        // call is a repeat.
        if (ev.getDownTime() == mDownTime) {
            return;
        }
        mDownTime = ev.getDownTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = STATE_NONE;
        mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
        // A position becomes a child index by subtracting the first visible position.
        View child = mTouchPosition == INVALID_POSITION ? null : getChildAt(mTouchPosition - getFirstVisiblePosition());
        mTouchView = child instanceof ItemView ? (ItemView) child : null;
        // A touch on the open row's buttons reaches them; any other touch just closes the row.
        if (mOpenView != null && (mOpenView != mTouchView || !mOpenView.isOnMenu(mDownX - mOpenView.getLeft()))) {
            closeOpenMenu();
            mTouchState = STATE_CLOSING;
        }
    }

    /**
     * Decides once per gesture and returns true only on the move that starts a swipe; later calls
     * return false because the state is no longer NONE.
     */
    private boolean startSwipeIfSideways(MotionEvent ev) {
        if (mTouchState != STATE_NONE || mTouchView == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Vertical wins ties: once |dy| passes the slop and is at least |dx|, the gesture belongs
        // to the list for good.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
            mTouchState = STATE_SCROLLING;
            return false;
        }
        // Example with a slop of 16: dx -20 and dy 5 start a swipe if canSlide allows it, while dx
        // -10 decides nothing yet.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && canSlide(dx)) {
            mTouchState = STATE_SWIPING;
            mStartOffset = mTouchView.getOffset();
            // The row follows the finger from here, without jumping by the slop.
            mDownX = ev.getX();
            if (getParent() != null) {
                // Stops ancestors, such as a pager, from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * A closed row opens only with a left drag and only when it has buttons; a row that has
     * already moved can be dragged either way.
     */
    private boolean canSlide(float dx) {
        // The listener can refuse by adapter position, which is asked on the first sideways move.
        if (mOnScrollableListener != null && !mOnScrollableListener.getSrcollable(mTouchPosition)) {
            return false;
        }
        return mTouchView.getOffset() != 0 || (dx < 0 && mTouchView.getMenuWidth() > 0);
    }

    /**
     * Animates the open row back to 0 and forgets it; does nothing when no row is open.
     */
    private void closeOpenMenu() {
        if (mOpenView != null) {
            mOpenView.smoothTo(0);
            mOpenView = null;
        }
    }

    /**
     * 行被点击（没有打开的菜单时）
     */
    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    /**
     * 菜单按钮被点击
     */
    public interface OnMenuItemClickListener {
        /**
         * @param v            被点击的按钮
         * @param position     行的位置
         * @param itemPosition 按钮的序号，从 0 起
         * @param direction    按钮的 {@link MenuItem#getDirection()}
         * @return 1 收起该行的菜单，0 保持打开
         */
        int onMenuItemClick(View v, int position, int itemPosition, int direction);
    }

    /**
     * Receives the list's scroll events after this list has handled them.
     */
    public interface OnListScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * 某一行是否允许侧滑
     */
    public interface OnScrollableListener {
        boolean getSrcollable(int position);
    }

    /**
     * Hands every call to the caller's adapter and wraps each row in an {@link ItemView}.
     */
    private class SlideAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        SlideAdapter(ListAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ItemView keeps its frame and gives its inner view back to the caller's
            // adapter as convertView, while a new one passes null.
            ItemView itemView;
            View content;
            if (convertView instanceof ItemView) {
                itemView = (ItemView) convertView;
                // A recycled row now shows another item, so it cannot stay the open row; bind
                // below resets its offset to 0.
                if (itemView == mOpenView) {
                    mOpenView = null;
                }
                content = mAdapter.getView(position, itemView.getContentView(), itemView);
            } else {
                itemView = new ItemView(getContext());
                content = mAdapter.getView(position, null, itemView);
            }
            itemView.bind(content, position, mMenu);
            return itemView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so the caller's notifyDataSetChanged reaches
            // the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * View types pass through unchanged, so a recycled ItemView's inner view was made for the
         * same type by the caller's adapter.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the adapter's view on top, the buttons just outside its right edge.
     * Sliding moves both by the same offset (negative = moved left, menu showing).
     */
    private class ItemView extends FrameLayout {
        private View mContentView;
        private LinearLayout mRightMenu;
        private Menu mBoundMenu;
        /**
         * Total button width in px, set by fillMenu; 0 when no menu is bound.
         */
        private int mRightWidth;
        /**
         * Current slide in px: 0 when closed, -mRightWidth when open, down to -1.5 times
         * mRightWidth while overdragged.
         */
        private int mOffset;
        /**
         * Adapter position bound last, reported with button clicks.
         */
        private int mPosition;
        private ValueAnimator mAnimator;

        ItemView(Context context) {
            super(context);
            mRightMenu = new LinearLayout(context);
            // The button strip sits at the right edge; setOffset moves it right by its own width,
            // so it starts hidden.
            addView(mRightMenu, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        View getContentView() {
            return mContentView;
        }

        /**
         * Runs on every getView, for both new and recycled rows.
         */
        void bind(View content, int position, Menu menu) {
            mPosition = position;
            if (content != mContentView) {
                if (mContentView != null) {
                    removeView(mContentView);
                }
                // A view can have only one parent, so the content is taken off any other parent
                // first.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                mContentView = content;
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                // Keeps the adapter view's own height setting, while its width always fills the
                // row.
                int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
                addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            // Buttons are rebuilt only when the Menu object changes, so recycled rows keep the
            // buttons they have.
            if (menu != mBoundMenu) {
                mBoundMenu = menu;
                mRightWidth = fillMenu(mRightMenu);
            }
            // A running animation is stopped first, so it cannot move the reset row away from 0.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setOffset(0);
        }

        /**
         * Builds one TextView per MenuItem, in order, and returns the sum of their widths.
         */
        private int fillMenu(LinearLayout container) {
            container.removeAllViews();
            if (mBoundMenu == null) {
                return 0;
            }
            List<MenuItem> items = mBoundMenu.getMenuItems();
            int total = 0;
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getText());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                // A color of 0 keeps the TextView's default; any other value is looked up as a
                // color resource.
                if (item.getTextColor() != 0) {
                    button.setTextColor(getResources().getColor(item.getTextColor()));
                }
                Drawable background = item.getBackground();
                if (background != null) {
                    // Each button needs a drawable of its own: one drawable cannot have two owners.
                    Drawable.ConstantState state = background.getConstantState();
                    button.setBackgroundDrawable(state != null ? state.newDrawable(getResources()) : background);
                }
                // Copied into final locals so that each click listener keeps its own button index
                // and direction.
                final int itemPosition = i;
                final int direction = item.getDirection();
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(v, itemPosition, direction);
                    }
                });
                container.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                total += item.getWidth();
            }
            return total;
        }

        /**
         * Reports the click with the row's bound position; a result of 1 closes the row, but only
         * if it is still the open one, and any other value leaves it as it is.
         */
        private void onMenuButtonClick(View v, int itemPosition, int direction) {
            if (mOnMenuItemClickListener == null) {
                return;
            }
            int result = mOnMenuItemClickListener.onMenuItemClick(v, mPosition, itemPosition, direction);
            if (result == 1 && mOpenView == this) {
                closeOpenMenu();
            }
        }

        int getMenuWidth() {
            return mRightWidth;
        }

        int getOffset() {
            return mOffset;
        }

        /**
         * Past the menu's width the row moves at half speed, up to half a menu further; it does
         * not move right of its place.
         */
        void setOffset(int offset) {
            // Example with a 300 px menu: -400 becomes -300 + (-100)/2 = -350, while -800 gives
            // -550, which is capped at -450.
            if (offset < -mRightWidth) {
                offset = Math.max(-mRightWidth + (offset + mRightWidth) / 2, -mRightWidth * 3 / 2);
            } else if (offset > 0) {
                offset = 0;
            }
            mOffset = offset;
            if (mContentView != null) {
                mContentView.setTranslationX(offset);
            }
            // The buttons stay just to the right of the content: with a 300 px menu at offset -300
            // they sit exactly in their layout place.
            mRightMenu.setTranslationX(offset + mRightWidth);
        }

        /**
         * Opens the menu when it is more than half out, closes it otherwise.
         *
         * @return whether the row is now open
         */
        boolean settle() {
            // Example with a 300 px menu: an offset of -151 opens the row (it is below -150),
            // while -150 closes it.
            if (mRightWidth > 0 && mOffset < -mRightWidth / 2) {
                smoothTo(-mRightWidth);
                return true;
            }
            smoothTo(0);
            return false;
        }

        /**
         * Starts from the current offset, so an interrupted slide continues from where it stopped;
         * every frame goes through setOffset and its clamps.
         */
        void smoothTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            // Each slide lasts 200 ms, however far it has to go.
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        /**
         * @param x 行内的横坐标
         */
        boolean isOnMenu(float x) {
            // True only while the row is moved left and x falls in the strip that the buttons now
            // cover.
            return mOffset < 0 && x >= getWidth() + mOffset;
        }
    }
}
