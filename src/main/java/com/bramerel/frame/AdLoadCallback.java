/*
 * Fills the final screen's promotion grid once the promotion list arrives, or shows a short toast
 * when the list is empty.
 */
package com.bramerel.frame;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.formalshirt.photosuit.R;

import frame.ViewUtils;

import java.util.Collections;
import java.util.List;

class AdLoadCallback implements ViewUtils.AdsListener {

    final FinalActivity activity;

    AdLoadCallback(FinalActivity finalActivity) {
        this.activity = finalActivity;
    }

    @Override
    public void onAdsLoaded(List<ViewUtils.PromoItem> list) {
        if (list.size() == 0) {
            Toast.makeText(this.activity, "0", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.findViewById(R.id.inappAds_text).setVisibility(View.VISIBLE);
        // Shuffles in place before the same list goes to both the adapter and AdClickListener, so
        // a grid position maps to the same item in each.
        Collections.shuffle(list);
        GridView gridView = this.activity.findViewById(R.id.gridview);
        gridView.setAdapter(new ImageGridAdapter(this.activity, list));
        gridView.setOnItemClickListener(new AdClickListener(this, list));
    }
}
