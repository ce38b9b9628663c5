/*
 * Binds ProfileFragment's views from its inflated layout and wires three click targets to the
 * fragment's changePwd, checkUpdate and logout methods through debouncing listeners. The
 * constructor looks up each view by id, failing through Butterknife's Utils if one is absent. It
 * stores the account and version indicators in the fragment's fields and keeps the clickable views
 * here. unbind clears the fragment's fields and the listeners so the fragment and views can be
 * released, and calling it a second time throws.
 */
package com.telvebex.zhushou.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.zhushou.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ProfileFragment target;
  private View itvChangePwdView;
  private View itvVersionView;
  private View btnLogoutView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.itvAccount = Utils.findRequiredViewAsType(source, R.id.itvAccount, "field 'itvAccount'", ImageTextViewIndicator.class);

    itvChangePwdView = Utils.findRequiredView(source, R.id.itvChangePwd, "method 'changePwd'");
    itvChangePwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePwd();
      }
    });

    // itvVersion is both a bound field and a click target, so it is found once and then cast to
    // ImageTextViewIndicator for the field.
    View itvVersion = Utils.findRequiredView(source, R.id.itvVersion, "field 'itvVersion' and method 'checkUpdate'");
    target.itvVersion = Utils.castView(itvVersion, R.id.itvVersion, "field 'itvVersion'", ImageTextViewIndicator.class);
    itvVersionView = itvVersion;
    itvVersion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });

    btnLogoutView = Utils.findRequiredView(source, R.id.btnLogout, "method 'logout'");
    btnLogoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fragment's fields can still be reset
    // below.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvAccount = null;
    target.itvVersion = null;

    itvChangePwdView.setOnClickListener(null);
    itvChangePwdView = null;
    itvVersionView.setOnClickListener(null);
    itvVersionView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
