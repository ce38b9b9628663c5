/*
 * Robolectric tests of the profile tab on the main screen. Each test starts the server through
 * TestSupport, signs in, and opens the main screen on tab 1. When a newer build exists, confirming
 * the update dialog with storage permission granted downloads the package to Download/zhushou.apk
 * and starts an install intent. When none exists, only a toast appears. The sign-out button clears
 * the account and the persisted cache and finishes the activity.
 */
package com.telvebex.zhushou.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private MainActivity activity;

    @Before
    public void openProfileTab() throws Exception {
        TestSupport.startServer();
        TestSupport.signedIn("admin", "123");
        // Tab index 1 makes MainActivity open on the tab whose version and logout views the tests
        // click.
        ZhushouApplication.getInstance().getAppCache().setSelectedBottomTabIndex(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void downloadsAndInstallsANewerVersion() throws Exception {
        activity.findViewById(R.id.itvVersion).performClick();
        // The dialog appears only once the version check has answered, so the test polls for it
        // before reading its message.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Write permission is granted before confirming, because the package is written to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The downloaded file must match stubs/server/data/zhushou.apk byte for byte.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/zhushou.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/zhushou.apk")),
                Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file://" + apk.getAbsolutePath()), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void saysLatestWhenNoNewerBuild() throws Exception {
        // With the server's update build set to 1 there is nothing newer to offer, so the check
        // ends with the latest_version toast and no dialog.
        StandInServer.setUpdateBuild("1");
        activity.findViewById(R.id.itvVersion).performClick();
        String latest = activity.getString(R.string.latest_version);
        TestSupport.waitUntil(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signsOut() {
        SharedPreferences prefs = activity.getSharedPreferences("kApplicationCache", Context.MODE_PRIVATE);
        // Signing in during setup persisted the cache under kApplicationCacheJson, so the later
        // check shows sign-out removed it.
        assertTrue(prefs.contains("kApplicationCacheJson"));
        activity.findViewById(R.id.btnLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next test's clicks
        assertNull(ZhushouApplication.getInstance().getAppCache().getLoginAccount());
        assertFalse(prefs.contains("kApplicationCacheJson"));
        assertTrue(activity.isFinishing());
    }
}
