package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.formalshirt.photosuit.R;

import frame.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    /** The MediaStore row of one file, id 7; keeps the path it was asked for. */
    static class RowCursor extends BaseCursor {
        String[] asked;

        @Override
        public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked = selectionArgs;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 7;
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void gridOpensPreviewAndDeleteRemovesItemAndRow() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowContentResolver.registerProviderInternal("media", null);
        for (String name : new String[]{"/IMG_a.png", "/IMG_b.png"}) {
            ImageSaver.saveBitmapToPath(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                    ImageSaver.getAppDirectoryPath(app) + name, app, null);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(activity.imagePaths.get(0), preview.getStringExtra("imageextrapath"));

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        RowCursor row = new RowCursor();
        resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String deleted = activity.imagePaths.get(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(deleted, row.asked[0]);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), resolver.getDeletedUris().get(0));
    }
}
