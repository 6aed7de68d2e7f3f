/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project
 * calls or overrides, with plain behaviour and no ad server.
 */
package com.google.android.gms.ads;

/** Only the one size the project asks for; the stand-in draws nothing, so it holds no measures. */
public final class AdSize {
    /** 320x50. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
