// Stand-in for SnappyDB (served by Maven Central only with Android-native libraries that a JVM can't load): a string store kept in SharedPreferences.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}
