/*
 * Runs the suit, background and sticker catalogues against a temporary folder named through the
 * firebase.cloud.dir system property, with AppPrefs pointing every list name at list.json and
 * every root at a second temporary folder. The fixture list has two pages, men and kids, with one
 * image each, but only men/a.png exists on disk, as a 30x30 green PNG. The tests check the cache
 * file and shared-preference date that each catalogue writes, that the suit catalogue reads only
 * its cache when the stored date is today, and that failed or bad fetches set the date to 0. They
 * also check that tapping an item copies its image into a per-catalogue folder and applies it to
 * an editor layer or the sticker view.
 */
package com.bramerel.frame;

import static com.bramerel.frame.EditorActivityTest.layer;
import static com.bramerel.frame.EditorActivityTest.open;
import static com.bramerel.frame.EditorActivityTest.tab;
import static com.bramerel.frame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.formalshirt.photosuit.R;

import frame.AppPrefs;
import frame.BackgroundsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

/** The suit, background and sticker catalogues, served from a local cloud folder. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * files maps each page number to a folder and details maps each folder to its image names, so
     * page 1 is men with a.png and page 2 is kids with b.png.
     */
    static final String JSON = "{\"total_page\":2,\"files\":{\"1\":\"men\",\"2\":\"kids\"},"
            + "\"details\":{\"men\":[\"a.png\"],\"kids\":[\"b.png\"]}}";
    /**
     * The day of the month, the value compared with the stored reading dates.
     */
    static final int TODAY = Calendar.getInstance().get(Calendar.DATE);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File cloud;
    File image;
    EditorActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = tmp.newFolder("cloud");
        // Set before the activity opens, so every cloud read during the test comes from this
        // folder.
        System.setProperty("firebase.cloud.dir", cloud.getPath());
        File root = tmp.newFolder("root");
        new File(root, "men").mkdir();
        image = new File(root, "men/a.png");
        Bitmap green = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(image)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One list name and one root for all three catalogues let a single cloud file and a single
        // image serve every test.
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setFrameFilePath("list.json");
        prefs.setBgFilePath("list.json");
        prefs.setStickerFilePath("list.json");
        prefs.setFramePath(root.getPath());
        prefs.setBgRootPath(root.getPath());
        prefs.setStickerRootPath(root.getPath());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File photoFile = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 4x4 photo is enough; open waits until the editor has loaded it.
        activity = open(Uri.fromFile(photoFile)).get();
    }

    void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes());
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences("prefnamephotfssss", 0);
    }

    /** Waits for the first page's grid and returns it, checking there is a tab per page. */
    GridView grid() throws Exception {
        // The grid can appear only after a fetch finishes on another thread, so the test polls for
        // it.
        waitFor(() -> activity.findViewById(R.id.gridView_suitchild) != null);
        ViewGroup tabs = activity.findViewById(R.id.mTabs);
        // The tab strip's first child holds one tab per page; total_page 2 gives two.
        assertEquals(2, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        return activity.findViewById(R.id.gridView_suitchild);
    }

    @Test
    public void suitCatalogueFetchesCachesAndAppliesTappedSuitFromItsCache() throws Exception {
        write(new File(cloud, "list.json"), JSON);
        activity.showFramesFragment();
        GridView grid = grid();
        // A successful fetch stores today's date and copies the raw list into framefilename.
        assertEquals(TODAY, prefs().getInt("cloudframereadingdate", 0));
        assertEquals(JSON, new String(Files.readAllBytes(new File(activity.getFilesDir(), "framefilename").toPath())));

        // Position 0 of page 1 is men/a.png, which turns layer 1, the suit layer, green.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> layer(activity, 1).getPixel(0, 0) == Color.GREEN);
        // The cached name joins folder and file with no separator: men and a.png give mena.png.
        assertTrue(new File(activity.getFilesDir(), "suitdb/mena.png").isFile());

        // Gone from the server, the suit still comes from the cache folder.
        image.delete();
        // Switching to a bundled suit first means the wait below can only pass through a fresh
        // apply.
        activity.loadSuitAsset("suits/suit1.png");
        grid.performItemClick(null, 0, 0);
        waitFor(() -> layer(activity, 1).getPixel(0, 0) == Color.GREEN);
    }

    @Test
    public void suitCatalogueReadsOnlyItsCacheOnTheDayOfTheLastFetch() throws Exception {
        // The server has only an empty object, so a one-item grid can come only from the cached
        // list.
        write(new File(cloud, "list.json"), "{}");
        write(new File(activity.getFilesDir(), "framefilename"), JSON);
        prefs().edit().putInt("cloudframereadingdate", TODAY).commit();
        activity.showFramesFragment();
        assertEquals(1, grid().getCount());
        // Gives any fetch time to run; the date still being today shows none reset it.
        TestSupport.idle(300);
        assertEquals(TODAY, prefs().getInt("cloudframereadingdate", 0));
    }

    @Test
    public void suitCatalogueShowsItsOnlyPageOrNoDataForAnEmptyList() throws Exception {
        write(new File(activity.getFilesDir(), "framefilename"),
                "{\"total_page\":1,\"files\":{\"1\":\"men\"},\"details\":{\"men\":[\"a.png\"]}}");
        prefs().edit().putInt("cloudframereadingdate", TODAY).commit();
        activity.showFramesFragment();
        waitFor(() -> activity.findViewById(R.id.gridView_suitchild) != null);
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridView_suitchild)).getCount());
        assertFalse(activity.findViewById(R.id.nodata).isShown());

        // Zero pages with the date still today: the cache is read again and the nodata text is
        // shown.
        write(new File(activity.getFilesDir(), "framefilename"), "{\"total_page\":0,\"files\":{},\"details\":{}}");
        activity.showFramesFragment();
        waitFor(() -> activity.findViewById(R.id.nodata).isShown());
        assertEquals("Nothing to show", ((TextView) activity.findViewById(R.id.nodata)).getText().toString());
    }

    @Test
    public void backgroundListMissingAPagesItemsKeepsThePagesShown() throws Exception {
        // Lists two pages but gives items only for men.
        String bad = "{\"total_page\":2,\"files\":{\"1\":\"men\",\"2\":\"kids\"},\"details\":{\"men\":[\"a.png\"]}}";
        // bggfi is the background catalogue's cache file, which starts with the full list.
        write(new File(activity.getFilesDir(), "bggfi"), JSON);
        write(new File(cloud, "list.json"), bad);
        // Tab 1 opens the background panel, whose first tile opens the catalogue.
        tab(activity, 1);
        ((ViewGroup) activity.findViewById(R.id.ln_container_in_scroll)).getChildAt(0).performClick();
        grid();
        File cache = new File(activity.getFilesDir(), "bggfi");
        // Waits until the server's incomplete list has replaced the cache and the background date
        // has been set to 0.
        waitFor(() -> cache.length() == bad.length() && prefs().getInt("bggreadingdate", -1) == 0);

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the pager lay out the second page.
        TestSupport.idle(10);
        GridView kids = activity.findViewById(R.id.gridView_suitchild);
        // The kids page still lists kids/b.png, which only the full cached list contains.
        assertEquals("kids/b.png", ((BackgroundsFragment.ImageAdapter) kids.getAdapter()).getSuit(0).kind);
    }

    @Test
    public void backgroundCatalogueFallsBackToCacheAndAppliesTappedBackground() throws Exception {
        // No cloud list is written, so the fetch fails and the catalogue shows the cached list.
        write(new File(activity.getFilesDir(), "bggfi"), JSON);
        tab(activity, 1);
        ((ViewGroup) activity.findViewById(R.id.ln_container_in_scroll)).getChildAt(0).performClick();
        grid().performItemClick(null, 0, 0);
        // Checking the drawable first keeps layer() from failing on an empty background layer;
        // layer 0 is the background.
        waitFor(() -> ((ImageView) activity.suitView.getChildAt(0)).getDrawable() != null
                && layer(activity, 0).getPixel(0, 0) == Color.GREEN);
        assertTrue(new File(activity.getFilesDir(), "backgrounddb/mena.png").isFile());
    }

    @Test
    public void stickerCatalogueAddsTappedSticker() throws Exception {
        write(new File(cloud, "list.json"), JSON);
        // Tab 4 opens the sticker catalogue directly, without a panel tile.
        tab(activity, 4);
        grid().performItemClick(null, 0, 0);
        assertEquals(TODAY, prefs().getInt("cloudstickerreadingdate", 0));
        Bitmap drawn = Bitmap.createBitmap(activity.stickerView.getWidth(), activity.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            activity.stickerView.draw(new Canvas(drawn));
            // Draws the sticker view and waits for its centre pixel to turn green.
            return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2) == Color.GREEN;
        });
        assertTrue(new File(activity.getFilesDir(), "stickers/mena.png").isFile());
    }

    @Test
    public void stickerFetchFailureOrBadJsonResetsTheDate() throws Exception {
        // Any day but today: TODAY % 28 + 1 lies in 1..28 and differs from TODAY, e.g. day 28
        // gives 1 and day 31 gives 4.
        prefs().edit().putInt("cloudstickerreadingdate", TODAY % 28 + 1).commit();
        tab(activity, 4);
        // No list.json exists yet, so the fetch fails with an OnFailure toast and the date goes to
        // 0.
        waitFor(() -> prefs().getInt("cloudstickerreadingdate", -1) == 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("OnFailure"));

        write(new File(cloud, "list.json"), "not json");
        // Back closes the catalogue so that tab 4 opens it again and fetches the unparseable list.
        activity.onBackPressed();
        tab(activity, 4);
        // Waits until stickers.txt is written; the date must then still be 0.
        waitFor(() -> new File(activity.getFilesDir(), "stickers.txt").isFile());
        assertEquals(0, prefs().getInt("cloudstickerreadingdate", -1));
    }
}
