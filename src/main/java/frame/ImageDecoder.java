package frame;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from a Uri, sampled down by powers of two while the result still covers the
 * requested size, so the caller fits it from a bitmap no larger than needed.
 */
public class ImageDecoder {
    private static ImageDecoder instance;

    public static ImageDecoder getInstance() {
        if (instance == null) {
            instance = new ImageDecoder();
        }
        return instance;
    }

    /**
     * Null when the data cannot be decoded.
     */
    public Bitmap decodeBitmap(Context context, Uri uri, int width, int height) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
