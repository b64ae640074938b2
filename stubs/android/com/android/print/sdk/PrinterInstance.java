// Stand-in for the SPRT Bluetooth printer SDK's PrinterInstance (a Bluetooth printer, not rebuilt): no
// printer is reached; every command, text, image and barcode the app sends while connected is kept,
// in order, in JOBS, where a run reads it.
package com.android.print.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.graphics.Bitmap;
import android.os.Handler;

public class PrinterInstance {

    /**
     * One thing sent to the printer: a setting (command and values), a text, an image or a barcode.
     */
    public static class Job {
        public final String macAddress;
        public final String command;
        public final int[] values;
        public final String text;
        public final Bitmap image;
        public final Barcode barcode;

        Job(String macAddress, String command, int[] values, String text, Bitmap image, Barcode barcode) {
            this.macAddress = macAddress;
            this.command = command;
            this.values = values;
            this.text = text;
            this.image = image;
            this.barcode = barcode;
        }
    }

    /** Message what sent to the handler when the connection is closed. */
    public static final int CONNECTION_CLOSED = 103;

    /**
     * Everything sent to any printer, oldest first.
     */
    public static final List<Job> JOBS = Collections.synchronizedList(new ArrayList<Job>());

    private final String macAddress;
    private final Handler handler;
    private boolean connected = true;

    public PrinterInstance(String macAddress, Handler handler) {
        this.macAddress = macAddress;
        this.handler = handler;
    }

    /**
     * A printer setting, e.g. alignment or paper feed.
     */
    public void setPrinter(int command, int value) {
        send(new Job(macAddress, "setPrinter", new int[] { command, value }, null, null, null));
    }

    public void setFont(int width, int height, int bold, int underline) {
        send(new Job(macAddress, "setFont", new int[] { width, height, bold, underline }, null, null, null));
    }

    public void printText(String text) {
        send(new Job(macAddress, "printText", null, text, null, null));
    }

    public void printImage(Bitmap image) {
        send(new Job(macAddress, "printImage", null, null, image, null));
    }

    public void printBarCode(Barcode barcode) {
        send(new Job(macAddress, "printBarCode", null, null, null, barcode));
    }

    public void closeConnection() {
        if (connected) {
            connected = false;
            if (handler != null) {
                handler.obtainMessage(CONNECTION_CLOSED).sendToTarget();
            }
        }
    }

    /**
     * Nothing is sent once the connection is closed.
     */
    private void send(Job job) {
        if (connected) {
            JOBS.add(job);
        }
    }
}
