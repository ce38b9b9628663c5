// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given, draws no chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setDrawZeroLine(boolean enabled) {
    }
}
