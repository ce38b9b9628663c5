// Stand-in for SnappyDB (not served by Maven Central): a string store kept in SharedPreferences.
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
