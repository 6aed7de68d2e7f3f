/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /**
     * The stand-in's one load rule, answered on the main thread: every Ad Manager unit id is a
     * path starting with "/" and loads (null); any other fails as an invalid request.
     */
    public void load(String adUnitId, Consumer<LoadAdError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(adUnitId != null && adUnitId.startsWith("/")
                ? null : new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId, DOMAIN)));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
