package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat.
 */
public class b_2 {

    /** Requests the permissions from the framework. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
