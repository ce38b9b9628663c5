/*
 * ButterKnife binding for ResultActivity that finds the title, header container and list views;
 * this screen has no click handlers, so only field references are managed.
 */
package com.telvebex.zhushou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class ResultActivity_ViewBinding implements Unbinder {

  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A repeated unbind throws instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.headerContainer = null;
    target.recyclerView = null;
  }
}
