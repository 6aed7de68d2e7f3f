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

/** A banner: a fetched bid loads and fires its impression; a click opens the advertiser outside. */
public class DTBAdView extends View {
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(bidInfo)) {
                listener.onAdFailed(this);
            } else {
                listener.onAdLoaded(this);
                listener.onImpressionFired(this);
            }
        });
    }

    @Override
    public boolean performClick() {
        listener.onAdClicked(this);
        listener.onAdLeftApplication(this);
        return super.performClick();
    }
}
