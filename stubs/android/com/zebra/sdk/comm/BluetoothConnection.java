// Stand-in for the Zebra printer SDK's BluetoothConnection (a Bluetooth printer, not rebuilt): no
// printer is reached; what the app sends through an open connection is kept, one print job each, in
// JOBS, where a run reads it.
package com.zebra.sdk.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.graphics.Bitmap;

public class BluetoothConnection implements Connection {

    /**
     * One print job: raw bytes written, or an image printed at x, y in width x height dots.
     */
    public static class Job {
        public final String macAddress;
        public final byte[] data;
        public final Bitmap image;
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        Job(String macAddress, byte[] data, Bitmap image, int x, int y, int width, int height) {
            this.macAddress = macAddress;
            this.data = data;
            this.image = image;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Every job sent through any connection, oldest first.
     */
    public static final List<Job> JOBS = Collections.synchronizedList(new ArrayList<Job>());

    private final String macAddress;
    private boolean open;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        // Always succeeds, whatever the address. The SDK's open throws ConnectionException when it
        // cannot reach the printer.
        open = true;
    }

    @Override
    public void close() throws ConnectionException {
        open = false;
    }

    public boolean isConnected() {
        return open;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        checkOpen();
        JOBS.add(new Job(macAddress, data.clone(), null, 0, 0, 0, 0));
    }

    /**
     * Keeps an image job (sent by ZebraPrinter).
     */
    public void writeImage(Bitmap image, int x, int y, int width, int height) throws ConnectionException {
        checkOpen();
        JOBS.add(new Job(macAddress, null, image, x, y, width, height));
    }

    private void checkOpen() throws ConnectionException {
        if (!open) {
            throw new ConnectionException("the connection is not open");
        }
    }
}
