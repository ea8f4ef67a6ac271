package com.cyrilia.photoghosteffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.cyrilia.photoghosteffect.gosteditor.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The sampled decode behind the crop screens' fallback photo (temp.jpg). */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void decodesAtLargestPowerOfTwoThatKeepsTheRequestedSize() throws Exception {
        File photo = Screens.photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.jpg"), 800, 600);
        // Height first: 200 high and 100 wide allow halving once (400x300); twice would leave 150 high.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photo, 200, 100);
        assertEquals(400, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        assertNull(BitmapUtils.decodeSampledBitmap(new File(photo.getParent(), "missing.jpg"), 100, 100));
    }
}
