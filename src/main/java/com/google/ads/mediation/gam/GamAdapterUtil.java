/*
 * Shared helpers for the adapter's ad classes: the event names they forward to mediation
 * callbacks, and a builder for AdError values tagged with the google_ad_manager domain.
 */
package com.google.ads.mediation.gam;

import com.google.android.gms.ads.AdError;

public class GamAdapterUtil {
    private GamAdapterUtil() {
    }


    public enum AdEvent {
        LOADED,
        OPENED,
        CLICKED,
        CLOSED,
        LEFT_APPLICATION,
        IMPRESSION,
        VIDEO_START,
        REWARD,
        VIDEO_COMPLETE
    }


    static AdError createSDKError(final int errorCode, final String message) {
        return createAdError(errorCode, message);
    }

    static AdError createAdError(final int errorCode, final String message) {
        return new AdError(errorCode, message, "google_ad_manager");
    }


}
