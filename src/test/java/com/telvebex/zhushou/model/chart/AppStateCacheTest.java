package com.telvebex.zhushou.model.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppStateCacheTest {

    /** A new process: the static cachedJson starts empty (it outlives tests in one sandbox), then the app starts. */
    private static ZhushouApplication restart() throws Exception {
        Field cachedJson = AppStateCache.class.getDeclaredField("cachedJson");
        cachedJson.setAccessible(true);
        cachedJson.set(null, null);
        ZhushouApplication app = ZhushouApplication.getInstance();
        app.onCreate();
        return app;
    }

    @Test
    public void restoresTheSignedInAccountUntilSignOut() throws Exception {
        TestSupport.signedIn("admin", "123");
        LoginAccount restored = restart().getAppCache().getLoginAccount();
        assertEquals("admin", restored.getUserId());
        assertEquals("123", restored.getUserPwd());

        ZhushouApplication.getInstance().logout();
        assertNull(restart().getAppCache().getLoginAccount());
    }
}
