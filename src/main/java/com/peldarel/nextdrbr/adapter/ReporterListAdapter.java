/*
 * Binds a list of ReporterListModel entries to list rows, one row per entry, showing management
 * number, project, dealer, workshop, a formatted work date and a status label. Rows are inflated
 * once and reused through a ViewHolder kept in the view's tag. Each bind rewrites every field,
 * color and listener, so a recycled row never keeps an earlier entry's data. The status code picks
 * the status cell's background and decides whether the PDF link shows; tapping the link opens the
 * PDF through CommUtil and a long press shares it.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.ReporterListModel;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.ExTextView;

import java.util.List;

public class ReporterListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and read on every getCount and getView call, so a caller that changes it
     * must notify the adapter.
     */
    private List<ReporterListModel> listData;

    public ReporterListAdapter(Context context, List<ReporterListModel> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row's position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int fpos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_reporter, null);
            holder.noTv = (TextView) convertView.findViewById(R.id.noTv);
            holder.projectNameTv = (ExTextView) convertView.findViewById(R.id.projectnameTv);
            holder.dealerTv = (ExTextView) convertView.findViewById(R.id.dealerNameTv);
            holder.workShopTv = (ExTextView) convertView.findViewById(R.id.workshopTv);
            holder.workDateTv = (TextView) convertView.findViewById(R.id.workdateTv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            holder.pdfTv = (TextView) convertView.findViewById(R.id.pdfTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.noTv.setText(listData.get(fpos).mngNo);
        holder.projectNameTv.setText(listData.get(fpos).projectName);
        holder.dealerTv.setText(listData.get(fpos).dealerName);
        holder.workShopTv.setText(listData.get(fpos).workShop);
        // The stored work date goes through Utils.memoryDataToDisplayDate before it is shown.
        holder.workDateTv.setText(Utils.memoryDataToDisplayDate(listData.get(fpos).workDate));
        // Codes "10", "50" and "90" each get their own background; any other code gets white,
        // which also clears a color left on a recycled row.
        if (listData.get(fpos).status.equals("10"))
            holder.statusTv.setBackgroundColor(context.getResources().getColor(R.color.status_yellow));
        else if (listData.get(fpos).status.equals("50"))
            holder.statusTv.setBackgroundColor(context.getResources().getColor(R.color.status_gray));
        else if (listData.get(fpos).status.equals("90"))
            holder.statusTv.setBackgroundColor(context.getResources().getColor(R.color.status_pink));
        else holder.statusTv.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The label text comes from looking the code up in CommUtil.statusDataList, not from the
        // raw code.
        holder.statusTv.setText(CommUtil.getSpinnerCommonModelName(CommUtil.statusDataList, listData.get(fpos).status));
        // The link is hidden for codes "10" and "90" and whenever pdfUrl is empty; for example,
        // code "50" with a non-empty URL shows it. INVISIBLE keeps the link's space, so the row
        // layout does not shift.
        if (listData.get(fpos).status.equals("10") || listData.get(fpos).status.equals("90") || listData.get(fpos).pdfUrl.length() == 0)
            holder.pdfTv.setVisibility(View.INVISIBLE);
        else holder.pdfTv.setVisibility(View.VISIBLE);
        // Listeners are set on every bind and replace the previous ones, so a recycled row acts on
        // the entry now at fpos.
        holder.pdfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtil.openPDF(context, listData.get(fpos).mngNo, listData.get(fpos).pdfUrl);
            }
        });
        holder.pdfTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommUtil.sharePDF(context, listData.get(fpos).mngNo, listData.get(fpos).pdfUrl);
                // Returning true consumes the long press, so it is not also handled as a tap.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding skips repeated findViewById lookups.
     */
    class ViewHolder {
        TextView noTv;
        ExTextView projectNameTv;
        ExTextView dealerTv;
        ExTextView workShopTv;
        TextView workDateTv;
        TextView statusTv;
        TextView pdfTv;
    }
}
