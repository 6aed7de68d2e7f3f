/*
 * Routes mediation load requests to per-format APS ad objects. Interstitial and banner loads each
 * build a fresh ad object, store it in a field and hand it the configuration and callback.
 * Rewarded loads go unchanged to the parent adapter. The ad object then reports success or failure
 * through that callback.
 */
package com.google.ads.mediation.aps;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public class ApsAdapter extends ApsMediationAdapter {
    /**
     * Holds only the most recent interstitial; each new load request replaces the previous object.
     */
    private ApsInterstitialAd interstitialAd;
    private ApsBannerAd bannerAd;

    public ApsAdapter() {
        super();
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // Rewarded ads are not handled here; the parent class gets both arguments as received.
        super.loadRewardedAd(mediationRewardedAdConfiguration, callback);
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // A new object per request keeps one load's callback and context apart from another's.
        this.interstitialAd = new ApsInterstitialAd();
        this.interstitialAd.load(mediationInterstitialAdConfiguration, callback);
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // Like the interstitial path, this replaces any earlier banner held by this adapter.
        this.bannerAd = new ApsBannerAd();
        this.bannerAd.load(mediationBannerAdConfiguration, callback);
    }

}
