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
            c.g_2 textSticker = new c.g_2(this.activity);
            // The getDrawable overload taking a theme exists from API 21 (Lollipop). Older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textSticker.a(this.activity.getResources().getDrawable(R.drawable.bg_for_text_sticker, this.activity.getTheme()));
            } else {
                textSticker.a(this.activity.getResources().getDrawable(R.drawable.bg_for_text_sticker));

            }
            textSticker.a(txtKey);
            textSticker.a(Color.BLACK);
            textSticker.a(Layout.Alignment.ALIGN_NORMAL);
            textSticker.a(50.0f);
            textSticker.i();
            this.activity.stickerView.addSticker(textSticker);
        }
    }
}
