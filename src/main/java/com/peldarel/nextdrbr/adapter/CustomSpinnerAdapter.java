/*
 * Adapts a string array for a Spinner. getView and getDropDownView both go through bindText, which
 * differs only in the platform layout it inflates when no view is recycled.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over a string array: one text row per entry, and spinner position p is
 * items[p].
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    private String[] items;
    private LayoutInflater inflater;

    public CustomSpinnerAdapter(String[] items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array behaves as an empty one.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so the spinner's selected id equals its selected position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindText(int position, View convertView, ViewGroup parent, int layoutId) {
        // Both platform layouts consist of a single TextView, so the inflated or recycled view is
        // cast directly.
        TextView textView = (TextView) (convertView == null ? inflater.inflate(layoutId, parent, false) : convertView);
        textView.setText(items[position]);
        return textView;
    }
}
