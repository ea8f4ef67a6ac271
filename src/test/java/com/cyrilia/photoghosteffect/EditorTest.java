/*
 * Exercises the ghost editor. editor() opens the crop screen on a generated 300x200 photo and
 * saves it into the editor, and answer() runs a screen the editor started for a result and
 * delivers that result back. The tests add ghosts from the three-cell grid, select, drag and fade
 * them through touches on the editor's FrameLayout, lay typed text in a chosen font, and pick
 * another photo. Selection and transparency are checked through the static fields of
 * GhostSettings.
 */
package com.cyrilia.photoghosteffect;

import static com.cyrilia.photoghosteffect.Screens.next;
import static com.cyrilia.photoghosteffect.Screens.open;
import static com.cyrilia.photoghosteffect.Screens.photo;
import static com.cyrilia.photoghosteffect.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import com.cyrilia.photoghosteffect.croperview.CropData;
import com.cyrilia.photoghosteffect.gosteditor.Crop2Activity;
import com.cyrilia.photoghosteffect.gosteditor.GhostSettings;
import com.cyrilia.photoghosteffect.gosteditor.MainActivity;
import com.cyrilia.photoghosteffect.overlay.GalleryImage;
import com.cyrilia.photoghosteffect.overlay.GhostTextView;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;

