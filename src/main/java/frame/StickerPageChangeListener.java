/*
 * Forwards each ViewPager page selection to the sticker fragment's onPageSelected, passing the new
 * page index unchanged.
 */
package frame;

import android.support.v4.view.ViewPager;

class StickerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final StickersFragment fragment;

    StickerPageChangeListener(StickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.onPageSelected(position);
    }

}
