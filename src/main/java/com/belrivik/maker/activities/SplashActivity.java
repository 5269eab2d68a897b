/*
 * Shows an animated splash and, once the animation ends, either shows a loaded interstitial and
 * continues after it closes or continues at once. Continuing needs storage write access: with it,
 * the sample faces are copied on first run and MainActivity starts; without it, the screen waits
 * for an unanswered permission request or closes. The permissionPending and startWaiting flags
 * link the permission callback to the end of the splash, so whichever of the two happens last
 * moves on.
 */
package com.belrivik.maker.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.belrivik.maker.R;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.PermissionsUtil;
import com.belrivik.maker.utils.PreferencesUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashActivity extends AwesomeSplash {
    private InterstitialAd mInterstitialAd;
    /**
     * True while a permission request is unanswered; startWaiting is set when the splash ended
     * during that time, so the answer goes on from there.
     */
    private boolean permissionPending = true, startWaiting;

    @Override
    public void initSplash(ConfigSplash configSplash) {
        PermissionsUtil permissionsUtil = new PermissionsUtil(SplashActivity.this);
        // Requests permissions as the splash starts, so the user's answer can arrive during the
        // animations.
        permissionsUtil.checkPermission();

        // The ads SDK is initialized with the app id before any interstitial is loaded.
        MobileAds.initialize(this, this.getResources().getString(R.string.id_app));

        configSplash.setBackgroundColor(R.color.colorPrimary);
        // Reveal and logo animations run 1500 ms each and the title fades in over 3000 ms;
        // animationsFinished fires after them.
        configSplash.setAnimCircularRevealDuration(1500);
        configSplash.setRevealFlagX(3);
        configSplash.setRevealFlagY(1);
        configSplash.setLogoSplash(R.mipmap.icon_app);
        configSplash.setAnimLogoSplashDuration(1500);
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);
        configSplash.setTitleSplash("https://sample-app.example");
        configSplash.setTitleTextColor(R.color.white);
        configSplash.setTitleTextSize(20f);
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.FadeIn);
        configSplash.setTitleFont("Fonts/influence.ttf");

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.id_full_app));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            // Continuing only after the ad closes keeps MainActivity from opening underneath the
            // ad; the reload follows the same pattern as the face screen.
            @Override
            public void onAdClosed() {
                adsAfterAction();
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //setting lock start emoji
        new PreferencesUtil().addSharePreEmojiLock(this);
    }

    /**
     * Call after ads from splashAcivity close
     */
    private void adsAfterAction() {
        // Without write access the sample faces cannot be copied to external storage, so the app
        // closes, once the user has answered the permission request.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!new PermissionsUtil(this).hasPermissions(this, PERMISSIONS)) {
            // Example: the animation ends while the permission prompt is still open, so
            // startWaiting is set and this returns; onRequestPermissionsResult then clears
            // permissionPending and calls this method again, which now proceeds or closes.
            if (permissionPending) {
                startWaiting = true;
                return;
            }
            Toast.makeText(SplashActivity.this, "No permission to start the application. Please set permissions for the application to work!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            actionCopyFaceToSdCard();
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * copy all pictures from assets folder to Sdcard
     */
    private void actionCopyFaceToSdCard() {
        // A stored preference flag keeps the asset copy to the first run that reaches this point.
        Boolean checkIsCopy = PreferencesUtil.checkIsCopySampleFace(SplashActivity.this);
        if (!checkIsCopy) {
            // FaceCard names the asset folder whose images are copied.
            FileUtils.copyFaceAssetsToSdCard(this, "FaceCard");
            PreferencesUtil.setIsCopySampleFace(SplashActivity.this);
        }
    }

    private void showDialogPermission() {
        SweetAlertDialog pDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Permissions Alert")
                .setContentText("You do not grant permissions to use this feature!")
                .setCancelText("Cancel")
                .setConfirmText("Grant")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        PermissionsUtil permissionsUtil = new PermissionsUtil(SplashActivity.this);
                        // Marks a request as open again, so an early end of the splash waits for
                        // this new answer instead of closing.
                        permissionPending = true;
                        permissionsUtil.checkPermission();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Declining here ends the app, since it cannot continue without storage
                        // access.
                        Toast.makeText(SplashActivity.this, "No permission to start the application. Please set permissions for the application to work!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
        pDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before the checks, so a following adsAfterAction decides at once instead of
        // waiting again.
        permissionPending = false;
        // Any single denial shows the dialog; the break keeps it to one dialog however many
        // permissions were refused.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showDialogPermission();
                break;
            }
        }
        // Resumes the flow the splash had parked in adsAfterAction while the request was open.
        if (startWaiting) {
            adsAfterAction();
        }
    }

    /**
     * Shows the interstitial if one is ready, deferring the next step to onAdClosed; otherwise it
     * continues at once and starts loading an ad.
     */
    private void showAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adsAfterAction();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void animationsFinished() {
        //after animation finish
        //splash finish
        showAds();
    }
}
