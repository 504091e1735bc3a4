package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the support library's activity base: a framework Activity whose fragment manager
 * and action bar are reached through the support library.
 */
public class AppCompatActivity extends Activity {

    /** The activity's fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** The activity's action bar. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
