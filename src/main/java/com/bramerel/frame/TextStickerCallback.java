/*
 * Turns submitted text into a text sticker on the picker activity's sticker view: black,
 * start-aligned text over the bg_for_text_sticker drawable, fitted by resizeText under a maximum
 * size of 50.
 */
package com.bramerel.frame;

import android.graphics.Color;
import android.os.Build;
import android.text.Layout;

import com.formalshirt.photosuit.R;

import frame.AddTextFragment;

class TextStickerCallback implements AddTextFragment.TextSubmitListener {
    final FramePickerActivity activity;

    TextStickerCallback(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String txtKey) {
        // Null or empty text adds no sticker.
        if (txtKey != null && !txtKey.isEmpty() && txtKey.length() > 0) {
            com.xiaopo.flying.sticker.TextSticker textSticker = new com.xiaopo.flying.sticker.TextSticker(this.activity);
            // From Lollipop the drawable is resolved against the activity's theme; older API
            // levels lack that overload and use the unthemed call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textSticker.setDrawable(this.activity.getResources().getDrawable(R.drawable.bg_for_text_sticker, this.activity.getTheme()));
            } else {
                textSticker.setDrawable(this.activity.getResources().getDrawable(R.drawable.bg_for_text_sticker));

            }
            textSticker.setText(txtKey);
            textSticker.setTextColor(Color.BLACK);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
            // The maximum size is set before resizeText so the fitting works within that cap.
            textSticker.setMaxTextSize(50.0f);
            textSticker.resizeText();
            this.activity.stickerView.addSticker(textSticker);
        }
    }
}
