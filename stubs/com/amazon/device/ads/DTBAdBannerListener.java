/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
