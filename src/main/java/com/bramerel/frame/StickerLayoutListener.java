package com.bramerel.frame;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import appView.CustomStickerView;

/**
 * Sizes the sticker view to canvasLayout inside a global layout callback. Before layout, getWidth
 * and getHeight return 0. It runs once, as setting the params lays out again.
 */
class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final CustomStickerView stickerView;

    final SuitEditorAdjActivity editorActivity;

    StickerLayoutListener(SuitEditorAdjActivity editorActivity, CustomStickerView customStickerView) {
        this.editorActivity = editorActivity;
        this.stickerView = customStickerView;
    }

    public void onGlobalLayout() {
        this.editorActivity.canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast requires the sticker view's parent to be a FrameLayout.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.stickerView.getLayoutParams();
        layoutParams.width = this.editorActivity.canvasLayout.getWidth();
        layoutParams.height = this.editorActivity.canvasLayout.getHeight();
        this.stickerView.setLayoutParams(layoutParams);
        // imageView gets the same LayoutParams object, so both views always share one width and
        // height.
        this.editorActivity.imageView.setLayoutParams(layoutParams);
        this.editorActivity.setStickerView(this.stickerView);
    }
}
