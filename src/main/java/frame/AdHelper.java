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

    private static com.google.android.gms.ads.g_2 interstitial;

    /** Requests a banner for the container; with no fill the container is hidden. */
    public static void loadBanner(Context context, final View container) {
        com.google.android.gms.ads.g_2 ad = new com.google.android.gms.ads.g_2(context);
        ad.a(context.getString(R.string.admob_interstitial_key));
        ad.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        ad.a(new com.google.android.gms.ads.c_2.a_2().a());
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
        final com.google.android.gms.ads.g_2 ad = new com.google.android.gms.ads.g_2(activity);
        ad.a(unitKey);
        ad.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int errorCode) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void d() {
                ad.c();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        ad.a(new com.google.android.gms.ads.c_2.a_2().a());
        interstitial = ad;
    }

    /** Drops the held interstitial. */
    public static void destroy() {
        interstitial = null;
    }
}
