/*
 * Stand-in for the AwesomeSplash library (com.viksaa.sssplash), which no registry serves to this
 * build. A plain holder for the settings AwesomeSplash.initSplash fills in; it does no checking
 * and has no defaults beyond Java's (0, 0f, null).
 */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    private int backgroundColor;
    private int animCircularRevealDuration;
    private int revealFlagX;
    private int revealFlagY;
    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;
    private String titleSplash;
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;
    private String titleFont;

    /**
     * Colour resource id (R.color.x) of the splash background; 0 leaves it unset.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Length of the circular reveal, in ms.
     */
    public void setAnimCircularRevealDuration(int animCircularRevealDuration) {
        this.animCircularRevealDuration = animCircularRevealDuration;
    }

    public int getAnimCircularRevealDuration() {
        return animCircularRevealDuration;
    }

    /**
     * Horizontal centre of the reveal: 1 = left, 2 = centre, 3 = right; any other value = centre.
     */
    public void setRevealFlagX(int revealFlagX) {
        this.revealFlagX = revealFlagX;
    }

    public int getRevealFlagX() {
        return revealFlagX;
    }

    /**
     * Vertical centre of the reveal: 1 = top, 2 = centre, 3 = bottom; any other value = centre.
     */
    public void setRevealFlagY(int revealFlagY) {
        this.revealFlagY = revealFlagY;
    }

    public int getRevealFlagY() {
        return revealFlagY;
    }

    /**
     * Drawable or mipmap resource id of the logo; 0 shows no image.
     */
    public void setLogoSplash(int logoSplash) {
        this.logoSplash = logoSplash;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    /**
     * Length of the logo animation, in ms.
     */
    public void setAnimLogoSplashDuration(int animLogoSplashDuration) {
        this.animLogoSplashDuration = animLogoSplashDuration;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    /**
     * Logo animation; null skips it.
     */
    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) {
        this.animLogoSplashTechnique = animLogoSplashTechnique;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    /**
     * Title text; null shows no text.
     */
    public void setTitleSplash(String titleSplash) {
        this.titleSplash = titleSplash;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    /**
     * Colour resource id (R.color.x) of the title; 0 leaves the default.
     */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Title size in sp; 0 leaves the default.
     */
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Length of the title animation, in ms.
     */
    public void setAnimTitleDuration(int animTitleDuration) {
        this.animTitleDuration = animTitleDuration;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    /**
     * Title animation; null skips it.
     */
    public void setAnimTitleTechnique(Techniques animTitleTechnique) {
        this.animTitleTechnique = animTitleTechnique;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }

    /**
     * Font path inside assets, e.g. "Fonts/x.ttf"; null keeps the default font.
     */
    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }

    public String getTitleFont() {
        return titleFont;
    }
}
