package com.cyrilia.photoghosteffect.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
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
		// Added to the editor's FrameLayout without params: it keeps its content's size.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setTypeFace(Typeface typeface) {
		setTypeface(typeface);
	}

	public void deselect() {
		setSelected(false);
	}
}
