/*
 * Plays AdMob's part in the adapter tests. It is the load callback an adapter reports to, and,
 * because onSuccess returns the recorder itself, it is also the banner, interstitial and rewarded
 * ad callback. Every load outcome and later ad event therefore lands as one string in the same
 * events list. The static helpers build each format's configuration with the JSON under the
 * "parameter" server key that the adapters read.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

/** AdMob's side of a load: the load callback and the ad callback it hands back, writing down each call. */
@SuppressWarnings("rawtypes")
public class Recorder implements MediationAdLoadCallback, MediationBannerAdCallback,
        MediationInterstitialAdCallback, MediationRewardedAdCallback {
    /**
     * Events in arrival order; the tests compare whole lists, so the exact strings and their order
     * matter.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The mediation ad handed over on success; the tests cast it to the format they loaded.
     */
    public Object ad;

    public static Bundle parameter(String json) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", json);
        return serverParameters;
    }

    public static MediationBannerAdConfiguration banner(Context context, String json) {
        return new MediationBannerAdConfiguration(context, parameter(json));
    }

    public static MediationInterstitialAdConfiguration interstitial(Context context, String json) {
        return new MediationInterstitialAdConfiguration(context, parameter(json));
    }

    public static MediationRewardedAdConfiguration rewarded(Context context, String json) {
        return new MediationRewardedAdConfiguration(context, parameter(json));
    }

    @Override
    public Object onSuccess(Object mediationAd) {
        // Returning this makes the recorder the ad callback too, so show and ad events follow
        // "loaded" in the same list.
        ad = mediationAd;
        events.add("loaded");
        return this;
    }

    @Override
    public void onFailure(AdError adError) {
        // Load failures record the code, the domain and the message; the tests match them by
        // prefix, such as "failed 101 admob_aps".
        events.add("failed " + adError.getCode() + " " + adError.getDomain() + " " + adError.getMessage());
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        // Show failures record only the code and the domain.
        events.add("failed to show " + adError.getCode() + " " + adError.getDomain());
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void reportAdClicked() {
        events.add("clicked");
    }

    @Override
    public void reportAdImpression() {
        events.add("impression");
    }

    @Override
    public void onAdLeftApplication() {
        events.add("left application");
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Records the amount and the quoted type, such as "reward 1 'coin'" in the Ad Manager
        // test.
        events.add("reward " + rewardItem.getAmount() + " '" + rewardItem.getType() + "'");
    }

    @Override
    public void onVideoStart() {
        events.add("video start");
    }

    @Override
    public void onVideoComplete() {
        events.add("video complete");
    }
}
