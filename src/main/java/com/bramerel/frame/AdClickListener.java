/*
 * Opens the store page of the tapped promotion, tagged with a referrer built from the app name.
 */
package com.bramerel.frame;

import android.view.View;
import android.widget.AdapterView;

import com.formalshirt.photosuit.R;

import frame.MarketLauncher;
import frame.ViewUtils;

import java.util.List;

class AdClickListener implements AdapterView.OnItemClickListener {
    final List ads;

    final AdLoadCallback owner;

    AdClickListener(AdLoadCallback adLoadCallback, List list) {
        this.owner = adLoadCallback;
        this.ads = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String promoutm = owner.activity.getString(R.string.app_name) + "_from_FinalActivity";
        // Appends with '&', so the stored link must already carry a query; with app name A the
        // referrer reads utm_source%3DA_from_FinalActivity and so on, where %3D and %26 are the
        // encoded = and &.
        String link = ((ViewUtils.PromoItem) this.ads.get(i)).link + "&referrer=utm_source%3D" + promoutm + "%26utm_medium%3Dicon%26utm_content%3D" + promoutm;
        new MarketLauncher(owner.activity).execute(link);
    }
}
