package frame;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.formalshirt.photosuit.R;

/**
 * The one ad helper: banners, interstitials and the exit dialog's ad slot, all on the ad service.
 * A slot whose request gets no ad is hidden; an interstitial shows once it has loaded.
 */
public class AdHelper {

    private static com.google.android.gms.ads.InterstitialAd interstitial;

    /** Requests a banner for the container; with no fill the container is hidden. */
    public static void loadBanner(Context context, final View container) {
        com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.admob_interstitial_key));
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        ad.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /** The exit dialog's ad slot. */
    public static void loadAd(Activity activity, View slot) {
        loadBanner(activity, slot);
    }

    public static void loadInterstitial(Activity activity, String unitKey) {
        loadInterstitial(activity, unitKey, null);
    }

    /** Loads an interstitial; the callback, when given, runs once the load has ended either way. */
    public static void loadInterstitial(Activity activity, CompletionCallback callback) {
        loadInterstitial(activity, activity.getString(R.string.admob_interstitial_key), callback);
    }

    private static void loadInterstitial(Activity activity, String unitKey, final CompletionCallback callback) {
        final com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(activity);
        ad.setAdUnitId(unitKey);
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onAdLoaded() {
                ad.show();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        ad.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        interstitial = ad;
    }

    /** Drops the held interstitial. */
    public static void destroy() {
        interstitial = null;
    }
}
