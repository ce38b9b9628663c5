// Stand-in for SnappyDB (served by Maven Central only with Android-native libraries that a JVM can't load): a string store kept in SharedPreferences.
package com.snappydb;

import android.content.SharedPreferences;

public class DB {

    private final SharedPreferences prefs;

    DB(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void put(String key, String value) throws SnappydbException {
        if (!prefs.edit().putString(key, value).commit()) {
            throw new SnappydbException("Could not write key: " + key);
        }
    }

    public String get(String key) throws SnappydbException {
        String value = prefs.getString(key, null);
        if (value == null) {
            throw new SnappydbException("Key not found: " + key);
        }
        return value;
    }

    public boolean exists(String key) throws SnappydbException {
        return prefs.contains(key);
    }

    // Nothing to release; every put is already committed.
    public void close() throws SnappydbException {
    }
}
