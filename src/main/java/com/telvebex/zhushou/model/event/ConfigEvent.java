/*
 * Event that carries an AppConfig and gets code 10004 on construction; the config stays null until
 * setConfig is called.
 */
package com.telvebex.zhushou.model.event;

import com.telvebex.zhushou.model.appconfig.AppConfig;

public class ConfigEvent extends BusEvent {
    private AppConfig config;

    public ConfigEvent() {
        setEventCode(10004);//设置事件代码
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }
}
