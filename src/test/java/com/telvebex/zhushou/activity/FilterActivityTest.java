/*
 * Covers the path from a main menu through FilterActivity and StoreChooseActivity to
 * ResultActivity, with the app cache as the hand-off between screens. A menu either opens the
 * filter or jumps straight to the result with default SearchInfo. Inside the filter, the store
 * choice and the picked dates are written into SearchInfo on search. A missing date blocks the
 * search with a toast. The helpers consume started intents and drive the date picker's dialog.
 */
package com.telvebex.zhushou.activity;

import static com.telvebex.zhushou.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SearchInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Test
    public void datedMenuOpensTheFilterAndUndatedOneTheResult() throws Exception {
        TestSupport.startServer();
        TestSupport.signedIn("admin", "123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FilterActivity.class.getName(), started(main));
        // Clicking a menu also records it as the selected main menu in the cache, which is what
        // FilterActivity reads.
        assertEquals("销售汇总", ZhushouApplication.getInstance().getAppCache().getSelectedMainMenu().getMenuName());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ResultActivity.class.getName(), started(main));
        SearchInfo info = ZhushouApplication.getInstance().getAppCache().getSearchInfo();
        // Menu 3 skips the filter, so SearchInfo holds defaults: an empty store number, the
        // store_crrent_name text and no begin date.
        assertEquals("", info.getStoreNo());
        assertEquals(main.getString(R.string.store_crrent_name), info.getStoreName());
        assertNull(info.getBeginDate());
    }

    @Test
    public void choosesStoreAndDatesThenSearches() {
        MenuItem2 menu = new MenuItem2();
        // The number and name lists are comma-separated and matched by position. The field first
        // shows the first name.
        menu.setStoreNoList("S01,S02");
        menu.setStoreNameList("中山路店,人民路店");
        ZhushouApplication.getInstance().getAppCache().setSelectedMainMenu(menu);
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        FilterActivity filter = controller.get();
        assertEquals("中山路店", filter.edtStore.getContentTextView().getText().toString());

        filter.edtStore.performClick();
        Intent choose = shadowOf(filter).getNextStartedActivity();
        // The chooser is built from the Intent the filter started. Picking position 1 finishes it
        // and puts the second name into the filter's field. The second number, S02, later appears
        // as the store number.
        StoreChooseActivity stores = Robolectric.buildActivity(StoreChooseActivity.class, choose).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("人民路店", text(list, 1, 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(stores.isFinishing());
        assertEquals("人民路店", filter.edtStore.getContentTextView().getText().toString());

        // The picker takes a zero-based month, so month 4 with days 1 and 3 yields 2024/05/01 and
        // 2024/05/03.
        pickDate(filter, filter.edtBegin, 1);
        pickDate(filter, filter.edtEnd, 3);
        search(filter);
        SearchInfo info = ZhushouApplication.getInstance().getAppCache().getSearchInfo();
        assertEquals("S02", info.getStoreNo());
        assertEquals("2024/05/01", info.getBeginDate());
        assertEquals("2024/05/03", info.getEndDate());
        assertEquals(ResultActivity.class.getName(), started(filter));

        // With only the end date cleared, the end-date hint appears. With both cleared, the
        // begin-date hint appears instead, so the begin date is checked first. The null check
        // shows neither failed search started an activity.
        filter.edtEnd.setContent("");
        search(filter);
        assertEquals(filter.getString(R.string.end_date_hint), ShadowToast.getTextOfLatestToast());
        filter.edtBegin.setContent("");
        search(filter);
        assertEquals(filter.getString(R.string.begin_date_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
        controller.destroy();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only activities
     * started since the previous call.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void search(FilterActivity filter) {
        filter.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(FilterActivity filter, View field, int day) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog is a framework Fragment registered under the tag "FilterActivity".
        // Selecting the day and then pressing its OK button writes the date into the field.
        DatePickerDialog picker = (DatePickerDialog) filter.getFragmentManager().findFragmentByTag("FilterActivity");
        picker.onDayOfMonthSelected(2024, 4, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
