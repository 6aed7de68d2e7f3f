/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.view.View;

/** An interstitial listener that also hears when a video creative has played to its end. */
public interface DTBAdVideoListener extends DTBAdInterstitialListener {
    void onVideoCompleted(View view);
}
