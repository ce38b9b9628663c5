// Stand-in for SnappyDB (served by Maven Central only with Android-native libraries that a JVM can't load): a string store kept in SharedPreferences.
package com.snappydb;

import android.content.Context;

public class DBFactory {

    private DBFactory() {
    }

    // Declares no SnappydbException: ConfigStore calls this outside any try block.
    public static DB open(Context context, String dbName) {
        return new DB(context.getSharedPreferences(dbName, Context.MODE_PRIVATE));
    }
}
