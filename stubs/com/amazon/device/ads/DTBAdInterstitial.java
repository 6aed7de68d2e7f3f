/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/** A full-screen creative; the last one fetched is what DTBInterstitialActivity shows. */
public class DTBAdInterstitial {
    static DTBAdInterstitial lastFetched;

    final DTBAdInterstitialListener listener;
    final View view;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.listener = listener;
        this.view = new View(context);
    }

    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(bidInfo)) {
                listener.onAdFailed(view);
            } else {
                lastFetched = this;
                listener.onAdLoaded(view);
            }
        });
    }
}
