/*
 * Report menu tab: onCreateView binds the list, creates the adapter and asks MenuPresenterImpl for
 * the logged-in account's menus, which arrive in fetchMenuListSuccess and replace both the field
 * and the adapter data on the UI thread. Tapping a menu stores it as the selected main menu in
 * AppStateCache, then opens FilterActivity when the menu needs a date, or else fills a SearchInfo
 * with the menu's first store and opens ResultActivity directly. onDestroyView releases the
 * presenter and then the view bindings.
 */
package com.telvebex.zhushou.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.activity.BaseActivity;
import com.telvebex.zhushou.activity.FilterActivity;
import com.telvebex.zhushou.activity.ResultActivity;
import com.telvebex.zhushou.contract.MenuListContract;
import com.telvebex.zhushou.model.chart.AppStateCache;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.SearchInfo;
import com.telvebex.zhushou.presenter.MenuPresenterImpl;
import com.telvebex.zhushou.view.adapter.MainMenuAdapter;

import java.util.ArrayList;

/**
 * @category 报表菜单
 */
public class MainFragment extends Fragment implements MenuListContract.MenuListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private MenuPresenterImpl menuPresenter;
    private MainMenuAdapter adapter;
    private ArrayList<MenuItem2> menus;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new MainMenuAdapter(menus);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the menus field at click time, so it uses the list installed
                // by the latest fetchMenuListSuccess.
                openMenu(menus.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        menuPresenter = new MenuPresenterImpl(this);
        // The fetch starts only after the adapter is attached, so its result always has an adapter
        // to update.
        menuPresenter.fetchMenuList(ZhushouApplication.getInstance().getAppCache().getLoginAccount(), getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the bindings, so a late result no longer targets views
        // being cleared.
        menuPresenter.onDestroy();
        unbinder.unbind();
    }

    private void openMenu(MenuItem2 menu) {
        AppStateCache appCache = ZhushouApplication.getInstance().getAppCache();
        // Stored before either screen opens because both read the selected menu from the cache.
        appCache.setSelectedMainMenu(menu);
        if (menu.isNeedDate()) {
            BaseActivity.actionStartForResult(getActivity(), FilterActivity.class, 0);
        } else {
            // 不需要日期的报表：默认第一个门店，不限日期
            SearchInfo info = new SearchInfo();
            // Store number and name are both taken from index 0, so the menu must list at least
            // one store.
            info.setStoreNo(menu.getArrStoreNo().get(0));
            info.setStoreName(menu.getArrStoreName().get(0));
            appCache.setSearchInfo(info);
            BaseActivity.actionStartForResult(getActivity(), ResultActivity.class, 0);
        }
    }

    @Override
    public void showTip(String tip) {
        // The callback may arrive when the fragment is no longer attached, in which case the tip
        // is dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(tip);
        }
    }

    @Override
    public void fetchMenuListSuccess(final ArrayList<MenuItem2> menus) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field and the adapter change together on the UI thread, so a clicked
                // position always matches the adapter's current rows.
                MainFragment.this.menus = menus;
                adapter.updateData(menus);
            }
        });
    }
}
