package com.bramerel.frame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Runs the main looper while background work of the app and its stand-ins finishes. */
public class TestSupport {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Fails unless a shown TextView in the button's bar, touching its left or right side, reads word. */
    public static void assertWordBeside(View button, String word) {
        ViewGroup bar = (ViewGroup) button.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && v.isShown() && word.equals(((TextView) v).getText().toString())
                    && (v.getLeft() == button.getRight() || v.getRight() == button.getLeft())
                    && v.getTop() >= button.getTop() && v.getBottom() <= button.getBottom()) {
                return;
            }
        }
        throw new AssertionError("no word " + word + " beside the button");
    }
}
