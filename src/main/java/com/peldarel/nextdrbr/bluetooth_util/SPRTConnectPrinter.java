/*
 * Drives a Bluetooth printer through the print SDK's PrinterInstance, using BluetoothAdapters for
 * the adapter and the selected MAC address. open must run first: it connects to that address and
 * stores the printer in a static field shared by all instances, and every print method returns
 * early while it is null. Print settings arrive as untyped Object arrays whose slots are cast to
 * fixed types, and each print call that reaches the printer ends with a setPrinter command. close
 * tears down the socket, the printer connection and the device adapter.
 */
package com.peldarel.nextdrbr.bluetooth_util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.CanvasPrint;
import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.PrinterType;
import com.android.print.sdk.bluetooth.BluetoothPort;
import com.android.print.sdk.util.Utils;

import java.io.IOException;

public class SPRTConnectPrinter implements IConnectPrinter {

    /**
     * Static, so a connection opened by one instance is used by print calls on any other.
     */
    private static PrinterInstance mPrinter;

    private Context mContext;

    private IBluetooth ib;

    private BluetoothAdapter adapter;


    public SPRTConnectPrinter(Context mContext) {
        this.mContext = mContext;
        if (ib == null) {
            ib = new BluetoothAdapters();
            adapter = ib.getBlutoothAdapter();
        }
    }

    @Override
    public Object open(String markMessage) {
        // Without Bluetooth turned on or a selected address, markMessage is shown as a toast and
        // null is returned.
        if (!ib.judgeBluetoothOpen() || "".equals(BluetoothAdapters.getMacAddress())) {
            showToast(markMessage);
        } else {
            BluetoothPort instance = new
                    BluetoothPort();
            // mHandler receives the SDK's status messages for this connection, and the address is
            // also saved through Utils.saveBtConnInfo.
            mPrinter = instance.btConnnect(mContext,BluetoothAdapters.getMacAddress(), adapter, mHandler);
            Utils.saveBtConnInfo(mContext, BluetoothAdapters.getMacAddress());
            return mPrinter;
        }

        return null;
    }

    @Override
    public void close() {

        // Nothing is closed while no address is selected; "".equals(null) is false, so a null
        // address reaches the second test instead of throwing.
        if (!"".equals(BluetoothAdapters.getMacAddress()) && BluetoothAdapters.getMacAddress() != null) {
            try {
                //断开蓝牙连接
                ib.startBluetoothCloseUUID(BluetoothAdapters.getMacAddress());
                // Skipped when open has not produced mPrinter. adapter.disable then turns off
                // Bluetooth for the whole device.
                if (mPrinter != null) mPrinter.closeConnection();
                adapter.disable();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void printText(String markMessage, Object[] mode) {
        if (mPrinter == null) return;

        if (mode == null) return;

        // Expected layout of mode: [0] Integer mode, [1] int[] with at least four font values, [2]
        // Integer position; any other type throws ClassCastException.
        int markModel = (int) mode[0];

        int[] param = (int[]) mode[1];

        int position = (int) mode[2];

        setText(mPrinter, markMessage, markModel, param, position);


    }

    @Override
    public void printImage(Bitmap bitmap, Object[] mode) {
        if (mPrinter == null) return;

        if (mode == null) return;

        if (bitmap == null) return;

        // Layout of mode: [0] is an Integer restored through setPrinter(1, ..) after printing, [1]
        // and [2] must be boxed Float (0.5f, not 0.5, or the cast throws), [3] is an Integer, and
        // [4] is a Boolean. True prints the scaled bitmap directly; false draws it on a T9 canvas
        // at position first.
        int barModel = (int) mode[0];
        float sx = (float) mode[1];
        float sy = (float) mode[2];
        int position = (int) mode[3];
        boolean isTrue = (boolean) mode[4];

        if (isTrue) {
            Bitmap imgTemp = zoomBitmap(bitmap, sx, sy, position);
            mPrinter.setPrinter(1, 2);
            mPrinter.printImage(imgTemp);
            mPrinter.setPrinter(1, barModel);
        } else {
            printImage(mPrinter, bitmap, barModel, sx, sy, position);
        }
    }

    /**
     * Scales the bitmap, places it at position on a T9-type canvas, prints the canvas image, then
     * restores model through setPrinter(1, ..).
     */
    public void printImage(PrinterInstance myPrinter, Bitmap mBitmap, int model, float sx, float sy, int position) {
        Bitmap imgTemp = zoomBitmap(mBitmap, sx, sy);
        CanvasPrint cp = new CanvasPrint();
        cp.init(PrinterType.T9);
        cp.drawImage(position, imgTemp);
        myPrinter.printImage(cp.getCanvasImage());
        myPrinter.setPrinter(1, model);
    }

    /**
     * Mode and font are set before the text, and setPrinter(1, position) is sent after it.
     */
    private void setText(PrinterInstance myPrinter, String info, int barModel, int[] params, int position) {
        myPrinter.setPrinter(13, barModel);
        // params[0] to params[3] feed setFont in order, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        myPrinter.setFont(params[0], params[1], params[2], params[3]);
        myPrinter.printText(info);
        myPrinter.setPrinter(1, position);
    }

    /**
     * 得到打开蓝牙的回复
     *
     * @param isAsk
     * @param activity
     * @param requsetCode
     */
    @Override
    public void openBluetooth(boolean isAsk, Activity activity, int requsetCode) {
        ib.judgeBluetooth(isAsk, activity, requsetCode);
    }

    /**
     * 判断是否有可用的蓝牙硬件
     * <p>
     * return
     */
    @Override
    public boolean judgeBluetoothHardware() {
        return ib.judgeBluetoothHardware();
    }

    /**
     * 判断是否打开了蓝牙
     *
     * @return
     */
    @Override
    public boolean judgeBluetoothOpen() {
        return ib.judgeBluetoothOpen();
    }

    private void showToast(final String statuString) {
        Toast.makeText(mContext, statuString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Built with the no-argument Handler constructor while the object is constructed, so the
     * printer must be created on a thread with a Looper, such as the main thread; codes other than
     * 103 and 104 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 103: 连接关闭, 104: 没有可连接的设备
            switch (msg.what) {
                case 103:
                    showToast("连接关闭");
                    break;
                case 104:
                    showToast("没有可连接的设备");
                    break;
            }
        }
    };


    /**
     * Example: a 400 by 200 bitmap with sx 0.5 and sy 0.5 becomes 200 by 100; filtering is on for
     * smoother scaling.
     */
    private Bitmap zoomBitmap(Bitmap bitmap, float sx, float sy) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBmp;
    }

    /**
     * Used only on the direct print path of printImage; scales like the three-argument version,
     * then adds a fixed translation to the matrix before createBitmap.
     */
    private Bitmap zoomBitmap(Bitmap bitmap, float sx, float sy, int bx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);

        matrix.postTranslate(-300, -100);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBmp;
    }

    @Override
    public void printQRCode(String markMessage, Object[] mode) {
        if (mPrinter == null) return;

        // Built from fixed arguments and markMessage; afterwards setPrinter(1, 2) is sent, the
        // same value printImage sets before a direct print.
        Barcode myBarcode = new Barcode((byte) 102,
                2, 30,
                60, markMessage);
        // mode is not read.
        mPrinter.printBarCode(myBarcode);

        mPrinter.setPrinter(1, 2);
    }

    @Override
    public void disable() {
        // Delegates to BluetoothAdapters.disable, which acts only on the adapter held by ib.
        ib.disable();
    }
}
