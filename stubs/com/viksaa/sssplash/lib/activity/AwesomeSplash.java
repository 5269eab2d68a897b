/*
 * Stand-in for the AwesomeSplash library (com.viksaa.sssplash), which no registry serves to this
 * build. The subclass fills a ConfigSplash in initSplash; this activity then builds the splash
 * screen in code (no XML layout, no resources of its own) and plays, one after the other:
 *   1. a circular reveal of the whole screen, for animCircularRevealDuration ms. Its centre comes
 *      from revealFlagX / revealFlagY: 1 = left / top, 2 = centre, 3 = right / bottom, any other
 *      value = centre. The reveal is only tried on an attached, laid-out, hardware-accelerated
 *      view; otherwise (or if creating or starting it throws, as it may under Robolectric) the
 *      screen fades in instead. Either way a ValueAnimator of the same length decides when the
 *      step ends, so the sequence always goes on;
 *   2. the logo's Technique (daimajia YoYo) for animLogoSplashDuration ms;
 *   3. the title's Technique for animTitleDuration ms;
 * and then calls animationsFinished(). A null Technique skips its step. Everything runs on the
 * main looper with animators, started from a post() on the root once it is laid out, so the
 * whole sequence takes the three durations added together plus a few frames. It does not hide
 * the action bar or status bar; the activity's theme decides that.
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {
    private ConfigSplash mConfig;
    private FrameLayout mRoot;
    private ImageView mLogo;
    private TextView mTitle;

    /**
     * Called from onCreate, before the screen is built, to fill in the settings.
     */
    public abstract void initSplash(ConfigSplash configSplash);

    /**
     * Called once, after the title animation ends.
     */
    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = new ConfigSplash();
        initSplash(mConfig);

        mRoot = new FrameLayout(this);
        if (mConfig.getBackgroundColor() != 0) {
            mRoot.setBackgroundColor(ContextCompat.getColor(this, mConfig.getBackgroundColor()));
        }

        // Logo centred, title right below it.
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        mLogo = new ImageView(this);
        if (mConfig.getLogoSplash() != 0) {
            mLogo.setImageResource(mConfig.getLogoSplash());
        }
        mLogo.setVisibility(View.INVISIBLE);
        column.addView(mLogo, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        if (mConfig.getTitleSplash() != null) {
            mTitle.setText(mConfig.getTitleSplash());
        }
        if (mConfig.getTitleTextColor() != 0) {
            mTitle.setTextColor(ContextCompat.getColor(this, mConfig.getTitleTextColor()));
        }
        if (mConfig.getTitleTextSize() > 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getTitleTextSize());
        }
        if (mConfig.getTitleFont() != null) {
            try {
                mTitle.setTypeface(Typeface.createFromAsset(getAssets(), mConfig.getTitleFont()));
            } catch (RuntimeException e) {
                // A missing or unreadable font keeps the default typeface.
                e.printStackTrace();
            }
        }
        mTitle.setVisibility(View.INVISIBLE);
        column.addView(mTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mRoot.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        mRoot.setVisibility(View.INVISIBLE);
        setContentView(mRoot);

        // Runs once the root is attached and laid out.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                playReveal();
            }
        });
    }

    private void playReveal() {
        mRoot.setVisibility(View.VISIBLE);
        ValueAnimator timer = ValueAnimator.ofFloat(0f, 1f);
        timer.setDuration(mConfig.getAnimCircularRevealDuration());
        if (!startCircularReveal()) {
            // Fallback: fade the screen in over the same time.
            mRoot.setAlpha(0f);
            timer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mRoot.setAlpha((Float) animation.getAnimatedValue());
                }
            });
        }
        timer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRoot.setAlpha(1f);
                playLogo();
            }
        });
        timer.start();
    }

    private void playLogo() {
        playTechnique(mConfig.getAnimLogoSplashTechnique(), mConfig.getAnimLogoSplashDuration(),
                mLogo, new Runnable() {
                    @Override
                    public void run() {
                        playTitle();
                    }
                });
    }

    private void playTitle() {
        playTechnique(mConfig.getAnimTitleTechnique(), mConfig.getAnimTitleDuration(),
                mTitle, new Runnable() {
                    @Override
                    public void run() {
                        animationsFinished();
                    }
                });
    }

    /**
     * Returns false when the reveal cannot run here, so the caller falls back to a fade.
     */
    private boolean startCircularReveal() {
        int width = mRoot.getWidth();
        int height = mRoot.getHeight();
        if (!mRoot.isAttachedToWindow() || !mRoot.isHardwareAccelerated()
                || width == 0 || height == 0) {
            return false;
        }
        int cx = flagPosition(mConfig.getRevealFlagX(), width);
        int cy = flagPosition(mConfig.getRevealFlagY(), height);
        float radius = (float) Math.hypot(Math.max(cx, width - cx), Math.max(cy, height - cy));
        try {
            Animator reveal = ViewAnimationUtils.createCircularReveal(mRoot, cx, cy, 0f, radius);
            reveal.setDuration(mConfig.getAnimCircularRevealDuration());
            reveal.start();
            return true;
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }

    /**
     * 1 = start (left / top), 3 = end (right / bottom), anything else = centre.
     */
    private static int flagPosition(int flag, int size) {
        if (flag == 1) {
            return 0;
        } else if (flag == 3) {
            return size;
        }
        return size / 2;
    }

    private void playTechnique(Techniques technique, int duration, View view, final Runnable next) {
        view.setVisibility(View.VISIBLE);
        if (technique == null) {
            next.run();
            return;
        }
        YoYo.with(technique)
                .duration(duration)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        next.run();
                    }
                })
                .playOn(view);
    }
}
