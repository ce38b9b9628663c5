/*
 * Store picker: builds a StoreInfo list from the selected menu's parallel store-name and
 * store-number lists and, when one is tapped, posts a StoreChooseEvent with it on the default
 * EventBus and closes.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.StoreInfo;
import com.telvebex.zhushou.model.event.StoreChooseEvent;
import com.telvebex.zhushou.view.adapter.StoreListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * @category 选择门店
 */
public class StoreChooseActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(R.string.store_choose);

        MenuItem2 selectedMenu = ZhushouApplication.getInstance().getAppCache().getSelectedMainMenu();
        final ArrayList<StoreInfo> stores = new ArrayList<>();
        // Names and numbers are paired by index, so name i goes with number i; the loop counts
        // names, and the number list must be at least as long.
        for (int i = 0; i < selectedMenu.getArrStoreName().size(); i++) {
            StoreInfo store = new StoreInfo();
            store.setStoreName(selectedMenu.getArrStoreName().get(i));
            store.setStoreNo(selectedMenu.getArrStoreNo().get(i));
            stores.add(store);
        }

        StoreListAdapter adapter = new StoreListAdapter(stores);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreChooseEvent event = new StoreChooseEvent();
                // The stores list captured here is the one passed to the adapter, so the clicked
                // position selects the shown store.
                event.setStoreInfo(stores.get(position));
                EventBus.getDefault().post(event);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
