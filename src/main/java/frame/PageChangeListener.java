package frame;

import android.support.v4.view.ViewPager;

/**
 * Persists each newly selected page index through the catalogue that owns the pager, the suit
 * catalogue or the background catalogue.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FramesFragment fragment;
    final BackgroundsFragment bgFragment;

    PageChangeListener(FramesFragment fragment) {
        this.fragment = fragment;
        this.bgFragment = null;
    }

    PageChangeListener(BackgroundsFragment fragment) {
        this.fragment = null;
        this.bgFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment != null) {
            fragment.saveFramePosition(position);
        } else {
            bgFragment.savePageIndex(position);
        }
    }
}
