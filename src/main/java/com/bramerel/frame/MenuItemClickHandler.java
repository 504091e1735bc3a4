/*
 * Popup menu handler that removes the long-pressed item from the activity's adapter, whichever
 * menu entry was chosen, using the position captured when the menu opened.
 */
package com.bramerel.frame;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    final FolderItemLongClickListener parent;
    final int position;

    MenuItemClickHandler(FolderItemLongClickListener folderItemLongClickListener, int i) {
        this.parent = folderItemLongClickListener;
        this.position = i;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.parent.activity.adapter.removeItem(this.position);
        return true;
    }
}
