// Stand-in for the SPRT Bluetooth printer SDK's BluetoothPort (a Bluetooth printer, not rebuilt): the
// "connection" to the printer at a Bluetooth address, which keeps what is printed (see
// PrinterInstance.JOBS) instead of reaching a printer.
package com.android.print.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;

public class BluetoothPort {

    /** Message what sent to the handler when there is no device to connect to. */
    public static final int NO_DEVICE = 104;

    /**
     * The printer at mac, or null (and NO_DEVICE to the handler) when there is no Bluetooth adapter.
     */
    public PrinterInstance btConnnect(Context context, String mac, BluetoothAdapter adapter, Handler handler) {
        if (adapter == null) {
            if (handler != null) {
                handler.obtainMessage(NO_DEVICE).sendToTarget();
            }
            return null;
        }
        return new PrinterInstance(mac, handler);
    }
}
