/*
 * Event carrying one LoginCredentials value. The constructor sets code 10005, which differs from
 * ConfigEvent (10004) and StoreChooseEvent (10003).
 */
package com.telvebex.zhushou.model.event;

import com.telvebex.zhushou.model.chart.LoginCredentials;

public class OnlineAccountEvent extends BusEvent{
    private LoginCredentials onlineAccount;

    public OnlineAccountEvent() {
        setEventCode(10005);//设置事件代码
    }

    public LoginCredentials getOnlineAccount() {
        return onlineAccount;
    }

    public void setOnlineAccount(LoginCredentials onlineAccount) {
        this.onlineAccount = onlineAccount;
    }
}
