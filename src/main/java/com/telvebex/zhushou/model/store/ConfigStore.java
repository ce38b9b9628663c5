/*
 * Persists the single app configuration object in a key-value database, stored as one JSON string
 * under one fixed key. Each call opens the database, does its one read or write, and closes it in
 * a finally block, so no handle is held between calls. Errors are caught and passed to a no-op
 * logger, so callers see only a false result or a default config.
 */
package com.telvebex.zhushou.model.store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.model.appconfig.AppConfig;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class ConfigStore {

    private static final String APP_CONFIG = "kAppConfig";

    private static DB openDb(Context context) {
        return DBFactory.open(context, "ConfigDb");
    }

    /**
     * Returns true only when the put completed; serialisation or database failures leave it false,
     * and the database is closed either way.
     */
    public static boolean saveConfig(Context context, AppConfig appConfig) {
        boolean ok = false;
        DB db = null;
        try {
            db = openDb(context);
            String configStr = StringUtil.notNullString(JSON.toJSONString(appConfig));
            log(configStr);
            db.put(APP_CONFIG, configStr);
            log("save ok");
            ok = true;
        } catch (SnappydbException e) {
            log(e.toString());
        } catch (Exception e) {
            log(e.toString());
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (SnappydbException e) {
                    log(e.toString());
                }
            }
        }
        return ok;
    }

    /**
     * Starts from a default AppConfig, which is returned when the key is absent, when parsing
     * yields null, or when any exception is thrown before assignment, so callers never receive
     * null.
     */
    public static AppConfig getAppConfig(Context context) {
        AppConfig appConfig = new AppConfig();
        DB db = null;
        try {
            db = openDb(context);
            if (db.exists(APP_CONFIG)) {
                log(db.get(APP_CONFIG));
                // The stored value is read a second time here for parsing, after the logging read
                // above.
                appConfig = JSON.parseObject(db.get(APP_CONFIG), new TypeReference<AppConfig>() {
                });
                if (appConfig == null) {
                    appConfig = new AppConfig();
                }
                log("restore ok");
            }
        } catch (SnappydbException e) {
            log(e.toString());
        } catch (Exception e) {
            log(e.toString());
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (SnappydbException e) {
                    log(e.toString());
                }
            }
        }
        return appConfig;
    }

    // Logging is disabled.
    private static void log(String msg) {
    }
}
