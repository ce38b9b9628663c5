/*
 * Receives the outcome of an okhttp3 file download: success with the URL and saved file, failure
 * with a message and IOException, and progress updates along the way.
 */
package com.telvebex.core.net;

import java.io.File;
import java.io.IOException;

/**
 * @ClassName: DownloadCallback 
 * @Description: 文件下载的回调
 *
 */

public abstract class DownloadCallback {

	public abstract void onSuccess(okhttp3.Call call, boolean isSuccess, String url,File file);

	public abstract void onFailure(okhttp3.Call call, String errorMessage, IOException e);

	public abstract void downloadProgress(long currentBytes, long totalBytes, float progress, long networkSpeed,String percentText);
}
