/*
 * Ties a report view, which receives the fetched SchemaList with a SubMenuType deciding table,
 * curve or pie display, to an empty presenter type.
 */
package com.telvebex.zhushou.contract;

import com.telvebex.zhushou.model.chart.SchemaList;
import com.telvebex.zhushou.model.enums.SubMenuType;
import com.telvebex.zhushou.presenter.BasePresenter;

public interface MenuCommandContract {
    interface MenuCommandView extends BaseView {
        void fetchMenuCommandResultSuccess(SchemaList schemaList, SubMenuType type);
    }

    interface MenuCommandPresenter extends BasePresenter {
    }
}
