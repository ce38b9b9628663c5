/*
 * Application singleton that publishes itself through getInstance, loads the persisted AppConfig
 * and restores AppStateCache at start-up, and keeps a list of registered activities so they can
 * all be finished together. Screens reach shared config and session state only through this
 * instance, so getInstance returns null before onCreate has run.
 */
package com.telvebex.zhushou;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.telvebex.zhushou.model.chart.AppStateCache;
import com.telvebex.zhushou.model.store.ConfigStore;

import java.util.ArrayList;

public class ZhushouApplication extends Application {
    private static ZhushouApplication instance;

    private ArrayList<Activity> activities = new ArrayList<>();
    private AppConfig appConfig;
    private AppStateCache appCache;

    public static ZhushouApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything started by the later steps can already reach the instance.
        instance = this;
        Fresco.initialize(this);
        appConfig = ConfigStore.getAppConfig(this);
        appCache = new AppStateCache(this);
        appCache.tryToRestore();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppStateCache getAppCache() {
        return appCache;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterating a copy keeps the loop valid if anything removes entries from the list while
        // activities finish; the clear afterwards drops any left over.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Clears the in-memory login account before deleting the persisted copy, so neither source
     * still holds the session.
     */
    public void logout() {
        appCache.setLoginAccount(null);
        appCache.removeFromPreferences();
    }
}
