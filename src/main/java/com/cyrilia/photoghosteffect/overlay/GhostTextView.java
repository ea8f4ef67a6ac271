package com.cyrilia.photoghosteffect.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyrilia.photoghosteffect.R;

/**
 * Text laid over the photo in the editor. A frame shows while it is selected.
 */
public class GhostTextView extends TextView {

	public GhostTextView(Context context) {
		super(context);
		setBackgroundResource(R.drawable.overlay_frame);
		setOnTouchListener(new OverlayTouch());
	}

	public void setTypeFace(Typeface typeface) {
		setTypeface(typeface);
	}

	public void deselect() {
		setSelected(false);
	}
}
