/*
 * Feeds a ListView of CheckItemModel rows, reusing inflated views through a ViewHolder stored as
 * the view tag. A grpFlg of "1" marks a group header row, which shows only its number and detail
 * text. Other rows show a sub-number and a result name looked up in CommUtil.checkResultDataList,
 * coloured by result code. Every row's detail text turns "--" into line breaks, and an itemYellow
 * value of "10" gives it a yellow background.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.CheckItemModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;

import java.util.List;

public class CheckItemListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's changes appear after notifyDataSetChanged.
     */
    private List<CheckItemModel> listData = null;

    public CheckItemListAdapter(Context context, List<CheckItemModel> listData) {
        this.context = context;
        this.listData = listData;
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the position, so it is not stable across inserts or removals.
        return position;
    }

    class ViewHolder {
        TextView noTv;
        TextView subnoTv;
        TextView detailTv;
        TextView resultTv;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View result = null;
        if (convertView == null) {
            holder = new ViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.item_list_checkitem, null);
            holder.noTv = (TextView) result.findViewById(R.id.no);
            holder.subnoTv = (TextView) result.findViewById(R.id.subno);
            holder.detailTv = (TextView) result.findViewById(R.id.detail);
            holder.resultTv = (TextView) result.findViewById(R.id.result);
            result.setTag(holder);

        } else {
            result = convertView;
            holder = (ViewHolder) result.getTag();
        }

        // grpFlg must be non-null, since equals is called on it; the same holds for result on
        // non-header rows and for detail.
        if (listData.get(pos).grpFlg.equals("1")) {
            holder.noTv.setText(listData.get(pos).no);
            // Header rows clear sub-number and result explicitly, because a recycled view may
            // still hold a detail row's text.
            holder.subnoTv.setText("");
            holder.resultTv.setText("");
        } else {
            holder.noTv.setText("");
            holder.subnoTv.setText(listData.get(pos).subno);
            holder.resultTv.setText(CommUtil.getSpinnerCommonModelName(CommUtil.checkResultDataList, listData.get(pos).result));
            // Code "2" is shown in red, "1" in gray, and any other code in light gray.
            if (listData.get(pos).result.equals("2")) {
                holder.resultTv.setTextColor(context.getResources().getColor(R.color.txt_red));
            } else if (listData.get(pos).result.equals("1")) {
                holder.resultTv.setTextColor(context.getResources().getColor(R.color.righttxt_gray));
            } else {
                holder.resultTv.setTextColor(context.getResources().getColor(R.color.light_gray));
            }
        }

        // For example, "Check A--Check B" is shown on two lines.
        String detail = listData.get(pos).detail.replace("--", "\n");

        // Both branches set a background so a recycled view never keeps another row's yellow
        // highlight.
        if(StringUtils.isEqual(listData.get(pos).itemYellow, "10")){
            holder.detailTv.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        }else{
            holder.detailTv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.detailTv.setText(detail);
        return result;
    }
}
