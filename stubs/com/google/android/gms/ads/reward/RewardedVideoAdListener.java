/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) interface RewardedVideoAdListener,
 * which no registry serves to this build. In this stand-in only RewardedVideoAd.show() calls it:
 * onRewardedVideoAdOpened, onRewardedVideoStarted, onRewardedVideoCompleted, onRewarded and
 * onRewardedVideoAdClosed, in that order. The loaded, left-application and failed-to-load
 * callbacks are never called.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
