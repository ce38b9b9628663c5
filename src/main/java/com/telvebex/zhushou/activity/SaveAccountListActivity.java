/*
 * Lists the saved online accounts from AppConfig and returns a tapped one by posting an
 * OnlineAccountEvent on the default EventBus and closing, so any subscriber receives the choice
 * rather than an activity result. A header toggle switches the adapter between normal and editing
 * mode.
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
import butterknife.OnClick;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.LoginCredentials;
import com.telvebex.zhushou.model.event.OnlineAccountEvent;
import com.telvebex.zhushou.view.adapter.OnlineAccountAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * @category 已保存的在线账号
 */
public class SaveAccountListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    private OnlineAccountAdapter adapter;
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_account_list);
        ButterKnife.bind(this);
        setupToolbarWithNavBack(R.id.toolbar);

        // The same list instance is used by the adapter and by the click handler, so a clicked
        // position indexes the entries the adapter shows.
        final ArrayList<LoginCredentials> accounts = ZhushouApplication.getInstance().getAppConfig().getArrOnlineAccount();
        adapter = new OnlineAccountAdapter(accounts, this);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnlineAccountEvent event = new OnlineAccountEvent();
                event.setOnlineAccount(accounts.get(position));
                // Posted before finish, so a subscriber gets the account while this screen is
                // still closing.
                EventBus.getDefault().post(event);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvEdit)
    public void switchEditing() {
        // The flag, the adapter mode and the header label change together: the label reads "done"
        // while editing and "edit" otherwise.
        editing = !editing;
        adapter.setEditing(editing);
        tvEdit.setText(editing ? R.string.done : R.string.edit);
    }
}
