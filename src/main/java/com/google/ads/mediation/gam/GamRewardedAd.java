/*
 * Loads a Google Ad Manager rewarded ad for AdMob mediation and relays its load, show and reward
 * events as AdMob rewarded callbacks. load() reads the ad unit id from the "parameter" JSON and
 * calls RewardedAd.load with rewardedAdLoadCallback. On success the loaded RewardedAd is kept and
 * this object is handed to AdMob, which returns the ad callback used from then on. showAd()
 * attaches fullScreenContentCallback and onUserEarnedRewardListener to that RewardedAd, and those
 * two turn the SDK's callbacks into ad events through sendAdEvent. Show failures and ad events
 * need that ad callback, so they reach AdMob only after a successful load.
 */
package com.google.ads.mediation.gam;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

/**
 * Loads through RewardedAd.load. showAd needs an Activity context and a completed load; the
 * earned reward is forwarded with the SDK's RewardItem.
 */
public class GamRewardedAd implements MediationRewardedAd {


    /**
     * Set only in onAdLoaded; null means showAd has nothing to show.
     */
    private RewardedAd _rewardedAd;
    /**
     * Written by the reward listener just before REWARD is sent, because sendAdEvent forwards this
     * field instead of taking the item as an argument.
     */
    private RewardItem _rewardItem;
    protected MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Returned by AdMob in sendLoadSuccess; while it is null, sendAdEvent and every show-failure
     * report are silent.
     */
    protected MediationRewardedAdCallback mediationRewardedAdCallback;


