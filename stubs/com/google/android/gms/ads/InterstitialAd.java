/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) class InterstitialAd, which no
 * registry serves to this build. loadAd loads nothing and makes no network request, so an ad is
 * never loaded by itself and nothing here can make it loaded: only test code,
 * setting this stand-in's own private field, does. show() on a loaded ad calls
 * the listener's onAdOpened() then onAdClosed() at once, and the ad is then no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad. Here it never displays anything.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing; the loaded state is left as it is.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing when not loaded. Otherwise the ad stops being loaded, then the listener gets
     * onAdOpened() and onAdClosed(), both before this method returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
