/*
 * Plots the cached query result as a line chart: the schema's first field supplies the x-axis
 * labels, and each further field becomes one filled line. onCreate reads the selected menu and the
 * schema from the app cache, initData splits the rows into per-field value lists, and
 * buildChartData turns those lists into data sets. initData has to run before the axis formatter
 * is built, because the formatter takes xLabels. A switch button then cycles the chart through
 * each line alone and back to all lines together.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telvebex.core.util.ColorUtils;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.component.MPAndroidChart.AxisLabelFormatter;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SchemaField;
import com.telvebex.zhushou.model.chart.SchemaList;
import com.telvebex.zhushou.model.chart.SchemaRow;

import java.util.ArrayList;
import java.util.Hashtable;

public class CurveActivity extends BaseActivity {

    @BindView(R.id.chart1)
    LineChart mChart;

    /**
     * -1 means all data sets are shown; 0 and above is the index of the single data set shown.
     */
    private int currentIndex;
    private MenuItem2 selectedMenu;
    private SchemaList schema;

    /**
     * One data set per non-label field, in schema field order, so index i lines up with fieldNames
     * and fieldLabels at i.
     */
    private ArrayList<ILineDataSet> dataSets;

    private ArrayList<String> fieldLabels;
    private ArrayList<String> fieldNames;

    /**
     * Raw string values per field name, in row order; the first field's list is filled too,
     * although it is never plotted.
     */
    private Hashtable<String, ArrayList<String>> fieldValues;
    private ArrayList<String> xLabels;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curve);
        ButterKnife.bind(this);

        // Starts at -1 to match the initial all-lines chart, so the first switch press moves to
        // index 0.
        currentIndex = -1;
        selectedMenu = ZhushouApplication.getInstance().getAppCache().getSelectedMainMenu();
        schema = ZhushouApplication.getInstance().getAppCache().getSchemaList();
        initData();

        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(selectedMenu.getMenuName());

        // no grid background
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        // Maps each integer x position to the row label at that index in xLabels.
        AxisLabelFormatter axisLabelFormatter = new AxisLabelFormatter(xLabels);
        xAxis.setValueFormatter(axisLabelFormatter);
        xAxis.setAvoidFirstLastClipping(true);


        YAxis leftAxis = mChart.getAxisLeft();
        // The Y axis is fixed to start at 0 instead of fitting the lowest value.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGranularityEnabled(true);

        // Data must be set before animating and before the legend is styled.
        buildChartData();
        mChart.animateY(800, Easing.EasingOption.EaseInOutBack);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    // cycles through showing each data set alone, then all of them together
    @OnClick(R.id.tvSwitch)
    public void switchData() {
        // With three plotted fields, the index runs -1, 0, 1, 2 and then wraps back to -1, which
        // shows all lines.
        currentIndex++;
        if (currentIndex == fieldNames.size())
            currentIndex = -1;

        if (currentIndex != -1) {
            // The loop stops at currentIndex and shows only that data set; dataSets and fieldNames
            // are built to the same size, so a match is always found.
            for (int i = 0; i < dataSets.size(); i++) {
                if (i == currentIndex) {
                    LineData data = new LineData(dataSets.get(i));
                    mChart.setData(data);
                    break;
                }

            }
        } else
            mChart.setData(new LineData(dataSets));

        mChart.setFitsSystemWindows(true);
        mChart.animateY(800, Easing.EasingOption.EaseInOutBack);
    }

    // the first field holds the x-axis labels, the others the plotted values
    private void initData() {
        fieldLabels = new ArrayList<>();
        fieldNames = new ArrayList<>();
        fieldValues = new Hashtable<>();
        xLabels = new ArrayList<>();
        // Field 0 is the label field: it is left out of fieldLabels and fieldNames, but its row
        // values also fill xLabels.
        ArrayList<SchemaField> arrFields = schema.getArrFields();
        for (int i = 0; i < arrFields.size(); i++) {
            SchemaField field = arrFields.get(i);
            ArrayList<String> values = new ArrayList<>();
            fieldValues.put(field.getFieldName(), values);
            if (i != 0) {
                fieldLabels.add(field.getDisplayLabel());
                fieldNames.add(field.getFieldName());
            }

            for (int j = 0; j < schema.getArrRows().size(); j++) {
                SchemaRow row = schema.getArrRows().get(j);
                if (i == 0) {
                    xLabels.add(row.getDictKV().get(field.getFieldName()));
                }

                values.add(row.getDictKV().get(field.getFieldName()));
            }
        }
    }

    private void buildChartData() {
        dataSets = new ArrayList<>();
        for (int i = 0; i < fieldLabels.size(); i++) {
            ArrayList<Entry> entries = new ArrayList<>();
            ArrayList<String> vals = fieldValues.get(fieldNames.get(i));
            for (int j = 0; j < vals.size(); j++) {
                // x is the row index, so xLabels at j names point j; a value that cannot be parsed
                // is plotted as 0 through the 0f default.
                entries.add(new Entry(j, StringUtil.parseToFloat(vals.get(j), 0f)));
            }

            LineDataSet dataSet = new LineDataSet(entries, fieldLabels.get(i));
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setLineWidth(1f);
            dataSet.setValueTextSize(9f);
            // Each load picks new random colours, and each line shares its colour with its fill.
            int color = ColorUtils.getRandomColor();
            dataSet.setColor(color);
            dataSet.setFillColor(color);

            dataSets.add(dataSet);
        }

        LineData data = new LineData(dataSets);

        // add data
        mChart.setData(data);
    }
}
