/*
 * Static fields that carry bitmaps, the picked Uri, its file path, a gallery position and a source
 * tag from one screen to the next.
 */
package com.cyrilia.photoghosteffect.croperview;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropData {

	public static Bitmap croppedBitmap, editedBitmap;

	public static Uri pickedUri;

	public static String filePath;

	public static int selectedPosition;

	public static String cameraSource;

}
