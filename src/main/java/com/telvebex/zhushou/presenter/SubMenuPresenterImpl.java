/*
 * Runs one menu command for a store and date range and passes the returned table schema and
 * sub-menu type to the view. Loading is shown before the request and hidden when a reply arrives;
 * a reply without a schema or without rows is turned into an error message rather than a success.
 */
package com.telvebex.zhushou.presenter;

import android.content.Context;

import com.telvebex.core.protocol.ClientCommand;
import com.telvebex.core.protocol.CommandFactory;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.MenuCommandContract;
import com.telvebex.zhushou.model.api.Api;
import com.telvebex.zhushou.model.callback.Callback;
import com.telvebex.zhushou.model.chart.LoginAccount;
import com.telvebex.zhushou.model.chart.SchemaResponse;
import com.telvebex.zhushou.model.chart.SearchInfo;

public class SubMenuPresenterImpl implements MenuCommandContract.MenuCommandPresenter {


    private MenuCommandContract.MenuCommandView view;

    public SubMenuPresenterImpl(MenuCommandContract.MenuCommandView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        Api.cancelRequest(this);
    }

    public void fetchMenuCommandResult(LoginAccount loginAccount, SearchInfo searchInfo, String menuCode, Context context) {
        view.showLoading();
        String storeNo = searchInfo.getStoreNo();
        // When the searched store number equals the account's own dog number it is sent as an
        // empty string, so "A1" searched from dog "A1" goes out blank; a null store number from
        // the search info would throw here.
        if (storeNo.equals(loginAccount.getDogNo())) {
            storeNo = StringUtil.emptyString();
        }
        ClientCommand command = CommandFactory.genSubMenuCommand(context, loginAccount.getUserId(), loginAccount.getUserPwd(), menuCode,
                loginAccount.isUseOnlineServer(), loginAccount.getDogNo(), loginAccount.getDogPwd(), storeNo,
                searchInfo.getBeginDate(), searchInfo.getEndDate());
        Api.getMenuCommandResult(this, command, new Callback<SchemaResponse>() {
            @Override
            public void onFailure(String message) {
                view.hideLoading(message);
            }

            @Override
            public void onSuccess(SchemaResponse response) {
                // Loading is hidden first; the error branches below call the message overload
                // afterwards to show why no result is displayed.
                view.hideLoading();
                // A missing schema list is reported as a parse error, kept apart from the no-data
                // case of an empty row list.
                if (response.getSchemaList() == null) {
                    view.hideLoading(ZhushouApplication.getInstance().getString(R.string.parse_xml_error));
                    return;
                }
                if (response.getSchemaList().getArrRows() == null || response.getSchemaList().getArrRows().size() == 0) {
                    view.hideLoading(ZhushouApplication.getInstance().getString(R.string.no_data));
                } else {
                    view.fetchMenuCommandResultSuccess(response.getSchemaList(), response.getSubMenuType());
                }
            }
        });
    }
}
