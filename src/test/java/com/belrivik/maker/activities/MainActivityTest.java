/*
 * Drives the editor screen through the Screens helpers and checks the results. The helpers tap
 * tabs and grid cells and answer dialogs. The checks read the canvas children, the static
 * current-part path in StickerUtils, the static lock list and the latest toast or dialog. setUp
 * puts those statics into a known state before opening the editor, so each test starts alike. Face
 * tests first copy the sample faces from the FaceCard assets to external storage. The faces are
 * named by timestamp, so their order in the face grid is predictable.
 */
package com.belrivik.maker.activities;

import static com.belrivik.maker.Screens.answerDialog;
import static com.belrivik.maker.Screens.grid;
import static com.belrivik.maker.Screens.openEditor;
import static com.belrivik.maker.Screens.setVideoLoaded;
import static com.belrivik.maker.Screens.tapCell;
import static com.belrivik.maker.Screens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.RelativeLayout;

import com.belrivik.maker.R;
import com.belrivik.maker.adapter.MyGridViewMainAdapter;
import com.belrivik.maker.adapter.ShapeFaceAdapter;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.PreferencesUtil;
import com.belrivik.maker.utils.StickerUtils;
import com.belrivik.maker.view.MyStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    /**
     * The editor's content layout; placed parts are its children, read back by index in the order
     * they sit.
     */
    private RelativeLayout canvas;

    @Before
    public void setUp() {
        // The current part and the video flag are static, so they are reset here; seeding the lock
        // list makes Shape/25.png locked for the unlock test.
        StickerUtils.CURRENT_EMOJI = null;
        new PreferencesUtil().addSharePreEmojiLock(RuntimeEnvironment.getApplication());
        setVideoLoaded(false);
        main = openEditor();
        canvas = main.findViewById(R.id.rlContent);
    }

    /**
     * Casts the child to MyStickerView, so it only works for indexes that hold stickers, not text
     * bubbles.
     */
    private String pathAt(int child) {
        return ((MyStickerView) canvas.getChildAt(child)).getPathImg();
    }

    /**
     * Builds the face folder from the same external-storage root the app uses and creates it if
     * missing, so paths compared below match the ones in the grid.
     */
    private File faceDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH + "/" + FileUtils.FACE);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void tabsFillTheGridWithTheirFolder() {
        // Tab 3 lists eye parts as asset paths with their folder prefix; its background switches
        // to the clicked drawable while tab 1 stays normal.
        tapTab(main, 3);
        Adapter adapter = grid(main).getAdapter();
        assertTrue(adapter instanceof MyGridViewMainAdapter);
        assertEquals("Eyes/1.png", adapter.getItem(0));
        ViewGroup tabs = main.findViewById(R.id.llTabs);
        assertEquals(R.drawable.tab_eyes_clicked, shadowOf(tabs.getChildAt(3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tab_shape_normal, shadowOf(tabs.getChildAt(1).getBackground()).getCreatedFromResId());

        // Tab 0 swaps in a different adapter whose first two cells are the add and delete actions,
        // so saved faces start at index 2.
        tapTab(main, 0);
        adapter = grid(main).getAdapter();
        assertTrue(adapter instanceof ShapeFaceAdapter);
        assertEquals("ItemAddFace", adapter.getItem(0));
        assertEquals("ItemDeleteFace", adapter.getItem(1));
    }

    @Test
    public void partsStackAndAPairedPartReplacesItsMate() {
        // Tapping a shape both places it and makes it the current part.
        tapCell(main, "Shape/1.png");
        assertEquals("Shape/1.png", StickerUtils.CURRENT_EMOJI);
        tapTab(main, 3);
        tapCell(main, "Eyes/1.png");
        tapTab(main, 4);
        // EyesBig is the mate of Eyes, so it replaces the eyes at index 1 instead of adding a
        // third child, and the current part stays on the shape.
        tapCell(main, "EyesBig/1.png");
        assertEquals(2, canvas.getChildCount());
        assertEquals("Shape/1.png", pathAt(0));
        assertEquals("EyesBig/1.png", pathAt(1));
        assertEquals("Shape/1.png", StickerUtils.CURRENT_EMOJI);
    }

    @Test
    public void lockedPartUnlocksOnlyAfterAWatchedVideo() {
        // Shape/25.png is locked, so a tap asks to watch a video; with no video loaded a yes only
        // toasts, and the part stays locked and unplaced.
        tapCell(main, "Shape/25.png");
        answerDialog(true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't load Video"));
        assertTrue(PreferencesUtil.arrEmojiLock.contains("Shape/25.png"));
        assertEquals(0, canvas.getChildCount());

        // With a video loaded the same answer unlocks the part and shows the success dialog;
        // re-reading preferences proves the unlock was persisted, not just removed from the static
        // list.
        setVideoLoaded(true);
        tapCell(main, "Shape/25.png");
        answerDialog(true);
        assertFalse(PreferencesUtil.arrEmojiLock.contains("Shape/25.png"));
        assertEquals("Good job!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        new PreferencesUtil().reGetSharePreEmojiLock(main);
        assertFalse(PreferencesUtil.arrEmojiLock.contains("Shape/25.png"));
        // Once unlocked, a tap places the part without any dialog.
        tapCell(main, "Shape/25.png");
        assertEquals("Shape/25.png", pathAt(0));
    }

    @Test
    public void faceCellsAddSelectAndDelete() {
        tapTab(main, 0);
        // Cell 0 starts FaceShapeActivity for result with request code 99; cell 1 with no face
        // selected only shows a toast.
        tapCell(main, 0);
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FaceShapeActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(99, add.requestCode);
        tapCell(main, 1);
        assertEquals("You have not selected a face yet!", ShadowToast.getTextOfLatestToast());

        FileUtils.copyFaceAssetsToSdCard(main, "FaceCard");
        // The tab is tapped again after copying so the grid is rebuilt with the new files.
        tapTab(main, 0);
        String face1 = faceDir() + "/20200101100000.png";
        tapCell(main, face1);
        assertEquals(face1, pathAt(0));
        tapCell(main, 1);
        // The delete is confirmed through the dialog, and the file must be gone from storage
        // afterwards.
        answerDialog(true);
        assertFalse(new File(face1).exists());
        // The list runs newest name first, so the last remaining one is the oldest.
        assertEquals(faceDir() + "/20200101100001.png", StickerUtils.CURRENT_EMOJI);
        assertEquals(faceDir() + "/20200101100001.png", pathAt(0));
    }

    @Test
    public void deletingTheLastFaceFallsBackToTheFirstShape() {
        FileUtils.copyFaceAssetsToSdCard(main, "FaceCard");
        // Only the 100000 face is left, so the delete below removes the last face.
        new File(faceDir(), "20200101100001.png").delete();
        new File(faceDir(), "20200101100002.png").delete();
        tapTab(main, 0);
        tapCell(main, faceDir() + "/20200101100000.png");
        // The face grid is built anew before the delete.
        tapTab(main, 1);
        tapTab(main, 0);
        tapCell(main, 1);
        answerDialog(true);
        // With no face left, the first shape becomes the current part and is the canvas's only
        // child.
        assertEquals("Shape/1.png", StickerUtils.CURRENT_EMOJI);
        assertEquals("Shape/1.png", pathAt(0));
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void aFailedDeleteChangesNothing() {
        FileUtils.copyFaceAssetsToSdCard(main, "FaceCard");
        String gone = faceDir() + "/gone.png";
        // A current part naming a file that does not exist makes the delete fail, so the toast
        // reports it and neither the current part nor the grid's size changes.
        StickerUtils.CURRENT_EMOJI = gone;
        tapTab(main, 0);
        int count = grid(main).getAdapter().getCount();
        tapCell(main, 1);
        answerDialog(true);
        assertEquals("Delete Face failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(gone, StickerUtils.CURRENT_EMOJI);
        assertEquals(count, grid(main).getAdapter().getCount());
    }

    @Test
    public void newFaceResultRefreshesTheFaceGrid() throws Exception {
        FileUtils.copyFaceAssetsToSdCard(main, "FaceCard");
        tapTab(main, 0);
        tapCell(main, 0);
        // The new file's timestamp is later than every sample face, so once the ADD_NEW_FACE
        // result rebuilds the grid it is the first face, right after the two action cells.
        File face = new File(faceDir(), "20261217130000.png");
        face.createNewFile();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), FaceShapeActivity.ADD_NEW_FACE, new Intent());
        Adapter adapter = grid(main).getAdapter();
        assertEquals(face.getPath(), adapter.getItem(2));
    }

    @Test
    public void saveWritesTheCanvasAsAJpeg() {
        tapCell(main, "Shape/1.png");
        // Save renders the canvas, and the toast text is the saved path: a non-empty .jpg inside
        // the app folder.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        String path = ShadowToast.getTextOfLatestToast();
        assertTrue(path.endsWith(".jpg"));
        assertTrue(path.contains("/" + FileUtils.APP_PATH + "/"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void rateAndMoreAppsOpenTheMarket() {
        // Rate opens the store page for this package and records STATUS true in the IS_RATE
        // preferences.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals("samsungapps://ProductDetail/com.belrivik.maker", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.getSharedPreferences("IS_RATE", 0).getBoolean("STATUS", false));

        Menu menu = new RoboMenu(main);
        // Building the menu starts the animated gift icon on the more-apps item, whose action
        // opens another package's store page.
        main.onCreateOptionsMenu(menu);
        AnimationDrawable gift = (AnimationDrawable) menu.findItem(R.id.action_more).getIcon();
        assertTrue(gift.isRunning());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        assertEquals("samsungapps://ProductDetail/com.superslow.motion.video", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
