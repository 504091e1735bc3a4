package widget;

import android.widget.HorizontalScrollView;

/**
 * Scrolls the tab bar so that the selected tab comes into view.
 */
class ScrollToTabRunnable implements Runnable {

  final HorizontalScrollView view;


  final int position;
  final CropTabBar owner;

  ScrollToTabRunnable(CropTabBar owner, HorizontalScrollView view, int position) {
    this.owner = owner;
    this.view = view;
    this.position = position;
  }

  @Override
    public void run() {
      // The scroll offset is selectedIndex * position * 1.01. For example, index 1 with position
      // 100 scrolls to x=101.
      view.scrollTo((int) (owner.selectedIndex * position * 1.01f), 0);
  }
}
