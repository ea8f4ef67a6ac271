/*
 * Lists the photo albums once storage access is granted. onCreate sets up the grid's tap handler
 * and asks for storage permission, and the onStorageGranted override runs the media-store query
 * that fills the grid. The query returns one row per photo, newest first, and a set of bucket
 * names already seen turns those rows into one Album per bucket. The albums list is shared by the
 * adapter and the tap handler, and a tap passes the tapped album's name to ImageSelectActivity as
 * EXTRA_ALBUM.
 */
package com.cyrilia.photoghosteffect.Gallery.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyrilia.photoghosteffect.Gallery.adapters.AlbumAdapter;
import com.cyrilia.photoghosteffect.Gallery.models.Album;
import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid of the photo albums in the media store, one a bucket, each shown with its newest photo.
 * A tap opens that album's photos in ImageSelectActivity.
 */
public class AlbumSelectActivity extends HelperActivity {
    /**
     * Column order matters: the loop reads index 0 as the album name and index 1 as the cover's
     * file path.
     */
    private final String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * Grid position equals list index, because the adapter is given this same list in the order
     * the rows were added.
     */
    private final ArrayList<Album> albums = new ArrayList<Album>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        gridView = (GridView) findViewById(R.id.grid_view_album_select);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumSelectActivity.this, ImageSelectActivity.class);
                intent.putExtra(ImageSelectActivity.EXTRA_ALBUM, albums.get(position).name);
                startActivity(intent);
            }
        });
        // Until storage is granted the grid has no adapter. If the request is refused no query
        // runs and the grid stays empty, as the refused-storage test checks.
        checkStoragePermission();
    }

    @Override
    protected void onStorageGranted() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        HashSet<String> names = new HashSet<String>();
        // Newest first, so the first photo met in a bucket is its cover.
        while (cursor.moveToNext()) {
            // HashSet.add returns false for a name it already holds, so only a bucket's first row
            // becomes an Album. Example: Cats photos dated 2 and 3 and a Beach photo dated 1 give
            // Cats first, with the photo dated 3 as its cover, then Beach.
            if (names.add(cursor.getString(0))) {
                albums.add(new Album(cursor.getString(0), cursor.getString(1)));
            }
        }
        cursor.close();
        gridView.setAdapter(new AlbumAdapter(this, albums));
    }
}
