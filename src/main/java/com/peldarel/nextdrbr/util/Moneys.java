/*
 * Chains two watchers on one field. Money's corrector runs first; a second watcher then parses the
 * text, multiplies it by the stored base with Arith.mul and posts the result to the Handler.
 * setString changes the base later and sends the amount again. The state lives in the instance, so
 * each field in use at the same time needs its own instance, as MyMoneys provides.
 */
package com.peldarel.nextdrbr.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * An amount input (at most two decimals, see Money) whose value times a base is sent to a Handler
 * after every change. The Message's data holds the result, rounded as Arith.round(double) does,
 * under the key "test". For example, a base of "2" and an input of "10" send "20".
 */
public class Moneys {

    /** Key of the computed amount in the Message's data. */
    private static final String KEY_AMOUNT = "test";

    /**
     * Shared instance: a second setPricePoint on it points setString at the new field and resets
     * the base that both watchers read.
     */
    public static Moneys money = new Moneys();

    /** The base set with setString; until one is set, the typed value itself is sent. */
    private String base;
    // Held weakly: the field and the handler belong to a screen that may close at any time.
    private WeakReference<EditText> editTextRef;
    private WeakReference<Handler> handlerRef;

    /**
     * Limits the field to two decimals and sends the amount to handler on every change. The base
     * starts unset for the new field.
     */
    public void setPricePoint(final EditText editText, final Handler handler) {
        base = null;
        editTextRef = new WeakReference<EditText>(editText);
        handlerRef = new WeakReference<Handler>(handler);
        Money.setPricePoint(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sent on every change, including when the field is cleared.
                sendAmount(handler, s.toString());
            }
        });
    }

    /**
     * Sets the base the typed value is multiplied by. If the field already holds a value, the
     * new amount is sent at once.
     */
    public void setString(String base) {
        this.base = base;
        EditText editText = editTextRef == null ? null : editTextRef.get();
        Handler handler = handlerRef == null ? null : handlerRef.get();
        if (editText != null && handler != null && editText.getText().length() > 0) {
            sendAmount(handler, editText.getText().toString());
        }
    }

    private void sendAmount(Handler handler, String input) {
        // Empty or unparsable input counts as 0, as in strToDouble, and so does an unparsable
        // base. So "abc" with base "2" sends Arith.round of 0.
        double value = Utils.strToDouble(input).doubleValue();
        if (base != null) {
            value = Arith.mul(value, Utils.strToDouble(base).doubleValue());
        }
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AMOUNT, Arith.round(value));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
