package com.telvebex.core.net;

import java.io.IOException;

/**
 * @ClassName: StringCallback 
 * @Description: 字符串回调
 *
 */

public abstract class StringCallback {
	public abstract void onSuccess(okhttp3.Call call, boolean isApplication,String data );

	/**
	 * Receives the requested url together with the IOException that ended the call.
	 */
	public abstract void onFailure(okhttp3.Call call, String url, IOException e);
}
