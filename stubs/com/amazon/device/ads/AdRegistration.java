/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/** The process-wide registration: requests are refused until an app key is registered. */
public final class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();
    private static String appKey;
    private static boolean logging;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appKey);
    }

    /** With no bid server, the stand-in's bids are test bids whatever is set here. */
    public static void enableTesting(boolean testing) {
    }

    public static void enableLogging(boolean logging) {
        AdRegistration.logging = logging;
    }

    static void log(String message) {
        if (logging) {
            Log.d("APS", message);
        }
    }
}
