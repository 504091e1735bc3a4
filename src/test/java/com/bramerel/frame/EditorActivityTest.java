/*
 * Opens EditorActivity on generated photos and checks the editor end to end: loading the photo and
 * the crop round trip, flipping and dragging the photo layer, the tab panels and their catalogue
 * tiles, the order in which back closes things, and saving into BitmapSession. The static helpers
 * open, layer, tab and tiles are also used by CatalogueTest. The save tests run AsyncTasks inline,
 * so the snapshot is finished once the main looper is idled.
 */
package com.bramerel.frame;

import static com.bramerel.frame.TestSupport.assertWordBeside;
import static com.bramerel.frame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.formalshirt.photosuit.R;

import bitmaputil.BitmapCache;

import frame.BitmapSession;
import frame.BackgroundsFragment;
import frame.FramesFragment;
import frame.ViewUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A photo whose left column is blue and the rest red. */
    Uri photo(int width, int height) throws Exception {
        // Only column 0 is blue, so a horizontal flip shows up as blue at the right edge.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < height; y++) {
            bitmap.setPixel(0, y, Color.BLUE);
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static ActivityController<EditorActivity> open(Uri photo) throws Exception {
        // setup() takes the activity through create, start and resume, with the photo URI as
        // intent data.
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).setData(photo)).setup();
        EditorActivity activity = controller.get();
        // The photo loads asynchronously; open returns only once the input bitmap is set.
        waitFor(() -> activity.suitView.getSuitInputBitmap() != null);
        return controller;
    }

    /** The bitmap in one of SuitView's image layers: 0 background, 1 suit, 2 photo. */
    static Bitmap layer(EditorActivity activity, int index) {
        // The casts need the layer to hold a BitmapDrawable; a swatch background holds a
        // ColorDrawable instead.
        return ((BitmapDrawable) ((ImageView) activity.suitView.getChildAt(index)).getDrawable()).getBitmap();
    }

    static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void tab(EditorActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(index).performClick();
    }

    /** The tiles of the open panel: the catalogue tile first, then thumbnails or swatches. */
    static ViewGroup tiles(EditorActivity activity) {
        // Looking under frame_top finds the open panel's container.
        return activity.findViewById(R.id.frame_top).findViewById(R.id.ln_container_in_scroll);
    }

    @Test
    public void photoIsLoadedAtHalfScreenSentToCropAndReloadedAfterIt() throws Exception {
        EditorActivity activity = open(photo(400, 100)).get();
        // The 400x100 photo is wide, so it is fitted to half the screen width.
        assertEquals(ViewUtils.screenWidth / 2, activity.suitView.getSuitInputBitmap().getWidth());
        // The suit shown at start is the second entry in the bundled suits listing.
        assertTrue(layer(activity, 1).sameAs(asset("suits/" + activity.getAssets().list("suits")[1])));

        // Opening the photo also starts the crop screen for a result.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Bitmap before = activity.suitView.getSuitInputBitmap();
        // -1 is RESULT_OK; the 20x40 crop is tall, so it is fitted to half the screen height.
        shadowOf(activity).receiveResult(crop.intent, -1, new Intent().setData(photo(20, 40)));
        waitFor(() -> activity.suitView.getSuitInputBitmap() != before);
        assertEquals(ViewUtils.screenHeight / 2, activity.suitView.getSuitInputBitmap().getHeight());
    }

    @Test
    public void flipMirrorsThePhotoAndTheFingerMovesIt() throws Exception {
        EditorActivity activity = open(photo(40, 40)).get();
        int last = activity.suitView.getSuitInputBitmap().getWidth() - 1;
        activity.findViewById(R.id.ib_col_flipX).performClick();
        // After the flip the blue column sits at the right edge and column 0 is red.
        assertEquals(Color.BLUE, activity.suitView.getSuitInputBitmap().getPixel(last, 5));
        assertEquals(Color.RED, activity.suitView.getSuitInputBitmap().getPixel(0, 5));
        // The photo layer shows the flipped bitmap itself.
        assertSame(activity.suitView.getSuitInputBitmap(), layer(activity, 2));

        // No sticker is hit, so the touch goes through the sticker view to the photo.
        View photoView = activity.suitView.getChildAt(2);
        // The move from 50,50 to 80,70 shifts the photo view by the same 30, 20.
        activity.suitView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.suitView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 70, 0));
        assertEquals(30f, photoView.getTranslationX(), 0.01f);
        assertEquals(20f, photoView.getTranslationY(), 0.01f);
    }

    @Test
    public void flipAndSaveHaveAWordBeside() throws Exception {
        EditorActivity activity = open(photo(40, 40)).get();
        assertWordBeside(activity.findViewById(R.id.ib_col_flipX), "Flip");
        assertWordBeside(activity.findViewById(R.id.ib_col_save), "Save");
    }

    @Test
    public void panelsApplyBundledSuitsAndSwatchesAndOpenCatalogues() throws Exception {
        EditorActivity activity = open(photo(40, 40)).get();
        tab(activity, 0);
        // Tile 0 is the catalogue tile, so tile 1 is the first bundled suit.
        tiles(activity).getChildAt(1).performClick();
        assertTrue(layer(activity, 1).sameAs(asset("suits/" + activity.getAssets().list("suits")[0])));
        tiles(activity).getChildAt(0).performClick();
        // Idling commits the fragment transaction started by the catalogue tile.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("myfragment") instanceof FramesFragment);

        tab(activity, 1);
        // Tile 2 applies swatch 1, so swatches follow the catalogue tile one place later.
        tiles(activity).getChildAt(2).performClick();
        ImageView background = (ImageView) activity.suitView.getChildAt(0);
        assertEquals(activity.getResources().obtainTypedArray(R.array.background_swatches).getColor(1, 0),
                ((ColorDrawable) background.getDrawable()).getColor());
        tiles(activity).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("myfragment") instanceof BackgroundsFragment);

        tab(activity, 2);
        tiles(activity).getChildAt(0).performClick();
        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        // The cut-out screen returns its result through BitmapCache, so the test stores the green
        // bitmap there before sending a result with no data.
        assertEquals(4, cut.requestCode);
        Bitmap cutOut = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.GREEN);
        BitmapCache.getInstance().saveBitmap(cutOut);
        shadowOf(activity).receiveResult(cut.intent, -1, null);
        // The cut-out replaces the photo input.
        assertTrue(cutOut.sameAs(activity.suitView.getSuitInputBitmap()));
    }

    @Test
    public void backClosesFragmentThenPanelThenTogglesDialog() throws Exception {
        EditorActivity activity = open(photo(40, 40)).get();
        ViewGroup frameTop = activity.findViewById(R.id.frame_top);
        tab(activity, 1);
        // Leaves the background panel in frame_top with the catalogue fragment above it.
        activity.showFramesFragment();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("myfragment"));
        // The first back removes only the fragment; the panel stays.
        assertEquals(1, frameTop.getChildCount());

        activity.onBackPressed();
        // Idling a second lets the panel's delayed removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, frameTop.getChildCount());

        activity.onBackPressed();
        // With nothing left open, back shows the dialog and the next back dismisses it; the
        // activity does not finish.
        assertTrue(activity.dialog.isShowing());
        activity.onBackPressed();
        assertFalse(activity.dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveDrawsTheCanvasIntoTheSessionAndOpensAdjust() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<EditorActivity> controller = open(photo(40, 40));
        EditorActivity activity = controller.get();
        tab(activity, 1);
        // Applies the first swatch as the background before saving.
        tiles(activity).getChildAt(1).performClick();
        activity.findViewById(R.id.ib_col_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SuitEditorAdjActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap snapshot = BitmapSession.getInstance().getBitmap();
        // The snapshot has SuitView's width.
        assertEquals(activity.suitView.getWidth(), snapshot.getWidth());
        assertEquals(Color.WHITE, snapshot.getPixel(snapshot.getWidth() - 1, snapshot.getHeight() - 1));
        // Destroying the activity recycles the snapshot held in BitmapSession.
        controller.pause().stop().destroy();
        assertTrue(snapshot.isRecycled());
    }

    @Test
    public void aSnapshotThatFailsKeepsTheEditorOpen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorActivity activity = open(photo(40, 40)).get();
        // Consumes the crop intent, so the null check below can see only a start caused by saving.
        shadowOf(activity).getNextStartedActivity(); // the crop screen, opened with the photo
        // A zero-size layout gives nothing to draw, so the snapshot fails.
        activity.suitView.layout(0, 0, 0, 0);
        activity.findViewById(R.id.ib_col_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No adjust screen is started, and the image_failed toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
    }
}
