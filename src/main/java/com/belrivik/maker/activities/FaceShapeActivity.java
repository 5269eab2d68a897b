/*
 * Lets the user place a photo, taken with the camera or picked from storage, as a sticker inside a
 * mask frame, then save the framed result as a PNG. The camera and gallery buttons check
 * permissions first and show a permission dialog when any are missing. Their results come back
 * through onActivityResult, which decodes the image, rotates it by its EXIF orientation and swaps
 * it into the sticker view. The menu's complete action either shows a loaded interstitial and
 * saves when it closes, or saves at once. Either way ends in adsAfterAction, which saves, returns
 * ADD_NEW_FACE and finishes.
 */
package com.belrivik.maker.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivik.maker.R;
import com.belrivik.maker.adapter.PatternShapeAdapter;
import com.belrivik.maker.objects.PatternShape;
import com.belrivik.maker.utils.FileUtils;
import com.belrivik.maker.utils.ImageFilePath;
import com.belrivik.maker.utils.PermissionsUtil;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FaceShapeActivity extends AppCompatActivity {
    /**
     * Request code for the gallery chooser, kept apart from REQUEST_TAKE_PHOTO (1) so
     * onActivityResult can tell the two results apart.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private StickerView stickerView;
    private ImageView ivOpenCamera, ivOpenGallery, ivFace;
    private PatternShapeAdapter patternShapeAdapter;
    private RecyclerView recycler_shape;
    private AdView adBannerShape;
    private ArrayList<PatternShape> listPatternShape;
    private MaskableFrameLayout frm_mask_animated;
    private InterstitialAd mInterstitialAd;

    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Passed to setResult as the result code in place of RESULT_OK, so a caller must compare
     * against this value to see that a face was saved.
     */
    static final int ADD_NEW_FACE = 99;
    /**
     * Target file for the camera app's output, set just before the camera launches;
     * onActivityResult skips the camera branch when it is null.
     */
    private File photo;
    /**
     * Holds the image that the latest result decoded; each result clears it first, so a cancelled
     * or undecodable result leaves the current sticker as it is.
     */
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_shape);
        // Asks for the app's permissions when the screen opens, so the buttons below usually find
        // them already granted.
        PermissionsUtil permissionsUtil = new PermissionsUtil(FaceShapeActivity.this);
        permissionsUtil.checkPermission();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        frm_mask_animated = findViewById(R.id.frm_mask_animated);
        recycler_shape = findViewById(R.id.recycler_shape);
        listPatternShape = FileUtils.getAllPatternShape(FaceShapeActivity.this);
        // The adapter is handed the mask layout itself, together with the shape list that
        // FileUtils returns.
        patternShapeAdapter = new PatternShapeAdapter(listPatternShape, FaceShapeActivity.this, frm_mask_animated);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FaceShapeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_shape.setLayoutManager(layoutManager);
        recycler_shape.setItemAnimator(new DefaultItemAnimator());
        recycler_shape.setAdapter(patternShapeAdapter);


        stickerView = findViewById(R.id.sticker_view);
        ivOpenCamera = findViewById(R.id.ivOpenCamera);
        ivOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs storage write access as well as the camera, because the
                // photo is written to a file in external storage.
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                if (!new PermissionsUtil(FaceShapeActivity.this).hasPermissions(FaceShapeActivity.this, PERMISSIONS)) {
                    showDialogPermission();
                } else {
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The millisecond timestamp gives each shot its own file name.
                    photo = new File(Environment.getExternalStorageDirectory(), "fname_" + System.currentTimeMillis() + ".jpg");
                    // The camera app writes the full image to this file through a FileProvider
                    // content URI; the authority package name plus ".fileprovider" must match a
                    // provider declared in the manifest, or getUriForFile throws.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(FaceShapeActivity.this, getPackageName() + ".fileprovider", photo));
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // Grants the receiving camera app read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                }
            }
        });

        ivOpenGallery = findViewById(R.id.ivOpenGallery);
        ivOpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

                if (!new PermissionsUtil(FaceShapeActivity.this).hasPermissions(FaceShapeActivity.this, PERMISSIONS)) {
                    showDialogPermission();
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                }
            }
        });

        adBannerShape = findViewById(R.id.adBannerShape);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBannerShape.loadAd(adRequest);

        //Interstitial
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.id_full_app));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            // Closing the ad is what triggers the save and finish; the reload keeps an ad ready if
            // the save fails and the user completes again.
            @Override
            public void onAdClosed() {
                adsAfterAction();
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }


    /**
     * Renders the mask layout, with the sticker inside it, to a bitmap, saves it, then returns
     * ADD_NEW_FACE; a failed save toasts and stays on this screen. The drawing cache must be
     * enabled and built before getDrawingCache returns the rendered frame.
     */
    private void adsAfterAction() {
        frm_mask_animated.setDrawingCacheEnabled(true);
        frm_mask_animated.buildDrawingCache();
        // saveFile returns null only when writing throws, so the toast covers both folder and file
        // errors.
        if (saveFile(frm_mask_animated.getDrawingCache()) == null) {
            Toast.makeText(this, "Save Face failed!", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // The intent carries no extras; the result code alone signals success.
        setResult(ADD_NEW_FACE, intent);
        finish();
    }


    /**
     * Shows the interstitial when one is ready, which defers the save to onAdClosed; otherwise it
     * saves immediately and starts loading an ad.
     */
    private void loadAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adsAfterAction();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bitmap = null;
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (photo != null) {
                try {
                    // A bounds-only pass fills dbo.outWidth and outHeight without allocating
                    // pixels; these sizes later bound the createBitmap crop.
                    BitmapFactory.Options dbo = new BitmapFactory.Options();
                    dbo.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photo.getAbsolutePath(), dbo);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // decodeFile returns null for an undecodable file; sourceBitmap.getWidth then
                    // throws NullPointerException, and the generic catch sends control to the
                    // fallback.
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), opts);

                    // Opening the EXIF data throws IOException for an unreadable file, which also
                    // leads to the fallback.
                    ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                    String rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                    int orientation = ExifInterface.ORIENTATION_NORMAL;
                    // A missing tag counts as ORIENTATION_NORMAL, which gives no rotation. A
                    // non-numeric tag throws NumberFormatException, which the generic catch handles
                    // with an unrotated decode.
                    if (rotation != null) orientation = Integer.parseInt(rotation);

                    int rotationAmount = 0;
                    // EXIF orientations map to clockwise turns of 90, 180 and 270 degrees.
                    // Mirrored orientations fall through to no rotation.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotationAmount = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotationAmount = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotationAmount = 270;
                            break;
                        default:
                            break;
                    }

                    Matrix matrix = new Matrix();
                    // Rotating about the centre and letting createBitmap fit the transformed
                    // bounds means a 4000x3000 photo tagged ROTATE_90 comes out 3000x4000, with
                    // filtering smoothing the resampling.
                    matrix.setRotate(rotationAmount, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                    bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, dbo.outWidth, dbo.outHeight, matrix, true);

                } catch (IOException e) {
                    e.printStackTrace();
                    // The fallback reads the same file without rotation, so a sideways photo stays
                    // sideways rather than being dropped.
                    actionGetBitmapTakeImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    actionGetBitmapTakeImage();
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            try {
                // If the URI cannot be mapped to a readable path, the decode or EXIF step throws
                // and the catch reopens the image through the content resolver.
                String selectedImagePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
                BitmapFactory.Options dbo = new BitmapFactory.Options();
                dbo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, dbo);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap sourceBitmap = BitmapFactory.decodeFile(selectedImagePath, opts);

                ExifInterface exif = new ExifInterface(selectedImagePath);
                String rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                int orientation = ExifInterface.ORIENTATION_NORMAL;
                if (rotation != null) orientation = Integer.parseInt(rotation);
                int rotationAmount = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAmount = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAmount = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAmount = 270;
                        break;
                    default:
                        break;
                }

                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAmount, (float) sourceBitmap.getWidth() / 2, (float) sourceBitmap.getHeight() / 2);
                bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, dbo.outWidth, dbo.outHeight, matrix, true);

            } catch (IOException e) {
                e.printStackTrace();
                // The stream fallback applies no EXIF rotation.
                actionGetBitmapChooseImage(selectedImageUri);
            } catch (Exception e) {
                e.printStackTrace();
                actionGetBitmapChooseImage(selectedImageUri);
            }
        }

        // Runs after either request, as long as this result decoded a bitmap.
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            Sticker sticker = new DrawableSticker(drawable);
            // Removing the current sticker first makes a new photo replace the one being handled
            // rather than adding beside it.
            stickerView.removeCurrentSticker();
            stickerView.addSticker(sticker);
        }
    }


    /**
     * Decodes the camera file as-is; decodeFile returns null on failure, so bitmap stays null and
     * the sticker is left unchanged.
     */
    private void actionGetBitmapTakeImage() {
        try {
            bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fallback for gallery images, decoded straight from the content URI; try-with-resources
     * closes the stream on every path.
     */
    private void actionGetBitmapChooseImage(Uri selectedImageUri) {
        // openInputStream throws FileNotFoundException when the URI cannot be opened. bitmap
        // then stays null.
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the shared image collection under the title "Title" and parses the
     * returned string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_face_shape, menu);
        return true;
    }

    /**
     * Complete starts the ad-then-save flow and home acts as back; both then fall through to the
     * superclass, whose value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_complete) {
            loadAds();
        }
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the bitmap as a PNG into the app's face folder on external storage and returns the
     * bare file name, not the full path.
     */
    private String saveFile(Bitmap bmp) {
        // Names have one-second resolution; a second save in the same second reuses the name, and
        // FileOutputStream truncates the existing file before writing.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File parentFile = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH);
        File folder = new File(Environment.getExternalStorageDirectory(), FileUtils.APP_PATH + "/" + FileUtils.FACE);
        // mkdir creates one level only, so the parent folder must exist before the face folder can
        // be made.
        if (!parentFile.exists()) parentFile.mkdir();
        if (!folder.exists()) folder.mkdir();
        String fileName = timeStamp + ".png";
        File file = new File(folder, fileName);
        try {
            if (!file.exists())
                file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so compress ignores the quality value of 10.
                bmp.compress(Bitmap.CompressFormat.PNG, 10, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }


    /**
     * Grant asks for the permissions again and Cancel only closes the dialog; neither retries the
     * camera or gallery action, so the user taps the button again.
     */
    private void showDialogPermission() {
        SweetAlertDialog pDialog = new SweetAlertDialog(FaceShapeActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Permissions Alert")
                .setContentText("You do not grant permissions to use this feature!")
                .setCancelText("Cancel")
                .setConfirmText("Grant")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        PermissionsUtil permissionsUtil = new PermissionsUtil(FaceShapeActivity.this);
                        permissionsUtil.checkPermission();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                });
        pDialog.show();
    }
}
