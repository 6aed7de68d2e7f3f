/*
 * Routes mediation load requests for the rewarded, interstitial and banner formats to per-format
 * ad objects. Each load method builds a new format object, keeps it in a field and hands it the
 * configuration and the load callback. Everything after that happens inside that object: parsing
 * the ad unit id, requesting the ad, and reporting success or failure.
 */
package com.google.ads.mediation.gam;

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

public class GamAdapter extends GamMediationAdapter {

    /**
     * One field per format holds the most recent ad object, so a later load of the same format
     * replaces the earlier reference instead of reusing it.
     */
    private GamRewardedAd _rewardedAd;
    private GamInterstitialAd _gamInterstitialAd;
    private GamBannerAd _gamBannerAd;

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // A fresh rewarded object per request keeps its load callback separate from any earlier
        // request's object.
        _rewardedAd = new GamRewardedAd();
        _rewardedAd.load(mediationRewardedAdConfiguration,mediationAdLoadCallback);
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        _gamInterstitialAd = new GamInterstitialAd();
        _gamInterstitialAd.load(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadBannerAd(
            @NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
                    mediationAdLoadCallback) {
        _gamBannerAd = new GamBannerAd();
        _gamBannerAd.load(mediationBannerAdConfiguration, mediationAdLoadCallback);
    }
}
