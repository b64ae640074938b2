/*
 * Holds the same photo attachment fields as PhotoInfoModel minus SCRID, USRID, faviconPath,
 * enclosureType and the two location-string fields, as a Serializable bean with only getters and
 * setters.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 图片LIST
 * 
 *
 */
public class PhotoListModel implements Serializable{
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
	 * Neither photo class refers to the other, so converting between them means copying each
	 * shared field by hand.
	 */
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
	 * FILE_DATA is stored as given, with no encoding or decoding step.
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
