/*
 * Holds one photo record as a plain bean of string fields plus an integer key, with a getter and
 * setter per field and a toString that dumps every value. Nothing here validates or converts
 * values: coordinates, dates and file data all stay as the strings they were set to, and any field
 * left unset stays null.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class PhotoListRemoveModel implements Serializable{

	@Id
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	private String APPENDNO;//追加番号
	private String APPEND_KBN;//区分
	private String APPEND_KBN_NM;//区分名称
	private String BRNUM;//枝番
	/**
	 * File contents are kept as a String here, not as bytes, so whatever encoding the caller used
	 * is stored unchanged.
	 */
	private String FILE_DATA;//ファイルデータ
	private String FILE_NAME;//ファイル名
	private String GPS_LATITUDE;//GPS緯度
	private String GPS_LONGITUDE;//GPS経度
	private String MGTNO;//管理№
	private String UPLOAD_DATE;//追加日付


	public String getAPPEND_KBN() {
		return APPEND_KBN;
	}
	public void setAPPEND_KBN(String aPPEND_KBN) {
		APPEND_KBN = aPPEND_KBN;
	}
	public String getAPPEND_KBN_NM() {
		return APPEND_KBN_NM;
	}
	public void setAPPEND_KBN_NM(String aPPEND_KBN_NM) {
		APPEND_KBN_NM = aPPEND_KBN_NM;
	}
	public String getAPPENDNO() {
		return APPENDNO;
	}
	public void setAPPENDNO(String aPPENDNO) {
		APPENDNO = aPPENDNO;
	}
	public String getBRNUM() {
		return BRNUM;
	}
	public void setBRNUM(String bRNUM) {
		BRNUM = bRNUM;
	}
	public String getFILE_DATA() {
		return FILE_DATA;
	}
	public void setFILE_DATA(String fILE_DATA) {
		FILE_DATA = fILE_DATA;
	}
	public String getFILE_NAME() {
		return FILE_NAME;
	}
	public void setFILE_NAME(String fILE_NAME) {
		FILE_NAME = fILE_NAME;
	}
	public String getGPS_LATITUDE() {
		return GPS_LATITUDE;
	}
	public void setGPS_LATITUDE(String gPS_LATITUDE) {
		GPS_LATITUDE = gPS_LATITUDE;
	}
	public String getGPS_LONGITUDE() {
		return GPS_LONGITUDE;
	}
	public void setGPS_LONGITUDE(String gPS_LONGITUDE) {
		GPS_LONGITUDE = gPS_LONGITUDE;
	}
	public String getMGTNO() {
		return MGTNO;
	}
	public void setMGTNO(String mGTNO) {
		MGTNO = mGTNO;
	}
	public String getUPLOAD_DATE() {
		return UPLOAD_DATE;
	}
	public void setUPLOAD_DATE(String uPLOAD_DATE) {
		UPLOAD_DATE = uPLOAD_DATE;
	}
	@Override
	public String toString() {
		// Concatenates id and each field in declaration order, wrapping each string in single
		// quotes; a null field prints as 'null', which looks the same as the text null.
		return "PhotoListModel{" +
				"id=" + id +
				", APPENDNO='" + APPENDNO + '\'' +
				", APPEND_KBN='" + APPEND_KBN + '\'' +
				", APPEND_KBN_NM='" + APPEND_KBN_NM + '\'' +
				", BRNUM='" + BRNUM + '\'' +
				", FILE_DATA='" + FILE_DATA + '\'' +
				", FILE_NAME='" + FILE_NAME + '\'' +
				", GPS_LATITUDE='" + GPS_LATITUDE + '\'' +
				", GPS_LONGITUDE='" + GPS_LONGITUDE + '\'' +
				", MGTNO='" + MGTNO + '\'' +
				", UPLOAD_DATE='" + UPLOAD_DATE + '\'' +
				'}';
	}


}
