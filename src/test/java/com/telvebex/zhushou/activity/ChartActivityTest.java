/*
 * Renders a cached three-row sales reply in CurveActivity and PieActivity. The @Before step parses
 * the reply and places the schema list and the selected menu in the app cache, which is where both
 * activities read their data during setup. The first field, SaleDate, supplies the x labels or
 * slice labels. The two labelled fields become the value columns.
 */
package com.telvebex.zhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.component.MPAndroidChart.AxisLabelFormatter;
import com.telvebex.zhushou.model.chart.AppStateCache;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SchemaResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Before
    public void cacheReply() {
        // The XML has three fields and three rows. SaleDate has no DisplayLabel, and the test's
        // assertions show it is used for labels rather than drawn as a line.
        SchemaResponse reply = new SchemaResponse();
        reply.parseResult("<ServerResult><ReturnCode>0</ReturnCode><ReturnList><Schema>"
                + "<Field FieldName=\"SaleDate\"/><Field FieldName=\"Amount\" DisplayLabel=\"金额\"/>"
                + "<Field FieldName=\"Qty\" DisplayLabel=\"数量\"/></Schema><Data>"
                + "<Row SaleDate=\"05/01\" Amount=\"48.5\" Qty=\"3\"/><Row SaleDate=\"05/02\" Amount=\"45\" Qty=\"4\"/>"
                + "<Row SaleDate=\"05/03\" Amount=\"37\" Qty=\"2\"/></Data></ReturnList></ServerResult>", null);
        AppStateCache cache = ZhushouApplication.getInstance().getAppCache();
        MenuItem2 menu = new MenuItem2();
        menu.setMenuName("销售趋势");
        cache.setSelectedMainMenu(menu);
        // @Before runs ahead of every test, so each activity starts from this same cached schema
        // list.
        cache.setSchemaList(reply.getSchemaList());
    }

    @Test
    public void curveDrawsOneLinePerValueColumnAndSwitches() {
        CurveActivity activity = Robolectric.buildActivity(CurveActivity.class).setup().get();
        LineData data = activity.mChart.getData();
        assertEquals(2, data.getDataSetCount());
        assertEquals("金额", data.getDataSets().get(0).getLabel());
        assertEquals("数量", data.getDataSets().get(1).getLabel());
        // 48.5 is row 0's Amount and 4 is row 1's Qty, so dataset order follows the field order
        // and entry order follows the row order.
        assertEquals(48.5f, data.getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(4f, data.getDataSets().get(1).getEntryForIndex(1).getY(), 0f);
        IAxisValueFormatter xLabels = activity.mChart.getXAxis().getValueFormatter();
        // X value 1 maps to the second row's date, "05/02". Value 3 is past the three rows and
        // gives an empty string. A formatter built with null also gives an empty string.
        assertEquals("05/02", xLabels.getFormattedValue(1f, null));
        assertEquals("", xLabels.getFormattedValue(3f, null));
        assertEquals("", new AxisLabelFormatter(null).getFormattedValue(0f, null));

        // Each tvSwitch click narrows the chart to one column in turn, first 金额 and then 数量, and
        // the third click goes back to drawing both. The looper is idled after each click so the
        // redraw is done before the checks.
        String[] shown = {"金额", "数量"};
        for (String label : shown) {
            activity.findViewById(R.id.tvSwitch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.mChart.getData().getDataSetCount());
            assertEquals(label, activity.mChart.getData().getDataSets().get(0).getLabel());
        }
        activity.findViewById(R.id.tvSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mChart.getData().getDataSetCount());
    }

    @Test
    public void pieShowsTheFirstValueColumnInPercent() {
        PieActivity activity = Robolectric.buildActivity(PieActivity.class).setup().get();
        PieData data = activity.mChart.getData();
        assertEquals(1, data.getDataSetCount());
        assertEquals(3, data.getDataSets().get(0).getEntryCount());
        PieEntry slice = (PieEntry) data.getDataSets().get(0).getEntryForIndex(2);
        assertEquals(37f, slice.getValue(), 0f);
        assertEquals("05/03", slice.getLabel());
        assertTrue(data.getValueFormatter() instanceof PercentFormatter);
    }
}
