package com.cyrilia.photoghosteffect.overlay;

import android.view.MotionEvent;
import android.view.View;

import com.cyrilia.photoghosteffect.gosteditor.GhostSettings;

/**
 * Touch handling of the editor's overlays: a press selects the overlay and deselects the others,
 * a drag moves it by the finger's steps.
 */
class OverlayTouch implements View.OnTouchListener {
	private float lastX, lastY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			for (GalleryImage image : GhostSettings.images) {
				image.deselect();
			}
			for (GhostTextView text : GhostSettings.overlays) {
				text.deselect();
			}
			view.setSelected(true);
			// 1-based place among the ghost images; a text overlay leaves 0.
			GhostSettings.selectedIndex = GhostSettings.images.indexOf(view) + 1;
			break;
		case MotionEvent.ACTION_MOVE:
			view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
			view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			break;
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
