package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library's icon sticker: a handle the sticker view draws at a corner of
 * the selected sticker.
 */
public class BitmapStickerIcon extends DrawableSticker {
    public BitmapStickerIcon(Drawable drawable) {
        super(drawable);
    }
}
