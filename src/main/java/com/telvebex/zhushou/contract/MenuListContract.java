/*
 * Menu list view receives a tip string and the fetched MenuItem2 list; unlike the other views here
 * it does not extend BaseView.
 */
package com.telvebex.zhushou.contract;

import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.presenter.BasePresenter;

import java.util.ArrayList;

public interface MenuListContract {
    interface MenuListView {
        void showTip(String tip);

        void fetchMenuListSuccess(ArrayList<MenuItem2> menus);
    }

    interface MenuListPresenter extends BasePresenter {
    }
}