    /**
     * Fails with 105 for a null context and 101 when no ad unit id could be read; otherwise the
     * result arrives later at rewardedAdLoadCallback.
     */
    public void load(@NonNull MediationRewardedAdConfiguration mediaConfiguration,
                     @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // The callback is stored before any check, so the early failures below can reach the
        // caller.
        this.mediationAdLoadCallback = callback;
        Context context = mediaConfiguration.getContext();

        if (context == null) {
            sendLoadFailure(GamAdapterUtil.createAdError(105,
                    "Google ad manager requires an  context to load ads."));
            return;
        }

        // The ad unit id arrives as JSON in the "parameter" server parameter
        String adId = null;
        // A read or parse exception is printed and leaves adId null, which the next check turns
        // into failure 101; the test row with no parameter expects exactly that.
        try {
            String dataStr = mediaConfiguration.getServerParameters().getString("parameter");
            JSONObject dataObject = new JSONObject(dataStr);
            adId = dataObject.optString("adId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(adId)) {
            sendLoadFailure(GamAdapterUtil.createAdError(101,
                    "Google ad manager requires an " + "not null ad Id."));
            return;
        }

        // A plain request with no extras or targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Passing the field callback means the outcome reaches this instance's onAdLoaded or
        // onAdFailedToLoad.
        RewardedAd.load(context, adId, adRequest, rewardedAdLoadCallback);

    }

    @Override
    public void showAd(Context context) {
        // As for the interstitial, show failures reach AdMob only after a successful load.
        try {
            // RewardedAd.show needs an Activity; any other context, such as the Application, fails
            // with 105 and leaves the loaded ad unshown, as the tests expect.
            if (!(context instanceof Activity)) {
                AdError error = GamAdapterUtil.createAdError(105,
                        "Google Ad Manager Ads requires an Activity context to show ads.");
                Log.e("GAM_MEDIATION", error.toString());
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onAdFailedToShow(error);
                }
                return;
            }
            Activity activity = (Activity) context;
            if (_rewardedAd != null) {
                // The content callback is attached on each show, before show is called, so the
                // open, impression, click and close events of this showing reach sendAdEvent.
                _rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                _rewardedAd.show(activity, onUserEarnedRewardListener);
            } else {
                // The warning is logged even when there is no ad callback, so an early show on a
                // fresh instance still leaves a line under GAM_MEDIATION.
                Log.w("GAM_MEDIATION", "Google Ad Manager received call to show before successfully loading an ad.");
                AdError error = GamAdapterUtil.createAdError(105, "Google Ad Manager received call to " + "show before successfully loading an ad.");
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onAdFailedToShow(error);
                }
            }
        } catch (Exception e) {
            // Any exception from showing becomes code -1, carrying the exception's message.
            AdError error = GamAdapterUtil.createAdError(-1, e.getMessage());
            if (mediationRewardedAdCallback != null) {
                mediationRewardedAdCallback.onAdFailedToShow(error);
            }
            e.printStackTrace();
        }

    }

    /**
     * Keeps the ad callback that AdMob returns for this ad; sendAdEvent and every show failure go
     * through it.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(final AdError error) {
        // The error is logged before the null check, so a failure is visible even when no load
        // callback is stored.
        Log.w("GAM_MEDIATION", error.toString());
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(error);
        }
    }

    /**
     * Rewarded ads also forward VIDEO_START, REWARD and VIDEO_COMPLETE, which only this format
     * has.
     */
    protected void sendAdEvent(final GamAdapterUtil.AdEvent adEvent) {
        // Nothing is forwarded before AdMob has accepted the ad.
        if (mediationRewardedAdCallback != null) {
            switch (adEvent) {
                case OPENED:
                    mediationRewardedAdCallback.onAdOpened();
                    break;
                case CLICKED:
                    mediationRewardedAdCallback.reportAdClicked();
                    break;
                case CLOSED:
                    mediationRewardedAdCallback.onAdClosed();
                    break;
                case IMPRESSION:
                    mediationRewardedAdCallback.reportAdImpression();
                    break;
                case VIDEO_START:
                    mediationRewardedAdCallback.onVideoStart();
                    break;
                // Sends whatever _rewardItem holds at this moment; the reward listener fills it in
                // just before.
                case REWARD:
                    mediationRewardedAdCallback.onUserEarnedReward(_rewardItem);
                    break;
                case VIDEO_COMPLETE:
                    mediationRewardedAdCallback.onVideoComplete();
                    break;

                // Events with no rewarded counterpart are dropped here.
                default:
                    break;
            }
        }
    }

    private RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdError adError = null;
            try {
                // The SDK's numeric code and message are copied; if that throws, the finally block
                // substitutes -1, so exactly one failure is sent.
                adError = GamAdapterUtil.createAdError(loadAdError.getCode(), loadAdError.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (adError == null) {
                    adError = GamAdapterUtil.createAdError(-1, "uncaught error");
                }
                sendLoadFailure(adError);
            }

        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // The ad is stored before sendLoadSuccess, so a show started from within AdMob's
            // onSuccess already finds it.
            _rewardedAd = rewardedAd;
            sendLoadSuccess();
        }
    };

    private OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // The reward comes when the video has played to its end.
            _rewardItem = rewardItem;
            // VIDEO_COMPLETE goes out before REWARD; the test sees video complete followed by the
            // reward of 1 'coin'.
            sendAdEvent(GamAdapterUtil.AdEvent.VIDEO_COMPLETE);
            sendAdEvent(GamAdapterUtil.AdEvent.REWARD);
        }
    };

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            sendAdEvent(GamAdapterUtil.AdEvent.CLICKED);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // Dismissal maps to CLOSED, the last event of a showing.
            sendAdEvent(GamAdapterUtil.AdEvent.CLOSED);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdError displayError = null;
            try {
                // Display errors go to onAdFailedToShow, not to the load callback, and become -1
                // if copying the code or message throws.
                displayError = GamAdapterUtil.createAdError(adError.getCode(), adError.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (displayError == null) {
                    displayError = GamAdapterUtil.createAdError(-1, "uncaught error");
                }
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onAdFailedToShow(displayError);
                }
            }

        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            sendAdEvent(GamAdapterUtil.AdEvent.IMPRESSION);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Showing full-screen content counts as both opened and video start, sent in that
            // order.
            sendAdEvent(GamAdapterUtil.AdEvent.OPENED);
            sendAdEvent(GamAdapterUtil.AdEvent.VIDEO_START);
        }


    };
}
