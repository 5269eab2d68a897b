package com.belrivik.maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivik.maker.R;
import com.belrivik.maker.Screens;
import com.belrivik.maker.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceShapeActivityTest {

    private FaceShapeActivity open() {
        FaceShapeActivity activity = Robolectric.buildActivity(FaceShapeActivity.class).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * A 40x20 JPEG, with the given EXIF orientation.
     */
    private static File photo(File file, String orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        return file;
    }

    private static void pickFromGallery(FaceShapeActivity activity, File file) {
        activity.findViewById(R.id.ivOpenGallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void galleryPhotoIsTurnedByItsExifOrientation() throws Exception {
        Screens.grantPermissions();
        FaceShapeActivity activity = open();
        shadowOf(activity).getNextStartedActivity();
        pickFromGallery(activity, photo(new File(Environment.getExternalStorageDirectory(), "a.jpg"), "6"));
        assertEquals(20, activity.bitmap.getWidth());
        assertEquals(40, activity.bitmap.getHeight());

        // A cancelled pick leaves the photo sticker as it is.
        View stickers = activity.findViewById(R.id.sticker_view);
        Object sticker = ReflectionHelpers.getField(stickers, "currentSticker");
        activity.findViewById(R.id.ivOpenGallery).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(sticker, ReflectionHelpers.getField(stickers, "currentSticker"));
    }

    @Test
    public void cameraTakesThePhotoThroughTheFileProvider() throws Exception {
        Screens.grantPermissions();
        FaceShapeActivity activity = open();
        activity.findViewById(R.id.ivOpenCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.belrivik.maker.fileprovider", output.getAuthority());

        photo(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()), "3");
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(40, activity.bitmap.getWidth());
        assertEquals(20, activity.bitmap.getHeight());
    }

    @Test
    public void withoutPermissionsCameraAndGalleryShowThePermissionDialog() {
        FaceShapeActivity activity = open();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        for (int id : new int[]{R.id.ivOpenCamera, R.id.ivOpenGallery}) {
            ShadowDialog.reset();
            activity.findViewById(id).performClick();
            assertEquals("Permissions Alert", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void completeSavesThePhotoInTheMaskAsAPngAndReturns99() throws Exception {
        Screens.grantPermissions();
        FaceShapeActivity activity = open();
        pickFromGallery(activity, photo(new File(Environment.getExternalStorageDirectory(), "b.jpg"), "1"));
        RecyclerView shapes = activity.findViewById(R.id.recycler_shape);
        shapes.getChildAt(0).performClick();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_complete));
        assertEquals(99, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH + "/" + FileUtils.FACE).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap face = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(0, Color.alpha(face.getPixel(1, 1)));
        assertEquals(255, Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)));
    }

    @Test
    public void aFaceThatCannotBeSavedToastsAndKeepsTheScreen() throws Exception {
        Screens.grantPermissions();
        FaceShapeActivity activity = open();
        Environment.getExternalStorageDirectory().mkdirs();
        new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH).createNewFile();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_complete));
        assertEquals("Save Face failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
