/*
 * Shows one photo in a crop view and hands the cropped result on to the ghost editor. onCreate
 * sets up a fullscreen, title-less window, wires the buttons, then decodes either the gallery
 * image in SelectedImage.uri or temp.jpg, bounded by the screen size. Done stores the crop in the
 * static CropData.croppedBitmap before starting GhostEdiitorActivity, so the editor gets it from
 * there rather than from the intent. Back returns to MainActivity.
 */
package com.cyrilia.photoghosteffect.Gallery.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.cyrilia.photoghosteffect.Gallery.models.SelectedImage;
import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;
import com.cyrilia.photoghosteffect.gosteditor.BitmapUtils;
import com.cyrilia.photoghosteffect.gosteditor.GhostEdiitorActivity;
import com.cyrilia.photoghosteffect.gosteditor.MainActivity;

import java.io.File;

public class CropImageActivity extends Activity {
    static String packageName;
    CropImageView cropView;
    ImageView doneButton;
    ImageView backButton;
    Uri imageUri;
    Bitmap bitmap;
    int screenWidth;
    int screenHeight;
    int lockTheme;
    private File tempFile;
    private DisplayMetrics displayMetrics;
    Boolean isFromCrop = false;

    /**
     * Must run after setContentView, since every view here is looked up in the inflated layout.
     * The crop box is left free to take any aspect ratio.
     */
    void initViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setFixedAspectRatio(false);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception e) {

                }
            }
        });
        doneButton = (ImageView) findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The cropped bitmap goes into a static field shared with the editor; the
                    // intent below carries no data.
                    CropData.croppedBitmap = cropView.getCroppedImage();
                    finish();
                    Intent intent = new Intent(CropImageActivity.this, GhostEdiitorActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Leaves the crop screen for MainActivity; with CLEAR_TOP, an existing MainActivity in the
     * task is brought forward and the activities above it are closed.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(this, MainActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before setContentView, which Android
        // requires for requestWindowFeature.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lay_crop_image);
        initViews();
        // Stored theme choice, 0 when the preference was never written.
        lockTheme = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("lock_theme", 0);
        // Screen size in pixels, used below as the bounds when decoding the photo.
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        packageName = getPackageName();
        isFromCrop = getIntent().getBooleanExtra("isFromCrop", false);
        // A selected gallery image wins. Its URI was parsed from a plain file path, so toString
        // gives that path back. Like temp.jpg, it is decoded scaled to the screen.
        if (SelectedImage.uri != null) {
            imageUri = SelectedImage.uri;
            bitmap = BitmapUtils.decodeSampledBitmap(new File(imageUri.toString()), screenHeight, screenWidth);
        } else {
            // With no gallery image, temp.jpg is read from the external storage root when that is
            // mounted and from the app's private files directory otherwise; only this path applies
            // the EXIF rotation.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            else
                tempFile = new File(getFilesDir(), "temp.jpg");
            bitmap = BitmapUtils.decodeSampledBitmap(tempFile, screenHeight, screenWidth);
            bitmap = BitmapUtils.rotateByExif(tempFile, bitmap);
        }
        // The crop view gets a mutable ARGB_8888 copy, not the decoded bitmap itself; an
        // unreadable photo leaves it empty.
        if (bitmap != null)
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        cropView.setImageBitmap(bitmap);
        super.onCreate(savedInstanceState);
    }
}
