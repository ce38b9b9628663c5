/*
 * Loading callbacks extended by several view contracts; the String overload ends loading with an
 * error.
 */
package com.telvebex.zhushou.contract;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void hideLoading(String errorInfo);
}
