/*
 * Opens an app's page in a store by appending the package name to a store URI. It first tries the
 * store's own scheme and, when no activity can handle that, falls back to the same store's web
 * page. Rating and "more apps" both go to the Samsung store, and rating also records a flag in
 * preferences.
 */
package com.belrivik.maker.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class SamInternetUtil {
    public static final String MARKET_GOOGLE_URL = "market://details?id=";
    public static final String WEB_GOOGLE_URL = "http://play.google.com/store/apps/details?id=";
    public static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
    public static final String WEB_AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?p=";
    public static final String MARKET_SAMSUNG_URL = "samsungapps://ProductDetail/";
    public static final String WEB_SAMSUNG_URL = "http://www.samsungapps.com/appquery/appDetail.as?appId=";

    /**
     * Tries market + packageName first; only an ActivityNotFoundException switches to web +
     * packageName. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the intent.
     */
    public static void openOnMarket(String market, String web, Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(market + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openOnGooglePlayMarket(Context context, String packageName) {
        openOnMarket(MARKET_GOOGLE_URL, WEB_GOOGLE_URL, context, packageName);
    }

    public static void openOnSamsungMarket(Context context, String packageName) {
        openOnMarket(MARKET_SAMSUNG_URL, WEB_SAMSUNG_URL, context, packageName);
    }

    private static void openOnAmazonMarket(Context context, String packageName) {
        openOnMarket(MARKET_AMAZON_URL, WEB_AMAZON_URL, context, packageName);
    }


    /**
     * Always opens the Samsung store page of one fixed package name, not this app's.
     */
    public static void actionMoreApp(Context context) {
        openOnSamsungMarket(context, "com.superslow.motion.video");
    }

    //rate
    public static void actionRateAppStar(Context context) {
        openOnSamsungMarket(context, context.getPackageName());

        // STATUS is set to true as soon as the store page is launched, whatever the user then does
        // there.
        SharedPreferences.Editor sharedEditor = context.getSharedPreferences("IS_RATE", Context.MODE_PRIVATE).edit();
        sharedEditor.putBoolean("STATUS", true);
        sharedEditor.apply();
    }
}
