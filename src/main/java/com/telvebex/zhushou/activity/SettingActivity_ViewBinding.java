/*
 * ButterKnife binding for SettingActivity: finds the four input views, wires the save button to
 * save(), and unbind clears the fields and the listener.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.zhushou.R;

public class SettingActivity_ViewBinding implements Unbinder {

  private SettingActivity target;
  private View btnSaveView;

  public SettingActivity_ViewBinding(SettingActivity activity) {
    // Searches the whole activity window by rooting lookups at the decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change that renames or retypes any of these views fails when the binding is made.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtServerAddress = Utils.findRequiredViewAsType(source, R.id.edtServerAddress, "field 'edtServerAddress'", TitleEditText.class);
    target.edtServerPort = Utils.findRequiredViewAsType(source, R.id.edtServerPort, "field 'edtServerPort'", TitleEditText.class);
    target.swUseOnlineServer = Utils.findRequiredViewAsType(source, R.id.swUseOnlineServer, "field 'swUseOnlineServer'", SwitchButton.class);

    // The button is kept only as a click source; the activity has no field for it.
    btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "method 'save'");
    // Debouncing keeps a quick double tap from saving and posting the event twice.
    btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtServerAddress = null;
    target.edtServerPort = null;
    target.swUseOnlineServer = null;

    // Removing the listener releases the captured activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
