package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager: hands on to a framework FragmentManager.
 */
public class s {
    final FragmentManager fm;

    public s(FragmentManager fm) {
        this.fm = fm;
    }

    /** Begins a transaction. */
    public G a() {
        return new G(fm.beginTransaction());
    }

    /** The fragment added under the tag, or null. */
    public l a(String tag) {
        return (l) fm.findFragmentByTag(tag);
    }
}
