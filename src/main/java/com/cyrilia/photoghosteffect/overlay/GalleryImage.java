package com.cyrilia.photoghosteffect.overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrilia.photoghosteffect.R;

/**
 * Ghost image laid over the photo in the editor. A frame shows while it is selected.
 */
public class GalleryImage extends ImageView {
	String ownerId;

	public GalleryImage(Context context) {
		super(context);
		setBackgroundResource(R.drawable.overlay_frame);
		setOnTouchListener(new OverlayTouch());
		// Added to the editor's FrameLayout without params: it keeps its content's size.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 0 is invisible, 255 fully opaque.
	 */
	public void setTransparency(int alpha) {
		setImageAlpha(alpha);
	}

	/**
	 * The asset name the ghost was made from.
	 */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void deselect() {
		setSelected(false);
	}
}
