/*
 * Extends the multi-column pull-to-refresh list with a footer that asks for more items when
 * tapped. The footer views are inflated once, on first need, and the footer is attached just
 * before the adapter is set. A tap on its label swaps the label for a progress indicator and calls
 * onLoadMore, and onRefreshComplete restores the label. One OnRefreshListener2 receives both
 * callbacks, with its refresh half forwarded through the parent's ordinary refresh listener.
 * Load-more can be switched off, which makes taps do nothing and can collapse the footer.
 */
package com.bratarel.android.pulllist.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratarel.android.lib.R;

public class MultiColumnPullToRefreshAndLoadMoreListView extends MultiColumnPullToRefreshListView implements View.OnClickListener {

    /**
     * Set once the footer has been added, so calling setAdapter again does not attach a second
     * footer.
     */
    private boolean addLoadMoreView = false;
    private View loadMoreContent;
    private View loadMoreProgress;
    private TextView loadMoreTextView;
    private View loadMoreView;
    private OnRefreshListener2 mOnRefreshListener2;
    private boolean loadMoreEnable = true;

    public MultiColumnPullToRefreshAndLoadMoreListView(Context context) {
        super(context);
    }

    public MultiColumnPullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnPullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        addLoadMoreView();
        super.setAdapter(adapter);
    }

    private void addLoadMoreView() {
        initLoadMoreView();

        if (addLoadMoreView) {
            return;
        }

        addLoadMoreView = true;
        addFooterView(loadMoreView);
    }

    private void initLoadMoreView() {
        // Only the first call inflates. setLoadMoreEnable and setLoadMoreLabel can trigger it
        // before setAdapter, and every later call reuses the same views.
        if (loadMoreView != null) {
            return;
        }

        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_more, null);
        loadMoreContent = loadMoreView.findViewById(R.id.loadMoreContent);
        loadMoreTextView = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        loadMoreProgress = loadMoreView.findViewById(R.id.loadMoreProgress);
        loadMoreTextView.setVisibility(View.VISIBLE);
        loadMoreTextView.setOnClickListener(this);
        loadMoreProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        // While load-more is disabled, taps are ignored and the footer keeps whatever state it
        // shows.
        if (!this.loadMoreEnable) {
            return;
        }

        if (v == loadMoreTextView) {
            // Hiding the label also stops a second tap from firing another onLoadMore, because an
            // invisible view gets no clicks. The label stays hidden until onRefreshComplete or
            // setLoadMoreEnable shows it again.
            loadMoreTextView.setVisibility(View.INVISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onLoadMore();
            }
        }
    }

    public void setOnRefreshListener2(OnRefreshListener2 listener) {
        mOnRefreshListener2 = listener;
        // The wrapper reads the field when refresh fires, so a later call with null also silences
        // refresh callbacks.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener2 != null) {
                    mOnRefreshListener2.onRefresh();
                }
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        loadMoreTextView.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.INVISIBLE);
    }

    public void setLoadMoreEnable(boolean enable) {
        setLoadMoreEnable(enable, true);
    }

    public void setLoadMoreEnable(boolean enable, boolean updateView) {
        initLoadMoreView();
        this.loadMoreEnable = enable;

        // When updateView is false, only the flag changes, so taps can be turned off while the
        // footer keeps its current look.
        if (enable) {
            if (updateView) {
                setLoadMoreHeight(LayoutParams.WRAP_CONTENT);
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreTextView.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            if (updateView) {
                // Zero height plus GONE collapses the footer; enabling it again restores
                // WRAP_CONTENT and makes it visible.
                setLoadMoreHeight(0);
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    private void setLoadMoreHeight(int lpHeight) {
        // Edits the content's existing layout params in place, so the new height is used on the
        // next layout pass.
        loadMoreContent.getLayoutParams().height = lpHeight;
    }

    public void setLoadMoreLabel(String label) {
        initLoadMoreView();
        loadMoreTextView.setText(label);
    }

    /**
     * Adds a load-more callback to the refresh listener, so one object can handle both
     * pull-to-refresh and footer taps.
     */
    public static interface OnRefreshListener2 extends OnRefreshListener {
        public void onLoadMore();
    }

}
