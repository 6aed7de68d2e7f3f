/*
 * Loads an Amazon APS rewarded video for AdMob mediation in two asynchronous steps and turns the
 * APS listener events into AdMob rewarded callbacks. load() reads the adId from the "parameter"
 * JSON and registers APS if it isn't yet. It then sends a video bid request with this object as
 * its DTBAdCallback. onSuccess() fetches the winning bid into a DTBAdInterstitial, whose listener
 * keeps the loaded view and hands this object to AdMob. The ad callback AdMob returns at that
 * hand-off is the one sendAdEvent and showAd report to, so no show failure or ad event reaches
 * AdMob before a load has succeeded.
 */
package com.google.ads.mediation.aps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdVideoListener;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.SDKUtilities;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.json.JSONObject;

/**
 * Loads an APS rewarded video through AdMob mediation. load() sends a video DTBAdRequest, and
 * onSuccess() fetches the creative into a DTBAdInterstitial. The reward is an ApsRewardItem,
 * given when the video completes.
 */
public class ApsRewardedAd implements MediationRewardedAd, DTBAdCallback {

    private Context context;
    /**
     * Set at the start of each load; every load outcome, success or any failure, goes through it,
     * and while it is null sendLoadSuccess and sendLoadFailure do nothing.
     */
    protected MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Null until AdMob accepts a loaded ad in sendLoadSuccess; until then sendAdEvent drops events
     * and showAd cannot report its failure.
     */
    protected MediationRewardedAdCallback mediationRewardedAdCallback;
    /**
     * Written only in onSuccess, with a new interstitial for each bid that arrives.
     */
    private DTBAdInterstitial apsAdInterstitial;
    /**
     * Set only by the listener's onAdLoaded. showAd treats a non-null value as the loaded flag.
     */
    private View mRewardedAd = null;

