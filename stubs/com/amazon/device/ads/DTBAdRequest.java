/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Answers on the main thread: a bid for the first size, or a request error. */
public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No app key registered"));
            } else if (sizes.length == 0) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size set"));
            } else {
                AdRegistration.log("bid for " + sizes[0].getSlotUUID() + " from " + networkInfo.getAdNetwork());
                callback.onSuccess(new DTBAdResponse(sizes[0]));
            }
        });
    }
}
