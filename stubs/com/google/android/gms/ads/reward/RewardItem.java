/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) interface RewardItem, which no
 * registry serves to this build. The app never reads the reward, so it has no members here.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
