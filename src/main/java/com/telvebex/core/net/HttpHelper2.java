/*
 * Wraps OkHttp for tag-cancellable asynchronous text GETs, form or multipart POSTs, and file
 * downloads with throttled progress reports. Each request first checks the instance's client and
 * the URL, then enqueues a call whose callback decodes the body and hands the text to a
 * StringCallback. I/O errors become onFailure calls carrying the exception message, or
 * defaultErrorMessage when there is none. The constructors decide how the shared client checks
 * TLS: OkHttp defaults, or a socket factory built from supplied X.509 certificates that is
 * consulted only when the platform trust store rejects a chain, with host names checked by
 * DomainHostnameVerifier.
 */
package com.telvebex.core.net;

import android.os.Environment;

import com.telvebex.core.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 我们开发的请求类
 */
public class HttpHelper2 {

	/**
	 * Sent to onFailure when the client is null or when an exception carries no message;
	 * genUselessHelper replaces it.
	 */
	private String defaultErrorMessage = "";
	private String emptyUrlMessage = "url is empty";

	private OkHttpClient client;
	/**
	 * When set, DomainHostnameVerifier accepts only this exact host name instead of running the
	 * standard check.
	 */
	private String expectedHost;

	public HttpHelper2() {
		this.client = new OkHttpClient();
	}

	public HttpHelper2(boolean ignoreSSL) {
		if (ignoreSSL) {
			try {
				client = createTrustAllClient();
			} catch (NoSuchAlgorithmException e) {

			} catch (KeyManagementException e) {

			}
		} else {
			this.client = new OkHttpClient();
		}
	}

	/**
	 * Builds a client that trusts the platform's certificates plus the given ones;
	 * loadTrustManagers reads and closes each stream. Passing no streams ends in an AssertionError
	 * from getSslSocketFactory.
	 */
	public HttpHelper2(InputStream... certificates) {
		client = createClientWithCertificates(certificates);
	}

	/**
	 * Same as above, but also pins the host name: any connection whose host differs from
	 * expectedHost fails verification.
	 */
	public HttpHelper2(String expectedHost, InputStream... certificates) {
		this.expectedHost = expectedHost;
		client = createClientWithCertificates(certificates);
	}

	/**
	 * Returns a helper with no client, so every GET or POST immediately reports errorMessage
	 * through onFailure and cancel does nothing. Downloads still run because they build their own
	 * client.
	 */
	public static HttpHelper2 genUselessHelper(String errorMessage) {
		HttpHelper2 client = new HttpHelper2();
		client.client = null;
		client.defaultErrorMessage = errorMessage;
		return client;
	}

