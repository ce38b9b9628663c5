/*
 * ButterKnife binding for StoreChooseActivity that looks up the title and list views and clears
 * them on unbind; there are no click handlers to manage.
 */
package com.telvebex.zhushou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class StoreChooseActivity_ViewBinding implements Unbinder {

  private StoreChooseActivity target;

  public StoreChooseActivity_ViewBinding(StoreChooseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public StoreChooseActivity_ViewBinding(StoreChooseActivity target, View source) {
    this.target = target;

    // Lookups throw if either view is missing or of an unexpected type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreChooseActivity target = this.target;
    // Repeated unbind throws once the target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
