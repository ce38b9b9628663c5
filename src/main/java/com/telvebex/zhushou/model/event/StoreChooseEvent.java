/*
 * Event carrying a chosen StoreInfo. Constructing it sets code 10003, and the store stays null
 * until setStoreInfo is called.
 */
package com.telvebex.zhushou.model.event;

import com.telvebex.zhushou.model.chart.StoreInfo;

public class StoreChooseEvent extends BusEvent {
    private StoreInfo storeInfo;

    public StoreChooseEvent() {
        setEventCode(10003);//设置事件代码
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }
}
