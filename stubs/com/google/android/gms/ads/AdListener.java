/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) class AdListener, which no registry
 * serves to this build. Callbacks for InterstitialAd; every method is empty so callers override
 * only what they need. In this stand-in only onAdOpened and onAdClosed are ever called, by
 * InterstitialAd.show().
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
