/*
 * Grid of the pictures saved in the Ghost In Photo folder on external storage. onCreate lists the
 * folder into the static imageFiles array, shared with DisplayImage, and into the imagePaths list
 * that feeds ThumbnailAdapter. It also sets up the Universal Image Loader singleton. Tapping a
 * thumbnail records its position in CropData.selectedPosition and swaps this screen for
 * DisplayImage, while the back button goes to MainActivity.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.io.File;
import java.util.ArrayList;

public class GhostGalleryActivity extends Activity {
	/**
	 * Static so DisplayImage can index it by page. listFiles gives no fixed order, and the grid
	 * shows this same order through imagePaths.
	 */
	static File[] imageFiles;
	DisplayImageOptions displayOptions;
	TextView emptyText;
	String appName;
	ImageView backMainButton;
	ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Sets up the shared loader: thread priority 3, one cached size per image in memory,
	 * MD5-hashed disk cache file names, and the newest requests loaded first (LIFO).
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Lists "Ghost In Photo" under external storage. If it is not a directory, imagePaths stays
	 * empty and imageFiles keeps its previous value; if it cannot be listed, imagePaths stays empty.
	 */
	public void loadImageFiles() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"Ghost In Photo");

		if (file.isDirectory()) {
			imageFiles = file.listFiles();

			for (int i = 0; imageFiles != null && i < imageFiles.length; i++) {
				imagePaths.add(imageFiles[i].getAbsolutePath());
			}

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_ghost_gallery);
		// This must run before the adapter below is built, because it fills imagePaths.
		loadImageFiles();

		appName = getResources().getString(R.string.app_name);

		TextView titleText = (TextView) findViewById(R.id.textView11);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		titleText.setTypeface(font);

		initImageLoader(getApplicationContext());
		emptyText = (TextView) findViewById(R.id.textView2);
		emptyText.setVisibility(View.GONE);

		// Thumbnails are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes
		// per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(Color.GREEN)
				.showImageOnFail(Color.BLACK).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new ThumbnailAdapter(GhostGalleryActivity.this,
				imagePaths));
		// Handed to DisplayImage through its static field.
		DisplayImage.gridView = gridView;

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				Intent intent = new Intent(getApplicationContext(),
						DisplayImage.class);

				// The grid position matches the index into imageFiles, because imagePaths was
				// filled from that array in the same order.
				CropData.selectedPosition = position;

				startActivity(intent);
				GhostGalleryActivity.this.finish();

			}
		});

		backMainButton = (ImageView) findViewById(R.id.back_main);
		backMainButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				// CLEAR_TOP reuses a MainActivity already in the task and drops the screens above
				// it. onBackPressed then only finishes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				onBackPressed();

			}
		});

	}

}
