package frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import bitmaputil.BitmapUtils;

import com.waterfall.photoframes.MyCustomApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Screen metrics, theme lookups, promotion lists and image loading shared by the screens.
 */
public class ViewUtils {

    public static int screenWidth;
    public static int screenHeight;
    /** Counts activity creations; FramePickerActivity loads an interstitial on even counts. */
    public static int launchCount = 0;

    private static BitmapCache promoCache;

    /** One promoted app: its store link, image URL and title. */
    public static class PromoItem {
        public String link;
        public String imageUrl;
        public String title;
    }

    public interface AdsListener {
        void onAdsLoaded(List<PromoItem> list);
    }

    public interface BitmapListener {
        void onBitmapChosen(Bitmap bitmap);
    }

    /** Stores the display size in screenWidth and screenHeight. */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return BitmapUtils.dpToPx(context, dp);
    }

    /** Resolves a colour attribute of the context's theme. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Reads a JSON array of {title, imageUrl, link} from url off the main thread and hands the
     * list to the listener on the main thread. A failed read hands on nothing.
     */
    public static void loadPromotions(final Activity activity, final AdsListener listener, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    final List<PromoItem> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PromoItem item = new PromoItem();
                        item.title = object.optString("title");
                        item.imageUrl = object.optString("imageUrl");
                        item.link = object.optString("link");
                        list.add(item);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdsLoaded(list);
                        }
                    });
                } catch (Exception e) {
                    Log.e("ViewUtils", "loadPromotions: " + e.getMessage());
                }
            }
        }).start();
    }

    /** Shows the image at url in the view, from the promotion cache when it holds it. */
    public static void loadPromoImage(final String url, final ImageView imageView) {
        if (promoCache == null) {
            promoCache = new BitmapCache();
        }
        // The view keeps the URL last asked for, so that a late image never lands on a reused view.
        imageView.setTag(url);
        Bitmap cached = promoCache.getBitmap(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        loadImage(url, new BitmapListener() {
            @Override
            public void onBitmapChosen(Bitmap bitmap) {
                promoCache.putBitmap(url, bitmap);
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** Loads the image at url through the image loader and hands it to the listener. */
    public static void loadImage(String url, final BitmapListener listener) {
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(MyCustomApplication.getInstance()).asBitmap();
        request.load(url);
        request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                listener.onBitmapChosen(bitmap);
            }
        });
    }

    /** Prepares the ad service; the ad stand-in needs no set-up, so this only logs. */
    public static void initAds(Activity activity) {
        Log.i("ViewUtils", "initAds " + activity.getLocalClassName());
    }
}
