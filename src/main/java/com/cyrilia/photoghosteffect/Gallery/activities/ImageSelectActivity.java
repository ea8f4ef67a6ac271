/*
 * Shows one album's photos, newest first. onCreate asks for storage permission, and the
 * onStorageGranted override queries the media store for rows whose bucket name equals the
 * EXTRA_ALBUM extra. Each row's path becomes an unselected Image, and the list goes to an
 * ImageSelectAdapter whose column width is a third of the screen width.
 */
package com.cyrilia.photoghosteffect.Gallery.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.cyrilia.photoghosteffect.Gallery.adapters.ImageSelectAdapter;
import com.cyrilia.photoghosteffect.Gallery.models.Image;
import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

/**
 * Grid of the photos of one album, named by EXTRA_ALBUM. A tap on a photo opens
 * CropImageActivity through ImageSelectAdapter.
 */
public class ImageSelectActivity extends HelperActivity {
    /**
     * AlbumSelectActivity fills this extra with the tapped album's bucket name.
     */
    public static final String EXTRA_ALBUM = "album";
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        gridView = (GridView) findViewById(R.id.grid_view_image_select);
        checkStoragePermission();
    }

    @Override
    protected void onStorageGranted() {
        ArrayList<Image> images = new ArrayList<Image>();
        // The album name is bound as a selection argument rather than pasted into the SQL, so
        // quotes in a name need no escaping.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{getIntent().getStringExtra(EXTRA_ALBUM)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            images.add(new Image(cursor.getString(0), false));
        }
        cursor.close();
        // The adapter is built after the cursor is closed, so it holds only paths. On a screen 320
        // pixels wide the width set below is 320 / 3 = 106, because integer division drops the
        // remainder.
        ImageSelectAdapter adapter = new ImageSelectAdapter(this, images, this);
        // Three columns, as the layout has them.
        adapter.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 3);
        gridView.setAdapter(adapter);
    }
}
