/*
 * ButterKnife binding for ChangePwdActivity: the constructor looks up the three required views and
 * wires the confirm button to confirm(), while unbind reverses both steps.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.zhushou.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {

  private ChangePwdActivity target;
  private View btnConfirmView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity activity) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has a different type, so layout
    // and field types must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtNewPwd, "field 'edtNewPwd'", TitleEditText.class);
    target.edtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'edtConfirmPwd'", TitleEditText.class);

    btnConfirmView = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
    // The debouncing listener drops a second tap arriving while the first is still being handled,
    // which keeps confirm from firing twice.
    btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws instead of silently passing, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtNewPwd = null;
    target.edtConfirmPwd = null;

    // The button reference is kept in a field only so the listener can be detached here, which
    // releases the captured activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
