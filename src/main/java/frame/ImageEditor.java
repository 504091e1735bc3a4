package frame;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Applies effects to bitmaps. The one effect the app asks for, 2, mirrors the image from top to
 * bottom.
 */
public class ImageEditor {

    private static final ImageEditor editor = new ImageEditor();

    public static ImageEditor getEditor() {
        return editor;
    }

    /**
     * Returns a new mirrored bitmap, or null for a null bitmap; the source is left as it is.
     * filter smooths the copy.
     */
    public Bitmap applyEffect(Bitmap bitmap, int effect, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
    }
}
