/*
 * Adapts the raw callbacks into two typed ones. A body is parsed with Gson into BaseModel and
 * passed to onSuccess only when its code is the string "true". An empty body or a null parse
 * reports NO_DATA, and any other code reports INVALID with the model's fc text. A transport
 * failure reports EXCEPTION with an empty message and the throwable.
 */
package com.peldarel.nextdrbr.http;

import android.text.TextUtils;

import com.peldarel.nextdrbr.model.BaseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;

public abstract class HttpResponseHandler<T> extends BaseHttpResponseHandler {

	private static final int NO_DATA = 10000;
	private static final int INVALID = 10001;
	private static final int EXCEPTION = 10002;

	public abstract void onSuccess(BaseModel<T> params);
    public abstract void onFailure(int errorCode, String msg, Throwable t);

	
	@Override
    public final void onSuccess(int statusCode, Header[] headers, String response, Object callbackData) {
		if (TextUtils.isEmpty(response)) {
			onFailure(NO_DATA, "暂无数据", null);
		} else {
			BaseModel<T> params = new Gson().fromJson(response, new TypeToken<BaseModel<T>>() {}.getType());
			if (params == null) {
				onFailure(NO_DATA, "暂无数据", null);
			} else {
                if("true".equals(params.getCode())){
                    onSuccess(params);
                }else{
                    onFailure(INVALID, params.getFc(), null);
                }
			}
		}
    }
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object callbackData) {
		onFailure(EXCEPTION, "", throwable);
	}
	
}
