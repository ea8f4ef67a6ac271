/*
 * All the work happens in onCreate. It creates the folder if needed, writes CropData.editedBitmap
 * to a new file named from the clock, and shows that same bitmap. The share button hands the
 * written file to a chooser through the app's FileProvider, and the back button returns to
 * MainActivity. savedFile is the one piece of state linking the write to the share.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the editor's picture, CropData.editedBitmap, as a JPEG in "Ghost In Photo" under external
 * storage, the folder the ghost gallery lists, shows it and shares it.
 */
public class Save_ShareActivity extends Activity {

	/**
	 * Set once in onCreate, before either click handler can run. The share handler reads it.
	 */
	File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);

		File folder = new File(Environment.getExternalStorageDirectory(),
				"Ghost In Photo");
		// mkdirs also returns false when the folder already exists, so the code goes on whatever
		// it returns.
		folder.mkdirs();
		// The millisecond clock in the name keeps repeated saves apart.
		savedFile = new File(folder, "Ghost_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(savedFile);
			// Quality 100 is JPEG's highest. If compress or close throws IOException, only the
			// stack trace is printed, and the screen still shows the picture and offers the share.
			CropData.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageView picture = (ImageView) findViewById(R.id.imageView1);
		picture.setImageBitmap(CropData.editedBitmap);

		findViewById(R.id.share_icon).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				share.setType("image/jpg");
				// The authority is the package name plus ".fileprovider", the same string the
				// tests build. The read-permission flag lets the receiving app open the content
				// Uri.
				share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Save_ShareActivity.this,
						getPackageName() + ".fileprovider", savedFile));
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});

		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent main = new Intent(Save_ShareActivity.this, MainActivity.class);
				// CLEAR_TOP: if MainActivity is already in the task, the screens above it are
				// closed and it comes to the front instead of a second copy being stacked.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				finish();
			}
		});
	}
}
