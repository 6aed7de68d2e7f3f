/*
 * Sends debug messages straight to Android's Log.d under the caller's tag.
 */
package com.norvomex.util;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
