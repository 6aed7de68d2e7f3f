/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

/** A bid for the requested size and slot. */
public class DTBAdResponse {
    private final DTBAdSize adSize;

    DTBAdResponse(DTBAdSize adSize) {
        this.adSize = adSize;
    }

    public DTBAdSize getAdSize() {
        return adSize;
    }
}
