/*
 * A single test registers MediaStoreProvider, runs SplasActivity until it finishes and takes the
 * one intent it started. It then builds MainActivity from that intent, lets it settle and draws
 * its decor view into a bitmap saved as a PNG under target.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.formalshirt.photosuit.R;

import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the splash shows its image, gets no ad and hands over to MainActivity once; the main
 * screen's window is written to a PNG whose path is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void splashOpensMainActivityOnceAndMainScreenIsDrawn() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ActivityController<SplasActivity> splash = Robolectric.buildActivity(SplasActivity.class).setup();
        // The splash finishes on its own, so the test polls until it is finishing before checking
        // the image and the started intent.
        TestSupport.waitFor(() -> splash.get().isFinishing());
        ImageView image = splash.get().findViewById(R.id.splimg);
        assertNotNull(image.getDrawable());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Running any pending main-thread work after the first hand-over must start no second
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // MainActivity is built from the splash's own intent, so it starts as the splash launched
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idle(200);
        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout, and draw renders the whole window
        // into it. The absolute path is printed so the picture can be found.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Main screen picture: " + png);
    }
}
