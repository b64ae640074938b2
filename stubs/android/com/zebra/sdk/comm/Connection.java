// Stand-in for the Zebra printer SDK's Connection (a Bluetooth printer, not rebuilt): a connection to
// a printer that takes raw printer commands.
package com.zebra.sdk.comm;

public interface Connection {

    void open() throws ConnectionException;

    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;
}
