/*
 * Shows a list of strings in a new Dialog each time show is called, and passes clicks on to the
 * listener held in the field. Because the list's own listener reads that field at click time,
 * setItemClickListener works before or after show. show first dismisses a dialog still showing
 * from an earlier call.
 */
package com.peldarel.nextdrbr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;

import java.util.ArrayList;

/**
 * 屏幕中间弹出的选项列表，每一项一行（{@link CenterDialogAdapter}），点击某项回调其位置。
 */
public class OptionCenterDialog {

    private Dialog dialog;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 显示选项，可在显示后再设置点击监听
     */
    public void show(Context context, ArrayList<String> options) {
        dismiss();
        ListView listView = new ListView(context);
        listView.setAdapter(new CenterDialogAdapter(context, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        dialog = new Dialog(context, R.style.alarm_delete_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(listView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Example: on a screen 1080 px wide the dialog is 864 px wide.
        if (window != null) {
            // Four fifths of the screen wide, as high as the options.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void dismiss() {
        // Does nothing before the first show, or when the user has already closed the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
