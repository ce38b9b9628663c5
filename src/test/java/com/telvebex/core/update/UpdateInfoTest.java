/*
 * Tests UpdateInfo's parsing of update XML from bytes or a string, and its update decisions.
 * buildVal gives the build number, or -1 when it is empty or not numeric. An update requires a
 * build above the app's version. needUpdate with an identity argument, and hasUpdateApk, also
 * require the identity to be empty or to match; hasUpdateApk checks it against the device id.
 */
package com.telvebex.core.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {
	final Application app = RuntimeEnvironment.getApplication();

	static String xml(String build, String identity) {
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?><update><build>" + build
				+ "</build><name>zhushou</name><msg>修复问题</msg><identity>" + identity + "</identity></update>";
	}

	static UpdateInfo info(String build, String identity) {
		return UpdateInfo.parseUpdateInfo(xml(build, identity));
	}

	@Test
	public void parsesBytesAndStrings() throws Exception {
		// The bytes are encoded as GB2312 to match the XML's declared encoding.
		UpdateInfo info = UpdateInfo.parseUpdateInfo(xml("20", "dev1").getBytes("GB2312"));
		assertEquals("20 zhushou 修复问题 dev1", info.buildVal() + " " + info.getName() + " " + info.getMsg() + " "
				+ info.getIdentity());
		assertEquals("修复问题 -1 -1", info("20", "").getMsg() + " " + info("", "").buildVal() + " "
				+ info("2x", "").buildVal());
	}

	@Test
	public void updateOnlyForANewerBuildAndTheRightIdentity() {
		// The device id 860001 is what hasUpdateApk compares the identity against.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860001");
		assertTrue(info("20", "").needUpdate(app, "dev2") && info("20", "").hasUpdateApk(app));
		assertFalse(info("1", "").needUpdate(app) || info("1", "").hasUpdateApk(app));
		UpdateInfo forDev1 = info("20", "dev1");
		// needUpdate without an identity argument accepts this build, even though its identity
		// names another device.
		assertTrue(forDev1.needUpdate(app) && forDev1.needUpdate(app, "dev1"));
		assertFalse(forDev1.needUpdate(app, "dev2") || forDev1.hasUpdateApk(app));
		assertTrue(info("20", "860001").hasUpdateApk(app));
		assertFalse(info("1", "860001").hasUpdateApk(app));
	}
}
