package com.solrevel.gardenphotoframe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/* Saves position and Creates Ad Dialog */
class FrameItemClickListener implements View.OnClickListener {
    final SelectFrameActivity.GifAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;

    FrameItemClickListener(final SelectFrameActivity.GifAdapter adapter, final RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // A tap while the item's position is pending or removed selects nothing.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The position is read at click time, not bind time, so it matches the list as it is now.
        adapter.activity.selectedPosition = viewHolder.getAdapterPosition();
        adapter.activity.selectedGif = adapter.gifs.get(viewHolder.getAdapterPosition());
        // The selection is stored before the dialog opens so the dialog's actions can use it.
        adapter.activity.showAdDialog();
    }
}
