/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads) class AdView, which no registry
 * serves to this build. It is an empty FrameLayout that can be placed in an XML layout; it never
 * shows an ad and loadAd makes no network request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner ad view. Here it stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing: no network, no ad content.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
