/*
 * Gives every item the same margin in pixels on all four sides; with space 8 each item is inset by
 * 8, and two neighbours end up 16 apart.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/* Space around each item of the sticker list */
class StickerSpacingDecoration extends RecyclerView.ItemDecoration {

    final int space;

    StickerSpacingDecoration(final int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
