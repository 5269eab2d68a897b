/*
 * Checks how ImageFilePath.getPath turns a Uri into a file path. A file Uri gives its own path,
 * and a content Uri is looked up through its provider's data column. A Uri for an unknown
 * provider, or with any other scheme, gives null. Gallery is a minimal provider registered under
 * the authority gallery to answer that lookup.
 */
package com.belrivik.maker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFilePathTest {

    /**
     * A gallery that keeps each image's file path in its data column.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/pictures" + uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pathOfFileAndContentUris() {
        // Registers Gallery under the authority gallery so the content Uri below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        assertEquals("/sdcard/a.jpg", ImageFilePath.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/pictures/7.jpg", ImageFilePath.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://gallery/7.jpg")));
        // No provider is registered for nobody, and http is neither a file nor a content Uri, so
        // both give null.
        assertNull(ImageFilePath.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://nobody/7.jpg")));
        assertNull(ImageFilePath.getPath(RuntimeEnvironment.getApplication(), Uri.parse("http://host/7.jpg")));
    }
}
