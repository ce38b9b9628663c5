/*
 * Checks PermissionHelper's request flow. When the permission is missing, startToCheckPermission
 * asks the activity using the given request code. onRequestPermissionsResult then reports
 * onSuccess for a grant and onRefuse for a denial or an empty result. Once the permission is
 * granted, a new check calls onSuccess at once; calls are recorded in order in one string.
 */
package com.telvebex.core.permission;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

	@Test
	public void requestsWhenNeededAndReportsTheAnswer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StringBuilder calls = new StringBuilder();
		PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
			public void onSuccess() { calls.append("ok "); }

			public void onRefuse() { calls.append("refused "); }

			public void onRefuseBefore() { }
		};
		String[] asked = {WRITE_EXTERNAL_STORAGE};
		PermissionHelper helper = PermissionHelper.getHelper().startToCheckPermission(activity, asked[0], 7, callback);
		assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
		helper.onRequestPermissionsResult(7, asked, new int[] {PERMISSION_GRANTED});
		helper.onRequestPermissionsResult(7, asked, new int[] {PERMISSION_DENIED});
		// An empty result, as Android delivers when a request is interrupted, counts as refused.
		helper.onRequestPermissionsResult(7, new String[0], new int[0]);
		shadowOf(activity.getApplication()).grantPermissions(asked);
		// No request result follows this call, so the final "ok" must come straight from the
		// check.
		helper.startToCheckPermission(activity, asked[0], 8, callback);
		assertEquals("ok refused refused ok ", calls.toString());
	}
}
