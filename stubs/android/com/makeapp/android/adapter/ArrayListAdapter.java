// Replacement for the makeapp Android helper library's ArrayListAdapter (not served by any registry),
// written from the app's calls: a ListView adapter over the caller's own list, one row layout,
// filled by the subclass.
package com.makeapp.android.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutResId;
    /**
     * The caller's list itself: callers change it and then call notifyDataSetChanged.
     */
    private final List<T> list;

    public ArrayListAdapter(Context context, int layoutResId, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.list = list;
    }

    /**
     * Shows item in view, a row inflated from the layout (new or reused).
     */
    public abstract void fillView(ViewGroup parent, View view, T item, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layoutResId, parent, false);
        }
        fillView(parent, view, getItem(position), position);
        return view;
    }
}
