/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads;

/**
 * What the stand-in's interstitial and rewarded ads share: a full-screen show reports showed,
 * impression, the reward (if any), then dismissed; an ad shows once, a second show fails.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    protected void present(Runnable reward) {
        if (shown) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1,
                    "The ad has already been shown.", AdRequest.DOMAIN));
            return;
        }
        shown = true;
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdImpression();
        reward.run();
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
