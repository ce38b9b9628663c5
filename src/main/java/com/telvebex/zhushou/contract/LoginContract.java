/*
 * Login view adds a loading overload taking a string resource id, plus navigation to the main
 * screen.
 */
package com.telvebex.zhushou.contract;

import com.telvebex.zhushou.presenter.BasePresenter;

public interface LoginContract {
    interface LoginView extends BaseView {
        void showLoading(int resId);

        void navToMain();
    }

    interface LoginPresenter extends BasePresenter {
    }
}
