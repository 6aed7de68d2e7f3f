/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
