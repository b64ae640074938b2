// Stand-in for the Zebra printer SDK's ZebraPrinter (a Bluetooth printer, not rebuilt): prints images
// through its connection, where they are kept as print jobs (see BluetoothConnection.JOBS).
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

public class ZebraPrinter {

    private final Connection connection;

    ZebraPrinter(Connection connection) {
        this.connection = connection;
    }

    /**
     * Prints image at x, y in width x height dots; insideFormat is not used here.
     */
    public void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException {
        ((BluetoothConnection) connection).writeImage(image.getBitmap(), x, y, width, height);
    }
}
