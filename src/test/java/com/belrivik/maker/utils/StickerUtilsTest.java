/*
 * Adds parts to a bare RelativeLayout through StickerUtils and reads back the children's image
 * paths in order. Any child that is not a MyStickerView is written as bubble. The tests check
 * which parts replace others and which stack. Most additions go through a new StickerUtils each
 * time, while the touch test reuses one instance.
 */
package com.belrivik.maker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrivik.maker.R;
import com.belrivik.maker.objects.FontItem;
import com.belrivik.maker.view.MyStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RelativeLayout content = new RelativeLayout(context);

    private void add(String path) {
        new StickerUtils().addStickerView(context, path, content);
    }

    /**
     * Joins the paths with spaces and trims the trailing one, giving strings like "Eyes/1.png
     * bubble".
     */
    private String paths() {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            paths.append(content.getChildAt(i) instanceof MyStickerView ? ((MyStickerView) content.getChildAt(i)).getPathImg() : "bubble").append(' ');
        }
        return paths.toString().trim();
    }

    @Test
    public void shapesAndFacesReplaceEachOther() {
        // A face is a png under the external face folder and is placed with addStickerViewFace
        // rather than addStickerView.
        String face = Environment.getExternalStorageDirectory() + "/" + FileUtils.APP_PATH + "/" + FileUtils.FACE + "/1.png";
        add("Shape/1.png");
        // Shapes, more shapes and faces each replace whichever of them is present, so after each
        // step the layout holds a single child.
        add("MoreShape/1.png");
        assertEquals("MoreShape/1.png", paths());
        new StickerUtils().addStickerViewFace(context, face, content);
        assertEquals(face, paths());
        add("Shape/2.png");
        assertEquals("Shape/2.png", paths());
        new StickerUtils().addStickerViewFace(context, face, content);
        add("MoreShape/8.png");
        assertEquals("MoreShape/8.png", paths());
    }

    @Test
    public void anOlderStickerTakesATouchAfterTheSameUtilsAddedAnother() {
        StickerUtils utils = new StickerUtils();
        // Two parts are added by the same instance; the first, laid out 400x400, must still handle
        // a down event at its centre.
        utils.addStickerView(context, "Eyes/1.png", content);
        utils.addStickerView(context, "HappyMouth/1.png", content);
        View older = content.getChildAt(0);
        older.layout(0, 0, 400, 400);
        assertTrue(older.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0)));
    }

    @Test
    public void pairedPartsReplaceTheirMateInPlaceAndOthersStack() {
        add("Eyes/1.png");
        add("HappyMouth/1.png");
        add("Beard/1.png");
        // A text bubble and a shape sit among the parts. Each later mate (EyesBig for Eyes,
        // SadMouth for HappyMouth, Stache for Beard, and back again) takes its partner's index.
        // The bubble and the shape keep their places.
        new StickerUtils().addBubble(context, content, new FontItem("Hi", "influence.ttf"), R.drawable.bb_2, 1);
        add("Shape/1.png");
        assertEquals("Eyes/1.png HappyMouth/1.png Beard/1.png bubble Shape/1.png", paths());
        add("EyesBig/1.png");
        add("SadMouth/1.png");
        add("Stache/1.png");
        assertEquals("EyesBig/1.png SadMouth/1.png Stache/1.png bubble Shape/1.png", paths());
        add("Eyes/2.png");
        add("HappyMouth/2.png");
        add("Beard/2.png");
        assertEquals("Eyes/2.png HappyMouth/2.png Beard/2.png bubble Shape/1.png", paths());
    }
}
