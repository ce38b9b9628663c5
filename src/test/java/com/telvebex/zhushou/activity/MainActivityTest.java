package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.view.fragment.ProfileFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheMenusAndSwitchesTabs() throws Exception {
        TestSupport.startServer();
        TestSupport.signedIn("admin", "123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The test waits for both the count and the bound holder, because the reply arrives off
        // the main thread and the rows only bind when the looper runs.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4
                && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("销售汇总", text(list, 0, R.id.tvName));
        assertEquals("按商品汇总销售", text(list, 0, R.id.tvSubName));
        assertEquals("经营概况", text(list, 3, R.id.tvName));

        activity.bottomNavigationView.setSelectedItemId(R.id.menuProfile);
        shadowOf(Looper.getMainLooper()).idle();
        // The main fragment is first in the list and the profile fragment second.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment main = fragments.get(0);
        Fragment profile = fragments.get(1);
        assertTrue(profile instanceof ProfileFragment);
        assertTrue(main.isHidden());
        assertTrue(profile.isVisible());

        activity.bottomNavigationView.setSelectedItemId(R.id.menuMain);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isVisible());
        assertFalse(profile.isVisible());
    }

    /**
     * An id of 0 means the row's itemView is itself the TextView, as in the store chooser rows.
     * Any other id is looked up inside the row.
     */
    static String text(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        TextView tv = id == 0 ? (TextView) item : (TextView) item.findViewById(id);
        return tv.getText().toString();
    }
}
