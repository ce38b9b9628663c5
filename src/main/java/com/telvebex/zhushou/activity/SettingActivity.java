/*
 * Server settings screen: fills the address, port and online-server switch from the shared
 * AppConfig, and on save writes the edited values back into that same object, persists it through
 * ConfigStore, posts a ConfigEvent carrying it and closes.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.event.ConfigEvent;
import com.telvebex.zhushou.model.store.ConfigStore;

import org.greenrobot.eventbus.EventBus;

/**
 * @category 服务器设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtServerAddress)
    TitleEditText edtServerAddress;
    @BindView(R.id.edtServerPort)
    TitleEditText edtServerPort;
    @BindView(R.id.swUseOnlineServer)
    SwitchButton swUseOnlineServer;

    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(R.string.setting);

        // This is the instance held by the application, so the setters in save change the config
        // every other screen sees, not just a copy.
        appConfig = ZhushouApplication.getInstance().getAppConfig();
        edtServerAddress.setText(appConfig.getLocalServerAddress());
        edtServerPort.setText(appConfig.getLocalServerPort());
        swUseOnlineServer.setCheckedImmediately(appConfig.isUseOnlineServer());
    }

    @OnClick(R.id.btnSave)
    public void save() {
        // Address and port are trimmed, so surrounding spaces typed by the user are not stored.
        appConfig.setLocalServerAddress(edtServerAddress.getText().toString().trim());
        appConfig.setLocalServerPort(edtServerPort.getText().toString().trim());
        appConfig.setUseOnlineServer(swUseOnlineServer.isChecked());
        // Persisted before the event is posted, so subscribers reacting to it see settings that
        // are already saved.
        ConfigStore.saveConfig(this, appConfig);

        ConfigEvent event = new ConfigEvent();
        event.setConfig(appConfig);
        EventBus.getDefault().post(event);
        finish();
    }
}
