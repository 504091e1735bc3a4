package frame;

import android.graphics.Bitmap;

/**
 * Hands the editor's snapshot to the adjust screen. clear() only forgets it; its owner recycles it.
 */
public class BitmapSession {
    private static BitmapSession instance;
    private Bitmap bitmap;

    public static BitmapSession getInstance() {
        if (instance == null) instance = new BitmapSession();
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void clear() {
        bitmap = null;
    }
}
