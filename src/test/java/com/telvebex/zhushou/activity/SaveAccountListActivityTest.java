/*
 * Robolectric tests for the saved-account picker. Setup stores two online accounts in the app
 * config. One test opens the picker from the login screen and checks that tapping a row copies its
 * dongle number, user and password into the login fields that are still open. The other checks
 * that edit mode stops a tap from picking a row and lets a row be deleted from both the list and
 * the stored config. Rows are fetched through item, which first runs pending main-looper work so
 * the RecyclerView has laid out its view holders.
 */
package com.telvebex.zhushou.activity;

import static com.telvebex.zhushou.activity.LoginActivityTest.click;
import static com.telvebex.zhushou.activity.LoginActivityTest.credentials;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.LoginCredentials;
import com.telvebex.zhushou.model.store.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveAccountListActivityTest {
    @Before
    public void twoSavedAccounts() {
        AppConfig config = ZhushouApplication.getInstance().getAppConfig();
        config.setUseOnlineServer(true);
        // Accounts keep the order they are added in when their dongles differ, so D8001 sits at
        // position 0 and D8002 at position 1.
        config.addArrOnlineAccount(credentials("D8001", "6688", "admin", "123"));
        config.addArrOnlineAccount(credentials("D8002", "7799", "li", "456"));
    }

    private static View item(SaveAccountListActivity list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has no laid-out holder, so
        // queued work runs first; calling item again after a click also picks up a rebound row.
        shadowOf(Looper.getMainLooper()).idle(); // layout pass
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickingAnAccountFillsTheLoginScreen() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            LoginActivity a = login.get();
            click(a.findViewById(R.id.chooseSaveAccount));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(SaveAccountListActivity.class.getName(), intent.getComponent().getClassName());

            SaveAccountListActivity list = Robolectric.buildActivity(SaveAccountListActivity.class, intent).setup().get();
            TextView title = item(list, 1).findViewById(R.id.tvTitle);
            // The title shows the dongle number before the user id; the regex must match the whole
            // text, so nothing may follow the user id li.
            assertTrue(title.getText().toString().matches(".*D8002.*li"));
            click(item(list, 1));
            // Picking a row closes the picker, and the choice reaches the login activity built
            // above, whose fields must hold D8002, li and 456.
            assertTrue(list.isFinishing());
            assertEquals("D8002", a.edtDogNo.getText().toString());
            assertEquals("li", a.edtUserId.getText().toString());
            assertEquals("456", a.edtUserPwd.getText().toString());
        } finally {
            login.destroy(); // unregisters from EventBus
        }
    }

    @Test
    public void editingDeletesAnAccount() {
        SaveAccountListActivity list = Robolectric.buildActivity(SaveAccountListActivity.class).setup().get();
        // Delete buttons stay INVISIBLE until tvEdit turns edit mode on.
        assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.btnDel).getVisibility());
        click(list.tvEdit);
        click(item(list, 0)); // while editing, a tap picks nothing
        assertFalse(list.isFinishing());
        View del = item(list, 0).findViewById(R.id.btnDel);
        assertEquals(View.VISIBLE, del.getVisibility());
        click(del);
        // The delete removes D8001 both from the adapter and from the config read back through
        // ConfigStore, leaving only D8002.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        List<LoginCredentials> saved = ConfigStore.getAppConfig(list).getArrOnlineAccount();
        assertEquals(1, saved.size());
        assertEquals("D8002", saved.get(0).getDogNo());
    }
}
