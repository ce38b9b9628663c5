package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.TestSupport;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.AppStateCache;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SchemaResponse;
import com.telvebex.zhushou.model.chart.SearchInfo;
import com.telvebex.zhushou.view.adapter.SubMenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * The end date replaces every "/01" with "/03". "2024/05/01" becomes "2024/05/03", and
     * "2024/06/01" becomes "2024/06/03".
     */
    private static ResultActivity run(String command, String user, String pwd, String begin) throws Exception {
        TestSupport.startServer();
        TestSupport.signedIn(user, pwd);
        AppStateCache cache = ZhushouApplication.getInstance().getAppCache();
        MenuItem2 menu = new MenuItem2();
        menu.setCommandStr(command);
        cache.setSelectedMainMenu(menu);
        SearchInfo info = new SearchInfo();
        info.setStoreNo("S01");
        info.setBeginDate(begin);
        info.setEndDate(begin.replace("/01", "/03"));
        cache.setSearchInfo(info);
        return Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    private static View row(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String cell(RecyclerView rows, int position, int column) {
        // Each row's cellContainer holds one TextView per column, so column indexes match the
        // header's child indexes.
        return ((TextView) ((LinearLayout) row(rows, position, R.id.cellContainer)).getChildAt(column)).getText().toString();
    }

    @Test
    public void showsAListReplyAsATable() throws Exception {
        ResultActivity activity = run("rptSaleSum", "admin", "123", "2024/05/01");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(5) != null);
        LinearLayout header = activity.findViewById(R.id.headerContainer);
        assertEquals("商品", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("金额", ((TextView) header.getChildAt(2)).getText().toString());

        // The six rows are three data rows, two rows whose cells are gone (one with its line
        // visible, one with it invisible) and a final 合计 total row.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("咖啡", cell(rows, 0, 0));
        assertEquals("75", cell(rows, 0, 2));
        assertEquals(View.VISIBLE, row(rows, 3, R.id.cellLine).getVisibility());
        assertEquals(View.GONE, row(rows, 3, R.id.cellContainer).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 4, R.id.cellLine).getVisibility());
        assertEquals(View.GONE, row(rows, 4, R.id.cellContainer).getVisibility());
        assertEquals("合计", cell(rows, 5, 0));
        assertEquals("154.5", cell(rows, 5, 2));

        SchemaResponse fewer = new SchemaResponse();
        fewer.parseResult("<ServerResult><ReturnCode>0</ReturnCode><ReturnList><Schema><Field FieldName=\"A\"/></Schema>"
                + "<Data><Row A=\"x\"/></Data></ReturnList></ServerResult>", null);
        ((SubMenuAdapter) rows.getAdapter()).updateData(fewer.getSchemaList());
        TestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, ((LinearLayout) row(rows, 0, R.id.cellContainer)).getChildCount());
        assertEquals("x", cell(rows, 0, 0));
    }

    @Test
    public void chartRepliesOpenTheirScreens() throws Exception {
        // Each case restarts the server. The chart reply's three rows are left in the cache for
        // the chart screen, and the result screen finishes after starting it.
        String[][] cases = {{"rptSaleTrend", CurveActivity.class.getName()}, {"rptSaleShare", PieActivity.class.getName()}};
        for (String[] c : cases) {
            ResultActivity activity = run(c[0], "admin", "123", "2024/05/01");
            TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(c[1], FilterActivityTest.started(activity));
            assertTrue(activity.isFinishing());
            assertEquals(3, ZhushouApplication.getInstance().getAppCache().getSchemaList().getArrRows().size());
        }
    }

    @Test
    public void noRowsOrAServerErrorShowTheirMessage() throws Exception {
        // The June range returns no rows from the server, so the no_data toast is shown.
        ResultActivity empty = run("rptSaleSum", "admin", "123", "2024/06/01");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(empty.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // Clearing the toast record makes the next wait see only the error from the wrong
        // password.
        ShadowToast.reset();
        run("rptSaleSum", "admin", "999", "2024/05/01");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
