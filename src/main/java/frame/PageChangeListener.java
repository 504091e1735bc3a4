package frame;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.j {
    final FrameFragment2 fragment;

    PageChangeListener(FrameFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(int position) {
        // Persists each newly selected page index through savePageIndex.
        fragment.savePageIndex(position);
    }
}
