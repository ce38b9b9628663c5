/*
 * ButterKnife binding for SaveAccountListActivity: finds the list and the edit label, wires the
 * label's clicks to switchEditing, and unbind clears both.
 */
package com.telvebex.zhushou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class SaveAccountListActivity_ViewBinding implements Unbinder {

  private SaveAccountListActivity target;
  private View tvEditView;

  public SaveAccountListActivity_ViewBinding(SaveAccountListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SaveAccountListActivity_ViewBinding(final SaveAccountListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One view serves as both field and click source, so it is looked up once and then cast; the
    // cast throws if the view is not a TextView.
    View tvEdit = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'switchEditing'");
    target.tvEdit = Utils.castView(tvEdit, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    // Kept separately from the field so unbind can still detach the listener after target fields
    // are cleared.
    tvEditView = tvEdit;
    // Debouncing drops a second tap while one is being handled, so the edit mode is not toggled
    // twice by a double tap.
    tvEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchEditing();
      }
    });
  }

  @Override
  public void unbind() {
    SaveAccountListActivity target = this.target;
    // Unbinding twice throws because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEdit = null;

    // Detaching the listener releases the captured activity from the view.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
