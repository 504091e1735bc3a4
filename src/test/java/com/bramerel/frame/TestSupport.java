package com.bramerel.frame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
