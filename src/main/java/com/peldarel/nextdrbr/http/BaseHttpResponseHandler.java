/*
 * Base async-http callback whose success handler only logs the body, headers, status and callback
 * data, leaving the failure callback to subclasses.
 */
package com.peldarel.nextdrbr.http;

import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public abstract class BaseHttpResponseHandler extends BaseJsonHttpResponseHandler {
	private static final String TAG = "BaseHttpResponseHandler";
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object callbackData) {
        // callbackData comes from parseResponse, which always returns null
        Log.i("请求成功回调", "http result:" + response+"header:"+headers+";"+statusCode+"object："+callbackData);
	}


    @Override
    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        Log.i("请求回调", "http result:" + rawJsonData+";"+isFailure);
	    return null;
    }

}
