/*
 * Opens the tapped promo item's link, with referral tracking parameters added, through
 * MarketLauncher.
 */
package com.bramerel.frame;

import android.view.View;
import android.widget.AdapterView;

import com.formalshirt.photosuit.R;

import frame.ViewUtils;
import frame.MarketLauncher;

import java.util.List;

class GridItemClickListener implements AdapterView.OnItemClickListener {


    final AdsListCallback adsCallback;

    final List items;

    GridItemClickListener(AdsListCallback adsCallback, List items) {

        this.adsCallback = adsCallback;
        this.items = items;

    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View itemView, int position, long itemId) {
        final String s = this.adsCallback.activity.getString(R.string.app_name) + "_from_MainActivity";
        // Example: with app_name X, s is X_from_MainActivity and the URL becomes
        // link&referrer=utm_source%3DX_from_MainActivity%26utm_medium%3Dicon%26utm_content%3DX_from_MainActivity;
        // percent-encoding keeps the inner = and & inside the one referrer value. Since & is
        // appended, the link must already carry a query.
        final String url = ((ViewUtils.PromoItem) this.items.get(position)).link + "&referrer=utm_source%3D" + s + "%26utm_medium%3Dicon%26utm_content%3D" + s;
        new MarketLauncher(adsCallback.activity).execute(new String[]{url});

    }
}
