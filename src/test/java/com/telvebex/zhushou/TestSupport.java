package com.telvebex.zhushou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.LoginAccount;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Shared by the app's tests: the server stand-in, the signed-in state and waiting for replies. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts (or resets) the server stand-in and points the settings at its local server, as a user would. */
    public static void startServer() throws Exception {
        int port = StandInServer.start();
        AppConfig config = ZhushouApplication.getInstance().getAppConfig();
        config.setLocalServerAddress("localhost");
        config.setLocalServerPort(String.valueOf(port));
    }

    /** The state LoginPresenterImpl leaves after a good local sign-in. */
    public static LoginAccount signedIn(String userId, String userPwd) {
        LoginAccount account = new LoginAccount();
        account.setUserId(userId);
        account.setUserPwd(userPwd);
        ZhushouApplication.getInstance().getAppCache().setLoginAccount(account);
        return account;
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
