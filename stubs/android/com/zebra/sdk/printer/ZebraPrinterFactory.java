// Stand-in for the Zebra printer SDK's ZebraPrinterFactory (a Bluetooth printer, not rebuilt): the
// printer behind an open connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {

    public static ZebraPrinter getInstance(Connection connection)
            throws ConnectionException, ZebraPrinterLanguageUnknownException {
        if (!(connection instanceof BluetoothConnection) || !((BluetoothConnection) connection).isConnected()) {
            throw new ConnectionException("the connection is not open");
        }
        // The SDK asks the printer for its command language at this point. This stub asks nothing,
        // so it never throws ZebraPrinterLanguageUnknownException.
        return new ZebraPrinter(connection);
    }
}
