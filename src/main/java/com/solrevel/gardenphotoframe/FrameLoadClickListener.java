/*
 * Click handler for an offline frame item. It takes the tapped item's image URL, shows the item's
 * progress bar and has Glide load that URL into the item's thumbnail. FrameLoadListener is
 * attached to report the result. The URL is also stored as the activity's selectedImage. A tap
 * with no valid adapter position, or on an empty list, shows the data-load-failed toast instead.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/* Creates New Frame specific Load-Listener */
class FrameLoadClickListener implements View.OnClickListener {
    final SelectFrameActivity.GifAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;
    final SelectFrameActivity.GifAdapter.OfflineItemHolder itemHolder;

    FrameLoadClickListener(final SelectFrameActivity.GifAdapter gifAdapter, final RecyclerView.ViewHolder viewHolder, final SelectFrameActivity.GifAdapter.OfflineItemHolder itemHolder) {
        this.adapter = gifAdapter;
        this.viewHolder = viewHolder;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        int position = viewHolder.getAdapterPosition();
        // NO_POSITION means the holder is not bound to a current item, for example while it is
        // being removed. The size check stops get from running on an empty list.
        if (position != RecyclerView.NO_POSITION && adapter.gifs.size() > 0) {
            final String imageUrl = adapter.gifs.get(position).getFimgurl();
            itemHolder.progressBar.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> t = Glide.with(adapter.activity).load(imageUrl);
            t.listener(new FrameLoadListener(this, imageUrl));
            t.into(itemHolder.thumbnail);
            // selectedImage is set as soon as the load starts, before Glide reports success or
            // failure.
            adapter.activity.selectedImage = adapter.gifs.get(position).getFimgurl();

        } else {
            Toast.makeText(adapter.activity.getApplicationContext(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
