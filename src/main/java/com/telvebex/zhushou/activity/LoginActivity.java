/*
 * Shows the sign-in form, fills it from the stored AppConfig, checks the typed fields and passes
 * them to LoginPresenterImpl, which calls navToMain on success and the loading methods meanwhile.
 * The dog number and dog password fields sit in areaOnlineContainer and are shown and required
 * only when the config selects the online server. After a successful sign-in, the remember switch
 * decides whether the typed credentials are written into AppConfig or blanked, and ConfigStore
 * persists the result before MainActivity starts. EventBus events change the form from outside:
 * one code re-reads the server mode, another loads a chosen saved account.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.core.net.ClientInfoReporter;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.LoginContract;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.LoginCredentials;
import com.telvebex.zhushou.model.event.BusEvent;
import com.telvebex.zhushou.model.event.OnlineAccountEvent;
import com.telvebex.zhushou.model.store.ConfigStore;
import com.telvebex.zhushou.presenter.LoginPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @category 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.edtUserPwd)
    TitleEditText edtUserPwd;
    @BindView(R.id.edtUserId)
    TitleEditText edtUserId;
    @BindView(R.id.edtDogNo)
    TitleEditText edtDogNo;
    @BindView(R.id.edtDogPwd)
    TitleEditText edtDogPwd;
    @BindView(R.id.swRememberAccAndPwd)
    SwitchButton swRememberAccAndPwd;
    @BindView(R.id.areaOnlineContainer)
    LinearLayout areaOnlineContainer;

    /**
     * Held as the concrete type so login can call its login method; the same object is also
     * assigned to the inherited presenter field in onCreate.
     */
    private LoginPresenterImpl loginPresenter;
    /**
     * Shared application config read once in onCreate; the switch listener and navToMain both
     * change this same instance before saving it through ConfigStore.
     */
    private AppConfig appConfig;

    @Override
    protected boolean isBackEnabled() {
        // The whole app is closed only when the inherited loading flag is false, so a back press
        // during a sign-in request does nothing; false is returned in both cases.
        if (!loading) ZhushouApplication.getInstance().finishAllActivity();
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setup done elsewhere: navToMain calls reportClientInfo and onCreate registers
        // with EventBus, so both are undone here.
        ClientInfoReporter.cancelReportClientInfo(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //初始化Presenter
        loginPresenter=new LoginPresenterImpl(this);
        presenter=loginPresenter;
        //注册事件传递总线
        EventBus.getDefault().register(this);
        // The config must be loaded before the switch, container and fields below read it.
        this.appConfig = ZhushouApplication.getInstance().getAppConfig();
        //记住账密调节
        swRememberAccAndPwd.setCheckedImmediately(appConfig.isSaveLoginInfo());

        // Offline mode uses GONE, so the hidden dog fields take no layout space.
        if (appConfig.isUseOnlineServer()) {
            areaOnlineContainer.setVisibility(View.VISIBLE);
        } else {
            areaOnlineContainer.setVisibility(View.GONE);
        }
        // Prefill happens only when remembering is on; online mode reads the recent online
        // account, which may be null before any remembered online sign-in, while offline mode
        // reads the user id and password stored directly on the config.
        if (appConfig.isSaveLoginInfo()) {
            if (appConfig.isUseOnlineServer()) {
                if (appConfig.getRecentLoginOnlineAccount() != null) {
                    edtDogNo.setText(appConfig.getRecentLoginOnlineAccount().getDogNo());
                    edtDogPwd.setText(appConfig.getRecentLoginOnlineAccount().getDogPwd());
                    edtUserId.setText(appConfig.getRecentLoginOnlineAccount().getUserId());
                    edtUserPwd.setText(appConfig.getRecentLoginOnlineAccount().getUserPwd());
                }
            }else{
                edtUserId.setText(appConfig.getUserId());
                edtUserPwd.setText(appConfig.getUserPwd());
            }
        }

        // The listener is attached only after the initial setCheckedImmediately, so restoring the
        // saved state does not trigger a save; each later toggle writes the flag and persists the
        // whole config at once.
        swRememberAccAndPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appConfig.setSaveLoginInfo(isChecked);
                ConfigStore.saveConfig(LoginActivity.this, appConfig);
            }
        });
    }

    @OnClick(R.id.chooseSaveAccount)
    public void selectAccount() {
        actionStartForResult(this, SaveAccountListActivity.class, 0);
    }

    @OnClick(R.id.btnSetting)
    public void setting() {
        actionStartForResult(this, SettingActivity.class, 0);
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        // All four fields are read in both modes; in offline mode the hidden dog fields are still
        // passed on with whatever text they hold.
        String dogNo = edtDogNo.getText().toString();
        String dogPwd = edtDogPwd.getText().toString();
        String userId = edtUserId.getText().toString();
        String userPwd = edtUserPwd.getText().toString();

        // Checks run in a fixed order and stop at the first empty field, so only one toast
        // appears; with every field empty in online mode, only the dog number hint shows.
        if (appConfig.isUseOnlineServer()) {
            if (StringUtil.isEmptyString(dogNo)) {
                Toast.makeText(LoginActivity.this, R.string.input_dog_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtil.isEmptyString(dogPwd)) {
                Toast.makeText(LoginActivity.this, R.string.input_dog_pwd_hint, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (StringUtil.isEmptyString(userId)) {
            Toast.makeText(LoginActivity.this, R.string.account_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmptyString(userPwd)) {
            Toast.makeText(LoginActivity.this, R.string.password_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The online flag is re-read from the config at call time and passed together with all
        // four values and this activity.
        this.loginPresenter.login(userId,userPwd,
                this.appConfig.isUseOnlineServer(),dogNo,dogPwd,this);
    }

    /**
     * @category 登录成功后，
     * 保存Userid,Userpwd
     * 等操作
     */
    @Override
    public void navToMain() {
        // Sends the dog number, four empty strings, code 601 and null to ClientInfoReporter with
        // this activity as context; onDestroy calls the matching cancel.
        ClientInfoReporter.reportClientInfo(this,this,edtDogNo.getText().toString(),
                StringUtil.emptyString(),
                StringUtil.emptyString(),
                StringUtil.emptyString(),
                StringUtil.emptyString(),
                601,null);
        // The config update and navigation read EditText contents and start an activity, so they
        // run through runOnUiThread, which executes the Runnable at once when already on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //保存用户配置信息
                if (appConfig.isSaveLoginInfo()) {
                    if (appConfig.isUseOnlineServer()) {
                        //加入账号
                        LoginCredentials credential = new LoginCredentials();
                        credential.setDogNo(edtDogNo.getText().toString());
                        credential.setDogPwd(edtDogPwd.getText().toString());
                        credential.setUserId(edtUserId.getText().toString());
                        credential.setUserPwd(edtUserPwd.getText().toString());
                        appConfig.setRecentLoginOnlineAccount(credential);

                        //账号列表
                        LoginCredentials lcredential = new LoginCredentials();
                        lcredential.setDogNo(edtDogNo.getText().toString());
                        lcredential.setDogPwd(edtDogPwd.getText().toString());
                        lcredential.setUserId(edtUserId.getText().toString());
                        lcredential.setUserPwd(edtUserPwd.getText().toString());
                        appConfig.addArrOnlineAccount(lcredential);
                    } else {
                        appConfig.setUserId(edtUserId.getText().toString());
                        appConfig.setUserPwd(edtUserPwd.getText().toString());
                    }
                } else {
                    if (appConfig.isUseOnlineServer()) {
                        // With remembering off, the recent account object is kept but every field
                        // becomes the empty string, and the saved-list entry matching the current
                        // dog number is removed.
                        if(appConfig.getRecentLoginOnlineAccount()!=null){
                            LoginCredentials recentAccount = appConfig.getRecentLoginOnlineAccount();
                            recentAccount.setDogNo(StringUtil.emptyString());
                            recentAccount.setDogPwd(StringUtil.emptyString());
                            recentAccount.setUserId(StringUtil.emptyString());
                            recentAccount.setUserPwd(StringUtil.emptyString());
                            appConfig.setRecentLoginOnlineAccount(recentAccount);
                        }
                        //账号列表
                        appConfig.removeArrOnlineAccount(edtDogNo.getText().toString());
                    } else {
                        appConfig.setUserId(StringUtil.emptyString());
                        appConfig.setUserPwd(StringUtil.emptyString());
                    }
                }
                // Saving precedes navigation so the next screen sees the updated config.
                ConfigStore.saveConfig(LoginActivity.this, appConfig);
                //页面跳转
                actionStartForResult(LoginActivity.this, MainActivity.class, 0);
            }
        });
    }

    /**
     * @category 事件响应方法
     * 使用@Subscribe 注解
     */
    @Subscribe
    public void onEventMainThread(BusEvent event) {
        //是否使用本地数据服务
        if (event.getEventCode() == 10004) {
            // Event code 10004 repeats onCreate's setup from the current config: container
            // visibility first, then the prefill when remembering is on.
            if (appConfig.isUseOnlineServer()) {
                areaOnlineContainer.setVisibility(View.VISIBLE);
            } else {
                areaOnlineContainer.setVisibility(View.GONE);
            }
            if (appConfig.isSaveLoginInfo()) {
                if (appConfig.isUseOnlineServer()) {
                    // Clearing all four fields first means that, with no recent online account,
                    // the form ends up empty instead of keeping text from before.
                    edtDogNo.setText(StringUtil.emptyString());
                    edtDogPwd.setText(StringUtil.emptyString());
                    edtUserId.setText(StringUtil.emptyString());
                    edtUserPwd.setText(StringUtil.emptyString());
                    //选中最近一个账号
                    if (appConfig.getRecentLoginOnlineAccount() != null) {
                        edtDogNo.setText(appConfig.getRecentLoginOnlineAccount().getDogNo());
                        edtDogPwd.setText(appConfig.getRecentLoginOnlineAccount().getDogPwd());
                        edtUserId.setText(appConfig.getRecentLoginOnlineAccount().getUserId());
                        edtUserPwd.setText(appConfig.getRecentLoginOnlineAccount().getUserPwd());
                    }

                }
                else {
                    // Offline mode rewrites only the user fields; the dog fields keep their text
                    // inside the hidden container.
                    edtUserId.setText(appConfig.getUserId());
                    edtUserPwd.setText(appConfig.getUserPwd());
                }
            }
        } else if (event.getEventCode() == 10005) {
            //选中已保存的在线账号
            OnlineAccountEvent onlineAccountEvent = (OnlineAccountEvent) event;
            // An event with code 10005 must be an OnlineAccountEvent, or the cast above throws
            // ClassCastException; its account overwrites all four fields regardless of the
            // remember switch or server mode.
            edtDogNo.setText(onlineAccountEvent.getOnlineAccount().getDogNo());
            edtDogPwd.setText(onlineAccountEvent.getOnlineAccount().getDogPwd());
            edtUserId.setText(onlineAccountEvent.getOnlineAccount().getUserId());
            edtUserPwd.setText(onlineAccountEvent.getOnlineAccount().getUserPwd());
        }
    }

    @Override
    public void showLoading() {
        // The loading methods fulfil LoginContract.LoginView by forwarding to the inherited
        // default loading helpers; this form uses the R.string.loading text.
        showDftLoading(R.string.loading);
    }

    @Override
    public void showLoading(int resId) {
        showDftLoading(resId);
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    public void hideLoading(String errorInfo) {
        hideDftLoading(this,errorInfo);
    }

}
