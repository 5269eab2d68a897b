package com.belrivik.maker.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * One part image on the editor canvas; pathImg is the asset or file path it was loaded from, which
 * StickerUtils reads to tell its category.
 */
public class MyStickerView extends EditableItemView {
    private String pathImg;
    private OperationListener operationListener;

    public MyStickerView(Context context, RelativeLayout content) {
        super(context);
    }

    public String getPathImg() {
        return pathImg;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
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

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MyStickerView myStickerView);

        void onTop(MyStickerView myStickerView);
    }
}
