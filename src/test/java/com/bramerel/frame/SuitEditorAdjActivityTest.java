/*
 * Robolectric tests of the suit editor, each fed one small photo through the BitmapSession
 * singleton. They check four things: flipping, dragging through the image view's matrix, and
 * handing the image to the eraser tool and taking its result back through BitmapCache; the order
 * in which back closes a fragment, then a panel, then the screen; a save that writes a PNG, adds a
 * MediaStore row and opens FinalActivity; and the two ways a save can stop, an unwritable folder
 * or missing permissions.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.formalshirt.photosuit.R;

import bitmaputil.BitmapCache;
import frame.BitmapSession;
import frame.ImageSaver;
import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuitEditorAdjActivityTest {

    private SuitEditorAdjActivity start() {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // One blue pixel near the bottom of an all-red 20x20 photo makes a vertical flip visible
        // as a change of colour at a single coordinate.
        photo.setPixel(5, 18, Color.BLUE);
        BitmapSession.getInstance().setBitmap(photo);
        SuitEditorAdjActivity activity = Robolectric.setupActivity(SuitEditorAdjActivity.class);
        // Drains work the activity posted while being set up, so the image view holds the photo
        // before any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(SuitEditorAdjActivity activity) {
        // Reads back whatever bitmap the editor currently shows, so each check sees the result of
        // the last action rather than the input photo.
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    private static void touch(SuitEditorAdjActivity activity, int action, float x, float y) {
        // Both down time and event time are 0, so every touch looks simultaneous and only the
        // coordinates drive the drag.
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void adjustFlipsDragsAndTakesToolResult() {
        SuitEditorAdjActivity activity = start();
        assertEquals(Color.RED, shown(activity).getPixel(5, 1));
        activity.findViewById(R.id.ib_col_flipY).performClick();
        // A vertical flip of a 20-pixel-high image maps row y to 19 - y, so the blue pixel at row
        // 18 lands on row 1.
        assertEquals(Color.BLUE, shown(activity).getPixel(5, 1));

        touch(activity, MotionEvent.ACTION_DOWN, 10, 10);
        touch(activity, MotionEvent.ACTION_MOVE, 40, 25);
        float[] values = new float[9];
        activity.imageView.getImageMatrix().getValues(values);
        // Expected translation equals the finger's travel, 40 - 10 = 30 and 25 - 10 = 15, so the
        // drag must start from an untranslated image matrix.
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(15f, values[Matrix.MTRANS_Y], 0.01f);

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_container);
        // Tab 2 opens the eraser, which is started for a result rather than shown in place.
        tabs.getChildAt(2).performClick();
        Intent eraser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FeatureEraserActivity.class.getName(), eraser.getComponent().getClassName());
        Bitmap erased = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        // The eraser's output is handed over through the cache, so it must be saved before the
        // result is delivered; the 8x8 green bitmap then becomes the shown image.
        BitmapCache.getInstance().saveBitmap(erased);
        shadowOf(activity).receiveResult(eraser, SuitEditorAdjActivity.RESULT_OK, null);
        assertEquals(Color.GREEN, shown(activity).getPixel(1, 1));
    }

    @Test
    public void backClosesFragmentThenPanelThenLeaves() {
        SuitEditorAdjActivity activity = start();
        ViewGroup frameTop = (ViewGroup) activity.findViewById(R.id.frame_top);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_container);
        // Tab 4 shows a fragment under the tag "myfragment"; the looper must idle before the
        // committed transaction takes effect.
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("myfragment"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("myfragment"));
        tabs.getChildAt(1).performClick();
        assertEquals(1, frameTop.getChildCount());
        activity.onBackPressed();
        // Closing the panel only completes after time passes, so the clock is advanced two seconds
        // before its removal from frame_top is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        assertEquals(0, frameTop.getChildCount());
        activity.onBackPressed();
        // Only the third back, with neither fragment nor panel open, leaves the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesPngWithMediaStoreRowAndOpensFinal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs AsyncTask work on the calling thread, so the save has finished when the main looper
        // goes idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers a provider under the "media" authority so MediaStore inserts and queries made
        // by the save have somewhere to go.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        SuitEditorAdjActivity activity = start();
        activity.findViewById(R.id.ib_col_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("imageextrapath"));
        // The file goes in a folder named after the app, directly under external storage, and is
        // named with eight digits, an underscore and six digits.
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        // The saved width equals the canvas layout's width, not the photo's 20 pixels, so the save
        // renders the whole canvas.
        assertEquals(activity.canvasLayout.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + " = ?", new String[] {saved.getPath()}, null)) {
            // Exactly one MediaStore row whose DATA column is the saved path: the file is
            // registered, and registered once.
            assertEquals(1, row.getCount());
        }
        assertTrue(activity.isFinishing());

        // FinalActivity is built from the very intent the editor started, so it must show the path
        // and image from the extra.
        FinalActivity shown = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        assertEquals(saved.getPath(), ((TextView) shown.findViewById(R.id.saveImgpath)).getText().toString());
        assertNotNull(((ImageView) shown.findViewById(R.id.savedImgView)).getDrawable());
    }

    @Test
    public void aSaveThatCannotWriteKeepsTheScreenAndRegistersNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        // A plain file where the app's folder belongs stops the folder from being made;
        // createNewFile returning true proves nothing was there before.
        assertTrue(folder.createNewFile());
        SuitEditorAdjActivity activity = start();
        activity.findViewById(R.id.ib_col_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // A failed write must leave no MediaStore row at all, not just none for this path.
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void saveWithoutPermissionRequestsItAndSavesNothing() {
        SuitEditorAdjActivity activity = start();
        activity.findViewById(R.id.ib_col_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // The app folder must exist and list no files, so nothing was written while permission was
        // missing.
        assertEquals(0, ImageSaver.getAppDirectory(activity).list().length);
    }
}
