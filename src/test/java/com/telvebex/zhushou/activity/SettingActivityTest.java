/*
 * Robolectric test that opens the settings screen from the login screen, changes the local server
 * address and port, and switches online mode on. It then checks that saving closes the screen,
 * stores the trimmed values and updates the login screen that stays open. The config is first
 * given a local address, save-login on and a recent online account, so the dongle field can be
 * checked after the change.
 */
package com.telvebex.zhushou.activity;

import static com.telvebex.zhushou.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.store.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savesTheServerSettingsAndShowsTheDongleFields() {
        AppConfig config = ZhushouApplication.getInstance().getAppConfig();
        config.setLocalServerAddress("localhost");
        config.setSaveLoginInfo(true);
        config.setRecentLoginOnlineAccount(LoginActivityTest.credentials("D8001", "6688", "admin", "123"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            LoginActivity a = login.get();
            click(a.findViewById(R.id.btnSetting));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

            SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
            assertEquals("localhost", s.edtServerAddress.getText().toString());
            // The surrounding spaces are deliberate: the stored address must come back trimmed to
            // 192.168.1.5.
            s.edtServerAddress.setText(" 192.168.1.5 ");
            s.edtServerPort.setText("8080");
            // One click flips online mode; after the save the stored flag must read true.
            click(s.swUseOnlineServer);
            click(s.findViewById(R.id.btnSave));
            assertTrue(s.isFinishing());
            AppConfig saved = ConfigStore.getAppConfig(s);
            assertEquals("192.168.1.5", saved.getLocalServerAddress());
            assertEquals("8080", saved.getLocalServerPort());
            assertTrue(saved.isUseOnlineServer());
            // The open login screen reacts to the save: its online area becomes visible and the
            // dongle field is filled from the recent online account D8001.
            assertEquals(View.VISIBLE, a.areaOnlineContainer.getVisibility());
            assertEquals("D8001", a.edtDogNo.getText().toString());
        } finally {
            login.destroy(); // unregisters from EventBus
        }
    }
}
