// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given, draws no chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
