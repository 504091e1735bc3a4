package c;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library's icon sticker: a handle the sticker view draws at a corner of
 * the selected sticker.
 */
public class b_2 extends d_2 {
    public b_2(Drawable drawable) {
        super(drawable);
    }
}
