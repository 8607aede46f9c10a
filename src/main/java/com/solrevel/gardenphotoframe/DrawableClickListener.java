/*
 * Click handler for one sticker cell: it looks up the cell's resource name in the adapter's list
 * and asks MainActivity to add that drawable as a new sticker.
 */
package com.solrevel.gardenphotoframe;

import android.view.View;

/* Adds the tapped sticker drawable over the photo */
class DrawableClickListener implements View.OnClickListener {

    final MainActivity.DrawableAdapter.DrawableViewHolder holder;
    final MainActivity.DrawableAdapter adapter;

    DrawableClickListener(final MainActivity.DrawableAdapter.DrawableViewHolder holder, final MainActivity.DrawableAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so a recycled holder resolves to the item it shows
        // now.
        String name = adapter.resourceNames.get(holder.getAdapterPosition());
        adapter.activity.addStickerView(adapter.activity.getDrawableId(name), null);
    }
}
