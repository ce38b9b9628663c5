/*
 * Asks fixed update-descriptor URLs whether newer builds exist. Two checks hand a loopj response
 * handler to HttpHelper. The other two go through one shared HttpHelper2, decode the reply as
 * GB2312 and can be aborted by tag.
 */
package com.telvebex.core.net;

import android.content.Context;

/**
 * 用于检查是否有【门店助理】程序更新
 */
public class UpdateChecker {

	/**
	 * Both tagged checks share this helper, so either cancel method aborts any request with the
	 * given tag, whichever check started it.
	 */
	private static HttpHelper2 httpClient = new HttpHelper2();

	/**
	 * 检查是否有门店助理客户端更新
	 */
	public static void checkSKZLUpdateInfo(Context context,
			com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {

		String url = "http://www.vendor.example/update/update_android_skzl.xml";
		HttpHelper.startGetRequest(context, url, responseHandler);
	}

	/**
	 * 检查是否有服务员助理客户端更新
	 */
	public static void checkFWYZLUpdateInfo(Context context,
			com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {

		String url = "http://www.vendor.example/update/update_android_fwyzl.xml";

		HttpHelper.startGetRequest(context, url, responseHandler);
	}

	/**
	 * 检查是否有收款宝客户端更新，离线点餐平板
	 */
	public static void checkJxsAppUpdateInfo(Object tag, StringCallback callback) {

		String url = "http://www.vendor.example/update/update_android_jxs.xml";
		// The XML text arrives at callback.onSuccess along with a flag telling whether the status
		// was 2xx.
		httpClient.startAsyncGetRequest(tag, url, "GB2312", callback);
	}

	/**
	 * 取消异步更新查询
	 * 
	 * @param tag
	 */
	public static void cancelJxsAppUpdateInfo(Object tag) {
		httpClient.cancel(tag);
	}

	/**
	 * 检查是否有收款宝客户端更新，手机端使用
	 */
	public static void checkYYZLAppUpdateInfo(Object tag, StringCallback callback) {
		String url = "http://www.vendor.example/update/update_android_zhushou.xml";
		httpClient.startAsyncGetRequest(tag, url, "GB2312", callback);
	}

	/**
	 * 取消异步更新查询
	 * 
	 * @param tag
	 */
	public static void cancelYYZLAppUpdateInfo(Object tag) {
		httpClient.cancel(tag);
	}

}
