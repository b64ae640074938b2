/*
 * Callback from a multi-choice spinner that receives both joined strings at once on confirmation.
 */
package com.peldarel.nextdrbr.util;

/**
 * Told when a multi-choice spinner's dialog is confirmed. The ids and the names of the checked
 * entries each come joined with ",".
 */
public interface OnSpinnerConfirmClickListener {

    void OnConfirmed(String selectedID, String selectedName);
}
