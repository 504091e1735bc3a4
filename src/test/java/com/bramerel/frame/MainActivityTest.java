/*
 * Robolectric tests drive MainActivity with a temporary folder standing in for its remote source.
 * The "firebase.cloud.dir" system property points at the folder, so files written there as
 * remote_config.properties or promo.json become the fetched settings and promotion lists, and an
 * empty folder makes the fetch fail. Before each test the restricted version code and main app URL
 * in the AppPrefs singleton are reset, so values from another test do not carry over. start builds
 * the activity, lets it settle and drops the intents it started while launching, so each test sees
 * only intents from its own clicks.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import autoimageslider.SliderLayout;

import com.formalshirt.photosuit.R;

import frame.AppPrefs;
import frame.ImageSaver;
import frame.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs: slides, remote settings, photo, share/rate/creations, promotions, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * These permissions are granted together in the photo test, so both the gallery and the camera
     * paths pass their permission checks.
     */
    private static final String[] ALL = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void pointCloudHere() {
        System.setProperty("firebase.cloud.dir", cloud.getRoot().getAbsolutePath());
        AppPrefs.getInstance().setRestrictedVersionCode(0);
        AppPrefs.getInstance().setMainAppUrl(null);
    }

    @After
    public void clearCloud() {
        // The property is cleared after each test, so later tests do not look in a deleted folder.
        System.clearProperty("firebase.cloud.dir");
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(50);
        // Intents started during launch are dropped here, so getNextStartedActivity returns only
        // those from the test's clicks.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private void writeCloud(String name, String text) throws IOException {
        try (FileWriter out = new FileWriter(new File(cloud.getRoot(), name))) {
            out.write(text);
        }
    }

    private Intent tapFirstSlide(MainActivity activity) {
        SliderLayout slider = activity.findViewById(R.id.imageSlider);
        slider.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void slidesComeFromBundledSuitsWhenAppFolderIsEmptyElseFromItsFiles() throws Exception {
        MainActivity activity = start();
        // With nothing in the app folder, the first slide is a bundled suit asset, and tapping it
        // opens PreviewActivity with that asset path.
        Intent preview = tapFirstSlide(activity);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("imageextrapath").startsWith("file:///android_asset/suits/suit"));

        // One file in the app directory replaces the bundled slides: the new activity shows
        // exactly one slide, and its path is the file's absolute path.
        File saved = new File(ImageSaver.getAppDirectory(activity), "IMG_1.png");
        assertTrue(saved.createNewFile());
        MainActivity again = start();
        assertEquals(saved.getAbsolutePath(), tapFirstSlide(again).getStringExtra("imageextrapath"));
        assertEquals(1, ((SliderLayout) again.findViewById(R.id.imageSlider)).getChildCount());
    }

    @Test
    public void remoteSettingsAreStoredAndVersionCodeGatesUpdateDialog() throws Exception {
        // Each key is checked against the AppPrefs getter it must fill; restrictedversioncode=7 is
        // the value the test waits for before reading the rest.
        writeCloud("remote_config.properties", "mainactivitypromlurl=m\nsecondactpromourl=s\nsuitrootpath=sr\n"
                + "suitfilepath=sf\nbgrootpath=br\nbgfilepath=bf\nstickerrootpath=kr\nstickerfilepath=kf\n"
                + "restrictedversioncode=7\nappupdate=false\n");
        MainActivity activity = start();
        TestSupport.waitFor(() -> AppPrefs.getInstance().getRestrictedVersionCode() == 7);
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("m", prefs.getMainAppUrl());
        assertEquals("s", prefs.getSecondPromoUrl());
        assertEquals("sr", prefs.getFramePath());
        assertEquals("sf", prefs.getFrameFilePath());
        assertEquals("br", prefs.getBgRootPath());
        assertEquals("bf", prefs.getBgFilePath());
        assertEquals("kr", prefs.getStickerRootPath());
        assertEquals("kf", prefs.getStickerFilePath());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The stored code 7 shows the restricted-update message. Lowering it to 6 and calling
        // checkVersionUpdate again dismisses the same dialog.
        update.setCancelable(true);
        assertEquals(activity.getString(R.string.update_msg_restrict),
                shadowOf((android.app.AlertDialog) update).getMessage().toString());

        prefs.setRestrictedVersionCode(6);
        activity.checkVersionUpdate();
        assertFalse(update.isShowing());
    }

    @Test
    public void unparsableVersionCodeIsSkippedAndAppUpdateFlagShowsOtherDialog() throws Exception {
        // "abc" cannot be parsed, so the earlier code 3 stays. The test waits for suitrootpath=x
        // as its sign that the other keys were applied, and appupdate=true shows the plain update
        // message.
        writeCloud("remote_config.properties", "restrictedversioncode=abc\nappupdate=true\nsuitrootpath=x\n");
        AppPrefs.getInstance().setRestrictedVersionCode(3);
        MainActivity activity = start();
        TestSupport.waitFor(() -> "x".equals(AppPrefs.getInstance().getFramePath()));
        assertEquals(3, AppPrefs.getInstance().getRestrictedVersionCode());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.updateapp), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void failedFetchShowsErrorToast() throws Exception {
        // No config file is written, so the fetch fails and a toast starting with "Error:"
        // appears.
        start();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error:"));
    }

    @Test
    public void photoNeedsPermissionsThenGalleryAndCameraOpenEditorWithUri() throws Exception {
        MainActivity activity = start();
        // Without permissions, choosing the gallery starts nothing; READ_EXTERNAL_STORAGE is
        // requested first.
        activity.findViewById(R.id.photoframe).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.gallery_gallery_camera_dialog).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ALL);
        activity.findViewById(R.id.photoframe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_gallery_camera_dialog).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.OPEN_DOCUMENT", pick.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        // A gallery result with a data Uri opens EditorActivity with that same Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        // The camera path is tried only after external storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState("mounted");
        activity.findViewById(R.id.photoframe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_gallery_camera_dialog).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture output is a content Uri whose path names a file created beforehand. A result
        // with null data still opens the editor with a file Uri built from that path.
        Uri output = capture.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        assertTrue(new File(output.getPath()).exists());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(output.getPath())), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareRateAndCreationsStartTheirIntents() throws Exception {
        MainActivity activity = start();
        // The photoSuit button starts no activity.
        activity.findViewById(R.id.photoSuit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share goes through a chooser whose inner send intent carries the app's store link as
        // text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.formalshirt.photosuit"));

        activity.findViewById(R.id.rate).performClick();
        // The rate intent arrives later, so the test polls for it before taking it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.formalshirt.photosuit", store.getDataString());

        activity.findViewById(R.id.creation).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionsFillTheGridAndTapOpensLinkWithReferrer() throws Exception {
        // The promotion image URL points at no existing file, so the grid still gets its title
        // while the image load fails.
        writeCloud("promo.json", "[{\"title\":\"Other app\",\"imageUrl\":\"file:///nowhere.png\","
                + "\"link\":\"https://play.google.com/store/apps/details?id=other\"}]");
        AppPrefs.getInstance().setMainAppUrl(new File(cloud.getRoot(), "promo.json").toURI().toString());
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridView);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Other app", ((TextView) cell.findViewById(R.id.text_view)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(link.startsWith("https://play.google.com/store/apps/details?id=other&referrer=utm_source%3D"));

        writeCloud("promo.json", "[]");
        start();
        // With an empty list, a fresh start shows a toast reading "0".
        TestSupport.waitFor(() -> ShadowToast.showedToast("0"));
    }

    @Test
    public void aReusedCellKeepsTheImageOfTheItemItNowShows() throws Exception {
        // Two 4x4 PNGs, red for item 0 and orange for item 1, each in its own file, feed an
        // adapter built directly on the grid's context.
        List<ViewUtils.PromoItem> items = new ArrayList<>();
        for (int color : new int[] {Color.RED, Color.rgb(255, 165, 0)}) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = cloud.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ViewUtils.PromoItem item = new ViewUtils.PromoItem();
            item.imageUrl = file.toURI().toString();
            items.add(item);
        }
        GridView grid = start().findViewById(R.id.gridView);
        ImageGridAdapter adapter = new ImageGridAdapter(grid.getContext(), items);
        // Loading item 1 first and waiting for its drawable makes its image the cached one.
        ImageView fast = adapter.getView(1, null, grid).findViewById(R.id.image_view);
        TestSupport.waitFor(() -> fast.getDrawable() != null);

        // The slow item's image is decoded and waits on the main thread while its cell is reused
        // for the item whose image is cached.
        View cell = adapter.getView(0, null, grid);
        // Polls every 5 ms, up to 500 times, until the main looper has pending work, which is item
        // 0's decoded image waiting to be applied.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        adapter.getView(1, cell, grid);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = cell.findViewById(R.id.image_view);
        // If item 0's late result landed on the reused cell, the pixel would be red; it must stay
        // orange, item 1's colour.
        assertEquals(Color.rgb(255, 165, 0), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void backTogglesTheExitDialog() throws Exception {
        MainActivity activity = start();
        // The first back press shows the exit dialog with its question. The second dismisses it
        // and leaves the activity running.
        activity.onBackPressed();
        Dialog exit = activity.dialog;
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.areYouSureToExit),
                ((TextView) exit.findViewById(R.id.dialogtitle)).getText().toString());
        activity.onBackPressed();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
