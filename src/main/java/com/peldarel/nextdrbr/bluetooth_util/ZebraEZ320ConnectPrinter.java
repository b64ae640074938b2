/*
 * Drives a Zebra printer over Bluetooth with the Zebra SDK, for the address selected in
 * BluetoothAdapters. open first creates and stores one Connection, writing a fixed utilities
 * command right after opening it, then asks ZebraPrinterFactory for a ZebraPrinter on that
 * connection; both are reused until close clears them. printText writes raw GBK-encoded bytes
 * straight to the connection, while printImage goes through the ZebraPrinter object. Print calls
 * return early until both references exist.
 */
package com.peldarel.nextdrbr.bluetooth_util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ZebraEZ320ConnectPrinter implements IConnectPrinter {

    /**
     * Null until getZabraPrinter succeeds, and null again after close.
     */
    private ZebraPrinter printer;

    private Context mContext;

    private IBluetooth ib;

    /**
     * Set only by priterConnect and cleared by close; while it is non-null, priterConnect does not
     * reconnect.
     */
    private Connection printerConnection;//保存连接通信

    private BluetoothAdapter adapter;

    public ZebraEZ320ConnectPrinter(Context context) {
        mContext = context;

        if (ib == null) {
            ib = new BluetoothAdapters();
            adapter = ib.getBlutoothAdapter();
        }
    }

    @Override
    public void openBluetooth(boolean isAsk, Activity activity, int requsetCode) {
        ib.judgeBluetooth(isAsk, activity, requsetCode);
    }

    /**
     * 判断是否有可用的蓝牙硬件
     *
     * @return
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

    @Override
    public Object open(String markMessage) {
        // Without Bluetooth turned on or a selected address, markMessage is shown as a toast and
        // null is returned.
        if (!ib.judgeBluetoothOpen() || "".equals(BluetoothAdapters.getMacAddress())) {
            showToast(markMessage);
        } else {
            //创建连接打印机
            priterConnect();

            //得到打印机操作类
            getZabraPrinter();
            // Null when connecting or printer detection failed, because both helpers only print
            // their exceptions.
            return printer;
        }
        return null;
    }

    @Override
    public void close() {
        // "".equals(null) is false, so a null address reaches the second test instead of throwing,
        // and both cases skip closing.
        if ("".equals(BluetoothAdapters.getMacAddress()) || BluetoothAdapters.getMacAddress() == null) {

        } else {
            try {

                //断开蓝牙连接
                ib.startBluetoothCloseUUID(BluetoothAdapters.getMacAddress());

                //关闭打印机连接
                if (printerConnection != null) {
                    // References are cleared after closing, so priterConnect and getZabraPrinter
                    // create new ones on the next open.
                    printerConnection.close();
                    printerConnection = null;
                    printer = null;
                }
                // Turns off the device adapter after the printer connection is closed.
                adapter.disable();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ConnectionException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * 打印
     *
     * @param markMessage
     * @param mode
     */
    @Override
    public void printText(String markMessage, Object[] mode) {

        if (printer == null || printerConnection == null) return;

        //配置参数
        byte[] configLabel = getConfigLabel(markMessage);

        try {
            // The bytes go out with no label framing; example: "AB" becomes "   AB", five bytes,
            // while each Chinese character takes two bytes in GBK.
            printerConnection.write(configLabel);
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void printImage(Bitmap bitmap, Object[] mode) {
        if (printer == null || printerConnection == null) return;

        // mode needs five entries: [0] and [1] Integer x and y, [2] and [3] boxed Float scale
        // factors, [4] a Boolean that turns scaling on; a null mode throws.
        int px = (int) mode[0];
        int py = (int) mode[1];
        float sx = (float) mode[2];
        float sy = (float) mode[3];
        boolean isTrue = (boolean) mode[4];
        Bitmap imgTemp = bitmap;
        if (isTrue) {
            imgTemp = zoomBitmap(bitmap, sx, sy);
        }
        ZebraImageAndroid ze=new ZebraImageAndroid(imgTemp);
        try {
            // Width and height come from the possibly scaled image, so the image is printed at px,
            // py at its current size.
            printer.printImage(ze, px, py,
                    ze.getWidth(), ze.getHeight(), false);
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: sx 2 and sy 2 turn a 100 by 50 bitmap into 200 by 100.
     */
    private Bitmap zoomBitmap(Bitmap bitmap, float sx, float sy) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBmp;
    }

    @Override
    public void printQRCode(String markMessage, Object[] mode) {

    }

    @Override
    public void disable() {
        // Delegates to BluetoothAdapters.disable, which acts only on the adapter held by ib.
        ib.disable();
    }

    /**
     * 组装字段：在内容前插入空格并按GBK编码
     *
     * @param markMessage
     * @return
     */
    private byte[] getConfigLabel(String markMessage) {
        // Stays null if GBK is not supported, since that exception is only printed.
        byte[] configLabel = null;
        try {
            StringBuffer buffer = new StringBuffer(markMessage);
            buffer.insert(0, "   ");
            String message = buffer.toString();
            configLabel = message.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return configLabel;
    }

    private void showToast(String statuString) {
        Toast.makeText(mContext, statuString, Toast.LENGTH_SHORT).show();
    }


    private void priterConnect() {
        if (printerConnection == null) {
            String theMacAddress = BluetoothAdapters.getMacAddress();
            // "".endsWith(x) is true only when x is empty, so together with the null test this
            // skips connecting while no address is set.
            if (theMacAddress == null || "".endsWith(theMacAddress)) {

            } else {
                Connection thePrinterConatct = new BluetoothConnection(theMacAddress);
                try {
                    thePrinterConatct.open();
                    // The three CRLF-terminated lines are sent as one write, encoded with the
                    // platform default charset.
                    String utilities = "! UTILITIES\r\n";
                    try {
                        String setff = "SETFF 25 " + 5 + "\r\n";
                        String print = "PRINT\r\n";
                        String sumOfCommands = utilities + setff + print;

                        thePrinterConatct.write(sumOfCommands.getBytes());
                    } catch (ConnectionException ce) {
                        ce.printStackTrace();
                    }
                } catch (ConnectionException e) {
                    e.printStackTrace();
                    thePrinterConatct = null;
                } finally {
                    // Stored in finally, so the connection is kept even if the write threw; it
                    // stays null if open threw, so a later open retries.
                    printerConnection = thePrinterConatct;
                }
            }
        }
    }

    /**
     * 得到打印机的操作类
     */
    private void getZabraPrinter() {
        // Runs only once a connection exists and no printer is held; on either exception printer
        // stays null and the print methods keep returning early.
        if (printer == null && printerConnection != null) {
            try {
                printer = ZebraPrinterFactory.getInstance(printerConnection);
            } catch (ConnectionException e) {
                e.printStackTrace();
            } catch (ZebraPrinterLanguageUnknownException e1) {
                e1.printStackTrace();
            }
        }
    }
}
