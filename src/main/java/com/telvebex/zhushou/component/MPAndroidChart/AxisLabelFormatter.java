/*
 * Maps a numeric x-axis position to a text label from a supplied list, so a chart can show names
 * instead of numbers.
 */
package com.telvebex.zhushou.component.MPAndroidChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.telvebex.core.util.StringUtil;

import java.util.ArrayList;

public class AxisLabelFormatter implements IAxisValueFormatter {

    private ArrayList<String> arrXLabel;

    public AxisLabelFormatter(ArrayList<String> arrXLabel) {
        this.arrXLabel = arrXLabel;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        if (arrXLabel == null) {
            return StringUtil.emptyString();
        }
        if (arrXLabel.size() > (int) v) {
            return arrXLabel.get((int) v);
        }
        return StringUtil.emptyString();
    }
}
