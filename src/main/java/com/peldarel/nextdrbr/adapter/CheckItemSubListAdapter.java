/*
 * Feeds a ListView of CheckItemResultDBModel rows. Each row has a result spinner whose choices
 * come from CommUtil.checkResultDataList. A new choice is written back into the model as the
 * spinner index in string form, and the model is flagged as modified. Views are reused through a
 * ViewHolder tag. When the adapter is built as non-editable, every spinner is disabled. Point and
 * extra codes are shown as names from CommUtil.installPointDataList and CommUtil.extraDataList.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.util.CommUtil;

import java.util.List;

public class CheckItemSubListAdapter extends BaseAdapter {

    private Context context;
    private List<CheckItemResultDBModel> listData = null;
    /**
     * Fixed at construction, so every row gets the same enabled state.
     */
    private boolean isEditable;

    public CheckItemSubListAdapter(Context context, List<CheckItemResultDBModel> listData, boolean isEdit) {
        this.context = context;
        this.listData = listData;
        isEditable = isEdit;
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView subSeqTv;
        TextView addinTv;
        Spinner resultSpinner;
        TextView pointTv;
        TextView detailTv;
    }

    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View result = null;
        if (convertView == null) {
            holder = new ViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.item_list_checkitem_sub, null);
            holder.subSeqTv = (TextView) result.findViewById(R.id.subSeqTv);
            holder.pointTv = (TextView) result.findViewById(R.id.pointTv);
            holder.addinTv = (TextView) result.findViewById(R.id.addinTv);
            holder.detailTv = (TextView) result.findViewById(R.id.detailTv);
            holder.resultSpinner = (Spinner) result.findViewById(R.id.resultSpinner);
            // The spinner adapter is created once per inflated view and reused when the view is
            // recycled.
            holder.resultSpinner.setAdapter(new CustomSpinnerAdapter(CommUtil.getSpinnerCommonModelNameArray(CommUtil.checkResultDataList), context));
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (ViewHolder) result.getTag();
        }
        // The stored result code is mapped to its index in checkResultDataList so the spinner
        // opens on the saved value.
        holder.resultSpinner.setSelection(CommUtil.getSpinnerCommonModelIndex(CommUtil.checkResultDataList, listData.get(pos).getItemRs()));
        // A fresh listener is attached on each bind so that it captures the pos of the row now
        // shown.
        holder.resultSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int position, long id) {
                        // The stored code is the index as a string, for example the third entry
                        // (index 2) becomes "2".
                        String newResult = position + "";
                        // Writes only on a real change, so a selection event that reports the
                        // already-stored value leaves modifyFlg untouched.
                        if (newResult.equals(listData.get(pos).getItemRs()) == false) {
                            listData.get(pos).setItemRs(newResult);
                            listData.get(pos).setModifyFlg("1");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // Only ever disables; since isEditable never changes, no row needs re-enabling.
        if(isEditable == false){
           holder.resultSpinner.setEnabled(false);
        }
        holder.subSeqTv.setText(listData.get(pos).getItemId());
        // Point and extra are stored as codes and shown through their lookup lists rather than as
        // raw values.
        holder.pointTv.setText(CommUtil.getSpinnerCommonModelName(CommUtil.installPointDataList, listData.get(pos).getItemPoint()));
        holder.detailTv.setText(listData.get(pos).getItemDetail());
        holder.addinTv.setText(CommUtil.getSpinnerCommonModelName(CommUtil.extraDataList, listData.get(pos).getItemExtra()));
        return result;
    }
}
