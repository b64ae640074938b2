/*
 * Mutable display holder for one photo-list entry, filled through setters from a PhotoListModel
 * row; every value is a string, the time included, and stays null until set.
 */
package com.peldarel.nextdrbr.model;

/**
 * 照片一览的显示项（取自 PhotoListModel）
 * Type : APPEND_KBN_NM, TypeCode : APPEND_KBN, Time : UPLOAD_DATE, APPENDNO, FileName : FILE_NAME
 */
public class PictureParticularsModel {

    private String type;
    private String typeCode;
    private String time;
    /**
     * Keeps the upper-case source key as its name, unlike the other fields.
     */
    private String APPENDNO;
    private String fileName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAPPENDNO() {
        return APPENDNO;
    }

    public void setAPPENDNO(String APPENDNO) {
        this.APPENDNO = APPENDNO;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
