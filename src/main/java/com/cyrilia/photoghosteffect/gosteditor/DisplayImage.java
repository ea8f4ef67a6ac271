/*
 * Full-screen pager over the files in GhostGalleryActivity.imageFiles, opened at
 * CropData.selectedPosition, where the page in view can be deleted or shared. One ImageView page
 * is built and decoded up front for each adapter item, and the pages are handed to
 * ImagePagerAdapter. As pages scroll, the delete and share icons are rebound to the file at the
 * scrolled position. Delete and back both restart the gallery screen, which lists the folder
 * again. Sharing goes through a FileProvider content Uri with a read grant.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DisplayImage extends Activity {

	String appName;

	ViewPager viewPager;

	ImageView imageView, backButton, shareButton;

	/**
	 * Static so the gallery screen can hand its grid over. It is assigned in
	 * GhostGalleryActivity.onCreate.
	 */
	public static GridView gridView;

	Context context;

	List<ImageView> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature has to come before setContentView, which is why it precedes the
		// layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.display_image);

		TextView txt = (TextView) findViewById(R.id.textView1);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		txt.setTypeface(font);

		context = this;

		// Page i is decoded from imageFiles[i] for each of the adapter's items. The adapter count
		// must therefore not exceed imageFiles.length.
		final ThumbnailAdapter gridViewAdapter = new ThumbnailAdapter(context);

		pages = new ArrayList<ImageView>();

		for (int i = 0; i < gridViewAdapter.getCount(); i++) {
			imageView = new ImageView(this);
			// CENTER shows each bitmap at its own size, centered, and crops it when it is larger
			// than the page.
			imageView.setScaleType(ScaleType.CENTER);
			pages.add(imageView);

			// Each file is decoded scaled to the screen, as the crop screens do.
			Bitmap bMap = BitmapUtils.decodeSampledBitmap(GhostGalleryActivity.imageFiles[i],
					getResources().getDisplayMetrics().heightPixels,
					getResources().getDisplayMetrics().widthPixels);

			imageView.setImageBitmap(bMap);

			// This runs inside the loop, so the same values are set once per page. With an empty
			// adapter the back button is left without a click handler.
			appName = getResources().getString(R.string.app_name);

			backButton = (ImageView) findViewById(R.id.back);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(DisplayImage.this
							.getApplicationContext(), GhostGalleryActivity.class);
					startActivity(intent);

					DisplayImage.this.finish();

				}
			});

		}

		viewPager = (ViewPager) findViewById(R.id.displayimage);
		ImagePagerAdapter adapter = new ImagePagerAdapter(pages);
		viewPager.setAdapter(adapter);

		// Opens on the thumbnail that was tapped in the gallery.
		viewPager.setCurrentItem(CropData.selectedPosition);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			// Rebinds the delete and share buttons to the file of the page in view
			@Override
			public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

				// While dragging, position is the page at the left edge. Mid-swipe, the icons
				// therefore point at that page until scrolling settles.
				ImageView deletefile = (ImageView) findViewById(R.id.delete_icon);

				deletefile.setOnClickListener(new OnClickListener() {

					// The file is fixed when the listener is built, so a tap acts on the position
					// from the latest scroll callback.
					File file = new File(GhostGalleryActivity.imageFiles[position].toString());

					@SuppressLint("ShowToast")
					@Override
					public void onClick(View v) {

						// After a delete, the gallery screen is restarted so its grid and
						// imageFiles are listed again without this file.
						if (file.exists()) {
							file.delete();
							Intent intent = new Intent(DisplayImage.this,
									GhostGalleryActivity.class);
							startActivity(intent);
							finish();
						} else {
							// This toast appears only when the file no longer exists at tap time.
							Toast.makeText(getApplicationContext(),
									"file not Deleted ", Toast.LENGTH_LONG).show();
						}
					}
				});

				shareButton = (ImageView) findViewById(R.id.share_icon);
				shareButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {

						String appName = getResources().getString(
								R.string.app_name);

						final Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,appName);

						final File photoFile = new File(GhostGalleryActivity.imageFiles[position].toString());
						// Another app may read it only through the FileProvider, with a read grant.
						android.net.Uri imageUri = FileProvider.getUriForFile(DisplayImage.this,
								getPackageName() + ".fileprovider", photoFile);
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

						shareIntent.setType("image/jpg");

						shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

						// The chooser lets the user pick the receiving app on each share.
						startActivity(Intent.createChooser(shareIntent,"Share Image"));

					}
				});
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}
}
