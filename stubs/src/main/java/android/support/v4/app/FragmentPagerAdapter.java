package android.support.v4.app;

import android.database.DataSetObservable;

/**
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, each a new
 * fragment shown through the given fragment manager.
 */
public abstract class FragmentPagerAdapter {
    /** The manager that the pager shows pages through. */
    public final FragmentManager fm;
    /** Told by notifyDataSetChanged() that the pages changed. */
    public final DataSetObservable observers = new DataSetObservable();

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    /** Page count. */
    public abstract int getCount();

    /** A new fragment for the page. */
    public abstract Fragment getItem(int position);

    /** The page title. */
    public abstract CharSequence getPageTitle(int position);

    /** Tells the pager and its tabs that the pages changed. */
    public void notifyDataSetChanged() {
        observers.notifyChanged();
    }
}
