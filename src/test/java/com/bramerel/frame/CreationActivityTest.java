/*
 * Saves two 4x4 images into the app directory through ImageSaver, with a media provider registered
 * by Robolectric, then opens CreationActivity and drives its grid. The test checks that a tap
 * starts PreviewActivity with the tapped path under imageextrapath. It then checks that the one
 * long-press menu item removes the image from the adapter, the MediaStore and the disk, and that a
 * newly opened activity finds only one image.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.formalshirt.photosuit.R;

import frame.ImageSaver;
import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    /**
     * Each call builds a new activity; idling lets its loading finish before the grid is read.
     */
    private static GridView open() {
        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) activity.findViewById(R.id.gridview);
    }

    @Test
    public void gridOpensPreviewAndDeleteRemovesItemRowAndFile() {
        Context app = RuntimeEnvironment.getApplication();
        // Registers the provider under the media authority so that the MediaStore writes and
        // queries below reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String name : new String[]{"/IMG_a.png", "/IMG_b.png"}) {
            ImageSaver.saveBitmapToPath(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                    ImageSaver.getAppDirectoryPath(app) + name, app, null);
        }
        // Runs AsyncTasks inline, so loading and deleting finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GridView grid = open();
        CreationActivity activity = (CreationActivity) grid.getContext();
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the same path the activity holds for position 0.
        assertEquals(activity.imagePaths.get(0), preview.getStringExtra("imageextrapath"));

        String deleted = activity.imagePaths.get(1);
        // Calls the listener directly, as a real long press would.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        // Clicks the only menu item through the listener kept by the shadow.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(1, grid.getAdapter().getCount());
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + " = ?", new String[] {deleted}, null)) {
            assertEquals(0, row.getCount());
        }
        assertFalse(new File(deleted).exists());
        // A new activity reloads from storage and sees only the remaining image.
        assertEquals(1, open().getAdapter().getCount());
    }
}
