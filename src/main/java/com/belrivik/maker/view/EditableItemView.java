package com.belrivik.maker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.belrivik.maker.R;

/**
 * What a part sticker and a text bubble on the editor canvas share: a bitmap drawn through a
 * matrix, centred in the canvas at first; in edit mode a frame, a delete icon (top left) and a
 * handle (bottom right). A drag moves it and a drag of the handle scales and turns it about its
 * centre. A touch outside its image is not taken, so the items under it get it.
 */
public abstract class EditableItemView extends View {
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private boolean inEdit;
    private final Bitmap deleteIcon;
    private final Bitmap handleIcon;
    private final RectF deleteRect = new RectF();
    private final RectF handleRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    private boolean tapInEdit;
    private float lastX, lastY;

    public EditableItemView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sticker_delete);
        handleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sticker_resize);
        framePaint.setColor(Color.DKGRAY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    protected abstract void onDeleteClick();

    protected abstract void onEdit();

    protected abstract void onTop();

    /**
     * A tap, without a move, on an item that was already in edit mode.
     */
    protected void onTapInEdit() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Centres the bitmap once the view has a size, scaled down to fit when it is larger.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners on the view: left top, right top, right bottom, left bottom.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        float halfDelete = deleteIcon.getWidth() / 2f, halfHandle = handleIcon.getWidth() / 2f;
        deleteRect.set(points[0] - halfDelete, points[1] - halfDelete, points[0] + halfDelete, points[1] + halfDelete);
        handleRect.set(points[4] - halfHandle, points[5] - halfHandle, points[4] + halfHandle, points[5] + halfHandle);
        return points;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            canvas.drawBitmap(deleteIcon, null, deleteRect, null);
            canvas.drawBitmap(handleIcon, null, handleRect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corners();
                if (inEdit && deleteRect.contains(x, y)) {
                    onDeleteClick();
                    return true;
                }
                if (inEdit && handleRect.contains(x, y)) {
                    mode = TURN;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                tapInEdit = inEdit;
                lastX = x;
                lastY = y;
                onTop();
                if (!inEdit) {
                    onEdit();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    float scale = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(lastX - c[0], lastY - c[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                    matrix.postScale(scale, scale, c[0], c[1]);
                    matrix.postRotate(degrees, c[0], c[1]);
                }
                if (x != lastX || y != lastY) {
                    tapInEdit = false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && tapInEdit) {
                    onTapInEdit();
                }
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }
}
