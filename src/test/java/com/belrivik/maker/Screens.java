package com.belrivik.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.belrivik.maker.activities.MainActivity;
import com.belrivik.maker.utils.PermissionsUtil;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers that act as a user on the app's screens.
 */
public class Screens {

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.PERMISSIONS);
    }

    /**
     * Sets the shared rewarded video stand-in's own field: nothing outside the tests can load it.
     */
    public static void setVideoLoaded(boolean loaded) {
        ReflectionHelpers.setField(
                MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication()), "loaded", loaded);
    }

    public static MainActivity openEditor() {
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static GridView grid(MainActivity main) {
        return main.findViewById(R.id.gridView);
    }

    /**
     * Taps the grid cell whose entry is the given one ("Shape/1.png", a face path, a command).
     */
    public static void tapCell(MainActivity main, String entry) {
        GridView grid = grid(main);
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(entry)) {
                tapCell(main, i);
                return;
            }
        }
        throw new AssertionError("no cell " + entry);
    }

    public static void tapCell(MainActivity main, int position) {
        GridView grid = grid(main);
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.imgItem).performClick();
        idle();
    }

    public static void tapTab(MainActivity main, int index) {
        ((android.view.ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Presses the confirm (true) or cancel button of the dialog on top.
     */
    public static void answerDialog(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
    }
}
