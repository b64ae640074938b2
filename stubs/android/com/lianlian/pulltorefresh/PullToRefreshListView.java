// Replacement for the pull-to-refresh list library's PullToRefreshListView (not served by any
// registry), written from the app's one call: a frame holding the ListView that shows the rows.
package com.lianlian.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends FrameLayout {

    private final ListView listView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The ListView inside.
     */
    public ListView getRefreshableView() {
        return listView;
    }
}
