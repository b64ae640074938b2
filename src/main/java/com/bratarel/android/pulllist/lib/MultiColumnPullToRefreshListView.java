/*
 * Wraps any ListAdapter in ColumnAdapter, so the list's rows are groups of items and its positions
 * are row numbers. The refresh header is a list header view collapsed by a negative top padding
 * equal to its measured height. Touch handling turns finger travel below the list top into that
 * padding and picks a state, and setState draws the arrow, spinner and text for it. A release past
 * full height enters the refreshing state and calls the listener; onRefreshComplete is the only
 * way back out of it.
 */
package com.bratarel.android.pulllist.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratarel.android.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * List that shows its adapter's items in several columns (filled row by row) and refreshes when
 * it is pulled down from the top: a header (pull_to_refresh_header) follows the finger, and once
 * it is pulled out in full, releasing calls OnRefreshListener.onRefresh until onRefreshComplete.
 */
public class MultiColumnPullToRefreshListView extends ListView {

    private static final int DEFAULT_COLUMN_NUMBER = 2;

    /**
     * The header moves half as far as the finger.
     */
    private static final float PULL_RESISTANCE = 2.0f;

    /**
     * DONE means the header is hidden; PULL_TO_REFRESH, that it is partly out; RELEASE_TO_REFRESH,
     * that it is fully out so letting go refreshes; REFRESHING, that it is held open until
     * onRefreshComplete.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * Cells per row for ColumnAdapter; both the row count and each cell's item position are
     * derived from it.
     */
    private int mColumnNumber = DEFAULT_COLUMN_NUMBER;
    private ColumnAdapter mColumnAdapter;
    private OnRefreshListener mOnRefreshListener;

    private View mHeaderView;
    private ImageView mArrowView;
    private View mSpinnerView;
    private TextView mTextView;
    private TextView mLastUpdatedView;
    /**
     * Measured once in init. Offsets from -mHeaderHeight up to 0 slide the header from hidden to
     * fully shown, and larger offsets stretch it further.
     */
    private int mHeaderHeight;
    /**
     * The layout's own top padding, kept so that offsets are added to it instead of replacing it.
     */
    private int mHeaderPaddingTop;

    private int mState = STATE_DONE;
    /**
     * Y of the touch where the pull starts, or -1 when the gesture did not begin with the list at
     * its top.
     */
    private float mStartY = -1;

    public MultiColumnPullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated against this list only for its layout params; it is not attached here because
        // addHeaderView adds it.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        mArrowView = (ImageView) mHeaderView.findViewById(R.id.ptr_id_arrow);
        mSpinnerView = mHeaderView.findViewById(R.id.ptr_id_spinner);
        mTextView = (TextView) mHeaderView.findViewById(R.id.ptr_id_text);
        mLastUpdatedView = (TextView) mHeaderView.findViewById(R.id.ptr_id_last_updated);

        mHeaderPaddingTop = mHeaderView.getPaddingTop();
        // Measuring with UNSPECIFIED before any layout pass gives the header's natural height,
        // which is needed to hide it before the first draw.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(unspecified, unspecified);
        mHeaderHeight = mHeaderView.getMeasuredHeight();

