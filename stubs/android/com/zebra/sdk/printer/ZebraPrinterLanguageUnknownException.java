// Stand-in for the Zebra printer SDK's ZebraPrinterLanguageUnknownException (a Bluetooth printer, not
// rebuilt): the printer's command language could not be told.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception {

    public ZebraPrinterLanguageUnknownException(String message) {
        super(message);
    }
}
