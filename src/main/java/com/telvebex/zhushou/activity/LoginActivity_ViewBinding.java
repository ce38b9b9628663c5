/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout, and
 * disconnects them again. The constructor looks up each required view by id under the given root,
 * assigns it to the activity field and, for the three clickable views, installs a debouncing
 * listener that calls login, selectAccount or setting. unbind clears the fields and listeners and
 * may run only once.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.zhushou.R;

public class LoginActivity_ViewBinding implements Unbinder {

  private  LoginActivity target;
  /**
   * Clickable views are kept here so unbind can remove their listeners: btnLogin's activity field
   * is already nulled earlier in unbind, and the other two have no activity field at all.
   */
  private  View btnLoginView;
  private  View chooseSaveAccountView;
  private  View btnSettingView;

  public LoginActivity_ViewBinding(
       LoginActivity activity){
        // Uses the activity window's decor view as the search root, so setContentView must already
        // have run before binding.
        this(activity, activity.getWindow().getDecorView());

       }

  public LoginActivity_ViewBinding(final LoginActivity finder, View source) {
    this.target = finder;

    //btnLogin
    View btnLogin = Utils.findRequiredView(source, R.id.btnLogin,
        "field 'btnLogin' and method 'login'");
    // findRequiredView throws when the id is absent, naming the field and method from the quoted
    // description; castView then requires the view to be a Button.
    finder.btnLogin = Utils.castView(btnLogin, R.id.btnLogin,
        "field 'btnLogin'", Button.class);
    btnLoginView = btnLogin;
    // DebouncingOnClickListener ignores further debounced clicks until its posted reset runs, so a
    // rapid double tap starts login only once.
    btnLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        finder.login();
      }
    });

    //edtUserPwd
    finder.edtUserPwd = Utils.findRequiredViewAsType(source, R.id.edtUserPwd,
        "field 'edtUserPwd'", TitleEditText.class);
    //edtUserId
    finder.edtUserId = Utils.findRequiredViewAsType(source, R.id.edtUserId,
            "field 'edtUserId'", TitleEditText.class);
    //edtDogNo
    finder.edtDogNo = Utils.findRequiredViewAsType(source, R.id.edtDogNo,
            "field 'edtDogNo'", TitleEditText.class);
    //edtDogPwd
    finder.edtDogPwd = Utils.findRequiredViewAsType(source, R.id.edtDogPwd,
            "field 'edtDogPwd'", TitleEditText.class);
    //swRememberAccAndPwd
    finder.swRememberAccAndPwd = Utils.findRequiredViewAsType(source, R.id.swRememberAccAndPwd,
            "field 'swRememberAccAndPwd'", SwitchButton.class);
    //areaOnlineContainer
    finder.areaOnlineContainer = Utils.findRequiredViewAsType(source, R.id.areaOnlineContainer,
            "field 'areaOnlineContainer'", LinearLayout.class);

    //chooseSaveAccount
    View chooseSaveAccount = Utils.findRequiredView(source, R.id.chooseSaveAccount,
        "method 'selectAccount'");
    chooseSaveAccountView = chooseSaveAccount;
    chooseSaveAccount.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        finder.selectAccount();
      }
    });

    //btnSetting
    View btnSetting = Utils.findRequiredView(source, R.id.btnSetting,
        "method 'setting'");
    btnSettingView = btnSetting;
    btnSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        finder.setting();
      }
    });
  }


  @Override public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before anything else, so a second call fails with
    // IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //btnLogin
    target.btnLogin = null;

    //edtUserPwd
    target.edtUserPwd = null;
    //edtUserId
    target.edtUserId = null;
    //edtDogNo
    target.edtDogNo = null;
    //edtDogPwd
    target.edtDogPwd = null;
    //swRememberAccAndPwd
    target.swRememberAccAndPwd = null;
    //areaOnlineContainer
    target.areaOnlineContainer = null;


    //btnLogin
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    //chooseSaveAccount
    chooseSaveAccountView.setOnClickListener(null);
    chooseSaveAccountView = null;

    //btnSetting
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
