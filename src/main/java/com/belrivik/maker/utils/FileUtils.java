/*
 * Handles the app's image files in three areas. A lazily created singleton keeps the application
 * context and makes an app folder and a temp folder under internal storage, where
 * saveBitmapToLocal writes full-quality JPEG captures. Static methods save, list and copy images
 * in the MemojiMaker folder and its Face subfolder on external storage. Other static methods build
 * lists of pattern shapes from assets, of font names and of bubble drawables. Every
 * internal-storage path is built from mContext, which is set only inside getInstance, so
 * getInstance must run before any of those paths are built.
 */
package com.belrivik.maker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.belrivik.maker.R;
import com.belrivik.maker.objects.PatternShape;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class FileUtils {

    /**
     * Relative to the internal files dir; TEMP_DIR nests the temp folder inside it, giving
     * "<filesDir>/Abner/.TEMP".
     */
    private static final String APP_DIR = "Abner";
    private static final String TEMP_DIR = APP_DIR + "/" + ".TEMP";

    public static String APP_PATH = "MemojiMaker";
    public static String FACE = "Face";
    public static String SHAPE_PATH = "PatternShape";

    /**
     * Double-checked locking: only the first caller's context is used, and later calls return the
     * same instance whatever context they pass.
     */
    public static FileUtils getInstance(Context appl) {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    // mContext must be set before the constructor runs, because the constructor
                    // builds its folders through getLocalPath, which reads mContext; the
                    // application context is stored so a passed Activity is not held by the static
                    // field.
                    mContext = appl.getApplicationContext();
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    private static FileUtils instance;
    private static Context mContext;

    /**
     * Returns the absolute path of the new JPEG (quality 100) in the internal temp folder, or null
     * when the file cannot be created or written.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, Context context) {
        try {

            File captureFile = getInstance(context).createTempFile("IMG_", ".jpg");
            FileOutputStream fos = new FileOutputStream(captureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return captureFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first argument goes before the current time in milliseconds and the second after it, so
     * ("IMG_", ".jpg") yields "<filesDir>/Abner/.TEMP/IMG_<millis>.jpg". createNewFile's result is
     * ignored, so two calls in the same millisecond return the same existing file.
     */
    public File createTempFile(String suffixFile, String typeFile) throws IOException {
        // getAppDirPath() already ends with the app dir, so only the temp sub dir is appended
        File file = new File(getAppDirPath() + ".TEMP/" + suffixFile + System.currentTimeMillis() + typeFile);
        file.createNewFile();
        return file;
    }

    /**
     * The result ends with a slash, so callers append sub-paths directly, as createTempFile does
     * with ".TEMP/".
     */
    public String getAppDirPath() {

        if (getLocalPath() != null) {
            return getLocalPath() + APP_DIR + "/";
        } else {
            return null;
        }
    }

    private static String getLocalPath() {

        // The trailing slash lets folder names be appended straight onto this path.
        String filePath = mContext.getFilesDir().getAbsolutePath() + "/";

        return filePath;
    }

    /**
     * Check is SDcard readble and writeable
     */
    public boolean isSDCanWrite() {
        // True only when external storage is mounted and its root is both writable and readable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory().canRead();
    }

    /**
     * Both dirs are made under internal storage, whatever the state of external storage.
     */
    private FileUtils() {
        //create app dir
        createLocalDir(APP_DIR);
        createLocalDir(FileUtils.TEMP_DIR);
    }

    /**
     * mkdirs also creates missing parents, and its result is ignored, so the File is returned
     * whether or not the folder was created or already existed.
     */
    public File createLocalDir(String dirName) {
        File dir = new File(getLocalPath() + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * Compresses at JPEG quality 40 into memory first, then writes
     * MemojiMaker/<yyyyMMddHHmmss>.jpg on external storage. Returns the path, or an empty string
     * on any failure.
     */
    public static String saveImageToCard(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/" + APP_PATH);
        if (!dir.exists()) {
            // mkdir creates only this last level, so it relies on the external storage root
            // existing.
            dir.mkdir();
        }
        String filename = "";
        try {
            // Names have one-second resolution; a second save within the same second finds the
            // file already there, and the FileOutputStream then overwrites it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String now = sdf.format(new Date());
            File file = new File(dir, now + ".jpg");
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bos.toByteArray());
            }
            filename = file.getPath();
        } catch (Exception ex) {
            System.out.println("ex: " + ex);
        }
        return filename;
    }

    /**
     * Returns the paths of files in MemojiMaker whose lowercased name contains ".jpg", which also
     * matches "x.JPG" or "x.jpg.bak". Files are sorted by name ascending and each is inserted at
     * index 0, so the list comes out descending: a.jpg, b.jpg, c.jpg give c, b, a. With
     * saveImageToCard's time-stamp names this puts the newest image first.
     */
    public static ArrayList<String> loadImgFromSdCard() {
        ArrayList<String> listImg = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/" + APP_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable folder, which yields an empty list
        // here.
        if (files == null) {
            return listImg;
        }

        if (files.length > 1) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
        }

        for (File f : files) {
            if (!f.isDirectory() && f.getName().toLowerCase().contains(".jpg")) {
                listImg.add(0, f.getPath());
            }
        }
        return listImg;
    }

    /**
     * Same ordering and filtering as loadImgFromSdCard but for ".png" files in MemojiMaker/Face;
     * both levels are made separately because mkdir creates only one.
     */
    public static ArrayList<String> loadFaceFromSdCard() {
        ArrayList<String> listImg = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/" + APP_PATH);
        File dirFace = new File(path + "/" + APP_PATH + "/" + FACE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!dirFace.exists()) {
            dirFace.mkdir();
        }

        File[] files = dirFace.listFiles();
        if (files == null) {
            return listImg;
        }

        if (files.length > 1) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
        }

        for (File f : files) {
            if (!f.isDirectory() && f.getName().toLowerCase().contains(".png")) {
                listImg.add(0, f.getPath());
            }
        }
        return listImg;
    }

    /**
     * Builds one PatternShape per entry under the PatternShape asset folder, setting src to the
     * bare entry name without the folder prefix. An IOException is printed and an empty list is
     * returned.
     */
    public static ArrayList<PatternShape> getAllPatternShape(Context context) {
        ArrayList<PatternShape> patternShapeArrayList = new ArrayList<>();
        try {

            String[] list = context.getAssets().list(SHAPE_PATH);
            if (list.length > 0) {
                for (String file : list) {
                    PatternShape item = new PatternShape();
                    item.setSrc(file);
                    patternShapeArrayList.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return patternShapeArrayList;
    }

    /**
     * Fixed list of 15 file names whose insertion order is the order callers receive; a new font
     * appears only if it is added here.
     */
    public static ArrayList<String> getAllFonts() {

        ArrayList<String> arrFonts = new ArrayList<>();

        arrFonts.add("Breakable.otf");
        arrFonts.add("Feathergraphy2.ttf");
        arrFonts.add("FORTSSH_.ttf");
        arrFonts.add("Head Case.ttf");

        arrFonts.add("influence.ttf");
        arrFonts.add("Kingthings Inkydinky.ttf");
        arrFonts.add("marcelle_script.ttf");
        arrFonts.add("My Angle.ttf");

        arrFonts.add("Old Bookshop HK.ttf");
        arrFonts.add("PalMod.ttf");
        arrFonts.add("Pinstripe-Bitmap.ttf");
        arrFonts.add("Teenage Dreams.otf");

        arrFonts.add("WithTheWaves.ttf");
        arrFonts.add("Yedra Purpurea.ttf");
        arrFonts.add("ZombieTreats.ttf");
        return arrFonts;
    }

    /**
     * The 32 ids bb_1 to bb_32 in order, copied into a new ArrayList so callers can add or remove
     * items, which the fixed-size Arrays.asList view would reject.
     */
    public static ArrayList<Integer> getBubbleList() {

        ArrayList<Integer> bubbleList = new ArrayList<Integer>(Arrays.asList(
                R.drawable.bb_1, R.drawable.bb_2,
                R.drawable.bb_3, R.drawable.bb_4,
                R.drawable.bb_5, R.drawable.bb_6,
                R.drawable.bb_7, R.drawable.bb_8,
                R.drawable.bb_9, R.drawable.bb_10,
                R.drawable.bb_11, R.drawable.bb_12,
                R.drawable.bb_13, R.drawable.bb_14,
                R.drawable.bb_15, R.drawable.bb_16,
                R.drawable.bb_17, R.drawable.bb_18,
                R.drawable.bb_19, R.drawable.bb_20,
                R.drawable.bb_21, R.drawable.bb_22,
                R.drawable.bb_23, R.drawable.bb_24,
                R.drawable.bb_25, R.drawable.bb_26,
                R.drawable.bb_27, R.drawable.bb_28,
                R.drawable.bb_29, R.drawable.bb_30,
                R.drawable.bb_31, R.drawable.bb_32));

        return bubbleList;
    }

    /**
     * Copies every entry of asset folder path into MemojiMaker/Face under the same name. If
     * listing fails, files stays the empty array and nothing is copied; each file's copy failure
     * is handled separately in copyFile, so the rest still go ahead.
     */
    public static void copyFaceAssetsToSdCard(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        String[] files = new String[0];
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dirPathApp = Environment.getExternalStorageDirectory() + "/" + APP_PATH;
        String dirPath = Environment.getExternalStorageDirectory() + "/" + APP_PATH + "/" + FACE;
        File dir = new File(dirPathApp);
        File dirFace = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!dirFace.exists()) {
            dirFace.mkdir();
        }

        for (int i = 0; i < files.length; i++) {
            String fileName = files[i];
            // The array slot is replaced by the asset-relative path that AssetManager.open needs,
            // while fileName keeps the bare name for the destination: with path p and entry a.png
            // it opens p/a.png and writes MemojiMaker/Face/a.png.
            files[i] = path + "/" + files[i];
            FileUtils.copyFile(context, files[i], fileName);
        }
    }

    /**
     * Streams the asset in 1024-byte chunks to MemojiMaker/Face, replacing any file of that name.
     * Try-with-resources closes both streams, and any failure is printed, so a partly written file
     * can remain.
     */
    private static void copyFile(Context context, String filename, String fileNameSdCard) {
        AssetManager am = context.getAssets();
        String dirPath = Environment.getExternalStorageDirectory() + "/" + APP_PATH + "/" + FACE;
        String fileNameSdCardPath = dirPath + "/" + fileNameSdCard;
        try (InputStream input = am.open(filename);
             OutputStream output = new FileOutputStream(fileNameSdCardPath)) {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
