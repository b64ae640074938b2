/*
 * Builds one AlertDialog at a time on the given context. Each dialog remembers the row it was
 * opened for, and only its positive button reaches the OnDiaLogClick listener, which may be null.
 */
package com.peldarel.nextdrbr.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialog for one list row: OK tells the listener the row's position, cancel only
 * closes the dialog.
 */
public class DiaLogShowUtil {

    /**
     * Told which row was confirmed.
     */
    public interface OnDiaLogClick {
        void onDiaLogClick(int position);
    }

    private final Context context;
    private final OnDiaLogClick onDiaLogClick;
    /**
     * The dialog shown last, kept so that a new dialog or dismiss can close it.
     */
    private AlertDialog dialog;

    public DiaLogShowUtil(Context context, OnDiaLogClick onDiaLogClick) {
        this.context = context;
        this.onDiaLogClick = onDiaLogClick;
    }

    /**
     * Shows the question for the row at position, closing a dialog this helper still shows.
     */
    public void showDialogs(final int position, String title, String message) {
        // Closing the old dialog first keeps questions about two different rows from being open at
        // once.
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (onDiaLogClick != null) {
                            // position is the value captured when this dialog was built, so a
                            // later call for another row does not change it.
                            onDiaLogClick.onDiaLogClick(position);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Does nothing when no dialog was shown or when it is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
