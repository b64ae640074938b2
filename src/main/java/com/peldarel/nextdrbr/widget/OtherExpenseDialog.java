package com.peldarel.nextdrbr.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.SideslippingModel;

import java.util.List;

/**
 * 以列表形式显示其他费用类别（DISCR_NM）的Dialog，点击某一项时回调其位置
 */
public class OtherExpenseDialog extends Dialog {
    private Context mContext;
    private View view;
    private TextView tvTitle;
    private ListView lv;
    private ListOnItemListenter listenter;

    public OtherExpenseDialog(Context context, List<SideslippingModel> otherExpenseList) {
        super(context, R.style.alarm_delete_dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(mContext).inflate(R.layout.lst_dialog_comselect, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new ListAdapter(context, otherExpenseList));
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    /**
     * 设置标题显示内容
     */
    public void setDialogTitle(String titleText) {
        tvTitle.setText(titleText);
    }

    /**
     * 设置标题字体居中对齐
     */
    public void setTitleInCenter() {
        tvTitle.setGravity(Gravity.CENTER);
    }

    public void setListOnItemListenter(ListOnItemListenter listenter) {
        this.listenter = listenter;
    }

    public interface ListOnItemListenter {
        /**
         * Receives the clicked row's position in the list given to the constructor.
         */
        void SelectPosition(int position);
    }

    private class ListAdapter extends BaseAdapter {
        private Context context;
        private List<SideslippingModel> listData;

        public ListAdapter(Context context, List<SideslippingModel> listData) {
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
                holder.tv = (TextView) view.findViewById(R.id.tv_dialog);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder keeps the position of the row it shows now, also after
                        // the row view is reused.
                        if (listenter != null) {
                            listenter.SelectPosition(holder.position);
                        }
                    }
                });
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.position = position;
            holder.tv.setText(listData.get(position).getDISCR_NM());
            return view;
        }

        class ViewHolder {
            RelativeLayout rl;
            TextView tv;
            int position;
        }
    }
}
