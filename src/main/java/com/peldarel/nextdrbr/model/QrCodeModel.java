/*
 * Gson target for the QR-code request; data holds the code image as raw bytes read from a JSON
 * number array.
 */
package com.peldarel.nextdrbr.model;

/**
 * 二维码信息 (wk.getQrCode)
 * data : {"QR_CODE":[...]}
 */
public class QrCodeModel extends BaseModel<QrCodeModel.DataEntity> {

    public static class DataEntity {
        /**
         * QR_CODE : 打印在客户联上的二维码图片 byte[]
         */
        private byte[] QR_CODE;

        public byte[] getQR_CODE() {
            return QR_CODE;
        }
    }
}
