/*
 * Lets the user type tattoo text, preview it, and pick a font from the tattoofont asset folder.
 * The text and the font file name go into GhostSettings for the calling screen. onCreate lists the
 * fonts, makes the first one the default, then binds views. Tapping a font cell changes the
 * preview typeface and copies the raw input into GhostSettings. Done stores the final text and
 * finishes with RESULT_OK.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.photoghosteffect.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GhostTextActivity extends Activity {
	GridView fontGrid;
	TextView previewText;
	EditText textInput;
	ImageButton backButton, doneButton, previewButton;
	Typeface currentFont;
	String fonts[];

	private View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;

			case R.id.btnDone:
				// Non-empty input wins. Otherwise the text already in the preview is kept, so
				// pressing Done after only choosing a font keeps what is shown.
				GhostSettings.text = ((textInput.getText().toString().length() > 0
						&& textInput.getText().toString() != null && !textInput
						.getText().toString().equals("")) ? textInput.getText()
						.toString() : previewText.getText().toString());
				setResult(RESULT_OK);
				finish();
				break;

			case R.id.btnPreview:
				// Preview rejects whitespace-only input because of the trim, and shows the trimmed
				// text. Done does not trim, so it stores the input exactly as typed.
				if (textInput.getText().toString().trim().length() > 0
						&& !textInput.getText().toString().equals("")
						&& textInput.getText().toString() != null) {
					previewText.setText(textInput.getText().toString().trim());
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Tattoo Text!", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		doneButton = (ImageButton) findViewById(R.id.btnDone);
		previewButton = (ImageButton) findViewById(R.id.btnPreview);
		backButton.setOnClickListener(buttonListener);
		doneButton.setOnClickListener(buttonListener);
		previewButton.setOnClickListener(buttonListener);
		previewText = (TextView) findViewById(R.id.preview_text);
		textInput = (EditText) findViewById(R.id.editText1);
		fontGrid = (GridView) findViewById(R.id.tattooFontGrid);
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
		setContentView(R.layout.activity_ghost_text);
		try {
			fonts = listAssets("tattoofont");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The first listed font is the default, so the preview and GhostSettings.fontName start
		// with the same file.
		currentFont = Typeface.createFromAsset(getAssets(), "tattoofont"
				+ "/" + fonts[0]);
		// Views must be bound here, before previewText is used on the next line.
		initViews();
		previewText.setTypeface(currentFont);
		GhostSettings.text=previewText.getText().toString();
		GhostSettings.fontName=fonts[0];
		FontAdapter adapter = new FontAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(fonts)));
		fontGrid.setAdapter(adapter);
		fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				currentFont = Typeface.createFromAsset(getAssets(), "tattoofont"
						+ "/" + fonts[position]);
				previewText.setTypeface(currentFont);
				// Picking a font overwrites GhostSettings.text with the raw input, even when that
				// input is empty.
				GhostSettings.text=textInput.getText().toString();
				GhostSettings.fontName=fonts[position];
			}
		});
	}
}
