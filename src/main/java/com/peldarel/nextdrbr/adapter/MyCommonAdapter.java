/*
 * Generic base adapter that keeps a data list and a row layout id and answers count and item
 * lookups from that list. For each row it gets a holder from ViewHolder.get, using the recycled
 * view, parent, layout id and position. It passes that holder with the row's item to the
 * subclass's convert and returns the holder's view.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldarel.nextdrbr.util.ViewHolder;

import java.util.List;

public abstract class MyCommonAdapter<T> extends BaseAdapter
{
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    private int layoutId;

    public MyCommonAdapter(Context context, List<T> mDatas, int layoutId)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getmConvertView();

    }

    public abstract void convert(ViewHolder viewHolder, T item);

    @Override
    public long getItemId(int position)
    {
        // The row id is simply its position, so ids do not follow items when the list changes.
        return position;
    }

}
