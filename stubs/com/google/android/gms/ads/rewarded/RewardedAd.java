/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** With no ad server, every rewarded ad gives the same reward: one "coin". */
public class RewardedAd extends FullScreenAd {
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coin";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        adRequest.load(adUnitId, error -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        present(() -> onUserEarnedRewardListener.onUserEarnedReward(REWARD));
    }
}
