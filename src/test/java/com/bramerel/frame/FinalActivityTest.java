/*
 * Robolectric tests for FinalActivity and PreviewActivity, which both read an image path from the
 * "imageextrapath" extra. Before each test a MediaStoreProvider is registered under "media" and a
 * 12x12 bitmap is saved through ImageSaver. checkActivities(true) then makes Robolectric throw on
 * any started intent that no registered activity resolves, which is how the missing-app toasts are
 * reached. install registers a fake share target for a package. share clicks a button and takes
 * the intent it started. Tests cover direct shares, the chooser, the promotion link's referrer,
 * the toasts, dragging in the preview and loading from an asset or no path.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.formalshirt.photosuit.R;
import com.waterfall.util.GenericFileProvider;

import frame.ImageSaver;
import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    private Application app;
    private String path;

    @Before
    public void savePicture() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The returned path is both the extra passed to the activities and the path from which the
        // expected FileProvider Uri is built.
        path = ImageSaver.saveBitmap(Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888), app, null);
        shadowOf(app).checkActivities(true);
    }

    private <T extends Activity> T start(Class<T> type, String imagePath) {
        Intent intent = new Intent(app, type).putExtra("imageextrapath", imagePath);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs work posted during setup, such as showing the image, before
        // a test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(share, filter);
    }

    private Intent share(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so successive shares are checked
        // one by one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void finalShowsPictureAndSharesToEachApp() throws Exception {
        install("com.whatsapp");
        install("com.facebook.katana");
        install("com.instagram.android");
        FinalActivity activity = start(FinalActivity.class, path);
        assertEquals(path, ((TextView) activity.findViewById(R.id.saveImgpath)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.savedImgView)).getDrawable());

        // Parallel arrays: button i must target package i. Every share must carry the FileProvider
        // Uri of the saved path and grant read permission on it.
        int[] buttons = {R.id.whatsappshare, R.id.facebookshare, R.id.instagram};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            Intent sent = share(activity, buttons[i]);
            assertEquals(apps[i], sent.getPackage());
            assertEquals(GenericFileProvider.getUriForPath(activity, path), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Resolution checking is turned off so the chooser intent is recorded without a matching
        // registered activity.
        shadowOf(app).checkActivities(false);
        Intent chooser = share(activity, R.id.allshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(GenericFileProvider.getUriForPath(activity, path), inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void finalPromotionsFillItsGridAndTapOpensLinkWithReferrer() throws Exception {
        java.io.File list = java.io.File.createTempFile("promo", ".json");
        // One promotion with an empty imageUrl, served from a local file whose URI becomes the
        // second promotion URL.
        java.nio.file.Files.write(list.toPath(), ("[{\"title\":\"Other\",\"imageUrl\":\"\","
                + "\"link\":\"https://play.google.com/store/apps/details?id=other\"}]").getBytes());
        frame.AppPrefs.getInstance().setSecondPromoUrl(list.toURI().toString());
        shadowOf(app).checkActivities(false);
        FinalActivity activity = start(FinalActivity.class, path);
        android.widget.GridView grid = activity.findViewById(R.id.gridview);
        // The grid adapter is set only after the list is loaded, so the test polls for it before
        // clicking.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The link gains "&referrer=utm_source%3D<app_name>_from_FinalActivity". Splitting at
        // "%26" keeps only the part before the next encoded ampersand, so any later referrer
        // fields are ignored.
        assertEquals("https://play.google.com/store/apps/details?id=other&referrer=utm_source%3D"
                + activity.getString(R.string.app_name) + "_from_FinalActivity",
                shadowOf(activity).getNextStartedActivity().getDataString().split("%26")[0]);
    }

    @Test
    public void missingAppShowsItsToast() {
        // No share targets are installed here, and checking is still on, so each button shows its
        // own toast.
        FinalActivity activity = start(FinalActivity.class, path);
        activity.findViewById(R.id.whatsappshare).performClick();
        assertEquals("Whatsapp have not been installed...Please install.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.facebookshare).performClick();
        assertEquals("Facebook not installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.instagram).performClick();
        assertEquals("Instagram app not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsDragsAndShares() throws Exception {
        install("com.instagram.android");
        PreviewActivity activity = start(PreviewActivity.class, path);
        ImageView image = (ImageView) activity.findViewById(R.id.imgImage);
        assertEquals(12, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // DOWN at (5, 5), then MOVE to (25, 15), shifts x by 20. Starting from an untranslated
        // matrix, the image's x translation must become 20.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 15, 0));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals("com.instagram.android", share(activity, R.id.instagram).getPackage());
    }

    @Test
    public void previewOfAssetAndOfNoPath() {
        // An asset URI must load a drawable. A null path must make the share-all button report
        // "Unable to load Image".
        PreviewActivity asset = start(PreviewActivity.class, "file:///android_asset/suits/suit1.png");
        assertNotNull(((ImageView) asset.findViewById(R.id.imgImage)).getDrawable());
        PreviewActivity none = start(PreviewActivity.class, null);
        none.findViewById(R.id.allshare).performClick();
        assertEquals("Unable to load Image", ShadowToast.getTextOfLatestToast());
    }
}
