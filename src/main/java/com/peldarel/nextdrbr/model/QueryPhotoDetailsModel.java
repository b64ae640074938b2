/*
 * Wraps raw photo bytes for a photo lookup result in a single serializable field.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/**
 * 写真照会Model
 */
public class QueryPhotoDetailsModel implements Serializable {
    private static final long serialVersionUID = -1989756882643109972L;
    private byte[] FILE_DATA;

    /**
     * Returns the stored array itself, so a caller that edits it changes this model too.
     */
    public byte[] getFILE_DATA() {
        return FILE_DATA;
    }

    public void setFILE_DATA(byte[] FILE_DATA) {
        this.FILE_DATA = FILE_DATA;
    }

}
