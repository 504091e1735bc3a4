/*
 * Robolectric tests of the square-crop screen's exits. The done button must report RESULT_OK and
 * leave a square bitmap in the shared BitmapCache. The back button and the system back must both
 * report RESULT_CANCELED. Every activity gets its input from start(), which fills the cache before
 * the activity is created.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import bitmaputil.BitmapCache;

import com.formalshirt.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareCropTest {

    private static SquareCropActivity start() {
        // The 200x100 source is wider than tall, so a square result can only come from an actual
        // crop and not from the input passed through unchanged.
        BitmapCache.getInstance().saveBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return Robolectric.buildActivity(SquareCropActivity.class).setup().get();
    }

    @Test
    public void doneReturnsASquareCrop() {
        SquareCropActivity a = start();
        a.findViewById(R.id.done_filter_activity).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap crop = BitmapCache.getInstance().takeSavedBitmap();
        assertEquals(crop.getWidth(), crop.getHeight());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelAndBackReturnCanceledWithNothingSaved() {
        SquareCropActivity a = start();
        a.findViewById(R.id.back_filter_activity).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        SquareCropActivity b = start();
        b.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
        // start() filled the cache before each activity was built, so null here expects the
        // activity to take its input out on start-up and neither cancel path to save a crop back.
        assertNull(BitmapCache.getInstance().takeSavedBitmap());
    }
}
