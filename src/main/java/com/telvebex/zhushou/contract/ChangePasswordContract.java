/*
 * Pairs a password-change view receiving a success message with a presenter type that adds nothing
 * to BasePresenter.
 */
package com.telvebex.zhushou.contract;

import com.telvebex.zhushou.presenter.BasePresenter;

public interface ChangePasswordContract {
    interface ChangePasswordView extends BaseView {
        void changePwdSuccess(String msg);
    }

    interface ChangePasswordPresenter extends BasePresenter {
    }
}
