/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) class MobileAds, which no registry
 * serves to this build. initialize does nothing (no network). getRewardedVideoAdInstance returns
 * one RewardedVideoAd shared by the whole process; note that a static field like this survives
 * from one Robolectric test to the next in the same JVM, so tests should set its loaded state
 * themselves (its own private field) rather than assume it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /**
     * Does nothing.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Always returns the same instance; the context is not kept.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
