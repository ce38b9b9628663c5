package com.telvebex.core.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * @name 通讯辅助类，所有的通讯都应该通过这个类进行
 * @description 网络框架采用loopj-android-async-http
 * 
 */
public class HttpHelper {
	/**
	 * One client serves every static method, so cancelling by context or cancelling all affects
	 * all callers.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	public static String[] acceptedTypes = new String[] { "application/octet-stream", "image/jpeg", "image/png",
			"image/gif","application/vnd.android.package-archive" };

	/**
	 * @name 获取http访问的对象
	 * @return http访问的对象
	 */
	public static AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * @name 使用http get提交请求, 忽略结果
	 * @param context
	 *            应用程序上下文
	 * @param url
	 *            目标URL
	 */
	public static void startGetRequest(final Context context, final String url) {

		// The empty handler discards both the response and any failure.
		startGetRequest(context, url, new com.loopj.android.http.AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});

	}

	/**
	 * @name 使用http get提交请求, 并通过回调接口返回结果
	 * @param context
	 *            应用程序上下文
	 * @param url
	 *            目标URL
	 * @param responseHandler
	 *            回调函数
	 */
	public static void startGetRequest(Context context, final String url,
			com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		httpClient.get(context, url, responseHandler);
	}

	/**
	 * @name 使用http post提交请求, 忽略结果
	 * @param context
	 *            应用程序上下文
	 * @param url
	 *            目标URL
	 * @param params
	 *            请求时待提交的参数
	 */
	public static void startPostRequest(final Context context, final String url, final Hashtable<String, String> params) {
		startPostRequest(context,url,params,new com.loopj.android.http.AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}


		});
	}


	/**
	 * @name 使用http post提交请求, 并通过回调接口返回结果
	 * @param context
	 *            应用程序上下文
	 * @param url
	 *            目标URL
	 * @param params
	 *            请求时待提交的参数
	 * @param responseHandler
	 *            回调函数
	 */
	public static void startPostRequest(final Context context, final String url,final Hashtable<String, String> params,com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		// Every entry is copied in Hashtable order, which is unspecified. params must not be null.
		RequestParams requestParams = new RequestParams();
		Enumeration<String> en = params.keys();
		while (en.hasMoreElements()){
			String key = en.nextElement();
			requestParams.put(key,params.get(key));
		}


		// Bound to context, so cancelRequest(context) can cancel it.
		httpClient.post(context, url, requestParams, responseHandler);
	}

	/**
	 * @name 取消指定context中的所有请求
	 * @param context
	 *            应用程序上下文
	 */
	public static void cancelRequest(final Context context) {
		// true allows requests that are already running to be interrupted.
		httpClient.cancelRequests(context, true);
	}

	/**
	 * @name 取消所有请求
	 */
	public static void canelAllRequest() {
		httpClient.cancelAllRequests(true);
	}

	/**
	 * @name 请求下载文件
	 * 
	 * @param context
	 *            应用程序上下文
	 * @param url
	 *            目标URL
	 * @param binaryResponseHandler
	 *            回调函数
	 */
	public static void downloadFile(final Context context, final String url, com.loopj.android.http.BinaryHttpResponseHandler binaryResponseHandler){
		// Bound to context, so cancelRequest(context) can cancel the download.
		httpClient.get(context, url, binaryResponseHandler);
	}
}
