package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image loader's request: reads and decodes its model off the main thread and
 * hands the image to a view or target on the main thread. A load that fails delivers nothing.
 */
public class RequestBuilder<T> {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    /** The request last made into each view, so that a late image never lands on a reused view. */
    private static final Map<ImageView, RequestBuilder<?>> LATEST = new WeakHashMap<>();

    private final Context context;
    private final Class<T> type;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    /** What to load: a File, a Uri, a path or URL string, or a resource id. */
    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Shows the placeholder, or nothing, in the view until the image replaces it. */
    public void into(final ImageView view) {
        view.setImageResource(options.placeholder);
        LATEST.put(view, this);
        into(new SimpleTarget<T>() {
            @Override
            public void onResourceReady(T image, Transition<? super T> transition) {
                if (LATEST.get(view) == RequestBuilder.this) {
                    view.setImageDrawable((Drawable) image);
                }
            }
        });
    }

    /** Starts the load; the target gets the image on the main thread. */
    public void into(final SimpleTarget<T> target) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                final T image = type.cast(decode(read()));
                if (image != null) {
                    main.post(() -> target.onResourceReady(image, null));
                }
            } catch (Exception e) {
                // A failed load delivers nothing.
            }
        });
    }

    /** The model's bytes: assets from file:///android_asset/, content: through the resolver, the rest as a URL. */
    private byte[] read() throws IOException {
        InputStream in;
        if (model instanceof Integer) {
            in = context.getResources().openRawResource((Integer) model);
        } else {
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(model.toString()));
            }
            if ("file".equals(uri.getScheme()) && uri.getPath().startsWith("/android_asset/")) {
                in = context.getAssets().open(uri.getPath().substring("/android_asset/".length()));
            } else if ("content".equals(uri.getScheme())) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new URL(uri.toString()).openStream();
            }
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The bytes as this request's type; an animated image is left to the platform where it animates. */
    private Object decode(byte[] data) throws IOException {
        if (type == com.bumptech.glide.load.resource.gif.GifDrawable.class && Build.VERSION.SDK_INT >= 28) {
            return new com.bumptech.glide.load.resource.gif.GifDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data))));
        }
        Bitmap bitmap = bitmap(data);
        if (bitmap == null || type == Bitmap.class) {
            return bitmap;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return type == Drawable.class ? drawable : new com.bumptech.glide.load.resource.gif.GifDrawable(drawable);
    }

    /** Decodes, sampled down as far as the size option allows, then fitted into it or cropped to it. */
    private Bitmap bitmap(byte[] data) {
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        if (options.width > 0) {
            decoding.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
            decoding.inSampleSize = Integer.highestOneBit((int) (1 / scale(decoding.outWidth, decoding.outHeight)));
            decoding.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
        if (bitmap == null || options.width <= 0) {
            return bitmap;
        }
        float scale = scale(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        return options.crop ? Bitmap.createBitmap(scaled, (scaled.getWidth() - options.width) / 2,
                (scaled.getHeight() - options.height) / 2, options.width, options.height) : scaled;
    }

    /** The scale that fits a width x height image into the size option, or covers it when cropping. */
    private float scale(int width, int height) {
        float x = options.width / (float) width;
        float y = options.height / (float) height;
        return options.crop ? Math.max(x, y) : Math.min(x, y);
    }
}
