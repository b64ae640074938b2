// Stand-in for the SPRT Bluetooth printer SDK's Barcode (a Bluetooth printer, not rebuilt): a
// barcode or QR code to print: its kind, three size settings and its content.
package com.android.print.sdk;

public class Barcode {

    public final byte type;
    public final int param1;
    public final int param2;
    public final int param3;
    public final String content;

    public Barcode(byte type, int param1, int param2, int param3, String content) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.content = content;
    }
}
