/*
 * Builds a looping frame animation from the gift_box drawables for use as an animated icon. All
 * thirty frames are shown for 50 ms each, so one cycle lasts 30 × 50 = 1500 ms before it starts
 * over. Frame order is the order of the addFrame calls.
 */
package com.belrivik.maker.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.belrivik.maker.R;

/**
 * Holds no state; every call to createIconGift builds a new drawable, so views do not share one
 * animation.
 */
public class GifView {

    public GifView() {
    }

    /**
     * The returned AnimationDrawable does not run by itself: a caller must attach it to a view and
     * call start() on it. Each frame is loaded from the context's resources.
     */
    public AnimationDrawable createIconGift(Context context) {
        AnimationDrawable iconGif = new AnimationDrawable();

        // The second argument is the frame's display time in milliseconds; changing it for one
        // frame changes only that frame's share of the cycle.
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_0), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_1), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_2), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_3), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_4), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_5), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_6), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_7), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_7), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_8), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_10), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_11), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_12), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_13), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_14), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_15), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_16), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_17), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_18), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_19), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_20), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_21), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_22), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_23), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_24), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_25), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_26), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_27), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_28), 50);
        iconGif.addFrame(context.getResources().getDrawable(R.drawable.gift_box_29), 50);

        // Not one-shot, so after the last frame the animation starts again from the first frame
        // for as long as it runs.
        iconGif.setOneShot(false);
        return iconGif;
    }
}
