package com.telvebex.core.net;

import java.io.IOException;

/**
 * @ClassName: StringCallback 
 * @Description: 字符串回调
 *
 */

public abstract class StringCallback {
	public abstract void onSuccess(okhttp3.Call call, boolean isSuccess,String data );

	/**
	 * Receives the error message together with the IOException that ended the call, which can be null.
	 */
	public abstract void onFailure(okhttp3.Call call, String errorMessage, IOException e);
}
