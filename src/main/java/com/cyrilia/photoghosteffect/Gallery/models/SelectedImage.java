package com.cyrilia.photoghosteffect.Gallery.models;

import android.net.Uri;

/**
 * The photo picked in the album screens, read by CropImageActivity.
 */
public class SelectedImage {
    public static Uri uri;
}
