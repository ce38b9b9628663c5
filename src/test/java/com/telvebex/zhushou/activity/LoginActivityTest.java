package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.LoginAccount;
import com.telvebex.zhushou.model.chart.LoginCredentials;
import com.telvebex.zhushou.model.store.ConfigStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Set by start() and destroyed after each test. It is null when a test never starts an
     * activity.
     */
    private ActivityController<LoginActivity> login;
    private final ZhushouApplication app = ZhushouApplication.getInstance();

    @After
    public void destroy() {
        if (login != null) login.destroy(); // unregisters from EventBus
    }

    /** Clicks, then runs the looper so ButterKnife's click debouncing lets the next click through. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginCredentials credentials(String dogNo, String dogPwd, String userId, String userPwd) {
        LoginCredentials c = new LoginCredentials();
        c.setDogNo(dogNo);
        c.setDogPwd(dogPwd);
        c.setUserId(userId);
        c.setUserPwd(userPwd);
        return c;
    }

    /**
     * Builds and sets up a fresh LoginActivity and keeps its controller for teardown.
     */
    private LoginActivity start() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    @Test
    public void startShowsTheRememberedCredentials() {
        AppConfig saved = new AppConfig();
        saved.setSaveLoginInfo(true);
        saved.setUserId("li");
        saved.setUserPwd("456");
        ConfigStore.saveConfig(app, saved);
        app.onCreate(); // restart: the application reads its settings again
        LoginActivity a = start();
        assertTrue(a.swRememberAccAndPwd.isChecked());
        assertEquals("li", a.edtUserId.getText().toString());
        assertEquals("456", a.edtUserPwd.getText().toString());
        assertEquals(View.GONE, a.areaOnlineContainer.getVisibility());
        login.destroy();

        saved.setUseOnlineServer(true);
        saved.setRecentLoginOnlineAccount(credentials("D8001", "6688", "admin", "123"));
        ConfigStore.saveConfig(app, saved);
        app.onCreate();
        a = start();
        assertEquals(View.VISIBLE, a.areaOnlineContainer.getVisibility());
        assertEquals("D8001", a.edtDogNo.getText().toString());
        assertEquals("admin", a.edtUserId.getText().toString());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
        TestSupport.startServer();
        LoginActivity a = start();
        click(a.btnLogin);
        assertEquals(app.getString(R.string.account_hint), ShadowToast.getTextOfLatestToast());
        a.edtUserId.setText("admin");
        click(a.btnLogin);
        assertEquals(app.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());
        a.edtUserPwd.setText("999");
        click(a.btnLogin);
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(app.getAppCache().getLoginAccount());

        app.getAppConfig().setUseOnlineServer(true);
        click(a.btnLogin);
        assertEquals(app.getString(R.string.input_dog_hint), ShadowToast.getTextOfLatestToast());
        a.edtDogNo.setText("D8001");
        click(a.btnLogin);
        assertEquals(app.getString(R.string.input_dog_pwd_hint), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The test polls with peek, which leaves the intent in place, and then reads it with get,
     * which consumes it. A later signIn therefore waits for a newly started MainActivity.
     */
    private void signIn(LoginActivity a) throws Exception {
        click(a.btnLogin);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signsInOnTheLocalServer() throws Exception {
        TestSupport.startServer();
        LoginActivity a = start();
        click(a.swRememberAccAndPwd);
        a.edtUserId.setText("admin");
        a.edtUserPwd.setText("123");
        signIn(a);
        assertEquals("123", app.getAppCache().getLoginAccount().getUserPwd());
        AppConfig saved = ConfigStore.getAppConfig(a);
        assertEquals("admin", saved.getUserId());
        assertEquals("123", saved.getUserPwd());
        // The report reaches the server separately from the sign-in, so the test polls for it.
        TestSupport.waitUntil(() -> !StandInServer.clientReports().isEmpty());
        String report = StandInServer.clientReports().get(0);
        assertTrue(report, report.contains("partner=&") && report.contains("clientType=601"));

        click(a.swRememberAccAndPwd); // remember off: the next sign-in clears them
        signIn(a);
        assertEquals("", ConfigStore.getAppConfig(a).getUserPwd());
    }

    @Test
    public void signsInOnTheOnlineServer() throws Exception {
        TestSupport.startServer();
        app.getAppConfig().setUseOnlineServer(true);
        app.getAppConfig().setSaveLoginInfo(true);
        LoginActivity a = start();
        a.edtDogNo.setText("D8001");
        a.edtDogPwd.setText("6688");
        a.edtUserId.setText("admin");
        a.edtUserPwd.setText("123");
        signIn(a);
        LoginAccount account = app.getAppCache().getLoginAccount();
        assertEquals("D8001", account.getDogNo());
        assertTrue(account.isUseOnlineServer());
        AppConfig saved = ConfigStore.getAppConfig(a);
        assertEquals("admin", saved.getArrOnlineAccount().get(0).getUserId());
        assertEquals("6688", saved.getRecentLoginOnlineAccount().getDogPwd());
        TestSupport.waitUntil(() -> !StandInServer.clientReports().isEmpty());
        String report = StandInServer.clientReports().get(0);
        assertTrue(report, report.contains("partner=D8001&") && report.contains("clientType=601"));

        click(a.swRememberAccAndPwd); // remember off: the account is forgotten
        signIn(a);
        saved = ConfigStore.getAppConfig(a);
        assertTrue(saved.getArrOnlineAccount().isEmpty());
        assertEquals("", saved.getRecentLoginOnlineAccount().getDogNo());
    }
}
