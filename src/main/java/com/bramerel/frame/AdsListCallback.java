/*
 * Receives the loaded promo list and shows it in a shuffled grid on the main screen, with a click
 * listener that opens the tapped entry's link. An empty list only shows a short toast and returns
 * before the heading or grid are touched.
 */
package com.bramerel.frame;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.formalshirt.photosuit.R;

import frame.ViewUtils;

import java.util.Collections;
import java.util.List;

class AdsListCallback implements ViewUtils.AdsListener {
    final MainActivity activity;

    AdsListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded(List<ViewUtils.PromoItem> list) {
        if (list.size() == 0) {
            Toast.makeText(this.activity, "0", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.findViewById(R.id.inappAds_text).setVisibility(View.VISIBLE);

        // Shuffling in place before the adapter and the click listener both get the same list
        // keeps grid position and list index matching, so a tap opens the item drawn there.
        Collections.shuffle(list);
        final GridView gridView = this.activity.findViewById(R.id.gridView);
        gridView.setVisibility(View.VISIBLE);

        gridView.setAdapter(new ImageGridAdapter(this.activity, list));
        gridView.setOnItemClickListener(new GridItemClickListener(this, list));
    }
}
