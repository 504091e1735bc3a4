/*
 * Sticker view listener for the picker activity that shows the selection border and icons when a
 * sticker is touched down or clicked, and hides both on a touch outside any sticker. Drag, zoom,
 * add, delete and double-tap events change nothing on the view.
 */
package com.bramerel.frame;

import appView.CustomStickerView;

class StickerEventListener implements CustomStickerView.OnStickerOperationListener {
    final FramePickerActivity activity;

    StickerEventListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOutsideTouched() {
        // With no sticker view set, an outside touch does nothing.
        if (this.activity.stickerView != null) {
            this.activity.stickerView.setShowIcons(false);
            this.activity.stickerView.setShowBorder(false);
        }
    }

    @Override
    public void onStickerClicked(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
        this.activity.stickerView.setShowBorder(true);
        this.activity.stickerView.setShowIcons(true);
    }

    @Override
    public void onStickerDoubleTapped(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
        boolean z = stickerIconEvent instanceof com.xiaopo.flying.sticker.BitmapStickerIcon;
    }

    @Override
    public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
    }

    @Override
    public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
    }

    @Override
    public void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
        // Showing the border and icons on touch-down marks the sticker as soon as a drag or tap
        // begins, before any click is reported.
        this.activity.stickerView.setShowBorder(true);
        this.activity.stickerView.setShowIcons(true);
    }

    @Override
    public void onStickerAdded(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
    }

    @Override
    public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker stickerIconEvent) {
    }
}
