/*
 * Connects CurveActivity to its layout. The constructor looks up the title text and the chart in
 * the given view and assigns them to the activity's fields. It also wires the switch button to
 * switchData through a debouncing click listener. unbind clears those references and the listener,
 * and it can succeed only once.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telvebex.zhushou.R;

public class CurveActivity_ViewBinding implements Unbinder {

    private CurveActivity target;

    private View targetView;

    public CurveActivity_ViewBinding(CurveActivity activity) {
        // Uses the window's decor view, so the activity's content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public CurveActivity_ViewBinding(final CurveActivity target, View view) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(view, R.id.chart1, "field 'mChart'", LineChart.class);

        targetView = Utils.findRequiredView(view, R.id.tvSwitch, "method 'switchData'");
        targetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchData();
            }
        });

    }

    @Override
    public void unbind() {
        CurveActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mChart = null;

        targetView.setOnClickListener(null);
        targetView = null;
    }
}
