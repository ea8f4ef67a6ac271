/*
 * Covers saving from the editor and the gallery of saved pictures, both working on the "Ghost In
 * Photo" folder under external storage. The first test adds two ghosts, selects one and saves. It
 * then checks that one JPEG the size of the editor's layout was written and that sharing hands out
 * its FileProvider Uri. The other tests fill the folder with generated JPEGs and walk the gallery:
 * open, page, share, back, delete, plus an empty folder and a file that vanished. shared and
 * served give the Uri a chooser carries and the Uri the provider would issue, so the two can be
 * compared.
 */
package com.cyrilia.photoghosteffect;

import static com.cyrilia.photoghosteffect.Screens.next;
import static com.cyrilia.photoghosteffect.Screens.open;
import static com.cyrilia.photoghosteffect.Screens.photo;
import static com.cyrilia.photoghosteffect.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyrilia.photoghosteffect.gosteditor.DisplayImage;
import com.cyrilia.photoghosteffect.gosteditor.GhostGalleryActivity;
import com.cyrilia.photoghosteffect.gosteditor.MainActivity;
import com.cyrilia.photoghosteffect.gosteditor.Save_ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Save and share, ghost gallery. */
@RunWith(RobolectricTestRunner.class)
public class SaveGalleryTest {
    /**
     * The same folder Save_ShareActivity writes to.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Ghost In Photo");

    /** The file that the chooser the activity started shares. */
    private static Uri shared(Activity activity) {
        // The chooser wraps the SEND intent as its EXTRA_INTENT extra.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** The Uri under which the app's FileProvider serves the file. */
    private static Uri served(File file) {
        // This authority string has to equal the package name plus ".fileprovider", as the
        // activities build it.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.cyrilia.photoghosteffect.fileprovider", file);
    }

    @Test
    public void editedPhotoIsSavedAsJpegAndShared() throws Exception {
        Activity editor = EditorTest.editor(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.jpg"));
        EditorTest.addGhost(editor, 1);
        EditorTest.addGhost(editor, 0);
        View first = ((FrameLayout) editor.findViewById(R.id.fl_Editor)).getChildAt(1);
        // Selecting a ghost shows a frame on it. The assertion after the save checks that the
        // editor clears the selection.
        Screens.press(first, 5, 5);
        tap(editor, R.id.btnSave);
        assertFalse(first.isSelected());
        Activity save = open(next(editor));
        assertTrue(save instanceof Save_ShareActivity);

        File[] files = saved.listFiles();
        // Exactly one file, since this save is the only write to the folder in this test.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Decoding only the bounds gives the stored width and height without allocating pixels.
        BitmapFactory.decodeFile(files[0].getPath(), size);
        assertEquals(editor.findViewById(R.id.fl_Editor).getWidth(), size.outWidth);
        assertEquals(editor.findViewById(R.id.fl_Editor).getHeight(), size.outHeight);

        tap(save, R.id.share_icon);
        assertEquals(served(files[0]), shared(save));
    }

    @Test
    public void galleryShowsSharesAndDeletesSavedPictures() throws Exception {
        // Two pictures, 40x30 and 700x1000, exist before the gallery opens.
        photo(new File(saved, "one.jpg"), 40, 30);
        photo(new File(saved, "two.jpg"), 700, 1000);
        Activity main = StartScreenTest.launcher();
        tap(main, R.id.TattooGalBtn);
        Activity gallery = open(next(main));
        GridView grid = gallery.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // Each grid item is a file path string.
        File second = new File((String) grid.getAdapter().getItem(1));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity display = open(next(gallery));
        assertTrue(display instanceof DisplayImage);
        ViewPager pager = display.findViewById(R.id.displayimage);
        // The pager opens on the page of the tapped cell.
        assertEquals(1, pager.getCurrentItem());
        // Halved, as that keeps it at least 470 high and 320 wide (the screen); again would not.
        assertEquals(350, ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        tap(display, R.id.share_icon);
        assertEquals(served(second), shared(display));
        tap(display, R.id.back);
        // Back from the display screen starts the gallery.
        assertEquals(GhostGalleryActivity.class.getName(), next(display).getComponent().getClassName());

        // Delete removes the file and starts a gallery, which now lists one picture.
        tap(display, R.id.delete_icon);
        assertFalse(second.exists());
        gallery = open(next(display));
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridView1)).getAdapter().getCount());

        tap(gallery, R.id.back_main);
        // back_main leads to MainActivity.
        assertEquals(MainActivity.class.getName(), next(gallery).getComponent().getClassName());
    }

    @Test
    public void galleryWithoutFolderIsEmptyAndVanishedFileIsNotDeleted() throws Exception {
        Activity main = StartScreenTest.launcher();
        tap(main, R.id.TattooGalBtn);
        GridView empty = open(next(main)).findViewById(R.id.gridView1);
        // With no folder, the gallery's adapter has zero items.
        assertEquals(0, empty.getAdapter().getCount());

        File only = photo(new File(saved, "one.jpg"), 40, 30);
        tap(main, R.id.TattooGalBtn);
        Activity gallery = open(next(main));
        GridView grid = gallery.findViewById(R.id.gridView1);
        // Each gallery's grid keeps its own count.
        assertEquals(0, empty.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity display = open(next(gallery));
        // The file is removed behind the display screen's back, so its own delete fails, shows the
        // toast, and leaves the screen open.
        only.delete();
        tap(display, R.id.delete_icon);
        assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
        assertFalse(display.isFinishing());
    }
}
