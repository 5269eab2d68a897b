/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) class AdRequest, which no registry
 * serves to this build. It carries no targeting data; it only exists to be passed to loadAd.
 */
package com.google.android.gms.ads;

/**
 * An ad request, made with new AdRequest.Builder().build().
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
