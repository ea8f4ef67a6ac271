/*
 * Drives the app's screens under Robolectric, starting from the launcher activity. Each test taps
 * buttons, checks which activity a tap asked for, and opens that intent to go on, using the
 * Screens helpers. The picked image passes between screens through the static fields
 * CropData.pickedUri, CropData.croppedBitmap and SelectedImage.uri, so a test sets them before it
 * opens a crop screen. The camera flow works only after installCamera, because otherwise no
 * activity takes the capture intent.
 */
package com.cyrilia.photoghosteffect;

import static com.cyrilia.photoghosteffect.Screens.next;
import static com.cyrilia.photoghosteffect.Screens.open;
import static com.cyrilia.photoghosteffect.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cyrilia.photoghosteffect.Gallery.activities.AlbumSelectActivity;
import com.cyrilia.photoghosteffect.Gallery.activities.CropImageActivity;
import com.cyrilia.photoghosteffect.Gallery.models.SelectedImage;
import com.cyrilia.photoghosteffect.croperview.CropData;
import com.cyrilia.photoghosteffect.gosteditor.Crop2Activity;
import com.cyrilia.photoghosteffect.gosteditor.GhostEdiitorActivity;
import com.cyrilia.photoghosteffect.gosteditor.GhostGalleryActivity;
import com.cyrilia.photoghosteffect.gosteditor.MainActivity;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

/** Start screen, camera, back keys. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** The activity the manifest names as launcher, opened as the home screen does. */
    static Activity launcher() {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry for this package,
        // so the test opens whatever activity the manifest names, not a fixed class.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyrilia.photoghosteffect"));
    }

    @Test
    public void startScreenOpensAlbumsAndGhostGallery() {
        Activity main = launcher();
        tap(main, R.id.imageView1);
        // Only the class name of the requested intent is compared; next returns null when nothing
        // was started, as the camera test relies on.
        assertEquals(AlbumSelectActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main, R.id.TattooGalBtn);
        assertEquals(GhostGalleryActivity.class.getName(), next(main).getComponent().getClassName());
        // Left, the screen no longer keeps the display bright.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** A stand-in camera app that takes ACTION_IMAGE_CAPTURE. */
    private static void installCamera() {
        // A device whose public Pictures folder lies in its external storage, as on a phone.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Registering the component alone is not enough: the filter must carry CATEGORY_DEFAULT,
        // because Android adds that category to implicit intents given to startActivity, and
        // without it the capture intent would not resolve.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheEditor() throws Exception {
        installCamera();
        Activity main = launcher();
        tap(main, R.id.CameraBtn);

        // nextForResult keeps the request code along with the intent, so receiveResult below can
        // route the answer to the right onActivityResult branch.
        ShadowActivity.IntentForResult shot = Screens.nextForResult(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyrilia.photoghosteffect.fileprovider", output.getAuthority());
        // The name is IMG_, eight digits, an underscore and six digits, then any suffix before
        // .jpg.
        assertTrue(output.getPath().matches(".*/IMG_\\d{8}_\\d{6}.*\\.jpg"));
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFF8800);
        // The test plays the camera app: it writes a 300×200 opaque orange JPEG into the Uri the
        // app handed out in EXTRA_OUTPUT.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, since the photo lives in the output file and not in
        // the result.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);

        Activity crop = open(next(main));
        assertTrue(crop instanceof Crop2Activity);
        Bitmap shown = ((CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedImage();
        // The crop view must hold the photo just written, checked by size and colour.
        Screens.assertCropOf(shown, 300, 200, 0xFFFF8800);
        tap(crop, R.id.save);

        Activity editor = open(next(crop));
        assertTrue(editor instanceof GhostEdiitorActivity);
        ImageView picture = editor.findViewById(R.id.imageView1);
        // assertSame checks identity: the editor shows the very bitmap object the crop screen
        // stored, not a copy with equal pixels.
        assertSame(CropData.croppedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void cameraWithoutCameraAppOrPicturesFolderShowsToast() throws Exception {
        Activity main = launcher();
        // No camera is installed yet, so the tap only shows a toast and starts nothing.
        tap(main, R.id.CameraBtn);
        assertEquals("no camera found", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));

        // A file where the photo folder should be: no photo file can be made, the albums open.
        installCamera();
        // A plain file takes the name the image directory needs, so the directory cannot be made
        // and creating the photo file fails.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                main.getString(R.string.image_directory)).createNewFile();
        tap(main, R.id.CameraBtn);
        // The toast text is matched exactly as the app spells it, so it must follow any change to
        // that string.
        assertEquals("Pease Give Permission for External Storage...", ShadowToast.getTextOfLatestToast());
        assertEquals(AlbumSelectActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void backKeysLeadWhereTheirCodeSays() throws Exception {
        Activity main = launcher();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Opened from the start screen (no isFromMain), the crop screen's back just closes it.
        File photo = Screens.photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg"), 40, 30);
        // Crop2Activity reads its photo from this static field, so it is set before the screen
        // opens.
        CropData.pickedUri = Uri.fromFile(photo);
        Activity crop = open(new Intent(RuntimeEnvironment.getApplication(), Crop2Activity.class));
        tap(crop, R.id.btnback);
        assertTrue(crop.isFinishing());
        assertNull(next(crop));
        // Without a readable photo both crop screens still open.
        CropData.pickedUri = null;
        open(new Intent(RuntimeEnvironment.getApplication(), Crop2Activity.class));
        // Appending .gone names a file that does not exist; open only has to return without
        // throwing.
        SelectedImage.uri = Uri.parse(photo.getPath() + ".gone");
        open(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));

        // The album's crop screen goes back to the start screen.
        SelectedImage.uri = Uri.parse(photo.getPath());
        Activity albumCrop = open(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));
        tap(albumCrop, R.id.back);
        assertEquals(MainActivity.class.getName(), next(albumCrop).getComponent().getClassName());

        // EditorTest.editor opens the editor on this photo; its back key both finishes it and
        // requests MainActivity.
        Activity editor = EditorTest.editor(photo);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(), next(editor).getComponent().getClassName());
    }
}
