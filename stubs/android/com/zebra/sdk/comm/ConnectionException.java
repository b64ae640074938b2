// Stand-in for the Zebra printer SDK's ConnectionException (a Bluetooth printer, not rebuilt): a
// failure of the printer connection.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
