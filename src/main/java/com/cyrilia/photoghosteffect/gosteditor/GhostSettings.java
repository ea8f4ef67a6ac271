/*
 * Static fields hold editor state, so every screen that reads or writes them sees the same values
 * for the life of the process. The picker screens write the chosen text and font name here.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import com.cyrilia.photoghosteffect.overlay.GalleryImage;
import com.cyrilia.photoghosteffect.overlay.GhostTextView;

import java.util.ArrayList;

public class GhostSettings {
	/*
	 * Editor state shared between the ghost editor screens
	 */
	public static String text = "";
	public static ArrayList<GalleryImage> images = new ArrayList<GalleryImage>();
	public static int selectedIndex = 0;
	public static int lastOverlayId = 0;
	public static ArrayList<Integer> transparencies = new ArrayList<Integer>();
	public static ArrayList<GhostTextView> overlays = new ArrayList<GhostTextView>();
	public static String fontName = "";
}
