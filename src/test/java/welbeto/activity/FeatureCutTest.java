/*
 * Robolectric test of the freehand cut screen. A green image is placed in BitmapCache and traced
 * by touches on the crop mask. The options bar must appear once a trace ends and go away on retry.
 * The inner cut must show a preview whose bitmap keeps the traced area, clears the outside and
 * softens the edge. Done must return RESULT_OK and leave the cut in the cache.
 */
package welbeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import bitmaputil.BitmapCache;

import com.formalshirt.photosuit.R;

import imagekit.crop.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Freehand cut on a 320x470 screen: a 100x100 image is fitted to 320x320 and traced around the
 * square 80..240.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureCutTest {

    private static void trace(FeatureCutActivity a) {
        float[] xy = {80, 80, 240, 80, 240, 240, 80, 240};
        for (int i = 0; i < xy.length; i += 2) {
            // The first point goes down and the fourth lifts, with moves between, so only three
            // sides are traced; the soft alpha later expected at (80,160) on the left side means
            // the cut closes the path back to (80,80) itself.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.cropMaskView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void tracedRegionIsCutOutWithSoftEdgeAndReturned() {
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        BitmapCache.getInstance().saveBitmap(green);
        FeatureCutActivity a = Robolectric.buildActivity(FeatureCutActivity.class).setup().get();
        View options = a.findViewById(R.id.optionLyt);
        assertEquals(View.GONE, options.getVisibility());

        trace(a);
        assertEquals(View.VISIBLE, options.getVisibility());
        a.findViewById(R.id.retryBtn).performClick();
        // CropView.points is static, so retry must clear it or the second trace would be appended
        // to the first.
        assertEquals(0, CropView.points.size());
        assertEquals(View.GONE, options.getVisibility());

        trace(a);
        a.findViewById(R.id.InnercropBtn).performClick();
        assertTrue(a.previewDialog.isShowing());
        Bitmap cut = a.croppedBitmap;
        assertEquals(320, cut.getWidth());
        assertEquals(Color.GREEN, cut.getPixel(160, 160));
        // (20,45) lies outside the traced square, so it must be fully transparent.
        assertEquals(0, Color.alpha(cut.getPixel(20, 45)));
        // (80,160) lies on the traced edge, where alpha must be neither 0 nor 255, showing the
        // edge is blended rather than cut hard.
        int edge = Color.alpha(cut.getPixel(80, 160));
        assertTrue(edge > 0 && edge < 255);

        a.previewDialog.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(Color.GREEN, BitmapCache.getInstance().takeSavedBitmap().getPixel(160, 160));
    }
}