	// 取消请求，consume的请求，取消不了
	public void cancel(Object tag) {
		// tag must be non-null because equals is called on it. The dispatcher's waiting queue and
		// its running calls are both scanned, so a request is cancelled whether or not it has
		// started.
		if (this.client != null) {
			for (Call call : this.client.dispatcher().queuedCalls()) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}

			for (Call call : this.client.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}
		}
	}

	/**
	 * 异步请求文本文件
	 * 
	 * @param tag
	 *            设置tag，可以按tag取消异步请求
	 * @param url
	 *            请求的url地址
	 * @param callback
	 *            请求的回调
	 */
	public void startAsyncGetRequest(Object tag, String url,
			final StringCallback callback) {
		this.startAsyncGetRequest(tag, url, null, callback);
	}

	/**
	 * 异步请求文本文件
	 * 
	 * @param tag
	 *            设置tag，可以按tag取消异步请求
	 * @param url
	 *            请求的url地址
	 * @param charset
	 *            字符集，如果设置为null，则使用内部编码系统，如UTF-8
	 * @param callback
	 *            请求的回调
	 */
	public void startAsyncGetRequest(Object tag, String url,
			final String charset, final StringCallback callback) {

		// The null-client check comes before the URL check, so a helper from genUselessHelper
		// reports defaultErrorMessage even for an empty URL. Both early failures pass a null Call.
		if (this.client == null) {
			if (callback != null)
				callback.onFailure(null, defaultErrorMessage, null);
			return;
		} else if (StringUtil.isEmptyString(url)) {
			if (callback != null)
				callback.onFailure(null, emptyUrlMessage, null);
			return;
		}

		// The tag stored on the Request is what cancel matches against.
		Request request = new Request.Builder().url(url).tag(tag)
				.build();

		this.client.newCall(request).enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					if (e == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else if (e.getMessage() == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else
						callback.onFailure(call, e.getMessage(), e);
				}
			}

			@Override
			public void onResponse(Call call, final Response response) {
				if (callback != null) {
					try {
						String contentString = null;
						// With no charset, OkHttp decodes using the charset in the response's
						// Content-Type, falling back to UTF-8. Otherwise the raw bytes are decoded
						// with the given name; an unknown name throws
						// UnsupportedEncodingException, which is an IOException and is handled
						// below.
						if (charset == null) {
							contentString = response.body().string();
						} else {
							contentString = new String(response.body()
									.bytes(), charset);
						}

						if (contentString == null)
							contentString = "";

						// onSuccess means a body was read, not that the status was 2xx; the flag
						// carries that, so a 404 page arrives with false.
						callback.onSuccess(call, response.isSuccessful(),
								contentString);

					} catch (IOException e) {
						// Failures while reading or decoding the body go to onFailure together
						// with the call, so callers see them the same way as connection errors.
						if (e == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else if (e.getMessage() == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else
							callback.onFailure(call, e.getMessage(), e);
					}
				}
			}
		});
	}

	/**
	 * 异步Post请求文本文件
	 * 
	 * @param tag
	 *            设置tag，可以按tag取消异步请求
	 * @param url
	 *            请求的url地址
	 * @param params
	 *            请求参数
	 * @param callback
	 *            请求的回调
	 */
	public void startAsyncPostRequest(Object tag, String url,
			HttpParams params, final StringCallback callback) {

		this.startAsyncPostRequest(tag, url, params, null, callback);
	}

	/**
	 * 异步Post请求文本文件
	 * 
	 * @param tag
	 *            设置tag，可以按tag取消异步请求
	 * @param url
	 *            请求的url地址
	 * @param params
	 *            请求参数
	 * @param charset
	 *            字符编码
	 * @param callback
	 *            请求的回调
	 */
	public void startAsyncPostRequest(Object tag, String url,
			HttpParams params, final String charset,
			final StringCallback callback) {

		// Same guards and callback handling as the GET path; only the request body differs.
		if (this.client == null) {
			if (callback != null)
				callback.onFailure(null, defaultErrorMessage, null);
			return;
		} else if (StringUtil.isEmptyString(url)) {
			if (callback != null)
				callback.onFailure(null, emptyUrlMessage, null);
			return;
		}

		// generateMultipartRequestBody chooses between a URL-encoded form and a multipart body,
		// based on params.
		Request request = new Request.Builder().url(url).tag(tag)
				.post(generateMultipartRequestBody(params)).build();

		this.client.newCall(request).enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					if (e == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else if (e.getMessage() == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else
						callback.onFailure(call, e.getMessage(), e);
				}
			}

			@Override
			public void onResponse(Call call, final Response response) {
				if (callback == null) {
					return;
				} else {
					try {
						String contentString = null;
						if (charset == null) {
							contentString = response.body().string();
						} else {
							contentString = new String(response.body()
									.bytes(), charset);
						}

						if (contentString == null)
							contentString = "";

						callback.onSuccess(call, response.isSuccessful(),
								contentString);

					} catch (IOException e) {
						if (e == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else if (e.getMessage() == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else
							callback.onFailure(call, e.getMessage(), e);
					}
				}
			}
		});
	}

	/**
	 * 异步请求文件
	 * 
	 * @param url
	 *            地址
	 * @param fileName
	 *            文件名
	 * @param callback
	 *            下载回调
	 */
	public void startAsyncDownloadFile(String url, String fileName,
			final DownloadCallback callback) {

		// Files default to a Download folder on external storage. The trailing separator matters
		// because the other overload joins folder and name directly.
		String folder = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "Download" + File.separator;

		this.startAsyncDownloadFile(url, folder, fileName, callback);
	}

	/**
	 * 异步请求文件
	 * 
	 * @param url
	 *            地址
	 * @param fileFolder
	 *            文件目录，/SDCARD/Download/
	 * @param fileName
	 *            文件名
	 * @param callback
	 *            下载回调
	 */
	public void startAsyncDownloadFile(String url, String fileFolder,
			String fileName, final DownloadCallback callback) {

		// Missing folders, parents included, are created before the URL is checked, so an empty
		// URL still leaves the folder in place.
		File folder = new File(fileFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// fileFolder must end in a separator: "/sdcard/Download/" plus "a.apk" gives
		// "/sdcard/Download/a.apk".
		final File newFile = new File(fileFolder + fileName);

		if (StringUtil.isEmptyString(url)) {
			if (callback != null)
				callback.onFailure(null, emptyUrlMessage, null);
			return;
		}

		Request request = new Request.Builder().url(url).build();

		// Each download runs on a fresh OkHttpClient with default settings. Downloads therefore
		// carry no tag, are not reached by cancel, and do not use this helper's certificate or
		// host-name settings.
		new OkHttpClient().newCall(request).enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					if (e == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else if (e.getMessage() == null)
						callback.onFailure(call, defaultErrorMessage, e);
					else
						callback.onFailure(call, e.getMessage(), e);
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// Only a successful response is written: any existing file is deleted first
					// and the body is then streamed into it. A failed response is closed and
					// nothing is written.
					if (response.isSuccessful()) {
						if (newFile.exists()) {
							newFile.delete();
						}
						writeResponseToFile(response, newFile, callback);
					} else {
						response.close();
					}
					// onSuccess is called in both cases, and the status flag tells them apart; the
					// file argument is passed even when nothing was written to it.
					if (callback != null)
						callback.onSuccess(call, response.isSuccessful(), "", newFile);
				} catch (IOException e) {

					if (callback != null) {
						if (e == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else if (e.getMessage() == null)
							callback.onFailure(call, defaultErrorMessage, e);
						else
							callback.onFailure(call, e.getMessage(), e);
					}
				}
			}
		});
	}

	/**
	 * Streams the body into file through a 2048-byte buffer and reports progress to callback. Both
	 * streams are closed in finally whether or not copying succeeds, and I/O errors propagate to
	 * the caller.
	 */
	private static void writeResponseToFile(Response response,
			File file, DownloadCallback callback) throws IOException {

		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			// The declared size serves as the denominator for progress and for detecting the last
			// chunk.
			long total = response.body().contentLength();
			long current = 0;
			fos = new FileOutputStream(file);

			long elapsedTime = 0;
			long speed = 0;

			long lastTime = System.currentTimeMillis();
			long lastTotal = 0;

			while ((len = is.read(buf)) != -1) {
				current += len;
				fos.write(buf, 0, len);

				// 每200毫秒或下载完成时回调一次进度
				long currentTime = System.currentTimeMillis();
				// Progress is reported at most once per 200 ms, but the chunk that brings current
				// up to total is never skipped.
				if (currentTime - lastTime < 200
						&& current != total)
					continue;

				elapsedTime = currentTime - lastTime;
				// Keeps the division below defined when two reports fall in the same millisecond.
				if (elapsedTime == 0)
					elapsedTime += 1;

				// Bytes per second since the last report: 40960 bytes in 250 ms gives 40960 * 1000
				// / 250 = 163840.
				speed = (current - lastTotal) * 1000 / elapsedTime;

				if (callback != null) {
					// The percentage keeps two decimals: 512 of 2048 gives progress 0.25, percent
					// 2500, finalPercent 25.0, shown as "25.0%".
					float progress = current * 1.0f / total;
					int percent = Math.round(progress * 10000);
					float finalPercent = percent * 1.0f / 100;

					callback.downloadProgress(current, total, progress, speed,
							finalPercent + "%");

				}

				// The time is read again after the callback, so time spent inside downloadProgress
				// does not count toward the next interval's speed.
				lastTime = System.currentTimeMillis();
				lastTotal = current;
			}

			fos.flush();

		} finally {

			if (is != null)
				is.close();

			if (fos != null)
				fos.close();
		}
	}

	/*
	 * 根据每次提交的表单信息，生成MultipartBody
	 */
	public RequestBody generateMultipartRequestBody(HttpParams params) {

		RequestBody body = null;

		// With no files, the params become an application/x-www-form-urlencoded FormBody. With any
		// file, everything goes into a multipart/form-data body, with text fields added first.
		if (params.fileParamsMap.isEmpty()) {
			// 没有文件
			FormBody.Builder builder = new FormBody.Builder();

			Iterator<String> iter = params.urlParamsMap.keySet().iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				List<String> values = params.urlParamsMap.get(key);

				// A key with several values is added once per value, in list order.
				for (String value : values) {
					builder.add(key, value);
				}
			}

			body = builder.build();

		} else {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

			if (!params.urlParamsMap.isEmpty()) {

				Iterator<Map.Entry<String, List<String>>> iter = params.urlParamsMap
						.entrySet().iterator();

				while (iter.hasNext()) {
					Map.Entry<String, List<String>> entry = iter.next();

					for (String value : entry.getValue()) {
						builder.addFormDataPart(entry.getKey(), value);
					}
				}

			}

			// 文件
			Iterator<Map.Entry<String, List<HttpParams.FileEntity>>> iter = params.fileParamsMap
					.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry<String, List<HttpParams.FileEntity>> entry = iter.next();

				for (HttpParams.FileEntity fileEntity : entry.getValue()) {
					// 循环文件

					RequestBody bodyItem = RequestBody.create(
							fileEntity.contentType, fileEntity.file);
					builder.addFormDataPart(entry.getKey(),
							fileEntity.fileName, bodyItem);
				}
			}

			body = builder.build();
		}

		return body;
	}

	/**
	 * 创建信任所有证书的OKHttpClient
	 * 
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	private OkHttpClient createTrustAllClient()
			throws KeyManagementException, NoSuchAlgorithmException {

		final TrustAllManager trustAllManager = new TrustAllManager();

		SSLContext sslContext = SSLContext.getInstance("SSL");
		sslContext.init(null, new TrustManager[] { trustAllManager },
				new SecureRandom());

		return new OkHttpClient.Builder()
				.sslSocketFactory(sslContext.getSocketFactory(), trustAllManager)
				.hostnameVerifier(new DomainHostnameVerifier())
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS).build();
	}

	/**
	 * 创建信任自定义证书的OKHttpClient
	 */
	private OkHttpClient createClientWithCertificates(InputStream... certificates) {

		// No client key store is passed, so only trust material comes from certificates.
		SslSocketFactoryResult sslSocketFactoryResult = getSslSocketFactory(
				null, null, certificates);

		return new OkHttpClient.Builder()
				.sslSocketFactory(sslSocketFactoryResult.socketFactory,
						sslSocketFactoryResult.trustManager)
				.hostnameVerifier(new DomainHostnameVerifier())
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS).build();
	}

	/**
	 * 获取SslSocketFactory
	 * 
	 * @param certificates
	 *            证书字节流
	 * @param bksFile
	 *            bks证书字节流
	 * @param password
	 *            bks证书密码
	 */
	public SslSocketFactoryResult getSslSocketFactory(
			InputStream bksFile, String password, InputStream[] certificates) {

		// Key managers come from a BKS store only when both bksFile and password are given. Trust
		// managers come from certificates; without them the method ends in AssertionError, as it
		// also does for checked security exceptions.
		SslSocketFactoryResult result = new SslSocketFactoryResult();

		try {

			KeyManager[] keyManagers = loadKeyManagers(bksFile, password);
			TrustManager[] trustManagers = loadTrustManagers(certificates);

			SSLContext sslContext = SSLContext.getInstance("TLS");
			if (trustManagers == null)
				throw new AssertionError();
			// The custom X.509 manager is wrapped so that the platform trust store is asked first.
			CombinedTrustManager trustManager = new CombinedTrustManager(
					findX509TrustManager(trustManagers)); // 白名单和系统本身的证书信息

			// A null SecureRandom lets SSLContext use its default source.
			sslContext.init(keyManagers,
					new TrustManager[] { trustManager }, null);

			result.socketFactory = sslContext.getSocketFactory();
			result.trustManager = trustManager;

			return result;

		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		} catch (KeyManagementException e) {
			throw new AssertionError(e);
		} catch (KeyStoreException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * 获取KeyManager
	 */
	private static KeyManager[] loadKeyManagers(InputStream bksFile,
			String password) {

		KeyManager[] keyManagers = null;

		// Both a stream and a password are needed; the password unlocks the store and also the
		// keys inside it.
		if (bksFile != null && password != null) {
			try {
				KeyStore clientKeyStore = KeyStore.getInstance("BKS");
				clientKeyStore.load(bksFile, password.toCharArray());

				KeyManagerFactory keyManagerFactory = KeyManagerFactory
						.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagerFactory.init(clientKeyStore, password.toCharArray());

				keyManagers = keyManagerFactory.getKeyManagers();
			} catch (KeyStoreException e) {

			} catch (NoSuchAlgorithmException e) {

			} catch (UnrecoverableKeyException e) {

			} catch (CertificateException e) {

			} catch (IOException e) {

			} catch (Exception e) {

			}
		}
		return keyManagers;
	}

	/**
	 * 获取TrustManager
	 */
	private static TrustManager[] loadTrustManagers(InputStream... certificates) {

		TrustManager[] trustManagers = null;

		if (certificates != null && certificates.length > 0) {

			try {
				CertificateFactory certificateFactory = CertificateFactory
						.getInstance("X.509");
				KeyStore trustKeyStore = KeyStore
						.getInstance(KeyStore.getDefaultType());

				// Loading with null creates an empty store, which is then filled with the given
				// certificates.
				trustKeyStore.load(null);

				int index = 0;

				for (InputStream is : certificates) {

					// Each certificate is stored under its position as the alias, "0", "1" and so
					// on, and its stream is closed once parsed.
					trustKeyStore.setCertificateEntry(
							Integer.toString(index++),
							certificateFactory.generateCertificate(is));
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {

						}
					}
				}

				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());

				// The resulting factory trusts exactly the certificates placed in the store above.
				factory.init(trustKeyStore);
				trustManagers = factory.getTrustManagers();
			} catch (NoSuchAlgorithmException e) {

			} catch (CertificateException e) {

			} catch (KeyStoreException e) {

			} catch (Exception e) {

			}
		}

		return trustManagers;
	}

	/**
	 * Returns the first X509TrustManager in the array, or null when there is none.
	 */
	private X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {

		for (TrustManager trustManager : trustManagers) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		return null;
	}

	/**
	 * Accepts a server chain if the platform's default trust store accepts it. Otherwise it defers
	 * to the custom store, whose CertificateException then reaches the TLS handshake.
	 */
	private class CombinedTrustManager implements X509TrustManager {
		private X509TrustManager systemTrustManager;
		private X509TrustManager customTrustManager;

		public CombinedTrustManager(X509TrustManager customTrustManager)
				throws KeyStoreException, NoSuchAlgorithmException {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore gives the platform's default trust anchors.
			trustManagerFactory.init((KeyStore) null);
			systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
			this.customTrustManager = customTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			try {
				systemTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				customTrustManager.checkServerTrusted(chain, authType);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	private class TrustAllManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * Carries the socket factory and its trust manager together, because OkHttp's sslSocketFactory
	 * builder takes both.
	 */
	public class SslSocketFactoryResult {
		public SSLSocketFactory socketFactory;
		public X509TrustManager trustManager;
	}

	/**
	 * With expectedHost set, only an exact, case-sensitive string match passes, so a host
	 * differing only in letter case fails. Without it, OkHttp's standard verifier checks the name
	 * against the certificate.
	 */
	private class DomainHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			if (expectedHost != null) {
				return expectedHost.equals(hostname);
			} else {
				return OkHostnameVerifier.INSTANCE.verify(hostname, session);
			}
		}
	}

}
