/*
 * Checks that BaseActivity's storage wrapper asks for write-storage permission under request code
 * 11 and runs the wrapped task only when the result grants it. A denied result and an empty result
 * both leave the task unrun, and a later grant runs it exactly once.
 */
package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.telvebex.zhushou.model.callback.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void storageWorkRunsOnlyOnAGrant() {
        BaseActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // A one-element array lets the anonymous Task increment a counter that the test can read
        // afterwards.
        final int[] runs = {0};
        Task task = new Task() {
            @Override
            public void work() {
                runs[0]++;
            }
        };
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        activity.wrapWriteExternalStorageWork(task);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        activity.onRequestPermissionsResult(11, storage, new int[] {PackageManager.PERMISSION_DENIED});
        activity.wrapWriteExternalStorageWork(task);
        activity.onRequestPermissionsResult(11, storage, new int[0]); // an interrupted request
        assertEquals(0, runs[0]);

        // Three wraps have been made but only this one is granted, so a count of 1 shows the grant
        // runs the work once rather than once for each earlier refused request.
        activity.wrapWriteExternalStorageWork(task);
        activity.onRequestPermissionsResult(11, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, runs[0]);
    }
}
