// Stand-in for the SPRT Bluetooth printer SDK's PrinterType (a Bluetooth printer, not rebuilt): a
// printer model, with its paper width in dots.
package com.android.print.sdk;

public enum PrinterType {
    T9(576);

    final int paperWidth;

    PrinterType(int paperWidth) {
        this.paperWidth = paperWidth;
    }
}
