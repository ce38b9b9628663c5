/*
 * Holds the app's saved settings: login choice and credentials, local server address and port,
 * whether to use the online server, a list of online accounts and the most recently used one. The
 * object is serialised as a whole to JSON by the config store, so each getter/setter pair is one
 * stored property. The list of online accounts is created lazily and kept unique by dog number
 * through the add and remove helpers, and getLocalServerUrl combines the address and port into a
 * URL.
 */
package com.telvebex.zhushou.model.appconfig;

import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.model.chart.LoginCredentials;

import java.util.ArrayList;

public class AppConfig {
    private boolean saveLoginInfo;
    private String userId;
    private String userPwd;
    private String localServerAddress;//局域网地址
    private String localServerPort;//局域网端口
    private boolean useOnlineServer;
    /**
     * Null until the first account is added or a list is set; entries are keyed by dog number.
     */
    private ArrayList<LoginCredentials> onlineAccounts;
    private LoginCredentials recentLoginOnlineAccount;

    public boolean isSaveLoginInfo() {
        return saveLoginInfo;
    }

    public void setSaveLoginInfo(boolean saveLoginInfo) {
        this.saveLoginInfo = saveLoginInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getLocalServerAddress() {
        return localServerAddress;
    }

    public void setLocalServerAddress(String localServerAddress) {
        this.localServerAddress = localServerAddress;
    }

    public String getLocalServerPort() {
        return localServerPort;
    }

    public void setLocalServerPort(String localServerPort) {
        this.localServerPort = localServerPort;
    }

    public boolean isUseOnlineServer() {
        return useOnlineServer;
    }

    public void setUseOnlineServer(boolean useOnlineServer) {
        this.useOnlineServer = useOnlineServer;
    }

    public ArrayList<LoginCredentials> getArrOnlineAccount() {
        return onlineAccounts;
    }

    /**
     * This setter and the matching getter are the property pair the JSON serialiser uses, so
     * renaming them changes the stored key.
     */
    public void setArrOnlineAccount(ArrayList<LoginCredentials> arrOnlineAccount) {
        this.onlineAccounts = arrOnlineAccount;
    }

    /**
     * An entry with the same dog number is removed before appending, so re-adding an account
     * replaces it and moves it to the end of the list; only the first match is removed.
     */
    public void addArrOnlineAccount(LoginCredentials arrOnlineAccount) {
        if (this.onlineAccounts == null) {
            this.onlineAccounts = new ArrayList<>();
        }
        for (int i = 0; i < this.onlineAccounts.size(); i++) {
            if (this.onlineAccounts.get(i).getDogNo().equals(arrOnlineAccount.getDogNo())) {
                this.onlineAccounts.remove(i);
                break;
            }
        }
        this.onlineAccounts.add(arrOnlineAccount);
    }

    /**
     * Removes at most the first entry whose dog number equals the argument; a null list is left
     * untouched.
     */
    public void removeArrOnlineAccount(String dogNo) {
        if (this.onlineAccounts != null) {
            for (int i = 0; i < this.onlineAccounts.size(); i++) {
                if (this.onlineAccounts.get(i).getDogNo().equals(dogNo)) {
                    this.onlineAccounts.remove(i);
                    break;
                }
            }
        }
    }

    public LoginCredentials getRecentLoginOnlineAccount() {
        return recentLoginOnlineAccount;
    }

    public void setRecentLoginOnlineAccount(LoginCredentials recentLoginOnlineAccount) {
        this.recentLoginOnlineAccount = recentLoginOnlineAccount;
    }

    public String getLocalServerUrl() {
        String url;
        if (StringUtil.isEmptyString(this.localServerAddress)) {
            url = StringUtil.emptyString();
        } else {
            url = this.localServerAddress;
            if (!StringUtil.isEmptyString(this.localServerPort)) {
                url = url + ":" + this.localServerPort;
            }
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
        }
        return url;
    }
}
