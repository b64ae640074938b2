package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peldarel.nextdrbr.adapter.SectionedBaseAdapter;

import java.util.ArrayList;

/**
 * ListView that draws the current section's header pinned over the top rows, and asks for more
 * data when the last row becomes visible. The pinned header is not a child view; it is measured
 * and drawn by hand in dispatchDraw.
 */
public class UpLoadPinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private PinnedSectionedHeaderAdapter mAdapter;
    private float mHeaderOffset;
    private boolean mShouldPin = true;
    private int mCurrentSection = 0;
    private int mWidthMode;
    private int mHeightMode;
    private View mCurrentHeader;
    private int mCurrentHeaderViewType = 0;
    private AbsListView.OnScrollListener mOnScrollListener;
    private ArrayList<View> mFooterViews;
    //加载更多
    public OnLoadingMoreLinstener loadMoreListener;

    public UpLoadPinnedHeaderListView(Context context) {
        super(context);
        // Registers on super because the overridden setOnScrollListener below only stores an
        // outside listener. The list must stay its own scroll listener or pinning stops.
        super.setOnScrollListener(this);
    }

    public UpLoadPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public UpLoadPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setPinHeaders(boolean shouldPin) {
        mShouldPin = shouldPin;
    }

    public void setAdapter(ListAdapter adapter) {
        mCurrentHeader = null;
        // The adapter must implement PinnedSectionedHeaderAdapter, or this cast throws. The old
        // pinned header is dropped so a view from the previous adapter is never drawn.
        mAdapter = (PinnedSectionedHeaderAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * 加载更多监听器
     */
    public interface OnLoadingMoreLinstener{
        public void OnLoadingMore();
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener motionLinstener){
        this.loadMoreListener=motionLinstener;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if(mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Pinning is off when there are no rows, pinning is disabled, or a list header view is at
        // the top. Clearing mCurrentHeader makes dispatchDraw draw nothing.
        if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin || (firstVisibleItem < getHeaderViewsCount())) {
            mCurrentHeader = null;
            mHeaderOffset = 0.0f;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i);
                if (header != null) header.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Turns the list position into an adapter position. With 2 header views, first visible 5
        // becomes 3.
        firstVisibleItem -= getHeaderViewsCount();
        int sectionPosition = mAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = mAdapter.getSectionHeaderViewType(sectionPosition);
        // The old header is passed back for reuse only when its view type matches, so the adapter
        // never gets a view with the wrong layout.
        View previousHeader = (mCurrentHeaderViewType == viewType) ? mCurrentHeader : null;
        mCurrentHeader = getSectionHeaderView(sectionPosition, previousHeader);
        ensurePinnedHeaderLayout(mCurrentHeader);
        mCurrentHeaderViewType = viewType;
        mHeaderOffset = 0.0f;
        for (int i = firstVisibleItem; i < firstVisibleItem+visibleItemCount; i++) {
            if (mAdapter.isSectionHeader(i)) {
                View header = getChildAt(i - firstVisibleItem);
                float headerTop = header.getTop();
                float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
                header.setVisibility(View.VISIBLE);
                // A header whose top is within the pinned height pushes the pinned one up. With
                // height 40 and top 25, the offset is -15. A header at or above the top is hidden
                // because the pinned copy covers it. When several headers match, the last one sets
                // the offset.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    mHeaderOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    header.setVisibility(View.INVISIBLE);
                }

            }
        }
        // Redraws so dispatchDraw uses the new offset.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
            // Idle and drag share this check; a fling alone does not. getCount includes header and
            // footer views. Nothing stops repeat calls while the list stays at the bottom.
            case SCROLL_STATE_TOUCH_SCROLL:
                //停止滚动或手指拖动时，最后一个可见项是列表最后一项则触发加载更多
                if(getLastVisiblePosition() == (getCount() - 1) ){
                    Log.e("Sticky", "--拖动到最后--");
                    if(loadMoreListener!=null)
                        loadMoreListener.OnLoadingMore();
                }
                break;

        }

    }

    /**
     * Re-measures only when the section changed or no view was reused. mCurrentSection changes
     * only in that case.
     */
    private View getSectionHeaderView(int sectionPosition, View oldView) {
        boolean shouldLayout = sectionPosition != mCurrentSection || oldView == null;
        View view = mAdapter.getSectionHeaderView(sectionPosition, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view);
            mCurrentSection = sectionPosition;
        }
        return view;
    }

    /**
     * The header is not attached, so it is measured here. Width comes from the list with the mode
     * saved in onMeasure. Height is exact when the params give a positive height, otherwise
     * unbounded.
     */
    private void ensurePinnedHeaderLayout(View header) {
        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
            int heightSpec;

            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header sits on top. The offset is 0 or negative and
        // slides it up. The clip keeps it within its own height.
        super.dispatchDraw(canvas);
        if (mAdapter == null || !mShouldPin || mCurrentHeader == null) return;
        int saveCount = canvas.save();
        canvas.translate(0, mHeaderOffset);
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Keeps the caller's listener apart; onScroll and onScrollStateChanged forward to it
        // first.
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 以最大高度重新测量，使列表展开全部内容
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Extended OnItemClickListener to separate the onItemClick event for
     * sections and items
     *
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Unwraps HeaderViewListAdapter, which a list with header or footer views uses. The class
         * check is exact, so subclasses are not unwrapped. An in-section position of -1 marks a
         * section header.
         */
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
            final SectionedBaseAdapter adapter;
            int rawPosition = position;
            if (parent.getAdapter().getClass()
                    .equals(HeaderViewListAdapter.class)) {
                adapter = (SectionedBaseAdapter) ((HeaderViewListAdapter) parent
                        .getAdapter()).getWrappedAdapter();
                rawPosition -= ((HeaderViewListAdapter) parent.getAdapter()).getHeadersCount();
                if (rawPosition < 0) return;
            } else {
                adapter = (SectionedBaseAdapter) parent.getAdapter();
            }
            final int section = adapter.getSectionForPosition(rawPosition);
            final int itemPosition = adapter
                    .getPositionInSectionForPosition(rawPosition);
            if (itemPosition == -1) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, itemPosition, id);
            }
        }

        /**
         * Callback method to be invoked when an item in a AdapterView has been
         * clicked. This method will only be called if the AdapterView is
         * backed by an SectionedBaseAdapter.
         * <p/>
         * Impementers can call getItemAtPosition(position) if they need to
         * access the data associated with the selected item.
         *
         * @param parent
         * The AdapterView where the click happened
         * @param view
         * The view within the AdapterView that was clicked
         * @param section
         * The section of the item that was clicked
         * @param position
         * The position of the view in the adapter
         * @param id
         * The row id of the item that was clicked
         */
        public abstract void onItemClick(AdapterView<?> parent, View view,
                                         int section, int position, long id);

        /**
         * Callback method to be invoked when an item in a AdapterView has been
         * clicked. This method will only be called if the AdapterView is
         * backed by an SectionedBaseAdapter.
         * <p/>
         * Impementers can call getItemAtPosition(position) if they need to
         * access the data associated with the selected item.
         *
         * @param parent
         * The AdapterView where the click happened
         * @param view
         * The view within the AdapterView that was clicked
         * @param section
         * The section that was clicked
         * @param id
         * The row id of the item that was clicked
         */
        public abstract void onSectionClick(AdapterView<?> parent, View view,
                                            int section, long id);
    }

    /**
     * This method sets the OnItemClickListener of the list to the given
     * listener
     *
     * @param listener
     * The listener to set
     */
    public void setOnItemClickListener(
            final UpLoadPinnedHeaderListView.OnItemClickListener listener) {
        // Only accepts the sectioned listener. The base overload taking a plain listener is still
        // available.
        super.setOnItemClickListener(listener);
    }


    /**
     * 支持固定分组头的适配器接口
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);
        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
        int getSectionForPosition(int position);
        int getSectionHeaderViewType(int section);
        int getCount();
    }

    //------------------需要添加footerview
    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        // The list is created on the first footer added through this method.
        if(mFooterViews==null) {
            mFooterViews = new ArrayList<View>();
        }
        mFooterViews.add(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        boolean b = super.removeFooterView(v);
        // A footer leaves the list only when the ListView removed it.
        if(b)
            mFooterViews.remove(v);
        return b;
    }

}
