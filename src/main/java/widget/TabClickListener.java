/*
 * Handles a tap on a crop tab. It first highlights the tab, then opens that tab's tool.
 */
package widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

  final CropTabBar owner;

  TabClickListener(CropTabBar owner) {
    this.owner = owner;
  }

  @Override
    public void onClick(View v) {
      // The tag is the Integer index set in buildTabs.
      int index = (Integer) v.getTag();
      owner.highlightTab(index);
      owner.selectTab(index);
  }
}
