package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: shows the fragment of its adapter's current page
 * in itself, through the adapter's fragment manager, and tells its listeners when a page is
 * selected.
 */
public class ViewPager extends FrameLayout {
    private final List<SimpleOnPageChangeListener> listeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's first page, and its current page again whenever the pages change. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        adapter.observers.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                show();
            }
        });
        show();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /** Shows the page and tells the listeners, when it is not the current one. */
    public void setCurrentItem(int item) {
        if (item == current) {
            return;
        }
        current = item;
        show();
        for (SimpleOnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Adds a page listener. */
    public void addOnPageChangeListener(SimpleOnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show() {
        if (current < adapter.getCount()) {
            adapter.fm.beginTransaction().replace(getId(), adapter.getItem(current), null).commitAllowingStateLoss();
        }
    }

    /** Page listener. */
    public abstract static class SimpleOnPageChangeListener {
        /** The page at position was selected. */
        public abstract void onPageSelected(int position);
    }
}
