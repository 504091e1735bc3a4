package android.support.v4.app;

import android.database.DataSetObservable;

/**
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, each a new
 * fragment shown through the given fragment manager.
 */
public abstract class F {
    /** The manager that the pager shows pages through. */
    public final s fm;
    /** Told by b() that the pages changed. */
    public final DataSetObservable observers = new DataSetObservable();

    public F(s fm) {
        this.fm = fm;
    }

    /** Page count. */
    public abstract int a();

    /** A new fragment for the page. */
    public abstract l c(int position);

    /** The page title. */
    public abstract CharSequence a(int position);

    /** Tells the pager and its tabs that the pages changed. */
    public void b() {
        observers.notifyChanged();
    }
}
