/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {
    }

    /** The bid string a DTBAdView or DTBAdInterstitial fetches its creative with. */
    public static String getBidInfo(DTBAdResponse response) {
        DTBAdSize size = response.getAdSize();
        return "bid:" + size.getSlotUUID() + ":" + size.getWidth() + "x" + size.getHeight();
    }
}
