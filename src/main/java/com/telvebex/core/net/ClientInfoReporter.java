/*
 * Reports an install's partner, store name, location and versions to a fixed endpoint as query
 * parameters on a GET URL. Both report methods build the same URL. The first passes it to
 * HttpHelper; the second sends it through one shared HttpHelper2 under a caller-chosen tag, so
 * that cancelReportClientInfo can abort it by that tag.
 */
package com.telvebex.core.net;

import android.content.Context;
import android.net.Uri;

import com.telvebex.core.util.AppUtil;
import com.telvebex.core.util.StringUtil;

/**
 * 运行信息上报
 */
public class ClientInfoReporter {
	
	/**
	 * Values for the clientType query parameter.
	 */
	public static int TYPE_SERVER = 1;// 1表示服务端
	public static int TYPE_CLIENT = 2;// 2表示客户端
	public static int CODE_MOVED_PERMANENTLY = 301;
	public static int CODE_FOUND = 302;
	public static int CODE_SEE_OTHER = 303;

	public static int CODE_UNAUTHORIZED = 401;
	public static int CODE_402 = 402;
	public static int CODE_FORBIDDEN = 403;

	/**
	 * Every tagged report uses this one helper, so cancelling by a tag reaches all in-flight
	 * reports that were started with that tag.
	 */
	private static HttpHelper2 client = new HttpHelper2();

	/**
	 * 上报信息
	 * 
	 * @param clientType
	 *            1表示服务端，2表示客户端
	 */
	public static void reportExClientInfo(Context context, String partner,
			String storeName, String longitude, String latitude,
			String svrVersion, int clientType) {

		String url = "http://www.vendor.example/menu/api/ExClientInfo.aspx?unique="
				+ AppUtil.getUniqueNo(context);

		// Each text value passes through StringUtil.notNullString and is then percent-encoded by
		// Uri.encode, so spaces, ampersands or non-ASCII store names cannot break the query
		// string.
		url = url + "&partner=" + Uri.encode(StringUtil.notNullString(partner));

		url = url + "&storename=" + Uri.encode(StringUtil.notNullString(storeName));

		url = url + "&longitude=" + Uri.encode(StringUtil.notNullString(longitude));

		url = url + "&latitude=" + Uri.encode(StringUtil.notNullString(latitude));

		url = url + "&svrVersion=" + Uri.encode(StringUtil.notNullString(svrVersion));

		// The version code and clientType are numbers and are appended unencoded.
		url = url + "&clientVersion=" + AppUtil.getVersionCode(context);
		
		url = url + "&clientType=" + clientType;

		HttpHelper.startGetRequest(context, url);
	}
	
	/**
	 * 上报信息
	 * 
	 * @param clientType
	 *            1表示服务端，2表示客户端
	 */
	public static void reportClientInfo(Object tag,Context context, String partner,
			String storeName, String longitude, String latitude,
			String svrVersion, int clientType,StringCallback callback) {

		String url = "http://www.vendor.example/menu/api/ExClientInfo.aspx?unique="
				+ AppUtil.getUniqueNo(context);

		url = url + "&partner=" + Uri.encode(StringUtil.notNullString(partner));

		url = url + "&storename=" + Uri.encode(StringUtil.notNullString(storeName));

		url = url + "&longitude=" + Uri.encode(StringUtil.notNullString(longitude));

		url = url + "&latitude=" + Uri.encode(StringUtil.notNullString(latitude));

		url = url + "&svrVersion=" + Uri.encode(StringUtil.notNullString(svrVersion));

		url = url + "&clientVersion=" + AppUtil.getVersionCode(context);
		
		url = url + "&clientType=" + clientType;

		// The reply is decoded as GB2312 and delivered to callback. HTTP error statuses still
		// arrive at onSuccess, with a false flag.
		client.startAsyncGetRequest(tag, url, "GB2312", callback);
	}
	
	public static void cancelReportClientInfo(Object tag) {
		client.cancel(tag);
	}

}
