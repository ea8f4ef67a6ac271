/*
 * A ContentProvider registered under the media authority and backed by an in-memory SQLite table
 * with the id, path, bucket-name and date columns the app queries. Tests call install and then add
 * rows that point at real files. query serves both the collection Uri, with the caller's
 * selection, and a single-row Uri. openFile opens the file a row names. Insert, delete and update
 * through a resolver are refused.
 */
package com.cyrilia.photoghosteffect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store: a table of photos (path, album, date) served under the
 * media authority, with each row's file behind its Uri.
 */
public class MediaStandIn extends ContentProvider {
    /**
     * Created in onCreate. The data lives only as long as this provider, so each install starts
     * empty.
     */
    private SQLiteDatabase db;

    /** Registers a new, empty media store. */
    public static MediaStandIn install() {
        // setupContentProvider builds the provider, calls onCreate, and registers it for the media
        // authority.
        return Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
    }

    /** Adds a photo and returns its content Uri. */
    public Uri add(File photo, String album, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // db.insert returns the new row id, which is appended to the external images Uri; the
        // third row, for example, gets id 3 as a fourth path segment.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                db.insert("images", null, values));
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // The column names match the MediaStore constants used by add and by the app's
        // projections.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The collection Uri has three path segments (external, images, media). A fourth segment
        // is a row id, and it replaces any selection the caller gave.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = ?";
            args = new String[] {uri.getLastPathSegment()};
        }
        // sortOrder is passed through, so the app's DATE_ADDED DESC ordering works.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            // The data column holds the absolute path add stored, and the file is opened
            // read-only.
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports the same type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows enter only through add, which writes to the database directly.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