/** Ghosts: add, select, move and fade; text; another photo. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Generated photos are written under the app's files directory.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    /** The editor as the crop screen opens it, on a 300x200 photo. */
    static Activity editor(File photo) throws Exception {
        // The crop screen reads its photo from CropData.pickedUri, so this must be set before the
        // screen opens.
        CropData.pickedUri = Uri.fromFile(photo(photo, 300, 200));
        Activity crop = open(new Intent(RuntimeEnvironment.getApplication(), Crop2Activity.class));
        tap(crop, R.id.save);
        return open(next(crop));
    }

    /** Runs the screen the editor started for a result, lets {@code use} work it, and hands the result back. */
    static Activity answer(Activity editor, Consumer<Activity> use) {
        // The started intent carries the request code the editor's result handler will see. The
        // screen is built from that intent.
        ShadowActivity.IntentForResult started = Screens.nextForResult(editor);
        Activity screen = open(started.intent);
        use.accept(screen);
        // The screen must be finishing, so its result code and intent are settled before they are
        // handed back.
        assertTrue(screen.isFinishing());
        // receiveResult passes the screen's code and intent to the editor's result handler. idle
        // then runs any work that was posted.
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.idle();
        return screen;
    }

    /**
     * position is the ghost's grid cell: 0, 1 or 2.
     */
    static void addGhost(Activity editor, int position) {
        tap(editor, R.id.btntatto);
        answer(editor, ghosts -> {
            GridView grid = ghosts.findViewById(R.id.tattooGrid);
            assertEquals(3, grid.getAdapter().getCount());
            grid.performItemClick(grid.getChildAt(position), position, position);
        });
    }

    @Test
    public void ghostFromTheGridIsLaidOverThePhoto() throws Exception {
        Activity editor = editor(new File(files, "p.jpg"));
        addGhost(editor, 1);
        FrameLayout layers = editor.findViewById(R.id.fl_Editor);
        // Before any ghost the layout has one child, so the new ghost is appended as child 1.
        assertEquals(2, layers.getChildCount());
        GalleryImage ghost = (GalleryImage) layers.getChildAt(1);
        // ghost2.png is the one 160x220 asset
        assertEquals(160, ghost.getDrawable().getIntrinsicWidth());
        assertEquals(220, ghost.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void selectedGhostIsFadedAndMoved() throws Exception {
        Activity editor = editor(new File(files, "p.jpg"));
        tap(editor, R.id.btnTrans);
        // With no ghost added yet, the transparency button only shows this toast.
        assertEquals("Please Select Ghost from Ghost List!", ShadowToast.getTextOfLatestToast());
        addGhost(editor, 0);
        addGhost(editor, 2);
        tap(editor, R.id.btnTrans);
        // With ghosts present but none selected, the button shows a different toast.
        assertEquals("Please Select Ghost Image!", ShadowToast.getTextOfLatestToast());

        FrameLayout layers = editor.findViewById(R.id.fl_Editor);
        GalleryImage first = (GalleryImage) layers.getChildAt(1);
        GalleryImage second = (GalleryImage) layers.getChildAt(2);
        // Touches go to the editor's layout, which hands them to the overlay under the finger.
        Screens.drag(layers, 20, 20, 100, 190);
        // The ghost added last is on top, so it takes the press at (20, 20). Its 0-based index 1
        // plus 1 gives 2.
        assertEquals(2, GhostSettings.selectedIndex);
        assertTrue(second.isSelected());
        // The move from (20, 20) to (120, 210) adds 100 and 190 to the translation, the difference
        // from the last stored raw position.
        assertEquals(100f, second.getTranslationX(), 0.01);
        assertEquals(190f, second.getTranslationY(), 0.01);
        // The second ghost now starts at x = 100, so the press at (20, 20) reaches the first
        // ghost: index 0 + 1 = 1.
        Screens.press(layers, 20, 20);
        assertEquals(1, GhostSettings.selectedIndex);
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());

        // With a ghost selected, the button shows the slider, starting at 255 (fully opaque).
        tap(editor, R.id.btnTrans);
        SeekBar slider = editor.findViewById(R.id.slider_view_seek_bar);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sliderview).getVisibility());
        assertEquals(255, slider.getProgress());
        slider.setProgress(100);
        // Only the selected ghost fades. transparencies stores the value per ghost, with index 0
        // for the first ghost.
        assertEquals(100, first.getImageAlpha());
        assertEquals(255, second.getImageAlpha());
        assertEquals(Integer.valueOf(100), GhostSettings.transparencies.get(0));
        tap(editor, R.id.close);
        assertEquals(View.GONE, editor.findViewById(R.id.sliderview).getVisibility());

        // Beside both ghosts the press reaches the layout itself, which deselects all.
        Screens.press(layers, 300, 50);
        assertFalse(first.isSelected());
        // selectedIndex drops back to 0 along with the frames.
        assertEquals(0, GhostSettings.selectedIndex);
    }

    @Test
    public void typedTextIsLaidOverThePhotoInTheChosenFont() throws Exception {
        Activity editor = editor(new File(files, "p.jpg"));
        addGhost(editor, 0);
        tap(editor, R.id.btnText);
        answer(editor, text -> {
            EditText field = text.findViewById(R.id.editText1);
            // An empty field and a field of spaces both give the toast, and the screen stays open.
            tap(text, R.id.btnPreview);
            assertEquals("Please Enter Tattoo Text!", ShadowToast.getTextOfLatestToast());
            // Clearing the last toast keeps the next assertion from passing on the first toast's
            // text.
            ShadowToast.reset();
            field.setText("   ");
            tap(text, R.id.btnPreview);
            assertEquals("Please Enter Tattoo Text!", ShadowToast.getTextOfLatestToast());
            field.setText("Boo");
            GridView fonts = text.findViewById(R.id.tattooFontGrid);
            // Font cell 1 maps to DejaVuSerif.ttf, as asserted below.
            fonts.performItemClick(fonts.getChildAt(1), 1, 1);
            tap(text, R.id.btnDone);
        });
        FrameLayout layers = editor.findViewById(R.id.fl_Editor);
        // Child 1 is the ghost and child 2 the text added after it.
        GhostTextView label = (GhostTextView) layers.getChildAt(2);
        assertEquals("Boo", label.getText().toString());
        assertEquals("DejaVuSerif.ttf", GhostSettings.fontName);
        // The text covers only its own bounds: the ghost under it stays selectable beside it.
        Screens.press(layers, 100, 100);
        assertEquals(1, GhostSettings.selectedIndex);
        Screens.press(layers, label.getWidth() / 2f, label.getHeight() / 2f);
        assertTrue(label.isSelected());
        // The text is not among the ghost images: indexOf gives -1, and adding 1 gives 0.
        assertEquals(0, GhostSettings.selectedIndex);
    }

    @Test
    public void doneWithNothingTypedLaysThePreviewTextAndBackAddsNoGhost() throws Exception {
        Activity editor = editor(new File(files, "p.jpg"));
        tap(editor, R.id.btnText);
        // Done with nothing typed still lays down the preview's "Ghost" text.
        answer(editor, text -> tap(text, R.id.btnDone));
        FrameLayout layers = editor.findViewById(R.id.fl_Editor);
        assertEquals("Ghost", ((GhostTextView) layers.getChildAt(1)).getText().toString());

        tap(editor, R.id.btntatto);
        answer(editor, ghosts -> tap(ghosts, R.id.btnBack));
        // Backing out of the ghost grid leaves two children: the base child and the text.
        assertEquals(2, layers.getChildCount());
    }

    @Test
    public void pickedPhotoOpensTheCropScreenWhoseBackLeadsHome() throws Exception {
        Activity editor = editor(new File(files, "p.jpg"));
        // A new media store holding one yellow 77x123 photo in Cats.
        Uri picked = MediaStandIn.install().add(photo(new File(files, "Cats/c.jpg"), 77, 123, Color.YELLOW), "Cats", 1);
        tap(editor, R.id.BtnPickImage);
        ShadowActivity.IntentForResult pick = Screens.nextForResult(editor);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is started for a result with request code 98.
        assertEquals(98, pick.requestCode);
        // A pick that no provider answers still opens the crop screen.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        assertTrue(open(next(editor)) instanceof Crop2Activity);
        // The second result names a real row, so the path can be resolved from it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Activity crop = open(next(editor));
        assertTrue(crop instanceof Crop2Activity);
        // The editor finishes when it opens the crop screen.
        assertTrue(editor.isFinishing());
        // CropData.filePath is the row's data column, the absolute path that add stored.
        assertEquals(new File(files, "Cats/c.jpg").getAbsolutePath(), CropData.filePath);
        Bitmap shown = ((CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedImage();
        // The crop keeps the 77:123 aspect and the yellow at its centre.
        Screens.assertCropOf(shown, 77, 123, Color.YELLOW);
        tap(crop, R.id.btnback);
        assertEquals(MainActivity.class.getName(), next(crop).getComponent().getClassName());
    }
}
