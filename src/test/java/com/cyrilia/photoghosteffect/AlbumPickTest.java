/*
 * Drives the path from the start screen through albums, photos and cropping into the editor, over
 * a media store holding three photos in two buckets. albumScreen registers the media provider,
 * fills it, and opens the album screen. The first test grants storage and follows the intent each
 * screen starts, one screen after another. The second test denies the permission request and
 * checks that nothing is listed.
 */
package com.cyrilia.photoghosteffect;

import static com.cyrilia.photoghosteffect.Screens.next;
import static com.cyrilia.photoghosteffect.Screens.open;
import static com.cyrilia.photoghosteffect.Screens.photo;
import static com.cyrilia.photoghosteffect.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.photoghosteffect.Gallery.activities.CropImageActivity;
import com.cyrilia.photoghosteffect.croperview.CropData;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Album, photo, crop, editor. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {
    /**
     * The photos are written under the app's files directory, and their absolute paths go into the
     * media table.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    private Activity albumScreen() throws Exception {
        MediaStandIn media = MediaStandIn.install();
        // The dates are 1, 2 and 3. Cats holds the two newest photos, so it sorts before Beach,
        // and c2 (dated 3) becomes its cover.
        media.add(photo(new File(files, "Beach/b1.jpg"), 120, 80), "Beach", 1);
        media.add(photo(new File(files, "Cats/c1.jpg"), 1280, 960), "Cats", 2);
        media.add(photo(new File(files, "Cats/c2.jpg"), 90, 60), "Cats", 3);
        // Tapping imageView1 on the start screen starts the album screen, whose intent next
        // returns.
        Activity main = StartScreenTest.launcher();
        tap(main, R.id.imageView1);
        return open(next(main));
    }

    @Test
    public void albumPhotoIsCroppedIntoTheEditor() throws Exception {
        // Granting before the screen opens lets its permission check go straight to listing.
        // Without the grant it asks and waits, as in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity albums = albumScreen();
        GridView albumGrid = albums.findViewById(R.id.grid_view_album_select);
        // Three photos in two buckets give two albums.
        assertEquals(2, albumGrid.getAdapter().getCount());
        assertEquals("Cats", ((TextView) albumGrid.getChildAt(0).findViewById(R.id.text_view_album_name)).getText());
        assertEquals("Beach", ((TextView) albumGrid.getChildAt(1).findViewById(R.id.text_view_album_name)).getText());
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);

        Activity photos = open(next(albums));
        GridView photoGrid = photos.findViewById(R.id.grid_view_image_select);
        // Cats holds c1 and c2. Newest first puts c2 at position 0 and c1, the 1280x960 photo, at
        // position 1.
        assertEquals(2, photoGrid.getAdapter().getCount());
        // The click goes to the cell's image view, which opens the crop screen.
        photoGrid.getChildAt(1).findViewById(R.id.image_view_image_select).performClick();

        Activity crop = open(next(photos));
        assertTrue(crop instanceof CropImageActivity);
        Bitmap shown = ((CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedImage();
        // Decoded at half size, which still covers the 320x470 screen.
        assertTrue(shown.getWidth() > 0 && shown.getWidth() <= 640 && shown.getHeight() <= 480);
        tap(crop, R.id.btnDone);

        Activity editor = open(next(crop));
        ImageView picture = editor.findViewById(R.id.imageView1);
        // assertSame checks that the editor shows the very object held in CropData.croppedBitmap.
        assertSame(CropData.croppedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void refusedStorageListsNoAlbum() throws Exception {
        Activity albums = albumScreen();
        // The last request gives the request code and permission names that the result has to echo
        // back.
        ShadowActivity.PermissionsRequest asked = shadowOf(albums).getLastRequestedPermission();
        albums.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A null adapter shows that onStorageGranted never ran.
        assertNull(((GridView) albums.findViewById(R.id.grid_view_album_select)).getAdapter());
    }
}
