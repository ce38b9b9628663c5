/*
 * Binds the cell container and divider view of a SubMenuAdapter.ViewHolder by resource id. The
 * divider is looked up as a plain View without a type check. unbind nulls both fields and throws
 * if it is called twice.
 */
package com.telvebex.zhushou.view.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class SubMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubMenuAdapter.ViewHolder target;

  public SubMenuAdapter$ViewHolder_ViewBinding(SubMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cellContainer = Utils.findRequiredViewAsType(source, R.id.cellContainer, "field 'cellContainer'", LinearLayout.class);
    target.cellLine = Utils.findRequiredView(source, R.id.cellLine, "field 'cellLine'");
  }

  @Override
  public void unbind() {
    SubMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellContainer = null;
    target.cellLine = null;
  }
}
