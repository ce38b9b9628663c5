/*
 * Exercises two HTTP helpers against a local com.sun.net.httpserver server, started fresh for each
 * test on a free loopback port. HttpHelper2 is OkHttp-based and reports through StringCallback and
 * DownloadCallback; the static HttpHelper uses async-http-client and reports through
 * BinaryHttpResponseHandler. The server echoes the method and body, serves a fixed random file,
 * and delays or returns 404 on certain paths. Got and Reply keep callback results in volatile
 * fields, which the test thread polls through TestSupport.waitUntil because callbacks arrive on
 * other threads. The last tests use StandInServer for update checks and client reports.
 */
package com.telvebex.core.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.sun.net.httpserver.*;
import com.telvebex.core.update.UpdateInfo;
import com.telvebex.zhushou.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import javax.net.ssl.*;

import cz.msebera.android.httpclient.Header;
import okhttp3.Call;
import okio.Okio;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
	/**
	 * Filled with seeded random bytes in serve, so every test compares against the same content.
	 */
	static final byte[] FILE = new byte[50000];
	/**
	 * Port 0 lets the system pick a free port; url reads the chosen port back from the running
	 * server.
	 */
	static final InetSocketAddress LOOPBACK = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
	final Application app = RuntimeEnvironment.getApplication();
	HttpServer server;

	static class Got extends StringCallback {
		volatile String data, failure;
		volatile IOException error;

		public void onSuccess(Call call, boolean isApplication, String data) { this.data = data; }

		public void onFailure(Call call, String url, IOException e) { error = e; failure = url; }

		String await() throws Exception {
			// Either callback ends the wait; a failure returns "failed: " plus the url argument,
			// which okHttpErrors checks.
			TestSupport.waitUntil(() -> data != null || failure != null);
			return data != null ? data : "failed: " + failure;
		}
	}

	static class Reply extends BinaryHttpResponseHandler {
		volatile String text;
		volatile byte[] body;

		/**
		 * Passes HttpHelper's accepted content types; the server labels every reply with the
		 * package-archive type so this binary handler accepts it.
		 */
		Reply() { super(HttpHelper.acceptedTypes); }

		public void onSuccess(int status, Header[] headers, byte[] body) {
			this.body = body;
			text = status + " " + new String(body);
		}

		public void onFailure(int status, Header[] headers, byte[] body, Throwable error) { text = "failed " + status; }

		public void onCancel() { text = "cancelled"; }
	}

	/** Echoes "METHOD body"; FILE at /file; /slow answers after 2 s; /gone answers 404. */
	static HttpServer serve(HttpServer s) {
		// Reseeding with 1 on every call keeps FILE identical across tests and across the plain
		// and HTTPS servers.
		new Random(1).nextBytes(FILE);
		s.createContext("/", ex -> {
			String body = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
			String path = ex.getRequestURI().getPath();
			// Parks the handling thread for 2 s; the cached thread pool set below lets other
			// requests be served meanwhile.
			if (path.equals("/slow")) LockSupport.parkNanos(2000000000L);
			byte[] out = path.equals("/file") ? FILE : (ex.getRequestMethod() + " " + body).getBytes();
			ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			// The length is sent up front, so the client receives a fixed-length body, including
			// the 404 reply.
			ex.sendResponseHeaders(path.equals("/gone") ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		return s;
	}

	@Before
	public void start() throws IOException {
		server = serve(HttpServer.create(LOOPBACK, 0));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	@Test
	public void okHttpGetPostAndDownload() throws Exception {
		HttpHelper2 http = new HttpHelper2();
		Got get = new Got(), post = new Got(), multipart = new Got();
		// A GET has no body, so the echo is "GET " with a trailing space.
		http.startAsyncGetRequest("t", url("/a"), get);
		assertEquals("GET ", get.await());
		HttpParams form = new HttpParams();
		form.put("a", "1");
		// Both values under the same key are sent, and the space is percent-encoded as %20.
		form.put("a", "x y");
		http.startAsyncPostRequest("t", url("/a"), form, post);
		assertEquals("POST a=1&a=x%20y", post.await());
		File upload = File.createTempFile("upl", ".txt");
		Files.write(upload.toPath(), "file body".getBytes());
		// Adding a file entry turns the same form into a multipart body; the echo is checked for
		// each part's header and content.
		form.fileParamsMap.put("f", Collections.singletonList(new HttpParams.FileEntity(upload, "a.txt", null)));
		http.startAsyncPostRequest("t", url("/a"), form, multipart);
		String sent = multipart.await();
		assertTrue(sent, sent.contains("name=\"a\"\r\nContent-Length: 3\r\n\r\nx y\r\n")
				&& sent.contains("name=\"f\"; filename=\"a.txt\"\r\nContent-Length: 9\r\n\r\nfile body\r\n"));

		// The "new" folder does not exist yet, so the download has to create it.
		String folder = Files.createTempDirectory("dl") + "/new/";
		// Slots hold the last progress current, the last progress total and the saved file's
		// length.
		long[] seen = new long[3];
		http.startAsyncDownloadFile(url("/file"), folder, "d.apk", new DownloadCallback() {
			public void onSuccess(Call call, boolean isSuccess, String url, File file) { seen[2] = file.length(); }

			public void onFailure(Call call, String url, IOException e) { }

			public void downloadProgress(long current, long total, float progress, long speed, String text) {
				seen[0] = current;
				seen[1] = total;
			}
		});
		TestSupport.waitUntil(() -> seen[2] > 0);
		// All three equal the 50000-byte file, so progress reached the full size before success
		// was reported.
		assertArrayEquals(new long[] {50000, 50000, 50000}, seen);
		assertArrayEquals(FILE, Files.readAllBytes(Paths.get(folder, "d.apk")));

		Boolean[] gone = new Boolean[1];
		// A 404 still reaches onSuccess, with isSuccess false.
		http.startAsyncDownloadFile(url("/gone"), folder, "e.apk", new DownloadCallback() {
			public void onSuccess(Call call, boolean isSuccess, String url, File file) { gone[0] = isSuccess; }

			public void onFailure(Call call, String url, IOException e) { }

			public void downloadProgress(long current, long total, float progress, long speed, String text) { }
		});
		TestSupport.waitUntil(() -> gone[0] != null);
		assertFalse(gone[0]);
	}

	@Test
	public void okHttpCancelByTag() throws Exception {
		HttpHelper2 http = new HttpHelper2();
		Got slow = new Got(), other = new Got();
		http.startAsyncGetRequest("slow", url("/slow"), slow);
		http.startAsyncGetRequest("other", url("/slow"), other);
		// Cancelling only the "slow" tag fails that call, while the "other" call still completes
		// after the delay.
		http.cancel("slow");
		assertTrue(slow.await().startsWith("failed"));
		assertEquals("GET ", other.await());
	}

	@Test
	public void okHttpTrustAllAndOwnCertificateClients() throws Exception {
		// self-signed for localhost: a trust-all client, or one given the certificate, gets through to that name only
		String store = Files.createTempDirectory("ks") + "/k.p12";
		char[] pass = "secret".toCharArray();
		// Runs the JDK's keytool to make a self-signed EC key for localhost in a PKCS12 store;
		// waitFor ensures the file exists before it is loaded.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC",
				"-dname", "CN=x", "-ext", "SAN=dns:localhost", "-storepass", "secret", "-keystore", store).start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(store), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keys, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(LOOPBACK, 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// Swaps the plain server for an HTTPS one with the same handlers; the @After stop then
		// stops this one.
		server.stop(0);
		server = serve(https);
		Got trusting = new Got(), own = new Got(), otherName = new Got();
		String address = url("/s").replace("http:", "https:");
		new HttpHelper2(true).startAsyncGetRequest("s", address, trusting);
		// "mykey" is keytool's default alias when none is given.
		byte[] cert = keys.getCertificate("mykey").getEncoded();
		new HttpHelper2(new ByteArrayInputStream(cert)).startAsyncGetRequest("s", address, own);
		new HttpHelper2(new ByteArrayInputStream(cert)).startAsyncGetRequest("s", address.replace("localhost", "www.vendor.example"), otherName);
		assertEquals("GET ", trusting.await());
		assertEquals("GET ", own.await());
		assertTrue(otherName.await().startsWith("failed"));
	}

	@Test
	public void okHttpErrors() throws Exception {
		HttpHelper2 http = new HttpHelper2();
		Got useless = new Got(), empty = new Got(), refused = new Got();
		// The helper from genUselessHelper fails with its given message instead of sending
		// anything.
		HttpHelper2.genUselessHelper("offline").startAsyncGetRequest("t", url("/a"), useless);
		// A blank URL fails with "url is empty" before any connection is tried.
		http.startAsyncPostRequest("t", " ", new HttpParams(), empty);
		// Port 1 on localhost is expected to refuse, giving a ConnectException in the failure
		// callback.
		http.startAsyncGetRequest("t", "http://localhost:1/", refused);
		assertEquals("failed: offline", useless.await());
		assertEquals("failed: url is empty", empty.await());
		refused.await();
		assertTrue(refused.error instanceof ConnectException);
	}

	@Test
	public void asyncHttpGetPostAndDownload() throws Exception {
		// The static helper takes the application context; all three requests run at once, and one
		// wait covers them all.
		Reply get = new Reply(), post = new Reply(), download = new Reply();
		HttpHelper.startGetRequest(app, url("/a"), get);
		Hashtable<String, String> params = new Hashtable<>();
		params.put("a", "1");
		HttpHelper.startPostRequest(app, url("/a"), params, post);
		HttpHelper.downloadFile(app, url("/file"), download);
		TestSupport.waitUntil(() -> get.text != null && post.text != null && download.text != null);
		// The double space comes from Reply's status prefix followed by GET's echo, which ends in
		// a space.
		assertEquals("200 GET  200 POST a=1", get.text + " " + post.text);
		assertArrayEquals(FILE, download.body);
	}

	@Test
	public void asyncHttpCancel() throws Exception {
		Reply slow = new Reply();
		HttpHelper.downloadFile(app, url("/slow"), slow);
		// Cancelling for the context before the 2 s delay ends must report onCancel rather than a
		// reply.
		HttpHelper.cancelRequest(app);
		TestSupport.waitUntil(() -> slow.text != null);
		assertEquals("cancelled", slow.text);
	}

	UpdateInfo check() throws Exception {
		Got got = new Got();
		// Fetches the update XML through UpdateChecker and parses it with UpdateInfo.
		UpdateChecker.checkYYZLAppUpdateInfo("update", got);
		return UpdateInfo.parseUpdateInfo(got.await());
	}

	@Test
	public void offersTheServersNewerBuild() throws Exception {
		StandInServer.start();
		UpdateInfo info = check();
		assertEquals("2.0.1 修复已知问题，提升稳定性", info.getVersion() + " " + info.getMsg());
		assertTrue(info.needUpdate(app));
		// Lowering the server's build to "1" makes needUpdate false, matching the version code 1
		// that AppUtilTest reads for this app.
		StandInServer.setUpdateBuild("1");
		assertFalse(check().needUpdate(app));
	}

	@Test
	public void reportsTheClient() throws Exception {
		StandInServer.start();
		// This device id becomes the report's unique parameter.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860001");
		Got got = new Got();
		ClientInfoReporter.reportClientInfo("report", app, "P1", "A&B 店", "120.1", "30.2", "5.0",
				ClientInfoReporter.TYPE_CLIENT, got);
		assertEquals("OK", got.await());
		// The store name's & and Chinese text are percent-encoded as UTF-8, and the report also
		// carries clientVersion and clientType.
		assertEquals(Collections.singletonList("unique=860001&partner=P1&storename=A%26B%20%E5%BA%97&longitude=120.1"
				+ "&latitude=30.2&svrVersion=5.0&clientVersion=1&clientType=2"), StandInServer.clientReports());
	}
}
