/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.view.View;

/** The events of a fetched creative, each with the view that shows it. */
public interface DTBAdListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    void onImpressionFired(View view);
}
