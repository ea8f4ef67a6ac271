/*
 * Decodes image files at a reduced power-of-two sample size and turns decoded bitmaps upright from
 * the file's EXIF orientation tag. decodeSampledBitmap opens the file twice: first to read only
 * its bounds, then to decode pixels at the chosen scale. rotateByExif reads the EXIF tag from the
 * file and applies it to a bitmap already decoded from that file. Both methods return null when an
 * IOException occurs.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
	/**
	 * Takes the height before the width. The sample size doubles while halving the current scaled
	 * size would still leave both sides at or above the request. Example: a 4000x3000 file with a
	 * 1000x1000 request: at 1 the halves are 2000 and 1500, so it moves to 2. At 2 the halves are
	 * 1000 and 750, and 750 < 1000 stops it. The bitmap is decoded at about 2000x1500.
	 */
	public static Bitmap decodeSampledBitmap(File imageFile, int reqHeight, int reqWidth) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(imageFile);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			
			int imageHeight = options.outHeight;
		    int imageWidth = options.outWidth;
		    int inSampleSize = 1;
	
		    while (true) {
		        if ((imageWidth/inSampleSize)/2 < reqWidth
		           || (imageHeight/inSampleSize)/2 < reqHeight) {
		           break;
		        }
		        inSampleSize *= 2;
		    }

		    BitmapFactory.Options out = new BitmapFactory.Options();
		    out.inSampleSize = inSampleSize;
			in = new FileInputStream(imageFile);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, out);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * Size of the bitmap before rotation, kept in static fields by the last rotateByExif call.
	 * After a 90 or 270 turn, these are swapped relative to the returned bitmap.
	 */
	static int lastWidth;
	static int lastHeight;
	public static Bitmap rotateByExif(File imageFile, Bitmap bitmap) {
		try {
			ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
			        ExifInterface.ORIENTATION_UNDEFINED);
	
			int rotateby = 0;
			
			// Only the three pure rotations are mapped. Flipped, transposed, undefined or missing
			// orientations leave rotateby at 0, so no rotation is applied.
			switch(orientation) {
			    case ExifInterface.ORIENTATION_ROTATE_90:
			        rotateby = 90;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_180:
			        rotateby = 180;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_270:
			        rotateby= 270;
			        break;
			}
			
			Matrix m = new Matrix();
			lastWidth = bitmap.getWidth();
			lastHeight = bitmap.getHeight();
			
			if (rotateby > 1){
			    m.preRotate(rotateby);
			    // resulting bitmap will be re-created by using the width x height retrieved above with the rotation applied
			    bitmap = Bitmap.createBitmap(bitmap, 0, 0, lastWidth, lastHeight, m, false);
			}
			// Returns a mutable ARGB_8888 copy even when nothing was rotated, so callers can draw
			// on the result.
			return bitmap.copy(Bitmap.Config.ARGB_8888,true);
		} catch (IOException e) {
			return null;
		}
	}
}
