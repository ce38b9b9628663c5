/*
 * Sends a password-change command for the logged-in account and reports the outcome to its view.
 * On success the new password is written both to the persisted app config and to the in-memory
 * login account, so later commands built from that account use the new password.
 */
package com.telvebex.zhushou.presenter;

import android.content.Context;

import com.telvebex.core.protocol.ClientCommand;
import com.telvebex.core.protocol.CommandFactory;
import com.telvebex.core.protocol.ServerResult;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.ChangePasswordContract;
import com.telvebex.zhushou.model.api.Api;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.callback.Callback;
import com.telvebex.zhushou.model.chart.LoginAccount;
import com.telvebex.zhushou.model.store.ConfigStore;

public class ChangePwdPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter {

    private ChangePasswordContract.ChangePasswordView view;

    public ChangePwdPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Requests are tagged with this presenter, so cancelling by tag drops any change still in
        // flight when the view is destroyed.
        Api.cancelRequest(this);
    }

    public void changePwd(LoginAccount loginAccount, final String newPwd, final Context context) {
        view.showLoading();
        // The command carries the current password from the login account, not the new one,
        // alongside the new password.
        ClientCommand command = CommandFactory.genChangePwdCommand(context, loginAccount.getUserId(), loginAccount.getUserPwd(),
                loginAccount.isUseOnlineServer(), loginAccount.getDogNo(), loginAccount.getDogPwd(), newPwd);
        Api.changePwd(this, command, new Callback<ServerResult>() {
            @Override
            public void onFailure(String message) {
                view.hideLoading(message);
            }

            @Override
            public void onSuccess(ServerResult result) {
                // The shared config is changed and saved before the view is told, so the stored
                // password matches the server even if the view is closed afterwards.
                AppConfig config = ZhushouApplication.getInstance().getAppConfig();
                config.setUserPwd(newPwd);
                ConfigStore.saveConfig(context, config);
                loginAccount.setUserPwd(newPwd);
                view.hideLoading();
                view.changePwdSuccess(result.getReturnMsg());
            }
        });
    }
}
