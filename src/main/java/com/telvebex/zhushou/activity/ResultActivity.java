/*
 * Report result screen: onCreate reads the selected menu and search info from AppStateCache and
 * asks SubMenuPresenterImpl to run the menu's command. The result arrives in
 * fetchMenuCommandResultSuccess, which stores the SchemaList back in the cache and picks the
 * display by SubMenuType: curve and pie types open their own screens and close this one, and every
 * other type is drawn here as a table.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.MenuCommandContract;
import com.telvebex.zhushou.model.chart.AppStateCache;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SchemaField;
import com.telvebex.zhushou.model.chart.SchemaList;
import com.telvebex.zhushou.model.enums.SubMenuType;
import com.telvebex.zhushou.presenter.SubMenuPresenterImpl;
import com.telvebex.zhushou.view.adapter.SubMenuAdapter;

/**
 * @category 报表结果：列表直接显示，曲线和饼图转到对应界面
 */
public class ResultActivity extends BaseActivity implements MenuCommandContract.MenuCommandView {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.headerContainer)
    LinearLayout headerContainer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        setupToolbarWithNavBack(R.id.toolbar);

        // Requires a selected main menu to have been stored in the cache beforehand, because its
        // name and command string are read right away.
        AppStateCache appCache = ZhushouApplication.getInstance().getAppCache();
        MenuItem2 selectedMenu = appCache.getSelectedMainMenu();
        tvTitle.setText(selectedMenu.getMenuName());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SubMenuPresenterImpl subMenuPresenter = new SubMenuPresenterImpl(this);
        presenter = subMenuPresenter;
        subMenuPresenter.fetchMenuCommandResult(appCache.getLoginAccount(), appCache.getSearchInfo(),
                selectedMenu.getCommandStr(), this);
    }

    @Override
    public void fetchMenuCommandResultSuccess(final SchemaList schemaList, final SubMenuType type) {
        // Stored before switching screens because the curve and pie screens are opened without
        // passing any data.
        ZhushouApplication.getInstance().getAppCache().setSchemaList(schemaList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == SubMenuType.Curve) {
                    actionStartForResult(ResultActivity.this, CurveActivity.class, 0);
                    // Finishing after starting the chart screen means going back skips this empty
                    // holder screen.
                    finish();
                } else if (type == SubMenuType.Pie) {
                    actionStartForResult(ResultActivity.this, PieActivity.class, 0);
                    finish();
                } else {
                    showTable(schemaList);
                }
            }
        });
    }

    /**
     * Builds one header cell per field and gives each a zero width with the display width as
     * layout weight, so columns share the row in proportion: widths 1, 2 and 1 take 25%, 50% and
     * 25%.
     */
    private void showTable(SchemaList schemaList) {
        for (SchemaField field : schemaList.getArrFields()) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText(field.getDisplayLabel());
            headerContainer.addView(tv, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, field.getDisplayWidth()));
        }
        // The adapter receives the same SchemaList, so its rows use the same field order as the
        // headers built above.
        recyclerView.setAdapter(new SubMenuAdapter(schemaList, this));
    }

    @Override
    public void showLoading() {
        showDftLoading();
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    public void hideLoading(String errorInfo) {
        hideDftLoading(this, errorInfo);
    }
}
