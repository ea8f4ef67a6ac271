/*
 * Home screen with three entry paths: picking from albums, taking a camera photo, or browsing the
 * ghost gallery. A camera capture writes to a new file under the public Pictures folder, which is
 * handed to the camera as a FileProvider URI. On success, the file's URI goes into
 * CropData.pickedUri, the crop screen opens, and the media scanner is told about the file. The
 * activity acquires a bright-screen wake lock in onCreate and onResume and releases it in onPause.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.cyrilia.photoghosteffect.Gallery.activities.AlbumSelectActivity;
import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {
	public static boolean isProcessing = false;

	File tempFile;
	PowerManager.WakeLock wakeLock;
	int screenWidth, screenHeight;
	LinearLayout mainLayout;
	private String imageDirectory;
	private int pendingRequest = 786;
	public boolean isCameraOpen = false;
	private String imagePath;
	public boolean isStarted = false;
	public static boolean isEditing = false;
	static Bitmap selectedBitmap = null;

	/**
	 * Returns null when the folder under Pictures neither exists nor can be created, and also when
	 * createTempFile throws. createTempFile inserts its own characters between the timestamp
	 * prefix and .jpg, so two calls within the same second still get distinct files.
	 */
	public static File createImageFile(String externalDirectoryName) {
		// Create an image file name
		String fileName = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		File imagePathDirectory = new File(Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES).getAbsolutePath()
				+ "/" + externalDirectoryName);

		if (!imagePathDirectory.exists() && !imagePathDirectory.mkdirs()) {
			return null;
		}

		File image = null;
		try {
			image = File.createTempFile(fileName, ".jpg", imagePathDirectory);
		} catch (IOException e) {

		}
		return image;
	}

	private void bindViews() {
		ImageView galleryButton = (ImageView) findViewById(R.id.imageView1);
		ImageView cameraButton = (ImageView) findViewById(R.id.CameraBtn);
		mainLayout = (LinearLayout) findViewById(R.id.main);
		ImageView GhostGallery = (ImageView) findViewById(R.id.TattooGalBtn);

		galleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAlbum();
				
			}
		});
		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCamera();
				
			}
		});
		GhostGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGhostGallery();
				
			}
		});
	}

	private void openCamera()
	{
		Intent pictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if(pictureIntent.resolveActivity(getPackageManager()) != null)
		{
			File photoFile=createImageFile(imageDirectory);
			if(photoFile!=null)
			{
				// The camera gets a content URI whose authority is the package name plus
				// .fileprovider. imagePath keeps a file: form of the same path so the result can
				// be found later, since the result intent is not used for the location.
				Uri photoUri = FileProvider.getUriForFile(this,getPackageName()+".fileprovider",photoFile);
				imagePath = "file:" + photoFile.getAbsolutePath();
				pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(pictureIntent, 111); 
			}else
			{
				// When no file could be created, the user is sent to the album picker instead of
				// the camera.
				openAlbum();
				Toast.makeText(this,
						"Pease Give Permission for External Storage...",
						Toast.LENGTH_LONG).show();
			}
		}else
			Toast.makeText(this, "no camera found", Toast.LENGTH_LONG)
			.show();
		
	}
	private void openAlbum()
	{
		startActivity(new Intent(getApplicationContext(),
				AlbumSelectActivity.class));
	}
	private void openGhostGallery()
	{
		startActivity(new Intent(getApplicationContext(),
				GhostGalleryActivity.class));
		overridePendingTransition(0, 0);
	}
	private void requestStoragePermission(){
		ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 111 matches the request code used when the camera was started.
		if(requestCode == 111 && resultCode == RESULT_OK)
		{
			if(imagePath!=null)
			{
				// Parsing the file: string gives a URI whose getPath is the absolute path of the
				// photo. That plain path is what the media scanner receives below.
				Uri uri = Uri.parse(imagePath);
				// The photo reaches the crop screen through the static CropData.pickedUri, not
				// through the intent.
				CropData.pickedUri = uri;
				startActivity(new Intent(getApplicationContext(),Crop2Activity.class));
				if(uri!=null)
					MediaScannerConnection.scanFile(this, new String[] { uri.getPath() }, null,
							new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.v("MainActivity", "File " + path + " was scanned successfully: " + uri);
							requestStoragePermission();
						}
					});
			
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finishAffinity also finishes the activities below this one in the task that share its
		// affinity, so Back here leaves the app.
		finishAffinity();
	}

	@SuppressLint("InvalidWakeLockTag")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// imageDirectory starts null and is set nowhere else in this class, so onCreate takes the
		// folder name from the string resource.
		if (imageDirectory == null || TextUtils.isEmpty(imageDirectory))
			imageDirectory = getString(R.string.image_directory);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while it is held. Not
		// reference counted, so the one release in onPause undoes both acquires.
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "lock");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels - 44;
		bindViews();
	}

	@Override
	protected void onDestroy() {
		if (tempFile != null && tempFile.exists())
			tempFile.delete();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (wakeLock != null)
			wakeLock.release();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null)
			wakeLock.acquire();
	}
	
}
