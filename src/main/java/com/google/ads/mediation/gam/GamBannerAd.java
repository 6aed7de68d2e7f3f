/*
 * Loads a fixed-size banner for the mediation layer and relays its lifecycle to mediation
 * callbacks. load stores the load callback, checks the context, pulls the ad unit id out of the
 * server parameters and starts an AdView request. The AdView's listener then reports the result. A
 * successful load stores the banner callback returned by the load callback. Only from then on are
 * clicks, opens, closes and impressions forwarded, so events that arrive before success are
 * dropped.
 */
package com.google.ads.mediation.gam;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.json.JSONObject;

public class GamBannerAd implements MediationBannerAd {

    /**
     * Created only when load gets past its context and ad id checks.
     */
    private AdView adView = null;
    protected MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    protected MediationBannerAdCallback mediationBannerAdCallback;


    public void load(@NonNull MediationBannerAdConfiguration mediaConfiguration,
                     @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // Stored first so that the early-failure paths below and the listener's later callbacks
        // all report through the same callback.
        this.mediationAdLoadCallback = callback;
        Context context = mediaConfiguration.getContext();

        if (context == null) {
            sendLoadFailure(GamAdapterUtil.createAdError(105,
                    "Google ad manager requires an  context to load ads."));
            return;
        }

        // The ad unit id arrives as JSON in the "parameter" server parameter
        String adId = null;
        try {
            String dataStr = mediaConfiguration.getServerParameters().getString("parameter");
            JSONObject dataObject = new JSONObject(dataStr);
            // optString returns an empty string rather than null when adId is absent, so a missing
            // key reaches the isEmpty check. A parameter string that is not valid JSON throws, is
            // caught here, and leaves adId null for the null check.
            adId = dataObject.optString("adId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adId == null) {
            sendLoadFailure(GamAdapterUtil.createAdError(101,
                    "Google ad manager requires an " + "not null ad Id."));
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            sendLoadFailure(GamAdapterUtil.createAdError(101,
                    "Google ad manager requires an " + "not null ad Id."));
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        adView = new AdView(context);
        adView.setAdUnitId(adId);
        // The banner size is fixed at AdSize.BANNER, 320x50, independent of the configuration.
        adView.setAdSize(AdSize.BANNER);
        // The listener is attached before loadAd so that the load result reaches sendLoadSuccess
        // or sendLoadFailure.
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);

    }

    @NonNull
    @Override
    public View getView() {
        return adView;
    }


    /**
     * onSuccess returns the banner callback used for all later events; storing it here is what
     * enables sendAdEvent.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            mediationBannerAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(final AdError error) {
        Log.w("GAM_MEDIATION", error.toString());
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(error);
        }
    }

    /**
     * Maps the shared event names onto banner callback calls. LOADED, LEFT_APPLICATION and the
     * video and reward events fall to the default branch and are ignored, as is every event while
     * no callback has been stored.
     */
    protected void sendAdEvent(final GamAdapterUtil.AdEvent adEvent) {
        if (mediationBannerAdCallback != null) {
            switch (adEvent) {
                case OPENED:
                    mediationBannerAdCallback.onAdOpened();
                    break;
                case CLICKED:
                    mediationBannerAdCallback.reportAdClicked();
                    break;
                case CLOSED:
                    mediationBannerAdCallback.onAdClosed();
                    break;
                case IMPRESSION:
                    mediationBannerAdCallback.reportAdImpression();
                    break;

                default:
                    break;
            }
        }
    }


    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            sendAdEvent(GamAdapterUtil.AdEvent.CLICKED);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            sendAdEvent(GamAdapterUtil.AdEvent.CLOSED);
        }


        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The finally block always reaches sendLoadFailure, even if reading the SDK error
            // throws; in that case it falls back to code -1 with a generic message.
            AdError adError = null;
            try {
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
        public void onAdImpression() {
            super.onAdImpression();
            sendAdEvent(GamAdapterUtil.AdEvent.IMPRESSION);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            sendLoadSuccess();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            sendAdEvent(GamAdapterUtil.AdEvent.OPENED);
        }


    };
}
