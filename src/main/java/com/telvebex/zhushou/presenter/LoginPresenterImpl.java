/*
 * Sends a login command built from the entered credentials and, on success, records the logged-in
 * account in the application cache before telling the view to move to the main screen. Later
 * presenters build their commands from that cached account.
 */
package com.telvebex.zhushou.presenter;

import android.content.Context;

import com.telvebex.core.protocol.ClientCommand;
import com.telvebex.core.protocol.CommandFactory;
import com.telvebex.core.protocol.ServerResult;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.LoginContract;
import com.telvebex.zhushou.model.api.Api;
import com.telvebex.zhushou.model.callback.Callback;
import com.telvebex.zhushou.model.chart.LoginAccount;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    public void login(final String userId, final String userPwd, final boolean isUseOnlineServer,
                      final String dogNo, final String dogPwd, final Context context) {
        view.showLoading();
        ClientCommand command = CommandFactory.genLoginCommand(context, userId, userPwd, isUseOnlineServer, dogNo, dogPwd);
        Api.login(this, command, new Callback<ServerResult>() {
            @Override
            public void onFailure(String message) {
                view.hideLoading(message);
            }

            @Override
            public void onSuccess(ServerResult result) {
                // The cached account is built from the values the user entered, which the callback
                // captures as finals, so later commands reuse exactly these credentials.
                LoginAccount loginAccount = new LoginAccount();
                loginAccount.setUserId(userId);
                loginAccount.setUserPwd(userPwd);
                loginAccount.setDogNo(dogNo);
                loginAccount.setDogPwd(dogPwd);
                loginAccount.setUseOnlineServer(isUseOnlineServer);
                ZhushouApplication.getInstance().getAppCache().setLoginAccount(loginAccount);
                view.hideLoading();
                // Navigation happens only after the cache is set, so the next screen can read the
                // account.
                view.navToMain();
            }
        });
    }

    @Override
    public void onDestroy() {
        Api.cancelRequest(this);
    }
}
