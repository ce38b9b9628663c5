/*
 * Binds the icon, name and hint views of a MainMenuAdapter.ViewHolder from its item view by
 * resource id. ButterKnife's required-view lookup throws when an id is absent or has the wrong
 * type. unbind sets the fields back to null.
 */
package com.telvebex.zhushou.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvebex.zhushou.R;

public class MainMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainMenuAdapter.ViewHolder target;

  public MainMenuAdapter$ViewHolder_ViewBinding(MainMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMenuAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvSubName = null;
  }
}
