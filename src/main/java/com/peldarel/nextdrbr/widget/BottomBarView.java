/*
 * Bottom navigation bar with one equal-width tab for each PageItem, created in init in the order
 * WORK, SEARCH, RECEIVED, MINE. A click reads the PageItem stored in the tab's tag, passes it to
 * setCurrentPage to change the highlight, then tells the listener. setCurrentPage finds each tab
 * by its child index, so the child views must stay in the same order as mAllPage.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.makeapp.android.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout implements View.OnClickListener {
    private List<PageItem> mAllPage;
    /**
     * Null until the first setCurrentPage call or tab click, so no tab starts highlighted.
     */
    private PageItem mCurrentPage;
    private OnPageItemClickListener mOnPageItemClickListener;

    public BottomBarView(Context context) {
        super(context);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initAllPage();
        setOrientation(HORIZONTAL);
        // All tabs share one params object with weight 1; with the weight sum set to the tab
        // count, four tabs each take a quarter of the width.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PageItem page : mAllPage) {
            // Inflated with a null parent; addView then applies the shared weighted params.
            View view = inflater.inflate(R.layout.view_bootom_bar_item, null);
            ImageView img = view.findViewById(R.id.img_bottom);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img.setImageResource(page.getResId());
            view.setTag(page);
            view.setOnClickListener(this);
            addView(view, params);
        }
        setWeightSum(mAllPage.size());
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void initAllPage() {
        mAllPage = new ArrayList<>();
        mAllPage.add(PageItem.WORK);
        mAllPage.add(PageItem.SEARCH);
        mAllPage.add(PageItem.RECEIVED);
        mAllPage.add(PageItem.MINE);
    }

    /**
     * Only the previous and new tabs change their icon and text color; the others keep their
     * current look. Calling it with the page already selected returns at once, so nothing is
     * redrawn.
     */
    public void setCurrentPage(PageItem newPage) {
        if(mCurrentPage == newPage){
            return;
        }

        int size = mAllPage.size();
        for (int i = 0; i < size; i++) {
            PageItem page = mAllPage.get(i);
            // Child i is taken to be the tab for mAllPage entry i, which holds because init adds
            // the tabs in list order.
            View view = getChildAt(i);
            ImageView img = view.findViewById(R.id.img_bottom);
            // Every tab, changed or not, has its label set to its page's str before the checks.
            TextView txt = TextViewUtil.setText(view, R.id.txt, page.getStr());
            // When mCurrentPage is null on the first call, no tab matches this branch and only the
            // new page is highlighted.
            if (page == mCurrentPage) {
                img.setImageResource(page.getResId());
                txt.setTextColor(Color.parseColor("#666666"));
            } else if (page == newPage) {
                img.setImageResource(page.getSelectedResId());
                txt.setTextColor(getResources().getColor(R.color.txt_blue));
            }
        }
        mCurrentPage = newPage;
    }

    @Override
    public void onClick(View v) {
        // The tag set in init holds the PageItem, so the cast is valid for every tab.
        PageItem page = (PageItem) v.getTag();
        setCurrentPage(page);
        // The listener is called even when the clicked tab was already selected, although
        // setCurrentPage did nothing.
        if (mOnPageItemClickListener != null) {
            mOnPageItemClickListener.onClick(page);
        }
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        mOnPageItemClickListener = onPageItemClickListener;
    }

    public PageItem getCurrentPage() {
        return mCurrentPage;
    }

    public enum PageItem {
        WORK(0, R.drawable.main_work, R.drawable.main_work_select, "作业预定"),
        SEARCH(1, R.drawable.main_search, R.drawable.main_search_select, "配件查询"),
        RECEIVED(2, R.drawable.part_deal_btn_bg_unpressed, R.drawable.part_deal_btn_bg_pressed, "部品处理"),
        MINE(3, R.drawable.main_mine, R.drawable.main_mine_select, "我的");

        /**
         * Position number returned by getOrder; init builds the tabs from the list order and does
         * not read this field.
         */
        private int order;
        private int resId;
        private int selectedResId;
        private String str;

        PageItem(int order, int resId, int selectedResId, String str) {
            this.order = order;
            this.resId = resId;
            this.selectedResId = selectedResId;
            this.str = str;
        }

        public String getStr() {
            return str;
        }

        public int getResId() {
            return resId;
        }

        public int getSelectedResId() {
            return selectedResId;
        }

        public int getOrder() {
            return order;
        }
    }

    public interface OnPageItemClickListener {
        void onClick(PageItem page);
    }
}
