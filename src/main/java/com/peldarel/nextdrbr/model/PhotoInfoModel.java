/*
 * Holds one photo attachment record: an @Id integer key, identifying strings, image data and name,
 * two pairs of location strings and an upload date, each behind a getter and setter. It implements
 * Serializable so it can pass through Java serialization, and every field is a String or an int.
 * No field is derived from another, so each one must be set on its own.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 图片信息实体
 * 
 *
 */
public class PhotoInfoModel implements Serializable{
	/**
	 * ID
	 */
	@Id
	private int id;
	/**
	 * 对象票号
	 */
	private String MGTNO; 
	/**
	 * 使用页面ID
	 */
	private String SCRID; 
	/**
	 * 用户ID
	 */
	private String USRID; 
	/**
	 * 附件区分
	 */
	private String APPEND_KBN;
	/**
	 * 附件区分名称
	 */
	private String APPEND_KBN_NM; 
	/**
	 * 附件番号
	 */
	private String APPENDNO; 
	/**
	 * 枝番
	 */
	private String BRNUM; 
	/**
	 * 图片data
	 */
	private String FILE_DATA;
	/**
	 * 图片名称
	 */
	private String FILE_NAME;
	/**
	 * 纬度
	 */
	private String GPS_LATITUDE; 
	/**
	 * 经度
	 */
	private String GPS_LONGITUDE; 
	
	/**
	 * 上传时间
	 */
	private String UPLOAD_DATE;
	/**
	 * faviconPath has no link to FILE_DATA or FILE_NAME and holds only what setFaviconPath
	 * receives.
	 */
	private String faviconPath;

	/**
	 * 上传的附件类型
	 */
	private String enclosureType;
	
	public String getEnclosureType() {
		return enclosureType;
	}

	public void setEnclosureType(String enclosureType) {
		this.enclosureType = enclosureType;
	}

	public String getFaviconPath() {
		return faviconPath;
	}

	/**
	 * The parameter is named uploadType, but its value goes into faviconPath, which getFaviconPath
	 * returns.
	 */
	public void setFaviconPath(String uploadType) {
		this.faviconPath = uploadType;
	}

	public String getLatitudeStr() {
		return LatitudeStr;
	}

	public void setLatitudeStr(String latitudeStr) {
		LatitudeStr = latitudeStr;
	}

	public String getLongitudeStr() {
		return LongitudeStr;
	}

	public void setLongitudeStr(String longitudeStr) {
		LongitudeStr = longitudeStr;
	}

	/**
	 * LatitudeStr and LongitudeStr are separate from GPS_LATITUDE and GPS_LONGITUDE, and setting
	 * one pair never updates the other, so code reading a location must know which pair was
	 * filled.
	 */
	private String LatitudeStr;
	private String LongitudeStr;

	
	public String getSCRID() {
		return SCRID;
	}
	public void setSCRID(String sCRID) {
		SCRID = sCRID;
	}
	public String getUSRID() {
		return USRID;
	}
	public void setUSRID(String uSRID) {
		USRID = uSRID;
	}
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
	/**
	 * FILE_DATA holds the image content as a String, and nothing here encodes or decodes it.
	 */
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	 
}
