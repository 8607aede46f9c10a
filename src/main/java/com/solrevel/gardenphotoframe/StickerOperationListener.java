/*
 * Per-sticker link from StickerView's callbacks to MainActivity. Delete removes the view from both
 * the layout and stickerViews so the two stay in step, edit makes it the active sticker, and top
 * raises it above its siblings.
 */
package com.solrevel.gardenphotoframe;

import com.solrevel.gardenphotoframe.sticker.StickerView;

/* Delete, edit and bring-to-front of one sticker */
class StickerOperationListener implements StickerView.OperationListener {

    final MainActivity activity;
    final StickerView stickerView;

    StickerOperationListener(final MainActivity activity, final StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        activity.mainLayout.removeView(stickerView);
        activity.stickerViews.remove(stickerView);
    }

    @Override
    public void onEdit(StickerView stickerView) {
        activity.setActiveSticker(stickerView);
    }

    @Override
    public void onTop(StickerView stickerView) {
        stickerView.bringToFront();
    }
}
