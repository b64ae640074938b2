/*
 * Lists the DISCR_NM of each given model, one row each, and reports the position of the row that
 * is clicked. The content view is inflated in the constructor, so setDialogTitle and
 * setTitleInCenter work before the dialog is shown; setContentView waits for onCreate on the first
 * show. Clicks come from each row's R.id.rl view, not from the ListView's item click.
 */
package com.peldarel.nextdrbr.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.ViewHolder;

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
        // Positions handed to the listener index into otherExpenseList.
        lv.setAdapter(new CommonAdapter<SideslippingModel>(context, otherExpenseList, R.layout.item_dialog_list) {
            @Override
            protected void convert(ViewHolder holder, SideslippingModel item, final int position) {
                holder.setText(R.id.tv_dialog, item.getDISCR_NM());
                // A new click listener is set each time a row is bound, so a recycled row reports
                // its current position.
                holder.setOnClick(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after the dialog is
                        // built; the dialog stays open after a click unless the listener closes
                        // it.
                        if (listenter != null) {
                            listenter.SelectPosition(position);
                        }
                    }
                });
            }
        });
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
}
