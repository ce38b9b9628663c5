/*
 * Robolectric test that the signed-in account survives application restarts, simulated by calling
 * onCreate again on the same instance, and is gone after logout.
 */
package com.telvebex.zhushou.model.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateCacheTest {

    /** The app starts again with a new cache. */
    private static ZhushouApplication restart() throws Exception {
        ZhushouApplication app = ZhushouApplication.getInstance();
        app.onCreate();
        return app;
    }

    @Test
    public void restoresTheSignedInAccountUntilSignOut() throws Exception {
        TestSupport.signedIn("admin", "123");
        restart(); // an earlier cache's load does not keep the next one from restoring
        LoginAccount restored = restart().getAppCache().getLoginAccount();
        assertEquals("admin", restored.getUserId());
        assertEquals("123", restored.getUserPwd());

        // logout clears the persisted account as well, so the next restart restores nothing.
        ZhushouApplication.getInstance().logout();
        assertNull(restart().getAppCache().getLoginAccount());
    }
}