        // A top padding of minus the header's height collapses the header to nothing.
        setHeaderPadding(-mHeaderHeight);
        // Passing false makes the header non-selectable, so it never produces item clicks.
        addHeaderView(mHeaderView, null, false);
        setState(STATE_DONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper from its adapter, so that adapter stops notifying a list
        // that no longer shows it.
        if (mColumnAdapter != null) {
            mColumnAdapter.release();
        }
        mColumnAdapter = adapter == null ? null : new ColumnAdapter(adapter);
        // The list only ever sees the wrapper, so its positions and counts are rows, not items.
        super.setAdapter(mColumnAdapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh: the header hides again and shows the time of this update.
     */
    public void onRefreshComplete() {
        DebugUtil.LogDebug("onRefreshComplete");
        // Resets from any state, including a refresh that is still in progress.
        setState(STATE_DONE);
        setHeaderPadding(-mHeaderHeight);
        // Formats the current time as month-day hour:minute, for example 03-07 14:05, and inserts
        // it into ptr_last_updated.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        mLastUpdatedView.setText(getContext().getString(R.string.ptr_last_updated, time));
        // Made visible here because this is the only place that sets its text.
        mLastUpdatedView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start point here as well, because a child that takes the touch can keep
        // ACTION_DOWN from reaching onTouchEvent; -1 marks a gesture that began away from the top.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = isAtTop() ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // No pull happens during a refresh or without a listener. Since only this branch
                // sets the two pull states, the release branch can call mOnRefreshListener without
                // a null check.
                if (mState == STATE_REFRESHING || mOnRefreshListener == null) {
                    break;
                }
                // Once the list has scrolled off the top, the pull starts again from the next move
                // made at the top.
                if (!isAtTop()) {
                    mStartY = -1;
                    break;
                }
                // A gesture that began mid-list and scrolled up to the top starts its pull at the
                // current point, so the header does not jump.
                if (mStartY < 0) {
                    mStartY = ev.getY();
                }
                // With a 60px header, a finger 150px below mStartY gives a distance of 75, padding
                // offset 15 and RELEASE_TO_REFRESH; a finger 80px below gives 40, offset -20 and
                // PULL_TO_REFRESH.
                float distance = (ev.getY() - mStartY) / PULL_RESISTANCE;
                if (distance > 0) {
                    setHeaderPadding((int) distance - mHeaderHeight);
                    setState(distance >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                } else if (mState != STATE_DONE) {
                    setHeaderPadding(-mHeaderHeight);
                    setState(STATE_DONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mState == STATE_RELEASE_TO_REFRESH || mState == STATE_PULL_TO_REFRESH) {
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        // Offset 0 holds the whole header open while the refresh runs.
                        setHeaderPadding(0);
                        setState(STATE_REFRESHING);
                        mOnRefreshListener.onRefresh();
                    } else {
                        setHeaderPadding(-mHeaderHeight);
                        setState(STATE_DONE);
                    }
                    // The gesture was a pull, not a tap on a row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A copy sent as ACTION_CANCEL clears the list's pressed row and any pending
                    // click.
                    super.onTouchEvent(cancel);
                    // Returns the obtained copy to the event pool; ev itself still belongs to the
                    // caller.
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // An empty list, or one not yet laid out, counts as being at the top.
        if (getChildCount() == 0) {
            return true;
        }
        // The first visible child is the header view, so it must sit at or below the top padding
        // for the list to count as being at the top.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    /**
     * offset 0 shows the whole header; -mHeaderHeight hides it.
     */
    private void setHeaderPadding(int offset) {
        // Only the top padding changes; the left, right and bottom paddings are written back
        // unchanged.
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), mHeaderPaddingTop + offset,
                mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
    }

    private void setState(int state) {
        if (mState != state) {
            DebugUtil.LogDebug("state " + mState + " -> " + state);
        }
        mState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mArrowView.setVisibility(View.VISIBLE);
                // Turned 180 degrees to show that the pull has gone far enough.
                mArrowView.setRotation(180);
                mSpinnerView.setVisibility(View.GONE);
                mTextView.setText(R.string.ptr_release_to_refresh);
                break;
            case STATE_REFRESHING:
                mArrowView.setVisibility(View.GONE);
                mSpinnerView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.ptr_loading);
                break;
            // STATE_DONE and STATE_PULL_TO_REFRESH share this look: the arrow is unrotated and the
            // spinner hidden.
            default:
                mArrowView.setVisibility(View.VISIBLE);
                mArrowView.setRotation(0);
                mSpinnerView.setVisibility(View.GONE);
                mTextView.setText(R.string.ptr_pull_to_refresh);
                break;
        }
    }

    public static interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * One list row per mColumnNumber items. A tap on a cell reaches the OnItemClickListener with
     * the item's position in the wrapped adapter.
     */
    private class ColumnAdapter extends BaseAdapter {

        /**
         * The caller's adapter; the positions passed to it are item positions, not row numbers.
         */
        private final ListAdapter mAdapter;

        /**
         * Re-fires the wrapped adapter's notifications as this adapter's own, so the list rebuilds
         * its rows when the items change.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        ColumnAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Stays registered until release, which setAdapter calls before it replaces the
            // wrapper.
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            // Ceiling division: 5 items in 2 columns give (5 + 2 - 1) / 2 = 3 rows, and 0 items
            // give 0 rows.
            return (mAdapter.getCount() + mColumnNumber - 1) / mColumnNumber;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for its first item; for example, row 2 with 2 columns is item 4.
            return mAdapter.getItem(row * mColumnNumber);
        }

        @Override
        public long getItemId(int row) {
            // A row index, not the wrapped adapter's id; cell clicks pass the real item id.
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes the list ask isEnabled for each row, and that always refuses.
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            // Rows are not clickable themselves; their cells are.
            return false;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView;
            // A recycled row is reused only if it has as many cells as the current column count;
            // otherwise a new row of cells with equal weights is built.
            if (convertView instanceof LinearLayout
                    && ((LinearLayout) convertView).getChildCount() == mColumnNumber) {
                rowView = (LinearLayout) convertView;
            } else {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                for (int i = 0; i < mColumnNumber; i++) {
                    FrameLayout cell = new FrameLayout(getContext());
                    // A width of 0 with weight 1 splits the row width equally among the cells.
                    rowView.addView(cell, new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
            }

            int count = mAdapter.getCount();
            for (int i = 0; i < mColumnNumber; i++) {
                FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
                final int position = row * mColumnNumber + i;
                // Trailing cells of the last row, such as the second cell of row 2 with 5 items,
                // stay INVISIBLE so they keep their width and the other cells stay aligned.
                if (position >= count) {
                    cell.setVisibility(View.INVISIBLE);
                    // setOnClickListener(null) still leaves the view clickable, so clickable is
                    // cleared on the next line.
                    cell.setOnClickListener(null);
                    cell.setClickable(false);
                    continue;
                }
                cell.setVisibility(View.VISIBLE);

                // The cell's tag records the view type of the child it holds. That child is passed
                // as convertView only when the type matches, and negative types such as
                // IGNORE_ITEM_VIEW_TYPE are never reused.
                int type = mAdapter.getItemViewType(position);
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                Object oldType = cell.getTag();
                View reuse = (old != null && type >= 0 && Integer.valueOf(type).equals(oldType)) ? old : null;
                View child = mAdapter.getView(position, reuse, cell);
                // Only a new child view replaces the cell's content; a reused child stays
                // attached.
                if (child != old) {
                    cell.removeAllViews();
                    cell.addView(child);
                }
                cell.setTag(type);

                if (mAdapter.isEnabled(position)) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cell is passed as the clicked view, together with the wrapped
                            // adapter's id for that item.
                            performItemClick(v, position, mAdapter.getItemId(position));
                        }
                    });
                } else {
                    // Clickable is cleared after removing the listener, for the same reason as for
                    // the empty cells above.
                    cell.setOnClickListener(null);
                    cell.setClickable(false);
                }
            }
            return rowView;
        }
    }
}
