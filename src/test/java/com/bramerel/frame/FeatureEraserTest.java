/*
 * Robolectric tests drive FeatureEraserActivity through its erase view. Each test paints a
 * three-band image, hands it over through the BitmapCache singleton or a file Uri in the Intent,
 * and starts the activity once eraseView exists. Tabs are picked by clicking children of the tab
 * container, seekbars are set by id, and strokes are sent as touch sequences. Assertions then read
 * pixels of getResultBitmap in view coordinates. The tests cover manual erase and restore with
 * undo and redo state, the saved result, threshold-based auto clearing, fitting of different image
 * sizes, the back-press order and the layout of the canvas and preview.
 */
package com.bramerel.frame;

import static com.bramerel.frame.TestSupport.assertWordBeside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import bitmaputil.BitmapCache;

import com.formalshirt.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The eraser on a 320x470 screen (canvas 320x350, padding 40 px): a cached 200x160 image is padded
 * to 280x240 and fitted to 320x274, so it lies at x 46..274, y 46..228 of the drawing view:
 * red (x < 123), dark red (x 123..199), blue.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureEraserTest {
    /**
     * DARK differs from RED by only 25 in the red channel, so threshold 0 keeps the two bands
     * apart while threshold 20 can join them.
     */
    private static final int RED = Color.RED, DARK = Color.rgb(230, 0, 0), BLUE = Color.BLUE;

    /**
     * Builds vertical bands left to right: red, dark, blue. Each clipRect intersects the clip left
     * by the one before, so each later fill lies inside the earlier one. For w = 200, integer
     * division gives 200*67/100 = 134 and 200*34/100 = 68, so red covers x 0..67, dark 68..133 and
     * blue 134..199, over the full height.
     */
    private static Bitmap image(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(BLUE);
        c.clipRect(0, 0, w * 67 / 100, h);
        c.drawColor(DARK);
        c.clipRect(0, 0, w * 34 / 100, h);
        c.drawColor(RED);
        return b;
    }

    /**
     * setup() runs create, start and resume, but eraseView can still be null then, so this polls
     * until it is set before any test touches it.
     */
    private static FeatureEraserActivity start(Intent intent) throws Exception {
        FeatureEraserActivity a = Robolectric.buildActivity(FeatureEraserActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> a.eraseView != null);
        return a;
    }

    private static FeatureEraserActivity start() throws Exception {
        // The default start puts a 200x160 image in the cache and passes an empty Intent, with no
        // data Uri.
        BitmapCache.getInstance().saveBitmap(image(200, 160));
        return start(new Intent());
    }

    /**
     * In these tests index 0 is the auto tab with offset_seekbar1 and threshold_seekbar, 1 is the
     * erase tab with offset_seekbar and radius_seekbar, and 2 is restore.
     */
    private static void tab(FeatureEraserActivity a, int index) {
        ((ViewGroup) a.bottomView.findViewById(R.id.tab_container)).getChildAt(index).performClick();
    }

    private static void seek(FeatureEraserActivity a, int id, int progress) {
        ((SeekBar) a.bottomView.findViewById(id)).setProgress(progress);
    }

    /**
     * Takes x,y pairs: the first pair is DOWN, the last is UP and any in between are MOVE. A
     * single pair is only sent as DOWN, because the i == 0 check wins, so a tap repeats its point,
     * as in (80, 130, 80, 130). Each dispatch must return true, which means the view consumed the
     * event.
     */
    private static void stroke(FeatureEraserActivity a, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            assertTrue(a.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0)));
        }
    }

    private static int pixel(FeatureEraserActivity a, int x, int y) {
        return a.eraseView.getResultBitmap().getPixel(x, y);
    }

    @Test
    public void eraseRestoreAndDoneReturnTheMaskedImage() throws Exception {
        FeatureEraserActivity a = start();
        // 320x274 matches the fit in the class comment: the 280x240 padded image is scaled by
        // 320/280, and 240*320/280 = 274.3 is truncated to 274.
        Bitmap view = a.eraseView.getResultBitmap();
        assertEquals(320, view.getWidth());
        assertEquals(274, view.getHeight());
        // (20, 20) lies left of x 46, in the transparent margin around the image.
        assertEquals(0, view.getPixel(20, 20));
        assertEquals(RED, view.getPixel(80, 130));

        tab(a, 1);
        seek(a, R.id.offset_seekbar, 150);
        // The stroke runs along y 130 from the red band into dark, as far as x 160.
        stroke(a, 50, 130, 100, 130, 160, 130);
        assertEquals(0, pixel(a, 80, 130));
        assertEquals(DARK, pixel(a, 160, 180));
        // One stroke makes an undo step; nothing has been undone yet, so redo stays off.
        assertTrue(a.undoButton.isEnabled());
        assertFalse(a.redoButton.isEnabled());

        tab(a, 2);
        // Restoring back to x 100 brings red back, while x 150, which the erase stroke reached,
        // stays cleared.
        stroke(a, 50, 130, 100, 130);
        assertEquals(RED, pixel(a, 80, 130));
        assertEquals(0, pixel(a, 150, 130));

        a.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The saved result is mapped back to the 200x160 image. Image x 90 sits at about view x 46
        // + 90*1.14 ≈ 149, inside the erased span but past the restored one, so it is transparent.
        // Image x 30 (view ≈ 80) is restored red, and x 190 was never touched, so it stays blue.
        Bitmap result = BitmapCache.getInstance().takeSavedBitmap();
        assertEquals(200, result.getWidth());
        assertEquals(160, result.getHeight());
        assertEquals(RED, result.getPixel(30, 75));
        assertEquals(0, result.getPixel(90, 75));
        assertEquals(BLUE, result.getPixel(190, 75));
    }

    @Test
    public void aSmallSlightlyTallImageIsFittedInsideTheCanvas() throws Exception {
        // A 200x250 image padded by 40 per side becomes 280x330. The height limits the fit, so the
        // scale is 350/330 and the width becomes 280*350/330 = 296.97, truncated to 296.
        BitmapCache.getInstance().saveBitmap(image(200, 250));
        Bitmap view = start(new Intent()).eraseView.getResultBitmap();
        assertEquals(296, view.getWidth());
        assertEquals(350, view.getHeight());
    }

    @Test
    public void autoClearsConnectedPixelsWithinTheThreshold() throws Exception {
        FeatureEraserActivity a = start();
        tab(a, 0);
        // The auto fill runs behind a progress dialog, so each tap waits for the dialog to close
        // before pixels are read.
        seek(a, R.id.offset_seekbar1, 150);
        seek(a, R.id.threshold_seekbar, 0);
        stroke(a, 80, 130, 80, 130);
        TestSupport.waitFor(() -> !a.eraseView.progressDialog.isShowing());
        // At threshold 0 the tap on red clears red pixels far down the same band, at y 200, but
        // leaves the neighbouring dark band.
        assertEquals(0, pixel(a, 80, 200));
        assertEquals(DARK, pixel(a, 160, 130));

        // Threshold 20 lets a tap on dark clear dark pixels higher up the band, at (180, 60),
        // while blue, far from dark, survives.
        seek(a, R.id.threshold_seekbar, 20);
        stroke(a, 160, 130, 160, 130);
        TestSupport.waitFor(() -> !a.eraseView.progressDialog.isShowing());
        assertEquals(0, pixel(a, 180, 60));
        assertEquals(BLUE, pixel(a, 215, 130));
        assertTrue(a.undoButton.isEnabled());
    }

    @Test
    public void backClosesThePanelThenCancelsAndTogglesTheDialog() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image(1000, 800).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 1000x800 PNG passed as a file Uri is scaled to width 320 with its ratio kept:
        // 800*320/1000 = 256.
        FeatureEraserActivity a = start(new Intent().setData(Uri.fromFile(file)));
        assertEquals(320, FeatureEraserActivity.bitmapWidth);
        assertEquals(256, FeatureEraserActivity.bitmapHeight);

        tab(a, 1);
        // Back presses act in order: the first closes the open tab panel, which removes
        // radius_seekbar, with no dialog; the second sets RESULT_CANCELED and shows the dialog;
        // the third dismisses it.
        a.onBackPressed();
        assertNull(a.bottomView.findViewById(R.id.radius_seekbar));
        assertFalse(a.dialog.isShowing());
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.dialog.isShowing());
        a.onBackPressed();
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void portraitCanvasShowsWholeUnderTheBarsAndRestorePreviewLiesUnderIt() throws Exception {
        // A 300x400 image is portrait. The checks require the erase view to be the full 350 px
        // canvas height, wholly visible, and the restore preview, the first child of main_rel, to
        // be visible with exactly the erase view's bounds.
        BitmapCache.getInstance().saveBitmap(image(300, 400));
        FeatureEraserActivity a = start(new Intent());
        tab(a, 2);
        TestSupport.idle(10);
        View main = a.findViewById(R.id.main_rel);
        View preview = ((ViewGroup) main).getChildAt(0);
        Rect shown = new Rect();
        assertTrue(a.eraseView.getGlobalVisibleRect(shown));
        assertEquals(350, a.eraseView.getHeight());
        assertEquals(a.canvasHeight, main.getHeight());
        assertEquals(a.eraseView.getHeight(), shown.height());
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(new Rect(a.eraseView.getLeft(), a.eraseView.getTop(), a.eraseView.getRight(), a.eraseView.getBottom()),
                new Rect(preview.getLeft(), preview.getTop(), preview.getRight(), preview.getBottom()));

        // The undo, redo and done buttons must each have their label word beside them.
        assertWordBeside(a.undoButton, "Undo");
        assertWordBeside(a.redoButton, "Redo");
        assertWordBeside(a.findViewById(R.id.btn_done), "Done");
    }
}
