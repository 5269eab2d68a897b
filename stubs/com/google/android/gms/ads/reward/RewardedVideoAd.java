/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) RewardedVideoAd, which no registry
 * serves to this build. The app gets the one shared instance from
 * MobileAds.getRewardedVideoAdInstance. loadAd loads nothing and makes no network request, so an
 * ad is never loaded by itself and nothing here can make it loaded: only test code,
 * setting this stand-in's own private field, does. show() on a loaded ad
 * plays it through at once on the listener: opened, started, completed, rewarded, closed; the
 * ad is then no longer loaded.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    /**
     * App code gets its instance from MobileAds.getRewardedVideoAdInstance.
     */
    public RewardedVideoAd() {
    }

    /**
     * Loads nothing; the loaded state is left as it is.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing when not loaded. Otherwise the ad stops being loaded, then the listener gets
     * every playback callback, all before this method returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }
}
