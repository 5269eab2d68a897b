package com.belrivik.maker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.belrivik.maker.objects.FontItem;

/**
 * A text bubble on the editor canvas: the bubble image with the text drawn inside it in the
 * FontItem's font.
 */
public class MyBubbleTextView extends EditableItemView {
    private final FontItem fontItem;
    private String text = "";
    private int bubbleRes;
    private OperationListener operationListener;

    public MyBubbleTextView(Context context, long id, FontItem fontItem) {
        super(context);
        this.fontItem = fontItem;
    }

    public void setText(String text) {
        this.text = text;
        drawBubble();
    }

    public void setImageResource(int resId) {
        bubbleRes = resId;
        drawBubble();
    }

    /**
     * Draws the text centred on a copy of the bubble image, shrunk to fit 80% of its width.
     */
    private void drawBubble() {
        if (bubbleRes == 0) {
            return;
        }
        Bitmap bubble = BitmapFactory.decodeResource(getResources(), bubbleRes).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/" + fontItem.getFont()));
        paint.setTextSize(bubble.getHeight() / 4f);
        float width = paint.measureText(text);
        if (width > bubble.getWidth() * 0.8f) {
            paint.setTextSize(paint.getTextSize() * bubble.getWidth() * 0.8f / width);
        }
        float baseline = bubble.getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        new Canvas(bubble).drawText(text, bubble.getWidth() / 2f, baseline, paint);
        setBitmap(bubble);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDeleteClick() {
        if (operationListener != null) operationListener.onDeleteClick();
    }

    @Override
    protected void onEdit() {
        if (operationListener != null) operationListener.onEdit(this);
    }

    @Override
    protected void onTop() {
        if (operationListener != null) operationListener.onTop(this);
    }

    @Override
    protected void onTapInEdit() {
        if (operationListener != null) operationListener.onClick(this);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MyBubbleTextView myBubbleTextView);

        void onTop(MyBubbleTextView myBubbleTextView);

        void onClick(MyBubbleTextView myBubbleTextView);
    }
}
