/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view: a loaded banner reports its impression; a click reports clicked and opened. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(adUnitId, error -> {
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    @Override
    public boolean performClick() {
        adListener.onAdClicked();
        adListener.onAdOpened();
        return super.performClick();
    }
}
