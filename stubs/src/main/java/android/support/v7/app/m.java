package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.s;

/**
 * Stand-in for the support library's activity base: a framework Activity whose fragment manager
 * and action bar are reached under the names the code uses.
 */
public class m extends Activity {

    /** The activity's fragment manager. */
    public s d() {
        return new s(getFragmentManager());
    }

    public s getSupportFragmentManager() {
        return d();
    }

    /** The activity's action bar. */
    public ActionBar i() {
        return new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return i();
    }
}
