/*
 * Runs the splash screen with and without storage permissions and checks which activity it starts
 * and whether it finishes. playSplash builds and resumes the activity, then advances the main
 * looper seven seconds so work the splash posted for later has run. answer sends one permission
 * result per requested permission with request code 112. faces reports what the splash copied into
 * the face folder.
 */
package com.belrivik.maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.belrivik.maker.Screens;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.PermissionsUtil;
import com.belrivik.maker.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity playSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock lets delayed work run; without it the splash would not yet have
        // moved on to the editor or the permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return splash;
    }

    private static void answer(SplashActivity splash, int result) {
        // One result per entry of PermissionsUtil.PERMISSIONS, all the same value, so both arrays
        // have the same length.
        int[] results = new int[PermissionsUtil.PERMISSIONS.length];
        Arrays.fill(results, result);
        splash.onRequestPermissionsResult(112, PermissionsUtil.PERMISSIONS, results);
    }

    private String[] faces() {
        String[] names = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH + "/" + FileUtils.FACE).list();
        // File.list returns null when the folder does not exist, so that case counts as no faces.
        return names == null ? new String[0] : names;
    }

    @Test
    public void splashCopiesTheSampleFacesOnceAndOpensTheEditor() {
        // With permissions granted, the splash opens MainActivity and finishes. It also copies the
        // three sample faces and seeds the lock list.
        Screens.grantPermissions();
        SplashActivity splash = playSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(3, faces().length);
        assertTrue(PreferencesUtil.arrEmojiLock.contains("MoreShape/46.png"));

        // A second splash after deleting the faces must copy none, which shows the copy is made
        // only once.
        for (String name : faces()) {
            new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH + "/" + FileUtils.FACE + "/" + name).delete();
        }
        playSplash();
        assertEquals(0, faces().length);
    }

    @Test
    public void withoutWritePermissionTheSplashToastsAndFinishesOnceTheRequestIsAnswered() {
        SplashActivity splash = playSplash();
        // The permission request is all that it starts, and the ended splash waits for its answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // A denied answer after the splash has ended toasts and finishes it.
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No permission to start"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionsGrantedAfterTheSplashEndedOpenTheEditor() {
        SplashActivity splash = playSplash();
        // Drains the permission request so the next started activity read below is the editor.
        shadowOf(splash).getNextStartedActivity();
        Screens.grantPermissions();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionShowsThePermissionsAlertWhoseCancelFinishes() {
        // Only created and started, so the splash has not ended; a denial at this point shows the
        // Permissions Alert instead of finishing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().get();
        answer(splash, PackageManager.PERMISSION_DENIED);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Permissions Alert", alert.getTitleText());

        // Cancelling the alert toasts and finishes the splash.
        Screens.answerDialog(false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No permission to start"));
        assertTrue(splash.isFinishing());
    }
}
