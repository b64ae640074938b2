/*
 * A list adapter that shows each string of a list in a dialog row. Rows are recycled through a
 * ViewHolder kept in the view tag. Each row's background is chosen by its position, so the first
 * and last rows use their own selectors.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;

import java.util.ArrayList;

public class CenterDialogAdapter extends BaseAdapter {

	private ArrayList<String> lstImageItem;
	private Context mContext;

	public CenterDialogAdapter(Context mContext, ArrayList<String> lstImageItem) {
		this.lstImageItem = lstImageItem;
		this.mContext = mContext;
	}

	public int getCount() {
		return lstImageItem.size();
	}

	public Object getItem(int item) {
		return lstImageItem.get(item);
	}

	/**
	 * The position itself serves as the id.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.__picker_item_dialog, null);
			holder.tv_dialog = (TextView) convertView.findViewById(R.id.tv_dialog);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 is tested first, so a one-item list gets the top background; with three items
		// the rows get top, middle and bottom.
		if (position == 0) {
			holder.tv_dialog.setBackgroundResource(R.drawable.__picker_item_dialog_selector_top);
		} else if (position == getCount() - 1) {
			holder.tv_dialog.setBackgroundResource(R.drawable.__picker_item_dialog_selector_bottom);
		} else {
			holder.tv_dialog.setBackgroundResource(R.drawable.__picker_item_dialog_selector);
		}
		holder.tv_dialog.setText( lstImageItem.get(position) );
		return convertView;
	}

	class ViewHolder {
		TextView tv_dialog;
	}
}
