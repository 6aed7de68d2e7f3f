/*
 * Loads a fixed 320x50 APS banner in two stages and bridges its events to the mediation SDK.
 * `load` reads JSON server parameters, sets up the APS SDK if needed and sends a bid request with
 * this object as its callback. `onSuccess` turns the bid into a `DTBAdView` whose listener stores
 * the view and reports success. Later listener events pass through `sendAdEvent`, which uses the
 * callback returned on success. Until then, `getView` returns null and events are dropped.
 */
package com.google.ads.mediation.aps;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.json.JSONObject;

public class ApsBannerAd implements MediationBannerAd, DTBAdCallback {

    /**
     * Saved in `load` because `onSuccess` needs it later to build the `DTBAdView`.
     */
    private Context context;

    /**
     * Set on each `load` call; every success or failure report goes to this callback.
     */
    protected MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Stays null until a load succeeds, so `sendAdEvent` ignores earlier events.
     */
    protected MediationBannerAdCallback mediationBannerAdCallback;
    /**
     * Filled only by the listener's `onAdLoaded`, which runs after the bid fetch finishes.
     */
    private View adView = null;
    private DTBAdView dtbAdView;

    @NonNull
    @Override
    public View getView() {
        return adView;
    }

    public void load(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        mediationAdLoadCallback = callback;

        Context context = mediationBannerAdConfiguration.getContext();
        this.context = context;
        String adId = null;
        // A missing context ends the load at once with code 104, before any parameter parsing.
        if (context == null) {
            sendLoadFailure(AdapterUtil.createAdError(104,
                    "aps requires an context to load ads."));
            return;
        } else {
            try {
                Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
                // The `parameter` server value must be a JSON string, for example
                // {"adId":"a1","appId":"b2","test":1}. A missing or malformed value throws and is
                // caught below, leaving `adId` null.
                JSONObject obj = new JSONObject(serverParameters.getString("parameter"));
                adId = obj.optString("adId");
                // SDK setup runs once per process; later loads reuse the first app id and test
                // setting.
                if (!AdRegistration.isInitialized()) {
                    String appId = obj.optString("appId");
                    AdRegistration.getInstance(appId, context);
                    // Only the value 1 turns on test mode and logging. A missing key defaults to
                    // 0, so both stay off.
                    boolean testMode = obj.optInt("test", 0) == 1;
                    AdRegistration.enableTesting(testMode);
                    // prints useful debug statements from the SDK if logging is enabled
                    AdRegistration.enableLogging(testMode);
                }
            } catch (Exception e) {
                // Parse errors are only logged; the null `adId` check below turns them into a load
                // failure.
                e.printStackTrace();
            }

        }

        // `adId` is null only when an exception happened before `optString` returned.
        if (adId == null) {
            sendLoadFailure(AdapterUtil.createAdError(101,
                    "aps requires an not null ad Id."));
            return;
        }

        // `optString` returns an empty string for a missing key, so {"appId":"b2"} fails here with
        // code 101.
        if (TextUtils.isEmpty(adId)) {
            sendLoadFailure(AdapterUtil.createAdError(101,
                    "aps requires an not null ad Id."));
            return;
        }

        // To request only AdMob ads, pass DTBAdNetwork.ADMOB as the network info
        final DTBAdRequest apsAdRequest = new DTBAdRequest(context, new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));

        // ad sizes
        apsAdRequest.setSizes(new DTBAdSize(320, 50, adId));

        // Load Ad
        apsAdRequest.loadAd(this);
    }

    /**
     * Called from the listener once the view exists, so `getView` already returns it when the SDK
     * asks.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            // The returned callback is kept for all later impression, click and open or close
            // reports.
            mediationBannerAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(AdError adError) {
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(adError);
        }
    }

    /**
     * Converts an event into the matching mediation callback call. Enum values without a case
     * here, such as the video and reward events, are dropped.
     */
    protected void sendAdEvent(AdapterUtil.AdEvent adEvent) {
        if (this.mediationBannerAdCallback == null) {
            return;
        }

        switch (adEvent) {
            case CLICKED:
                mediationBannerAdCallback.reportAdClicked();
                break;
            case CLOSED:
                mediationBannerAdCallback.onAdClosed();
                break;
            case LEFT_APPLICATION:
                mediationBannerAdCallback.onAdLeftApplication();
                break;
            case OPENED:
                mediationBannerAdCallback.onAdOpened();
                break;
            case IMPRESSION:
                mediationBannerAdCallback.reportAdImpression();
                break;
        }
    }

// Listener---------------------------------------------------------------------------------------------------------------

    /**
     * Receives the DTBAdView events and forwards them to the AdMob callbacks.
     */
    private DTBAdBannerListener listener = new DTBAdBannerListener() {
        @Override
        public void onAdLoaded(View view) {
            // The view must be stored before success is reported, because success lets the
            // mediation SDK ask for it.
            ApsBannerAd.this.adView = view;
            ApsBannerAd.this.sendLoadSuccess();
        }

        @Override
        public void onAdFailed(View view) {
            // The listener gets no error details here, so a generic -1 code is sent.
            ApsBannerAd.this.sendLoadFailure(AdapterUtil.createAdError(-1,
                    "uncaught error"));
        }

        @Override
        public void onAdClicked(View view) {
            ApsBannerAd.this.sendAdEvent(AdapterUtil.AdEvent.CLICKED);
        }

        @Override
        public void onAdLeftApplication(View view) {
            ApsBannerAd.this.sendAdEvent(AdapterUtil.AdEvent.LEFT_APPLICATION);
        }

        @Override
        public void onAdOpen(View view) {
            ApsBannerAd.this.sendAdEvent(AdapterUtil.AdEvent.OPENED);
        }

        @Override
        public void onAdClosed(View view) {
            ApsBannerAd.this.sendAdEvent(AdapterUtil.AdEvent.CLOSED);
        }

        @Override
        public void onImpressionFired(View view) {
            ApsBannerAd.this.sendAdEvent(AdapterUtil.AdEvent.IMPRESSION);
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
            // The APS error enum's ordinal becomes the numeric code. If reading the code or
            // message throws, `adError` stays null.
            adError = AdapterUtil.createAdError(error.getCode().ordinal(), error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // `finally` makes sure exactly one failure is reported, falling back to code -1 when
            // the conversion above failed.
            adError = (adError == null) ? AdapterUtil.createAdError(-1,
                    "uncaught error") : adError;
            sendLoadFailure(adError);
        }

    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        // Get the bid info from the DTBAdResponse object
        try {
            // The bid string obtained here is what `fetchAd` renders. Any exception in this block,
            // including this call, becomes a -1 load failure.
            String bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
            // The listener field routes the rendered view's events back into this object.
            dtbAdView = new DTBAdView(context, listener);
            dtbAdView.fetchAd(bidInfo);
        } catch (Exception e) {
            sendLoadFailure(AdapterUtil.createAdError(-1,
                    "Couldn't construct DTBAdView"));
        }
    }

}
