package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.LoginAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInOnTheLocalServer() throws Exception {
        TestSupport.startServer();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.edtUserId.setText("admin");
        activity.edtUserPwd.setText("123");
        activity.btnLogin.performClick();

        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginAccount account = ZhushouApplication.getInstance().getAppCache().getLoginAccount();
        assertEquals("admin", account.getUserId());
    }
}
