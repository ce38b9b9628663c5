package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.LoginAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * Sets both fields, lets the looper run, then clicks confirm, and returns the same activity so
     * calls can be chained.
     */
    private static ChangePwdActivity confirm(ChangePwdActivity activity, String newPwd, String confirmPwd) {
        activity.edtNewPwd.setText(newPwd);
        activity.edtConfirmPwd.setText(confirmPwd);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.btnConfirm).performClick();
        return activity;
    }

    @Test
    public void changesThePasswordFromTheProfileTab() throws Exception {
        TestSupport.startServer();
        LoginAccount account = TestSupport.signedIn("admin", "123");
        // Tab index 1 is set in the cache before MainActivity is built, so the activity opens on
        // the profile tab where itvChangePwd lives.
        ZhushouApplication.getInstance().getAppCache().setSelectedBottomTabIndex(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.itvChangePwd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is handed to the builder so the activity is created as MainActivity
        // launched it.
        final ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();

        // With an empty new password the only result is the new_pwd_hint toast.
        confirm(activity, "", "");
        assertEquals(activity.getString(R.string.new_pwd_hint), ShadowToast.getTextOfLatestToast());
        // an unequal entry sends nothing: if "xyz" reached the server, "123" would no longer be current
        confirm(activity, "xyz", "abc");
        assertEquals(activity.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast());
        // loading still false confirms that no request went out for the mismatched entry.
        assertFalse(activity.loading);

        confirm(activity, "abc", "abc");
        // The reply comes back on OkHttp's threads, so the test polls until the activity finishes
        // itself on success.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc", ZhushouApplication.getInstance().getAppConfig().getUserPwd());
        assertEquals("abc", account.getUserPwd());

        // A real sign-in with "abc" shows the server now holds the new password; destroying the
        // controller unregisters the activity from EventBus.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().edtUserId.setText("admin");
        login.get().edtUserPwd.setText("abc");
        login.get().btnLogin.performClick();
        TestSupport.waitUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        login.destroy();
    }

    @Test
    public void refusedChangeKeepsTheOldPassword() throws Exception {
        TestSupport.startServer();
        AppConfig config = ZhushouApplication.getInstance().getAppConfig();
        config.setUserPwd("123");
        LoginAccount account = TestSupport.signedIn("admin", "wrong");
        final ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();

        confirm(activity, "abc", "abc");
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123", config.getUserPwd());
        assertEquals("wrong", account.getUserPwd());
    }
}
