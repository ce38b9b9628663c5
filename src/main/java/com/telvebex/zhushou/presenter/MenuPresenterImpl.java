/*
 * Requests the main menu list for the logged-in account and hands the returned items to its view.
 * Unlike the other presenters it shows no loading indicator and reports failure as a tip.
 */
package com.telvebex.zhushou.presenter;

import android.content.Context;

import com.telvebex.core.protocol.ClientCommand;
import com.telvebex.core.protocol.CommandFactory;
import com.telvebex.zhushou.contract.MenuListContract;
import com.telvebex.zhushou.model.api.Api;
import com.telvebex.zhushou.model.callback.Callback;
import com.telvebex.zhushou.model.chart.LoginAccount;
import com.telvebex.zhushou.model.chart.MenuItem2;

import java.util.ArrayList;

public class MenuPresenterImpl implements MenuListContract.MenuListPresenter {

    private MenuListContract.MenuListView view;

    public MenuPresenterImpl(MenuListContract.MenuListView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        Api.cancelRequest(this);
    }

    public void fetchMenuList(LoginAccount loginAccount, Context context) {
        // Every credential field of the cached login account goes into the command, so the account
        // must be the one stored after a successful login.
        ClientCommand command = CommandFactory.genMenuCommand(context, loginAccount.getUserId(), loginAccount.getUserPwd(),
                loginAccount.isUseOnlineServer(), loginAccount.getDogNo(), loginAccount.getDogPwd());
        Api.getMainMenu(this, command, new Callback<ArrayList<MenuItem2>>() {
            @Override
            public void onFailure(String message) {
                view.showTip(message);
            }

            @Override
            public void onSuccess(ArrayList<MenuItem2> menus) {
                view.fetchMenuListSuccess(menus);
            }
        });
    }
}
