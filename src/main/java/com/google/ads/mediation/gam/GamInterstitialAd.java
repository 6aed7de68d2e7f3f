/*
 * Loads a full-screen interstitial for the mediation layer, shows it on request and relays its
 * lifecycle. load validates the context and ad unit id, then calls InterstitialAd.load with a
 * callback that, on success, keeps the returned ad and obtains the mediation interstitial
 * callback. showAd later needs an Activity and that kept ad. It attaches the full-screen callback
 * just before showing, and that callback forwards clicks, dismissals, impressions, opens and show
 * failures. Every forwarded event depends on the mediation callback stored at load success.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.json.JSONObject;

public class GamInterstitialAd implements MediationInterstitialAd {


    /**
     * Set only by the load callback on success; while it is null, showAd has nothing to display.
     */
    private InterstitialAd _interstitialAd;
    protected MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    protected MediationInterstitialAdCallback mediationInterstitialAdCallback;


    public void load(@NonNull MediationInterstitialAdConfiguration mediaConfiguration,
                     @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // Stored before validation so that early failures and the asynchronous load result share
        // one reporting path.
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
            // An absent adId key gives an empty string, caught by the isEmpty check. An unparsable
            // parameter throws and leaves adId null, caught by the null check.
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
        // The call is asynchronous: the outcome arrives later through interstitialAdLoadCallback,
        // not as a return value.
        InterstitialAd.load(context, adId, adRequest, interstitialAdLoadCallback);

    }

    @Override
    public void showAd(Context context) {
        try {
            // Showing needs an Activity. Any other Context, including null, is reported as a show
            // failure with code 105, and nothing is shown.
            if (!(context instanceof Activity)) {
                AdError error = GamAdapterUtil.createAdError(105,
                        "Google Ad Manager Ads requires an Activity context to show ads.");
                Log.e("GAM_MEDIATION", error.toString());
                if (mediationInterstitialAdCallback != null) {
                    mediationInterstitialAdCallback.onAdFailedToShow(error);
                }
                return;
            }
            Activity activity = (Activity) context;
            if (_interstitialAd != null) {
                // The content callback is attached here, right before show, so that show-time
                // events from this ad are routed through sendAdEvent.
                _interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                _interstitialAd.show(activity);
            } else {
                Log.w("GAM_MEDIATION", "Google Ad Manager received call to show before successfully loading an ad.");
                AdError error = GamAdapterUtil.createAdError(105, "Google Ad Manager received call to " + "show before successfully loading an ad.");
                if (mediationInterstitialAdCallback != null) {
                    mediationInterstitialAdCallback.onAdFailedToShow(error);
                }
            }
        } catch (Exception e) {
            // Any exception while showing becomes a show failure with code -1 and the exception's
            // message. The caller still gets a callback whenever a mediation callback exists.
            AdError error = GamAdapterUtil.createAdError(-1, e.getMessage());
            if (mediationInterstitialAdCallback != null) {
                mediationInterstitialAdCallback.onAdFailedToShow(error);
            }
            e.printStackTrace();
        }

    }

    /**
     * onSuccess returns the callback that showAd and all forwarded events use; until this runs,
     * those reports are skipped.
     */
    protected void sendLoadSuccess() {
        if (mediationAdLoadCallback != null) {
            mediationInterstitialAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    protected void sendLoadFailure(final AdError error) {
        Log.w("GAM_MEDIATION", error.toString());
        if (mediationAdLoadCallback != null) {
            mediationAdLoadCallback.onFailure(error);
        }
    }

    /**
     * Only OPENED, CLICKED, CLOSED and IMPRESSION reach the callback; the other event names are
     * ignored.
     */
    protected void sendAdEvent(final GamAdapterUtil.AdEvent adEvent) {
        if (mediationInterstitialAdCallback != null) {
            switch (adEvent) {
                case OPENED:
                    mediationInterstitialAdCallback.onAdOpened();
                    break;
                case CLICKED:
                    mediationInterstitialAdCallback.reportAdClicked();
                    break;
                case CLOSED:
                    mediationInterstitialAdCallback.onAdClosed();
                    break;
                case IMPRESSION:
                    mediationInterstitialAdCallback.reportAdImpression();
                    break;

                default:
                    break;
            }
        }
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdError adError = null;
            // The finally block always reaches sendLoadFailure, using code -1 and a generic
            // message if building the error from the SDK error throws.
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
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The ad is kept before success is reported, so a showAd issued from the success path
            // finds it.
            _interstitialAd = interstitialAd;
            sendLoadSuccess();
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
            // Dismissal of the full-screen ad is reported to mediation as a close.
            sendAdEvent(GamAdapterUtil.AdEvent.CLOSED);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdError displayError = null;
            try {
                // Same fallback as for load failures: the show error is rebuilt under this
                // adapter's domain, or replaced with code -1 if that throws, and then passed to
                // onAdFailedToShow.
                displayError = GamAdapterUtil.createAdError(adError.getCode(), adError.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (displayError == null) {
                    displayError = GamAdapterUtil.createAdError(-1, "uncaught error");
                }
                if (mediationInterstitialAdCallback != null) {
                    mediationInterstitialAdCallback.onAdFailedToShow(displayError);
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
            sendAdEvent(GamAdapterUtil.AdEvent.OPENED);
        }


    };
}
