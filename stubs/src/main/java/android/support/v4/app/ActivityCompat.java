package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat.
 */
public class ActivityCompat {

    /** Requests the permissions from the framework. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
