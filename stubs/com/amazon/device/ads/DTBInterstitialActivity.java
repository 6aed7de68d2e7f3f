/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Bundle;

/** Shows the last fetched interstitial: opened and impression when it starts, closed when it finishes. */
public class DTBInterstitialActivity extends Activity {
    private DTBAdInterstitial ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = DTBAdInterstitial.lastFetched;
        if (ad == null) {
            finish();
            return;
        }
        ad.listener.onAdOpen(ad.view);
        ad.listener.onImpressionFired(ad.view);
        if (ad.listener instanceof DTBAdVideoListener) {
            ((DTBAdVideoListener) ad.listener).onVideoCompleted(ad.view);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (ad != null) {
            ad.listener.onAdClosed(ad.view);
        }
    }
}
