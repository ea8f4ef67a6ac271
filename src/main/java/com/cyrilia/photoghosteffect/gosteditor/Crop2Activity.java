/*
 * Shows a picture in a crop view and, on save, puts the cropped result in CropData.croppedBitmap
 * and opens the ghost editor. The source is CropData.pickedUri when it is set, read in full
 * through the content resolver. Otherwise it is temp.jpg, taken from external storage when that is
 * mounted or from app files, scaled to the screen and turned by its EXIF orientation. The
 * isFromMain extra decides whether back returns to MainActivity or only closes this screen.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.io.File;

public class Crop2Activity extends Activity {

	public static final String EXTRA_RESULT_PATH = null;

	public static final String EXTRA_UNUSED_C = null;

	public static final String EXTRA_UNUSED_B = null;

	int screenWidth;

	int screenHeight;

	Uri pickedUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_crop2);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");

		TextView txtview = (TextView) findViewById(R.id.txt_top_crop);
		txtview.setTypeface(font);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		cropView = (CropImageView) findViewById(R.id.cropImageView);

		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// A missing extra means false, so back then only finishes.
		fromMain = getIntent().getBooleanExtra("isFromMain", false);

		CropData.cameraSource = getIntent().getStringExtra("camera");

		// Whenever CropData.pickedUri is non-null it is used instead of temp.jpg. This screen does
		// not clear it.
		if (CropData.pickedUri != null) {

			pickedUri = CropData.pickedUri;

			// If the read fails, sourceBitmap stays null and the crop view stays empty. The error
			// is only printed.
			try {
				sourceBitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), CropData.pickedUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			tempFile = (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) ? new File(
					Environment.getExternalStorageDirectory(), "temp.jpg")
					: new File(getFilesDir(), "temp.jpg");
			sourceBitmap = BitmapUtils.decodeSampledBitmap(tempFile,
					screenHeight, screenWidth);
			sourceBitmap = BitmapUtils.rotateByExif(tempFile, sourceBitmap);

			// copy with true returns a mutable ARGB_8888 bitmap. A missing or unreadable temp.jpg
			// leaves the crop view empty.
			if (sourceBitmap != null)
				sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}

		cropView.setImageBitmap(sourceBitmap);

		super.onCreate(savedInstanceState);

		saveButton = (ImageView) findViewById(R.id.save);

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// The crop sits inside the try, so if it fails this screen stays open and the
					// error is printed.
					CropData.croppedBitmap = cropView.getCroppedImage();
					// finish only schedules the close, so the lines after it still run and start
					// the editor.
					finish();

					Intent intent = new Intent(Crop2Activity.this,
							GhostEdiitorActivity.class);

					startActivity(intent);
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		backButton = (ImageView) findViewById(R.id.btnback);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fromMain) {
					finish();
					Intent main = new Intent(Crop2Activity.this,
							MainActivity.class);
					// CLEAR_TOP brings back a MainActivity already in the task and drops the
					// screens above it, instead of stacking a new one.
					main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(main);
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removes the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	private CropImageView cropView;
	private File tempFile;
	Bitmap sourceBitmap;
	ImageView saveButton, backButton;
	/**
	 * A boxed Boolean defaulting to false. The back handler reads it by unboxing.
	 */
	Boolean fromMain = false;

}
