package imagekit.scaling;

import android.graphics.Bitmap;

/**
 * Scales bitmaps to a target size.
 */
public class ImageScaler {

    public enum ScaleMode {
        /** The whole image inside the target, aspect ratio kept. */
        FIT
    }

    /**
     * Returns a new bitmap scaled up or down so that it fits inside width x height; e.g. 200x100
     * into 100x100 gives 100x50.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }
}
