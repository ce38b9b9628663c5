/*
 * Binds the fragment's recyclerView field to the view with id recyclerView inside the given root
 * when constructed, and sets it back to null on unbind, which may run only once.
 */
package com.telvebex.zhushou.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call throw at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
