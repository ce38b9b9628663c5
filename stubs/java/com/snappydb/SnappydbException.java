// Stand-in for SnappyDB (not served by Maven Central): a string store kept in SharedPreferences.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}
