/*
 * Builds the error objects the APS mediation adapters report to the mediation SDK, and lists the
 * ad lifecycle events they forward.
 */
package com.google.ads.mediation.aps;

import com.google.android.gms.ads.AdError;

public class AdapterUtil {

    public enum AdEvent {
        LOADED, OPENED, CLICKED, CLOSED, LEFT_APPLICATION, IMPRESSION, VIDEO_START, REWARD, VIDEO_COMPLETE
    }

    private AdapterUtil() {

    }

    static AdError createSDKError(int errorCode, String errorMessage) {
        return createAdError(errorCode, errorMessage);
    }

    static AdError createAdError(int errorCode, String errorMessage) {
        // Every error carries the same domain string, so callers only choose the numeric code and
        // the message.
        return new AdError(errorCode, errorMessage, "admob_aps");
    }
}
