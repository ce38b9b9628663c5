/*
 * Tests AppUtil's device and manifest lookups, its APK install intent, explicit service intent
 * resolution, MD5 signing and horizontal grid position mapping. Robolectric shadows supply the
 * device id, record started activities and register services.
 */
package com.telvebex.core.util;

import static com.telvebex.core.util.AppUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.lang.management.ManagementFactory;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void deviceAndManifestInfo() {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860001");
		assertEquals("860001 1 1.0", getUniqueNo(app) + " " + getVersionCode(app) + " " + getVersionName(app));
		String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
		// Uses this JVM's own pid; the process name found for it is expected to contain "java".
		assertTrue(getProcessName(Integer.parseInt(pid)).contains("java"));
	}

	@Test
	public void installApkOnlyForAnExistingFile() throws Exception {
		// A path to a missing file starts no activity.
		installApk("/no/such.apk", app);
		assertNull(shadowOf(app).getNextStartedActivity());
		File apk = File.createTempFile("upd", ".apk");
		installApk(apk.getPath(), app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " file://" + apk.getPath() + " application/vnd.android.package-archive",
				intent.getAction() + " " + intent.getDataString() + " " + intent.getType());
	}

	@Test
	public void explicitIntentOnlyForExactlyOneService() {
		Intent implicit = new Intent("a.SYNC");
		// With no matching service, the result is null.
		assertNull(getExplicitIntent(app, implicit));
		for (String name : new String[] {"a.One", "a.Two"}) {
			ComponentName service = new ComponentName(app, name);
			shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
			shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("a.SYNC"));
			Intent explicit = getExplicitIntent(app, implicit);
			// With one matching service the result names it; after a second is added the match is
			// ambiguous and null is returned again.
			assertEquals(name.equals("a.One") ? service : null, explicit == null ? null : explicit.getComponent());
		}
	}

	@Test
	public void md5AndSignSortedByKey() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMD5Code("abc"));
		assertEquals("bcce109775e8e1972e9f5fcda3e12895", Md5Util.getMD5Code("中文"));
		// Trace: pairs are sorted by key, a bare "c" becomes "c=", they are rejoined as
		// "a=1&b=2&c=", and the key is appended directly, giving "a=1&b=2&c=key".
		String sign = genSign("b=2&c&a=1", "key");
		assertEquals(Md5Util.getMD5Code("a=1&b=2&c=key"), sign);
		assertEquals(sign, genSign("a=1&c=&b=2", "key"));
		// Only the first '=' splits key from value, so "x==" stays whole, and the key follows
		// "b=2" with no separator.
		assertEquals(Md5Util.getMD5Code("a=x==&b=2key"), genSign("b=2&a=x==", "key"));
	}

	@Test
	public void horizontalGridPositions() {
		// With 2 rows and 3 columns a page of 6 is read column by column, giving 0,3,1,4,2,5, and
		// the next page starts at 6; 5 items still map a full page of 6, and 8 items need 4 pads
		// to reach 12.
		assertArrayEquals(new int[] {0, 3, 1, 4, 2, 5, 6, 9, 7, 10, 8, 11},
				computeRecyclerViewHorizontalGridlayoutRealPostion(12, 2, 3));
		assertArrayEquals(new int[] {0, 3, 1, 4, 2, 5}, computeRecyclerViewHorizontalGridlayoutRealPostion(5, 2, 3));
		assertEquals(4, computeRecyclerViewHorizontalGridlayoutPaddingCount(8, 2, 3));
		assertEquals(0, computeRecyclerViewHorizontalGridlayoutPaddingCount(12, 2, 3));
	}
}
