/*
 * Binds the title text and delete button of an OnlineAccountAdapter.ViewHolder by resource id. A
 * missing or mistyped id throws during lookup. unbind nulls both fields and throws if called a
 * second time.
 */
package com.telvebex.zhushou.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class OnlineAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineAccountAdapter.ViewHolder target;

  public OnlineAccountAdapter$ViewHolder_ViewBinding(OnlineAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", Button.class);
  }

  @Override
  public void unbind() {
    OnlineAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnDel = null;
  }
}
