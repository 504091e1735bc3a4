package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Stand-in for the sticker library's text sticker: text drawn over a background drawable, whose
 * intrinsic size is the sticker's size. resizeText() fits the text into it.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private Drawable background;
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        minTextSize = 6 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setDrawable(Drawable background) {
        this.background = background;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * Lays the text out, wrapped to the sticker's width, at the largest size from the max text
     * size down to 6sp whose lines fit the sticker's height.
     */
    public void resizeText() {
        float size = maxTextSize;
        do {
            paint.setTextSize(size--);
            layout = new StaticLayout(text, paint, getWidth(), alignment, 1, 0, false);
        } while (size >= minTextSize && layout.getHeight() > getHeight());
    }

    @Override
    public int getWidth() {
        return background.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return background.getIntrinsicHeight();
    }

    /** Draws the background, then the fitted text centred top to bottom. */
    @Override
    protected void drawContent(Canvas canvas) {
        background.setBounds(0, 0, getWidth(), getHeight());
        background.draw(canvas);
        if (layout != null) {
            canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
            layout.draw(canvas);
        }
    }
}
