/*
 * Keeps one inflated row together with a lookup cache of its child views, so an adapter can fill
 * the row by id without calling findViewById again each time. get either makes a row and stores
 * the holder in its tag, or takes the holder back from a recycled row's tag and updates its
 * position. The set methods look views up through getView and return the holder, so calls can be
 * chained.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Holder of one list row inflated from a layout. It caches the row's views by id and is kept in
 * the row's tag, so a recycled row reuses it.
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        this.mPosition = position;
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView, now bound to position, or a new row when convertView is null.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row whose tag holds something else is not reused and a new one is inflated; on reuse
        // the row keeps the layout it was inflated with, whatever layoutId is passed.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Same as getConvertView.
     */
    public View getmConvertView() {
        return getConvertView();
    }

    /**
     * The position the row was last bound to.
     */
    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id the row lacks gives null, which is looked up again on the next call; the set
        // methods then throw NullPointerException.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setViewState(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }

    public ViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * Paints the view's background with a colour resource (callers pass R.color ids).
     */
    public ViewHolder setBackgroundColor(int viewId, int colorRes) {
        getView(viewId).setBackgroundResource(colorRes);
        return this;
    }
}
