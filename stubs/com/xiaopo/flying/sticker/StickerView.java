/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves to
 * this build. A FrameLayout, usable in XML, that draws its stickers over its children. A new
 * sticker is scaled to fit inside the view (keeping its aspect ratio), centred, and becomes the
 * current sticker; if the view has no size yet, that placement happens when it gets one. Dragging
 * a finger anywhere on the view moves the current sticker by the finger's movement. No rotation,
 * pinch zoom, icons, borders or listeners; touches consumed by a child never reach it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Stickers added while the view had no size; placed in onSizeChanged.
     */
    private final List<Sticker> unplaced = new ArrayList<>();
    private Sticker currentSticker;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker on top of the others, fitted and centred, and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Removes the current sticker, if any; afterwards there is no current sticker.
     */
    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        stickers.remove(currentSticker);
        unplaced.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    private void place(Sticker sticker) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = 1f;
        if (width > 0 && height > 0) {
            scale = Math.min(getWidth() / width, getHeight() / height);
        }
        sticker.getMatrix().reset();
        sticker.getMatrix().postScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - width * scale) / 2f,
                (getHeight() - height * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !unplaced.isEmpty()) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(event.getX() - lastX,
                            event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
