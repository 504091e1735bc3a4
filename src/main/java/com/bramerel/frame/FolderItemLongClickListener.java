/*
 * Long-press listener that shows a popup menu inflated from folder_item_long_click_menu, anchored
 * at the pressed item view. It passes the item position on to MenuItemClickHandler. Returning true
 * consumes the long press, so no ordinary item click follows.
 */
package com.bramerel.frame;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import com.formalshirt.photosuit.R;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CreationActivity activity;

    FolderItemLongClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        PopupMenu da = new PopupMenu(this.activity, view);
        da.getMenuInflater().inflate(R.menu.folder_item_long_click_menu, da.getMenu());
        da.setOnMenuItemClickListener(new MenuItemClickHandler(this, i));
        da.show();
        return true;
    }
}