    /**
     * Fails with 105 for a null context or 101 when no adId could be read; otherwise it asks APS
     * for one 320x480 video slot, whose answer arrives later at onSuccess or onFailure.
     */
    public void load(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        mediationAdLoadCallback = callback;

        Context context = mediationRewardedAdConfiguration.getContext();
        // Saved because onSuccess builds the DTBAdInterstitial with it once the bid arrives.
        this.context = context;
        // Stays null if parsing throws before it is read, which turns a malformed or missing
        // parameter into the 101 failure below.
        String adId = null;
        if (context == null) {
            sendLoadFailure(AdapterUtil.createAdError(105,
                    "aps requires an context to load ads."));
            return;
        } else {
            // Same "parameter" JSON and one-time registration as the interstitial.
            try {
                Bundle serverParameters = mediationRewardedAdConfiguration.getServerParameters();
                JSONObject obj = new JSONObject(serverParameters.getString("parameter"));
                adId = obj.optString("adId");
                // Registration runs only while APS is not initialized, so later loads in the same
                // process keep the first appId and test setting.
                if (!AdRegistration.isInitialized()) {
                    String appId = obj.optString("appId");
                    AdRegistration.getInstance(appId, context);
                    // Only a test value of 1 turns testing on; any other number or a missing key
                    // gives 0 and so false, and logging follows the same switch.
                    boolean testMode = obj.optInt("test", 0) == 1;
                    AdRegistration.enableTesting(testMode);
                    AdRegistration.enableLogging(testMode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Covers both a null adId left by a failed parse and an absent adId key.
        if (TextUtils.isEmpty(adId)) {
            sendLoadFailure(AdapterUtil.createAdError(101,
                    "aps requires an not null ad Id."));
            return;
        }

        // To request only AdMob ads, pass DTBAdNetwork.ADMOB as the network info
        final DTBAdRequest apsAdRequest = new DTBAdRequest(context, new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));

        // ad sizes
        apsAdRequest.setSizes(new DTBAdSize.DTBVideo(320, 480, adId));

        // Load Ad
        apsAdRequest.loadAd(this);
    }

    /**
     * This method is used to show the rewarded ad.
     */
    @Override
    public void showAd(@NonNull Context context) {
        // mRewardedAd is null until the DTBAdInterstitial reports onAdLoaded, so a show before
        // that or after a failed load ends here with code 106.
        if (this.mRewardedAd == null) {
            Log.w("APS_MEDIATION", "aps received call to show before successfully loading an ad.");
            AdError adError = AdapterUtil.createAdError(106,
                    "aps received call to show before successfully loading an ad.");
            // Before AdMob accepted the ad there is no rewarded callback, so an early show is only
            // logged and starts no activity, as the tests check.
            if (mediationRewardedAdCallback != null) {
                this.mediationRewardedAdCallback.onAdFailedToShow(adError);
            }
        } else {
            // The intent carries no ad; in the tests, starting DTBInterstitialActivity is what
            // brings the open, impression, video and close events through the listener.
            Intent intent = new Intent(context, DTBInterstitialActivity.class);
            // Android refuses to start an activity from a non-Activity context, such as the
            // Application, unless NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Hands this object to AdMob and keeps the ad callback it returns; that callback is the only
     * route for show failures and ad events afterwards.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(AdError adError) {
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(adError);
        }
    }

    /**
     * LEFT_APPLICATION has no rewarded counterpart and is ignored.
     */
    protected void sendAdEvent(AdapterUtil.AdEvent adEvent) {
        // Events that come before a successful load, or when AdMob returned no callback, are
        // dropped.
        if (this.mediationRewardedAdCallback == null) {
            return;
        }

        // LEFT_APPLICATION matches no case, so nothing is sent for it.
        switch (adEvent) {
            case CLICKED:
                mediationRewardedAdCallback.reportAdClicked();
                break;
            case CLOSED:
                mediationRewardedAdCallback.onAdClosed();
                break;
            case OPENED:
                mediationRewardedAdCallback.onAdOpened();
                break;
            case IMPRESSION:
                mediationRewardedAdCallback.reportAdImpression();
                break;
            case VIDEO_START:
                mediationRewardedAdCallback.onVideoStart();
                break;
            case VIDEO_COMPLETE:
                mediationRewardedAdCallback.onVideoComplete();
                break;
            // A new ApsRewardItem is built for each reward; the tests expect it to report an
            // amount of 1.
            case REWARD:
                mediationRewardedAdCallback.onUserEarnedReward(new ApsRewardItem());
                break;
        }
    }

// Listener---------------------------------------------------------------------------------------------------------------

    /**
     * Receives the DTBAdInterstitial events and forwards them to the AdMob callbacks. The video
     * starts when the ad opens; the reward follows its completion.
     */
    private DTBAdVideoListener listener = new DTBAdVideoListener() {
        @Override
        public void onAdLoaded(View view) {
            // The view is stored before sendLoadSuccess, so a show started from within AdMob's
            // onSuccess already finds the ad loaded.
            ApsRewardedAd.this.mRewardedAd = view;
            ApsRewardedAd.this.sendLoadSuccess();
        }

        @Override
        public void onAdFailed(View view) {
            // The failed fetch carries no error detail, so AdMob gets the generic -1 error.
            ApsRewardedAd.this.sendLoadFailure(AdapterUtil.createAdError(-1,
                    "uncaught error"));
        }

        @Override
        public void onAdClicked(View view) {
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.CLICKED);
        }

        @Override
        public void onAdLeftApplication(View view) {
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.LEFT_APPLICATION);
        }

        @Override
        public void onAdOpen(View view) {
            // Opening also counts as the video start, so AdMob sees opened and then video start,
            // the order the rewarded test expects.
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.OPENED);
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.VIDEO_START);
        }

        @Override
        public void onAdClosed(View view) {
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.CLOSED);
        }

        @Override
        public void onImpressionFired(View view) {
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.IMPRESSION);
        }

        @Override
        public void onVideoCompleted(View view) {
            // Completion is sent before the reward, so each completed video gives AdMob video
            // complete and then one reward.
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.VIDEO_COMPLETE);
            ApsRewardedAd.this.sendAdEvent(AdapterUtil.AdEvent.REWARD);
        }
    };

// DTBAdCallback interface ----------------------------------------------------------------------------------------------------------

    /**
     * Called when the APS request fails; reports the error to AdMob.
     */
    @Override
    public void onFailure(com.amazon.device.ads.AdError error) {
        AdError adError = null;
        try {
            // The APS error code enum becomes its ordinal number; if reading the code or message
            // throws, the finally block falls back to -1, so exactly one failure reaches AdMob
            // either way.
            adError = AdapterUtil.createAdError(error.getCode().ordinal(), error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            adError = (adError == null) ? AdapterUtil.createAdError(-1,
                    "uncaught error") : adError;
            sendLoadFailure(adError);
        }
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        // The bid info from the response is what fetchAd loads; its outcome arrives at the
        // listener's onAdLoaded or onAdFailed, not here.
        String bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
        try {
            apsAdInterstitial = new DTBAdInterstitial(context, listener);
            apsAdInterstitial.fetchAd(bidInfo);
        } catch (Exception e) {
            sendLoadFailure(AdapterUtil.createAdError(-1,
                    "Couldn't construct ApsAdInterstitial"));
        }
    }

}
