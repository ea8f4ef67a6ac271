package com.cyrilia.photoghosteffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** Drives the app as a user would: each screen is opened from the intent the one before sent. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T open(Intent intent) {
        // The FileProvider keeps the folders it first saw, which were an earlier test's.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // As on a device, the new screen's window gets the focus once it shows.
            T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started, or null. */
    public static Intent next(Activity activity) {
        ShadowActivity.IntentForResult started = nextForResult(activity);
        return started == null ? null : started.intent;
    }

    /** The next screen the activity started, with its request code (Robolectric queues each start twice). */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger put down on the view at (x, y), moved by (dx, dy), and lifted; the view's hit-testing routes it. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** A finger put down on the view at (x, y) and lifted. */
    public static void press(View view, float x, float y) {
        drag(view, x, y, 0, 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a blue JPEG photo of the given size. */
    public static File photo(File file, int width, int height) throws IOException {
        return photo(file, width, height, Color.BLUE);
    }

    /** Writes a JPEG photo of the given size and colour. */
    public static File photo(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Asserts that the crop is of a photo of that size and colour: it keeps the photo's aspect and colour. */
    public static void assertCropOf(Bitmap crop, int width, int height, int color) {
        assertEquals((float) width / height, (float) crop.getWidth() / crop.getHeight(), 0.05);
        int shown = crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2);
        assertEquals(Color.red(color), Color.red(shown), 16);
        assertEquals(Color.green(color), Color.green(shown), 16);
        assertEquals(Color.blue(color), Color.blue(shown), 16);
    }
}
