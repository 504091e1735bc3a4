package frame;

import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

/**
 * Polls through the handler until the fragment can host the pager, then builds the adapter and
 * tabs once.
 */
class SetupAdapterRunnable implements Runnable {

    final StickersFragment stickers;
    final Handler handler ;


    SetupAdapterRunnable(StickersFragment stickers, Handler handler) {
        this.stickers = stickers;
        this.handler = handler;
    }

    @Override
    public void run() {


        // Only set up the pager once the fragment is ready and the activity is known
        if (stickers.isViewCreated && stickers.isFragmentReady() && StickersFragment.activity != null) {

            // Drops any other queued copy so the setup does not run again.
            handler.removeCallbacks(this);

            // Create a new adapter for the StickerPager
            StickersFragment.pagerAdapter = new StickersFragment.StickerPagerAdapter(stickers.getSupportChildFragmentManager());
            stickers.viewPager.setAdapter(StickersFragment.pagerAdapter);
            stickers.viewPager.setCurrentItem(stickers.getInitialPage());

            // Setup tabs with the viewPager
            stickers.tabLayout.setupWithViewPager(stickers.viewPager);

            // Each tab's second child is expected to be a text view
            ViewGroup tabStrip = (ViewGroup) stickers.tabLayout.getChildAt(0);
            int tabCount = tabStrip.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                ViewGroup tabContainerView = (ViewGroup) tabStrip.getChildAt(i);
                AppCompatTextView tabTextView = (AppCompatTextView) tabContainerView.getChildAt(1);
            }

        } else {

            // Not ready yet, try again later
            handler.post(this);

        }

    }

};
