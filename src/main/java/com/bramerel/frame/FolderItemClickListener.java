/*
 * Item click listener for the creations list. When imagePaths is non-empty, it opens
 * PreviewActivity with the clicked path under "imageextrapath" and request code 0. The position i
 * indexes imagePaths directly, so the list and its adapter must stay in the same order.
 */
package com.bramerel.frame;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final CreationActivity activity;

    FolderItemClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.activity.imagePaths != null && this.activity.imagePaths.size() > 0) {
            Intent intent = new Intent(this.activity, PreviewActivity.class);
            intent.putExtra("imageextrapath", this.activity.imagePaths.get(i));
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
