/*
 * Draws the data set held in the application cache as a pie chart titled with the selected menu's
 * name. loadChartData splits the cached SchemaList into per-field value lists, taking the first
 * field as slice labels and the rest as value series; setupPieData then builds one slice per row
 * from the first value series only. Both cache entries must hold data when the activity is
 * created, and loadChartData must run before setupPieData.
 */
package com.telvebex.zhushou.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.telvebex.core.util.ColorUtils;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SchemaField;
import com.telvebex.zhushou.model.chart.SchemaList;
import com.telvebex.zhushou.model.chart.SchemaRow;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * @category 饼图
 */
public class PieActivity extends BaseActivity {
    private MenuItem2 chartMenu;
    private SchemaList schemaList;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.chart1)
    PieChart mChart;

    private ArrayList<String> sliceLabels;
    private ArrayList<String> valueFieldNames;
    /**
     * Maps each field name to that field's values in row order, so every list has one entry per
     * row.
     */
    private Hashtable<String, ArrayList<String>> columnData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie);
        ButterKnife.bind(this);
        //获取当前被选中的menu
        chartMenu = ZhushouApplication.getInstance().getAppCache().getSelectedMainMenu();
        schemaList = ZhushouApplication.getInstance().getAppCache().getSchemaList();

        loadChartData();

        //初始化Toolbar
        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(chartMenu.getMenuName());

        //Pie Chart Setting
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText(chartMenu.getMenuName());

        // This call replaces the offsets set earlier with 5, 10, 5, 5, so these are the ones in
        // effect.
        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Radii are percentages of the pie radius, so the white band between 58 and 61 percent is
        // drawn with alpha 110 around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        setupPieData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

    }


    /**
     * @category 读取实体模型中读取数据
     */
    private void loadChartData() {
        sliceLabels = new ArrayList<String>();
        valueFieldNames = new ArrayList<String>();
        columnData = new Hashtable<>();
        ArrayList<SchemaField> arrFields = schemaList.getArrFields();
        // Example: fields A, B, C over two rows give sliceLabels from A's two values,
        // valueFieldNames [B, C] and three two-item lists in columnData.
        for (int i = 0; i < arrFields.size(); i++) {
            SchemaField field = arrFields.get(i);
            ArrayList<String> fieldData = new ArrayList<>();
            columnData.put(field.getFieldName(), fieldData);
            if(i!=0) valueFieldNames.add(field.getFieldName());
            for (int j = 0; j < schemaList.getArrRows().size(); j++) {
                SchemaRow row = schemaList.getArrRows().get(j);
                //首列做切片标签
                if (i == 0) {
                    sliceLabels.add(row.getDictKV().get(field.getFieldName()));
                }
                fieldData.add(row.getDictKV().get(field.getFieldName()));
            }
        }
    }

    private void setupPieData() {
        //数据集合
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        //颜色集合
        ArrayList<Integer> colors = new ArrayList<Integer>();
        //饼状图只使用第一个数据序列
        for (int i = 0; i < sliceLabels.size(); i++) {
            // Each slice reads row i of the first value field, with 0 passed as the default to
            // parseToFloat; valueFieldNames.get(0) is called for every row, so rows require at
            // least two fields, while zero rows skip the loop.
            pieEntries.add(new PieEntry(StringUtil.parseToFloat(columnData.get(valueFieldNames.get(0)).get(i), 0), sliceLabels.get(i)));
            // Colors are random per slice, so the same data can appear in different colors each
            // time the screen opens.
            colors.add(ColorUtils.getRandomColor());
        }


        PieDataSet dataSet = new PieDataSet(pieEntries, chartMenu.getMenuName());

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        dataSet.setColors(colors);


        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // Setting the data, clearing highlights with null and invalidating together make the chart
        // redraw with no slice selected.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }
}
