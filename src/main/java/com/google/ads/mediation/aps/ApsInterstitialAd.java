/*
 * Loads an APS interstitial and shows it on request, bridging its events to the mediation SDK.
 * `load` parses JSON server parameters, sets up the APS SDK if needed and sends an interstitial
 * bid request with this object as its callback. `onSuccess` builds a `DTBAdInterstitial` from the
 * bid. Its listener stores the loaded view and reports success, and after that the mediation SDK
 * can call `showAd`. Lifecycle events go through `sendAdEvent`, which does nothing until a load
 * has succeeded.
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
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.SDKUtilities;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.json.JSONObject;

public class ApsInterstitialAd implements MediationInterstitialAd, DTBAdCallback {

    /**
     * Saved during `load` so `onSuccess` can construct the interstitial later.
     */
    private Context context;
    /**
     * Replaced on each `load`; both load success and load failure are reported only here.
     */
    protected MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Null until load success, so events and show failures before then reach no one.
     */
    protected MediationInterstitialAdCallback mediationInterstitialAdCallback;
    /**
     * Set in `onSuccess` and fetched there; `showAd` does not read it.
     */
    private DTBAdInterstitial apsAdInterstitial;
    /**
     * Set by the listener's `onAdLoaded`; `showAd` only checks that it is non-null to decide
     * whether a load finished.
     */
    private View mInterstitialAd = null;

    public void load(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        mediationAdLoadCallback = callback;

        Context context = mediationInterstitialAdConfiguration.getContext();
        this.context = context;
        String adId = null;
        // A missing context fails at once with code 105. The banner uses 104 for the same case.
        if (context == null) {

            sendLoadFailure(AdapterUtil.createAdError(105,
                    "aps requires an context to load ads."));
            return;
        } else {
            try {
                Bundle serverParameters = mediationInterstitialAdConfiguration.getServerParameters();
                // Expects a JSON string such as {"adId":"a1","appId":"b2","test":1}. Any parse
                // error skips the rest of this block and leaves `adId` null.
                JSONObject obj = new JSONObject(serverParameters.getString("parameter"));
                adId = obj.optString("adId");
                // Runs only when the SDK is not yet set up, so a later load with a different appId
                // or test flag changes nothing.
                if (!AdRegistration.isInitialized()) {
                    String appId = obj.optString("appId");
                    AdRegistration.getInstance(appId, context);
                    // A test value of 1 turns on both testing and logging; 0 or a missing key
                    // turns both off.
                    boolean testMode = obj.optInt("test", 0) == 1;
                    AdRegistration.enableTesting(testMode);
                    // prints useful debug statements from the SDK if logging is enabled
                    AdRegistration.enableLogging(testMode);
                }
            } catch (Exception e) {
                // The exception is only printed; the null `adId` check below reports it as failure
                // code 101.
                e.printStackTrace();
            }

        }

        // Reached only when parsing threw before `adId` was assigned.
        if (adId == null) {
            sendLoadFailure(AdapterUtil.createAdError(101,
                    "aps requires an not null ad Id."));
            return;
        }

        // Catches a JSON object with no `adId` key, since `optString` then gives an empty string.
        if (TextUtils.isEmpty(adId)) {
            sendLoadFailure(AdapterUtil.createAdError(101,
                    "aps requires an not null ad Id."));
            return;
        }

        // To request only AdMob ads, pass DTBAdNetwork.ADMOB as the network info
        final DTBAdRequest apsAdRequest = new DTBAdRequest(context, new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));

        // ad sizes
        apsAdRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(adId));

        // Load Ad
        apsAdRequest.loadAd(this);
    }

    /**
     * This method is used to show the interstitial ad.
     */
    @Override
    public void showAd(@NonNull Context context) {
        // Checks that `onAdLoaded` ran. If not, it reports code 106 through the show callback,
        // which exists only after a successful load, so an early call just logs a warning.
        if (this.mInterstitialAd == null) {
            Log.w("APS_MEDIATION", "aps received call to show before successfully loading an ad.");
            AdError adError = AdapterUtil.createAdError(106,
                    "aps received call to show before successfully loading an ad.");
            if (mediationInterstitialAdCallback != null) {
                this.mediationInterstitialAdCallback.onAdFailedToShow(adError);
            }
            return;
        } else {
            // Starts the APS SDK's interstitial activity from the given context; the ad content
            // itself is not passed in the intent.
            Intent intent = new Intent(context, DTBInterstitialActivity.class);
            // `NEW_TASK` allows the activity to start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Called from the listener after the view is stored, so a `showAd` call that follows finds it
     * non-null.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            // The returned callback becomes the target for all later events and show failures.
            mediationInterstitialAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(AdError adError) {
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(adError);
        }
    }

    /**
     * Sends an event to the matching interstitial callback method. Events with no case here, such
     * as the reward and video ones, are dropped without notice.
     */
    protected void sendAdEvent(AdapterUtil.AdEvent adEvent) {
        if (this.mediationInterstitialAdCallback == null) {
            return;
        }

        switch (adEvent) {
            case CLICKED:
                mediationInterstitialAdCallback.reportAdClicked();
                break;
            case CLOSED:
                mediationInterstitialAdCallback.onAdClosed();
                break;
            case LEFT_APPLICATION:
                mediationInterstitialAdCallback.onAdLeftApplication();
                break;
            case OPENED:
                mediationInterstitialAdCallback.onAdOpened();
                break;
            case IMPRESSION:
                mediationInterstitialAdCallback.reportAdImpression();
                break;
        }
    }

// Listener---------------------------------------------------------------------------------------------------------------

    /**
     * Receives the DTBAdInterstitial events and forwards them to the AdMob callbacks.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {
            // Storing the view is what makes `showAd` start the activity rather than report
            // failure.
            ApsInterstitialAd.this.mInterstitialAd = view;
            ApsInterstitialAd.this.sendLoadSuccess();
        }

        @Override
        public void onAdFailed(View view) {
            // The listener gives no error details, so code -1 with a generic message is sent.
            ApsInterstitialAd.this.sendLoadFailure(AdapterUtil.createAdError(-1,
                    "uncaught error"));
        }

        @Override
        public void onAdClicked(View view) {
            ApsInterstitialAd.this.sendAdEvent(AdapterUtil.AdEvent.CLICKED);
        }

        @Override
        public void onAdLeftApplication(View view) {
            ApsInterstitialAd.this.sendAdEvent(AdapterUtil.AdEvent.LEFT_APPLICATION);
        }

        @Override
        public void onAdOpen(View view) {
            ApsInterstitialAd.this.sendAdEvent(AdapterUtil.AdEvent.OPENED);
        }

        @Override
        public void onAdClosed(View view) {
            ApsInterstitialAd.this.sendAdEvent(AdapterUtil.AdEvent.CLOSED);
        }

        @Override
        public void onImpressionFired(View view) {
            ApsInterstitialAd.this.sendAdEvent(AdapterUtil.AdEvent.IMPRESSION);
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
            // The APS error enum's ordinal becomes the code. A throw here leaves `adError` null
            // for the fallback below.
            adError = AdapterUtil.createAdError(error.getCode().ordinal(), error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Whatever happens above, one failure is always reported, with code -1 if the
            // conversion failed.
            adError = (adError == null) ? AdapterUtil.createAdError(-1,
                    "uncaught error") : adError;
            sendLoadFailure(adError);
        }
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        // Get the bid info from the DTBAdResponse object
        String bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
        // Unlike the banner, `getBidInfo` runs outside this try. Only construction and fetch
        // errors become a -1 load failure here.
        try {
            // The listener field sends the interstitial's lifecycle callbacks back into this
            // object.
            apsAdInterstitial = new DTBAdInterstitial(context, listener);
            apsAdInterstitial.fetchAd(bidInfo);
        } catch (Exception e) {
            sendLoadFailure(AdapterUtil.createAdError(-1,
                    "Couldn't construct ApsAdInterstitial"));
        }
    }

}
