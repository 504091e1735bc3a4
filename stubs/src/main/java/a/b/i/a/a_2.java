package a.b.i.a;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat.
 */
public class a_2 {

    /** The framework's permission check: 0 when granted. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
