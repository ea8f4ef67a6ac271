/*
 * Editor that stacks ghost picture and text overlays on the cropped photo from
 * CropData.croppedBitmap inside one FrameLayout. On save it snapshots that layout into
 * CropData.editedBitmap for the save screen. Overlays live in the static GhostSettings lists:
 * images and overlays hold the views, transparencies holds one alpha per added overlay, and
 * selectedIndex is one-based with 0 meaning none selected. Ghosts come back from GhostGridActivity
 * and text from GhostTextActivity through onActivityResult, each reading GhostSettings.text.
 * Picking a new photo restarts the crop screen, and a wake lock keeps the screen bright while the
 * editor is in front.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;
import com.cyrilia.photoghosteffect.overlay.GalleryImage;
import com.cyrilia.photoghosteffect.overlay.GhostTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GhostEdiitorActivity extends Activity {

	PowerManager.WakeLock wakeLock;
	ImageView mainImageView;
	Uri imageUri;
	Bitmap baseBitmap;
	ImageButton tattooButton;
	SeekBar transparencySlider;
	FrameLayout editorLayout;
	int screenWidth, screenHeight;
	View mainView, sliderContainer;
	/**
	 * Set in onCreate to the newest editor, which gives other classes static access to it.
	 */
	public static GhostEdiitorActivity instance;
	boolean initialized = false;
	private File tempFile;
	LinearLayout sliderView;

	GalleryImage currentTattoo;
	String appName;
	Bitmap resultBitmap;

	/**
	 * These request codes let onActivityResult tell the ghost grid and text screen results apart.
	 * The gallery pick uses 98.
	 */
	final int REQUEST_GHOST_GRID = 5656;
	final int REQUEST_TEXT_TATTOO = 6565;

	/**
	 * Writes the slider value both to the selected ghost and to its transparencies entry, so
	 * reopening the slider shows the same value. For example, with selectedIndex 2 and progress
	 * 128, images.get(1) gets alpha 128 and transparencies[1] becomes 128.
	 */
	SeekBar.OnSeekBarChangeListener transparencyListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		@SuppressLint("NewApi")
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// An index outside either list, such as get(-1) when selectedIndex is 0, is caught and
			// printed, so dragging goes on without effect.
			try {
				if (GhostSettings.images.size() > 0) {
					GhostSettings.images
							.get(GhostSettings.selectedIndex - 1)
							.setTransparency(progress);
					GhostSettings.transparencies.set(GhostSettings.selectedIndex - 1,
							progress);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.d("main", "progress:" + progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	private void initViews() {
		mainImageView = (ImageView) findViewById(R.id.imageView1);
		ImageView back_button = (ImageView) findViewById(R.id.btnBack);
		ImageView save_button = (ImageView) findViewById(R.id.btnSave);
		tattooButton = (ImageButton) findViewById(R.id.btntatto);
		ImageButton transparency = (ImageButton) findViewById(R.id.btnTrans);
		ImageButton BtnPickImage = (ImageButton) findViewById(R.id.BtnPickImage);

		transparencySlider = (SeekBar) findViewById(R.id.slider_view_seek_bar);
		// The listener is attached before setMax and setProgress, so the setProgress(255) below
		// also runs it.
		transparencySlider.setOnSeekBarChangeListener(transparencyListener);
		// Range 0 to 255, starting at 255, which is the value every new overlay gets in
		// GhostSettings.transparencies.
		transparencySlider.setMax(255);
		transparencySlider.setProgress(255);

		sliderView = (LinearLayout) findViewById(R.id.sliderview);

		ImageButton close_slider = (ImageButton) findViewById(R.id.close);

		close_slider.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toolbar and the slider are shown one at a time. Closing the slider swaps
				// back to the toolbar.
				mainView.setVisibility(View.VISIBLE);
				sliderContainer.setVisibility(View.GONE);

			}
		});

		back_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GhostEdiitorActivity.this,
						MainActivity.class);
				GhostEdiitorActivity.this.startActivity(intent);
				GhostEdiitorActivity.this.finish();
			}
		});

		save_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Every overlay is deselected before the layout is drawn into the cache, so the
				// snapshot shows no selection frame.
				refreshTattoos();
				// The cache exists only between these two calls. Its size is the FrameLayout's,
				// which the ghost button sets to the shown image's size.
				editorLayout.setDrawingCacheEnabled(true);

				Bitmap bitmap = Bitmap.createBitmap(editorLayout
						.getDrawingCache());
				editorLayout.setDrawingCacheEnabled(false);

				// The snapshot reaches Save_ShareActivity through CropData, not through the
				// Intent.
				CropData.editedBitmap = bitmap;
				Intent i = new Intent(GhostEdiitorActivity.this,
						Save_ShareActivity.class);
				startActivity(i);

				GhostEdiitorActivity.this.finish();

			}
		});

		transparency.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The slider needs at least one ghost picture and more than one child in the
				// frame. Text overlays alone do not qualify.
				if (!(GhostSettings.images.size() > 0 && editorLayout
						.getChildCount() > 1)) {
					Toast.makeText(getApplicationContext(),
							"Please Select Ghost from Ghost List!",
							Toast.LENGTH_LONG).show();
				} else if (GhostSettings.selectedIndex != 0) {
					// Loads the stored alpha of the selected overlay; for example, selectedIndex 1
					// reads transparencies[0]. This setProgress also pushes that value back
					// through the listener.
					transparencySlider
							.setProgress(GhostSettings.transparencies
									.get(GhostSettings.selectedIndex - 1));

					mainView.setVisibility(View.GONE);
					sliderContainer.setVisibility(View.VISIBLE);
				}else{
					// Ghosts exist but selectedIndex is 0, so nothing is selected and the user is
					// prompted instead.
					Toast.makeText(getApplicationContext(),
							"Please Select Ghost Image!",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		BtnPickImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pick.setType("image/*");
				startActivityForResult(pick, 98);

			}
		});

		findViewById(R.id.btnText).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(GhostEdiitorActivity.this,
						GhostTextActivity.class), REQUEST_TEXT_TATTOO);
			}
		});

	}

	/**
	 * Tapping empty frame space runs this, which deselects every overlay and sets the selection
	 * back to 0.
	 */
	private void resetEditor() {
		refreshTattoos();
		GhostSettings.selectedIndex = 0;
		onTattooListChanged();
	}

	/**
	 * Calls deselect on every ghost and text overlay. The save handler depends on this before it
	 * snapshots.
	 */
	private void refreshTattoos() {
		for (GalleryImage tattoo : GhostSettings.images) {
			tattoo.deselect();
		}

		for (GhostTextView tattooText : GhostSettings.overlays) {
			tattooText.deselect();
		}
	}

	/**
	 * Shows the cropped photo from CropData, not baseBitmap, scaled whole inside the view.
	 * tempFile must already be set, as onCreate does, because its path builds imageUri.
	 */
	public void setupEditorImage() {
		baseBitmap = MainActivity.selectedBitmap;
		mainImageView.setImageBitmap(CropData.croppedBitmap);
		MainActivity.isProcessing = false;
		mainImageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageUri = Uri.parse("file://" + tempFile.getAbsolutePath());
	}

	public void onTattooListChanged() {
	}

	int imageCounter;
	private int REQUEST_CROP = 786;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gallery pick: stores the Uri, and a file path when the provider offers one, in CropData.
		// It then opens Crop2Activity as a gallery source and closes this editor.
		if (requestCode == 98 && resultCode == Activity.RESULT_OK
				&& (null != data)) {

			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = this.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);

			// A provider may answer with no cursor, no row or no DATA column: the path is then
			// unknown, and the crop screen reads the Uri.
			CropData.filePath = null;
			if (cursor != null && cursor.moveToFirst()
					&& cursor.getColumnIndex(filePathColumn[0]) >= 0)
				CropData.filePath = cursor.getString(cursor
						.getColumnIndex(filePathColumn[0]));

			CropData.pickedUri = selectedImage;

			// The cursor is closed only when the query returned one.
			if (cursor != null)
				cursor.close();

			Intent intent2 = new Intent(GhostEdiitorActivity.this,
					Crop2Activity.class);

			// isFromMain makes the crop screen's back button return to MainActivity.
			intent2.putExtra("isFromMain", true);
			intent2.putExtra("camera", "gallery");

			startActivity(intent2);

			finish();

		}

		else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP) {

			String path = data.getStringExtra(Crop2Activity.EXTRA_RESULT_PATH);
			if (path == null) {
				return;
			}
			resultBitmap = BitmapFactory.decodeFile(path);
			// RGB_565 drops alpha and takes 2 bytes per pixel against 4 for ARGB_8888. false gives
			// an immutable copy.
			resultBitmap = resultBitmap.copy(Bitmap.Config.RGB_565, false);
			mainImageView.setImageBitmap(resultBitmap);
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_GHOST_GRID) {

			currentTattoo = new GalleryImage(getApplicationContext());
			// Counts ghost adds modulo 2, so it goes 1, 0, 1, 0 and so on.
			imageCounter++;
			try {
				if (imageCounter == 2) {
					imageCounter = 0;
				}
			} catch (Exception e) {
			}

			try {

				// GhostSettings.text names an asset file under tattoo/. A null or empty name adds
				// nothing.
				if (GhostSettings.text != null
						&& GhostSettings.text.length() > 0) {

					InputStream is = getAssets().open(
							"tattoo/" + GhostSettings.text);

					Drawable d = Drawable.createFromStream(is, null);
					is.close();
					currentTattoo.setImageDrawable(d);
					currentTattoo.setOwnerId(GhostSettings.text);

					// Ghost and text overlays share one id counter, reset to 0 in onCreate, so the
					// first overlay gets id 1 and the next gets 2.
					GhostSettings.lastOverlayId++;
					currentTattoo.setId(GhostSettings.lastOverlayId);
					GhostSettings.images.add(currentTattoo);

					// Each new overlay starts at alpha 255, which matches the slider's starting
					// value.
					GhostSettings.transparencies.add(Integer.valueOf(255));

					editorLayout.addView(currentTattoo);
					// New overlays start unselected: the index goes to 0 and every overlay is
					// deselected.
					GhostSettings.selectedIndex = 0;
					onTattooListChanged();
					refreshTattoos();
					// Once cleared, a later result adds nothing unless the other screen sets text
					// again.
					GhostSettings.text = "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_TEXT_TATTOO) {
			// GhostSettings.fontName names a font under tattoofont/. If it fails to load, the
			// catch leaves this view out of the lists, though the id counter has already advanced.
			GhostTextView tattoo = new GhostTextView(getApplicationContext());
			try {
				if (GhostSettings.text != null
						&& GhostSettings.text.length() > 0) {

					GhostSettings.lastOverlayId++;
					tattoo.setId(GhostSettings.lastOverlayId);

					tattoo.setTypeFace(Typeface.createFromAsset(getAssets(),
							"tattoofont/" + GhostSettings.fontName));

					tattoo.setTextColor(Color.BLACK);

					tattoo.setText(GhostSettings.text);
					GhostSettings.overlays.add(tattoo);
					// Text overlays also append to transparencies, so that list can hold more
					// entries than images.
					GhostSettings.transparencies.add(Integer.valueOf(255));
					editorLayout.addView(tattoo);
					GhostSettings.selectedIndex = 0;
					onTattooListChanged();
					refreshTattoos();
					GhostSettings.text = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// super already finishes this screen. MainActivity is then started explicitly, so back
		// always lands there.
		super.onBackPressed();
		Intent back = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(back);
		finish();
	}

	@SuppressLint("InvalidWakeLockTag")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghost_ediitor);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView txt = (TextView) findViewById(R.id.main_editor_txt);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		txt.setTypeface(font);

		instance = this;

		appName = getResources().getString(R.string.app_name);

		mainView = findViewById(R.id.main);
		sliderContainer = findViewById(R.id.sliderview);
		editorLayout = (FrameLayout) findViewById(R.id.fl_Editor);

		initViews();

		editorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetEditor();
			}
		});

		// Each editor starts with no ghost pictures and no stored alphas, before any overlay is
		// added.
		GhostSettings.images.clear();
		GhostSettings.transparencies.clear();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels - 44;

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// onCreate and onResume each acquire the wake lock, and onPause and onDestroy each release
		// it. It is not reference counted, so it is let go whenever the editor pauses.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		// Uses the same external-or-internal choice as Crop2Activity, but with temp_photo.jpg.
		// Only its path is used, to build imageUri.
		tempFile = (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) ? new File(
				Environment.getExternalStorageDirectory(), "temp_photo.jpg")
				: new File(getFilesDir(), "temp_photo.jpg");
		GhostSettings.lastOverlayId = 0;
		setupEditorImage();

	}

	@Override
	public void onDestroy() {
		wakeLock.release();
		super.onDestroy();

		System.gc();

	}

	@Override
	public void onPause() {
		if (wakeLock != null)
			wakeLock.release();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (wakeLock != null)
			wakeLock.acquire();
		super.onResume();
	}

	/**
	 * Runs on every focus change, whether gained or lost, and rebinds the ghost button each time,
	 * replacing the earlier listener.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		final ImageButton tattooBtn = (ImageButton) findViewById(R.id.btntatto);

		final PopupWindow popupWindow = new PopupWindow(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		tattooBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sizes the frame to the laid-out image view, so overlays and the saved snapshot
				// cover the shown image area. This params type requires the frame's parent to be a
				// LinearLayout.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mainImageView.getWidth(), mainImageView.getHeight());

				editorLayout.setLayoutParams(params);

				Intent intent = new Intent(
						GhostEdiitorActivity.this.getApplicationContext(),
						GhostGridActivity.class);
				startActivityForResult(intent, REQUEST_GHOST_GRID);

				popupWindow.dismiss();
			}

		});
	}

}
