/*
 * Drives the editor canvas with raw touch events and real drawing, under native graphics on a
 * fixed 480x640dp screen so positions can be computed. touch sends one MotionEvent to the canvas
 * and returns whether it was handled. tap sends a down and then an up at one point, and draw
 * renders the canvas into a bitmap. The first test selects, moves, deletes and scales parts by
 * touch. The second adds text bubbles through the text dialog in two fonts and compares their
 * drawings.
 */
package com.belrivik.maker.view;

import static com.belrivik.maker.Screens.idle;
import static com.belrivik.maker.Screens.openEditor;
import static com.belrivik.maker.Screens.tapCell;
import static com.belrivik.maker.Screens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.belrivik.maker.R;
import com.belrivik.maker.activities.MainActivity;
import com.belrivik.maker.utils.PreferencesUtil;
import com.belrivik.maker.utils.StickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h640dp")
public class CanvasItemsTest {

    private static boolean touch(RelativeLayout canvas, int action, float x, float y) {
        return canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(RelativeLayout canvas, float x, float y) {
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_UP, x, y);
    }

    private static Bitmap draw(RelativeLayout canvas) {
        // The bitmap matches the canvas's laid-out size, so pixel rows read below line up with the
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void itemsAreSelectedMovedDeletedAndScaledByTouch() {
        new PreferencesUtil().addSharePreEmojiLock(RuntimeEnvironment.getApplication());
        MainActivity main = openEditor();
        RelativeLayout canvas = main.findViewById(R.id.rlContent);
        tapCell(main, "Shape/1.png");
        tapTab(main, 3);
        tapCell(main, "Eyes/1.png");
        // Parts are 400x400, centred and scaled to fit the canvas: r is half the side on screen.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f, r = Math.min(200, cy), d = r / 3;

        // The eyes, on top and in edit, are dragged to the right.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        // Moving by d shifts the eyes right, so their box now runs from cx - r + d to cx + r + d
        // while the shape stays put.
        touch(canvas, MotionEvent.ACTION_MOVE, cx + d, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + d, cy);
        // A tap where only the shape lies selects it; its delete icon then removes it.
        tap(canvas, cx - r + 5, cy);
        // cx - r + 5 is left of the moved eyes and lies only in the shape, so it selects the
        // shape; its top-left corner then hits the delete icon, leaving the eyes alone.
        tap(canvas, cx - r + 1, cy - r + 1);
        assertEquals(1, canvas.getChildCount());
        assertEquals("Eyes/1.png", ((MyStickerView) canvas.getChildAt(0)).getPathImg());
        // The eyes are out of edit mode now: a tap on their corner selects them, it does not delete.
        tap(canvas, cx - r + d + 1, cy - r + 1);
        // The corner shifted by d is the eyes' top-left corner; one child left shows that this tap
        // only selected them.
        assertEquals(1, canvas.getChildCount());

        // Dragging the handle inwards shrinks them: a point near the old corner is then free.
        float hx = cx + r + d - 2, hy = cy + r - 2;
        // hx, hy sit just inside the eyes' bottom-right corner where the handle is; dragging it 40
        // inward on each axis shrinks them.
        touch(canvas, MotionEvent.ACTION_DOWN, hx, hy);
        touch(canvas, MotionEvent.ACTION_MOVE, hx - 40, hy - 40);
        touch(canvas, MotionEvent.ACTION_UP, hx - 40, hy - 40);
        // A down just inside the old corner is no longer handled, while one at the eyes' centre,
        // cx + d, still is.
        assertFalse(touch(canvas, MotionEvent.ACTION_DOWN, hx - 10, hy - 10));
        assertTrue(touch(canvas, MotionEvent.ACTION_DOWN, cx + d, cy));
    }

    @Test
    public void textActionAddsABubbleWithTheTextInTheChosenFont() {
        MainActivity main = openEditor();
        RelativeLayout canvas = main.findViewById(R.id.rlContent);
        Bitmap[] drawn = new Bitmap[2];
        // Runs once per font, spinner positions 0 and 2, and keeps a drawing of each.
        for (int font = 0; font < 2; font++) {
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_text));
            MyBubbleInputDialog dialog = (MyBubbleInputDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btnOk).performClick();
            // OK with empty text leaves the dialog open; with text, a font and the fourth bubble
            // style chosen, it closes and adds a MyBubbleTextView at index 0.
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.etBubbleText)).setText("Hello");
            ((Spinner) dialog.findViewById(R.id.spinnerFont)).setSelection(font * 2);
            ((ViewGroup) dialog.findViewById(R.id.llBubbles)).getChildAt(3).performClick();
            dialog.findViewById(R.id.btnOk).performClick();
            // Lets pending main-thread work run so the dismissal and the new view are in place
            // before they are checked.
            idle();
            assertFalse(dialog.isShowing());
            assertTrue(canvas.getChildAt(0) instanceof MyBubbleTextView);
            // setInEdit is called before each drawing, so both bitmaps are taken in the same
            // state.
            StickerUtils.setInEdit();
            drawn[font] = draw(canvas);
            // Clearing the canvas makes the next bubble child 0 again.
            canvas.removeAllViews();
        }
        boolean dark = false;
        for (int x = 0; x < canvas.getWidth(); x++) {
            // Some pixel on the middle row with red under 100 shows the text was drawn dark.
            dark |= Color.red(drawn[0].getPixel(x, canvas.getHeight() / 2)) < 100;
        }
        assertTrue(dark);
        // Different images for the two fonts show the chosen font is applied.
        assertFalse(drawn[0].sameAs(drawn[1]));
    }
}
