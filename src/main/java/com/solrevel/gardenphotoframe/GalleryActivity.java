/*
 * Grid of the files in the app folder on external storage, three per row. loadImages rebuilds the
 * shared static list GardenPhotoFrameApplication.photoFiles, which the adapter reads directly, and
 * sets a fresh adapter over it. A thumbnail tap sends its index in that list to ImageSliderView,
 * and any result from the slider, whatever its codes, triggers a full reload.
 */
package com.solrevel.gardenphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * "My Images": the saved photos of the app folder, newest first. A tap opens ImageSliderView at
 * that photo; the list is read again when the slider returns.
 */
public class GalleryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_images);
        recyclerView = findViewById(R.id.mRecycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        emptyText = findViewById(R.id.txtnotavailable);
        loadImages();
    }

    private void loadImages() {
        // listFiles returns null when the folder is missing or cannot be listed; the list then
        // stays empty and the empty-state text shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppUtils.appFolderName).listFiles();
        // A new list object is assigned on each load; the adapter reads the static field on every
        // call, and the new adapter set below makes the grid rebind to it.
        GardenPhotoFrameApplication.photoFiles = new ArrayList<>();
        if (files != null) {
            // File compares by path name, so reverse order sorts by name descending: "b.jpg" comes
            // before "a.jpg".
            Arrays.sort(files, Collections.reverseOrder());
            GardenPhotoFrameApplication.photoFiles.addAll(Arrays.asList(files));
        }
        emptyText.setVisibility(GardenPhotoFrameApplication.photoFiles.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new PhotoAdapter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadImages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow arrives as android.R.id.home and just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        @Override
        public int getItemCount() {
            return GardenPhotoFrameApplication.photoFiles.size();
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            // Glide loads each file asynchronously into the recycled ImageView, replacing any
            // earlier request on that view.
            Glide.with(GalleryActivity.this).load(GardenPhotoFrameApplication.photoFiles.get(position)).into(holder.thumbnail);
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }

        class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView thumbnail;

            PhotoHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.ivImage);
                thumbnail.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryActivity.this, ImageSliderView.class);
                // The extra is the holder's current index into photoFiles.
                intent.putExtra("position", getAdapterPosition());
                // Starting for a result is what makes onActivityResult reload the grid when the
                // slider closes.
                startActivityForResult(intent, 1);
            }
        }
    }
}
