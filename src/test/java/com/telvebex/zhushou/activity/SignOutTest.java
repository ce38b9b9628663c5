/*
 * Robolectric tests of the back key. On the main screen, a second press within a second of the
 * first signs out, clears the persisted cache and finishes the activity, while a slower second
 * press only shows the exit hint again. On the login screen, back does nothing while the loading
 * indicator shows and otherwise finishes every open activity.
 */
package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.AppStateCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Sends both the down and the up event of one press, as a real key does, so handling tied to
     * either event runs.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void doubleBackOnTheMainScreenSignsOut() throws Exception {
        TestSupport.signedIn("admin", "123");
        AppStateCache cache = ZhushouApplication.getInstance().getAppCache();
        cache.setSelectedBottomTabIndex(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        back(activity);
        assertEquals(activity.getString(R.string.exit_hit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // a press more than a second later is a first press again
        back(activity);
        // Each press that counts as a first press shows the exit hint, so the timed-out second
        // press leaves two toasts and the account still signed in.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(cache.getLoginAccount());
        assertFalse(activity.isFinishing());

        // This press follows the previous one within a second, so it signs out: the account is
        // cleared, kApplicationCacheJson is removed from the kApplicationCache preferences, and
        // the activity finishes.
        back(activity);
        assertNull(cache.getLoginAccount());
        assertFalse(activity.getSharedPreferences("kApplicationCache", Context.MODE_PRIVATE)
                .contains("kApplicationCacheJson"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheLoginScreenClosesEveryActivity() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // A second activity stays open to show that back on the login screen finishes activities
        // besides itself.
        Activity other = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();

        // While the loading indicator shows, back neither finishes the login screen nor the other
        // activity.
        login.get().showLoading();
        back(login.get());
        assertFalse(other.isFinishing());
        assertFalse(login.get().isFinishing());

        login.get().hideLoading();
        back(login.get());
        assertTrue(other.isFinishing());
        assertTrue(login.get().isFinishing());
        login.destroy();
    }
}
