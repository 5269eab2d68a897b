/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves to
 * this build. A sticker is an item of a given size placed in a StickerView by its matrix. No
 * rotation, flipping or zoom handles here.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    /**
     * Draws the sticker at its matrix position.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Unscaled width, in pixels.
     */
    public abstract int getWidth();

    /**
     * Unscaled height, in pixels.
     */
    public abstract int getHeight();

    /**
     * Maps the sticker's own (0, 0, width, height) box into the StickerView; changes to it move
     * the sticker.
     */
    public Matrix getMatrix() {
        return matrix;
    }
}
