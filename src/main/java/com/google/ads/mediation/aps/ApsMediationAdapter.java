package com.google.ads.mediation.aps;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Base of the APS adapter that the mediation SDK loads by class name. It loads the rewarded
 * format; the other formats are left to ApsAdapter.
 */
public abstract class ApsMediationAdapter extends Adapter {
    private ApsRewardedAd rewardedAd;

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // Each request replaces the previous instance, as for the other formats.
        this.rewardedAd = new ApsRewardedAd();
        this.rewardedAd.load(mediationRewardedAdConfiguration, callback);
    }
}
