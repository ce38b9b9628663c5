/*
 * Connects PieActivity's title TextView and PieChart fields to the views with ids tvTitle and
 * chart1 under the given root, failing if either is missing, and sets both fields back to null on
 * unbind.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.telvebex.zhushou.R;

public class PieActivity_ViewBinding implements Unbinder {

  private  PieActivity target;

  public PieActivity_ViewBinding(
       PieActivity activity){
        this(activity, activity.getWindow().getDecorView());

       }

  public PieActivity_ViewBinding(PieActivity finder, View source) {
    this.target = finder;

    //tvTitle
    finder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, 
        "field 'tvTitle'", TextView.class);
    //chart1
    finder.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, 
        "field 'mChart'", PieChart.class);
  }


  @Override public void unbind() {
    PieActivity target = this.target;
    // Clearing target first makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //tvTitle
    target.tvTitle = null;
    //chart1
    target.mChart = null;
  }
}
