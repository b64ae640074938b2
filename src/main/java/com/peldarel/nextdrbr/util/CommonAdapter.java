/*
 * Binds a list to rows of one layout: getView gets a row view from ViewHolder.get and has the
 * subclass's convert fill it with the item at that position. The list reference can be swapped
 * with notifyDataSetChanged(List). The adapter can be set as a row view's click listener, and it
 * then passes clicks on to the optional Callback.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for lists whose rows all use one layout; subclasses fill a row in convert. Views of a
 * row may use the adapter itself as their click listener: the click is passed on to the
 * Callback given to the constructor.
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements View.OnClickListener {

    /**
     * Receives the clicks of row views that have the adapter as their listener.
     */
    public interface Callback {
        void click(View v);
    }

    protected Context context;
    private List<T> mDatas;
    private final int mItemLayoutId;
    private Callback mCallback;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this(context, mDatas, itemLayoutId, null);
    }

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId, Callback callback) {
        this.context = context;
        // The caller's list is kept, not copied.
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row and no item is asked for.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot rather than an item, and it
        // changes meaning when the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Shows data in place of the current list.
     */
    public void notifyDataSetChanged(List<T> data) {
        // The new reference replaces the old one before the redraw; null shows an empty list.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.click(v);
        }
    }
}
