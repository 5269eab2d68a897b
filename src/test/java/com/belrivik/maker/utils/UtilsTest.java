/*
 * Exercises the utility classes against Robolectric's file system and preferences. It covers the
 * seeded lock list in PreferencesUtil, listing and saving images and faces in FileUtils,
 * CommonUtils.calculateLength, and the store fallback in SamInternetUtil. appDir is the app folder
 * under external storage. touch creates empty files in a folder, making the folder first if
 * needed.
 */
package com.belrivik.maker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File appDir = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH);

    private File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void lockListIsSeededOnceAndKeepsWhatWasUnlocked() {
        new PreferencesUtil().addSharePreEmojiLock(app);
        // The first call seeds these six locked paths.
        assertEquals(Arrays.asList("Shape/25.png", "Shape/66.png", "MoreShape/10.png", "MoreShape/8.png", "MoreShape/46.png", "MoreShape/19.png"), PreferencesUtil.arrEmojiLock);
        PreferencesUtil.setUnlockSharePre(app, "Shape/66.png");
        // Clearing the static list makes the next call read preferences again; the unlocked path
        // stays out, so seeding does not bring it back.
        PreferencesUtil.arrEmojiLock = null;
        new PreferencesUtil().addSharePreEmojiLock(app);
        assertEquals(5, PreferencesUtil.arrEmojiLock.size());
        assertFalse(PreferencesUtil.arrEmojiLock.contains("Shape/66.png"));
        PreferencesUtil.arrEmojiLock = null;
        // reGetSharePreEmojiLock rebuilds the same five from preferences.
        new PreferencesUtil().reGetSharePreEmojiLock(app);
        assertEquals(5, PreferencesUtil.arrEmojiLock.size());
    }

    @Test
    public void savedImagesAndFacesListNewestFirstWithOnlyTheirExtension() throws Exception {
        // A zone in which it is now 15:xx, so a 12-hour name would sort before the morning one.
        TimeZone zone = TimeZone.getDefault();
        // offset is the hours to add to UTC so that local time reads 15, folded into -12..12. At
        // 20:00 UTC it is -5, giving GMT-5. At 02:00 UTC it is 13, folded to -11, giving GMT-11.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset < -12 ? offset + 24 : offset > 12 ? offset - 24 : offset)));
        try {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // The morning file carries today's date with 090000, so the save made at 15:xx today
            // must list before it; note.png is left out as it is not a jpg.
            File morning = touch(appDir, today + "090000.jpg");
            touch(appDir, "note.png");
            String saved = FileUtils.saveImageToCard(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            assertEquals(Arrays.asList(saved, morning.getPath()), FileUtils.loadImgFromSdCard());
        } finally {
            TimeZone.setDefault(zone);
        }

        // Faces list only png files, newest name first, so the 14:00 jpg is skipped.
        File faces = new File(appDir, FileUtils.FACE);
        File older = touch(faces, "20260101090000.png");
        File newer = touch(faces, "20260101130000.png");
        touch(faces, "20260101140000.jpg");
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), FileUtils.loadFaceFromSdCard());
    }

    @Test
    public void listsAreEmptyWhenTheFolderCannotBeListed() throws Exception {
        // A plain file takes the app folder's name, so it cannot be listed and both lists come
        // back empty.
        touch(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH);
        assertTrue(FileUtils.loadImgFromSdCard().isEmpty());
        assertTrue(FileUtils.loadFaceFromSdCard().isEmpty());
    }

    @Test
    public void bitmapIsSavedToALocalTempJpeg() {
        // The temp folder is internal, so it is made whatever the state of external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The path lies in the app's internal files dir under Abner/.TEMP with an IMG_ prefix and
        // names a non-empty JPEG.
        String path = FileUtils.saveBitmapToLocal(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), app);
        assertTrue(path.startsWith(app.getFilesDir() + "/Abner/.TEMP/IMG_"));
        assertTrue(path.endsWith(".jpg"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void lengthCountsAsciiAsHalf() {
        // ASCII characters count half and others count one, with a half rounded up: abc is 1.5
        // giving 2, two non-ASCII characters give 2, one of each is 1.5 giving 2, and empty gives
        // 0.
        assertEquals(2, CommonUtils.calculateLength("abc"));
        assertEquals(2, CommonUtils.calculateLength("\u4f60\u597d"));
        assertEquals(2, CommonUtils.calculateLength("a\u4f60"));
        assertEquals(0, CommonUtils.calculateLength(""));
    }

    @Test
    public void marketFallsBackToTheWebAddressWhenNoAppTakesIt() {
        // checkActivities makes a start fail when nothing resolves the intent. Only the web form
        // of the address gets a handler, so the started intent must carry the web address.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(SamInternetUtil.WEB_GOOGLE_URL + "a.b"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        SamInternetUtil.openOnGooglePlayMarket(app, "a.b");
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
