/*
 * Lifecycle hook letting a view release its presenter's pending work.
 */
package com.telvebex.zhushou.presenter;

public interface BasePresenter {
    void onDestroy();
}
