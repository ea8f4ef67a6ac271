/*
 * Full-screen picker that lists the files in the tattoo asset folder as an image grid. On a tap it
 * stores the chosen file name in GhostSettings.text and finishes with RESULT_OK for the caller.
 * onCreate sets the window flags, styles the header with an asset font, and wires the back button.
 * It then lists the assets and builds a TattooAdapter over a copy of the names.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.photoghosteffect.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GhostGridActivity extends Activity {
	GridView tattooGrid;

	ImageView backButton;
	
	String[] tattoos;

	private void initViews() {
		tattooGrid = (GridView) findViewById(R.id.tattooGrid);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private String[] listAssets(String assetsfolder) throws IOException {
        return getAssets().list(assetsfolder);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requesting a window feature has to happen before setContentView adds content, so this
		// call stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ghost_grid);
		TextView tv = (TextView) findViewById(R.id.textView142);
		Typeface tf = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		tv.setTypeface(tf);
		initViews();
		try {
			// Asset listing returns names relative to the folder, which is why TattooAdapter
			// prefixes its image URIs with the tattoo folder.
			tattoos = listAssets("tattoo");
		} catch (IOException e) {
			e.printStackTrace();
		}
		TattooAdapter adapter = new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(tattoos)));
		tattooGrid.setAdapter(adapter);
		tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The adapter was built from this same array in the same order, so the grid
				// position indexes straight into it.
				GhostSettings.text = tattoos[position];
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
