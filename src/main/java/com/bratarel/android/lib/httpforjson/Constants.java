/*
 * Defines integer codes for request outcomes and result kinds, string keys for JSON fields, and
 * bundle keys for progress-dialog text.
 */
package com.bratarel.android.lib.httpforjson;

/**
 * 接口定义的常量、类型
 */
public class Constants {
	/**
	 * 普通查询结果返回
	 */
    /**请求成功*/
    public static final int RESULT_OK = 0;
    /**内容为空*/
    public static final int RESULT_OK_NO_DATA = 1;
    /**请求失败*/
    public static final int RESULT_FALIED = 1002;
	  /**结果类型，普通请求结果*/
    public static final int RESULT_JSON_TYPE_COMMON = 1;
    /**结果类型，搜索请求结果*/
	  public static final int RESULT_JSON_TYPE_SEARCH = 2;

	/**
	 * 搜索类型 
	 */
    /**无效的搜索类型*/
	  public static final int SEARCH_RESULT_INVALID_TYPE = -1;
	
	/**
	 * JSON字段
	 */
    public static final String RESULT_MESSAGE = "message";
    public static final String RESULT_CODE = "resultCode";
    /**
     * JSON keys are case-sensitive, so the all-lowercase spelling of the result-code key needs its
     * own constant next to RESULT_CODE.
     */
    public static final String RESULT_CODE_ANOTHER = "resultcode";
    public static final String RESULT_COUNT = "count";
    public static final String RESULT_HAS_MORE = "hasmore";
    public static final String SEARCH_RESULT_TYPE = "type";
    public static final String RESULT_LAST_MODIFIED_TIME = "LastModifiedAt";
    
    /**
     * These capitalised keys follow a different style from the lowercase keys above; "Message"
     * differs from RESULT_MESSAGE only by case.
     */
    public static final String STATUS_SUCCESS_TAG = "Success";
    public static final String STATUS_CODE = "StatusCode";
    public static final String HTTP_RESULT_ERROR_MESSAGE = "Message";
    
    /**
     * Like "Data" below, these are capitalised and so distinct from the lowercase "count" key in
     * RESULT_COUNT.
     */
    public static final String CONTNET_DATA_COUNT = "Count";
    public static final String CONTNET_DATA_ITEMS = "Items";

    public static final String CONTENT = "datum";
    public static final String CONTENT_DATA = "Data";

    /** 进度框内容*/
    public static final String PROGRESS_DLG_TITLE = "progress_dlg_title";
    public static final String PROGRESS_DLG_MSG = "progress_dlg_message";
}
