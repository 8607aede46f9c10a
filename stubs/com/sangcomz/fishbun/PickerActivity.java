/* A small working replacement for FishBun's picker screen: a grid of the device's images. */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class PickerActivity extends Activity {

    static final String MAX = "max";
    static final String SPAN = "span";
    static final String TITLE = "title";
    static final String LIMIT = "limit";
    static final String NOTHING = "nothing";

    /* Set by FishBun.setImageAdapter(...). */
    static com.sangcomz.fishbun.adapter.image.impl.GlideAdapter adapter;

    private final ArrayList<Uri> images = new ArrayList<Uri>();
    private final ArrayList<Uri> chosen = new ArrayList<Uri>();
    private BaseAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        final com.sangcomz.fishbun.adapter.image.impl.GlideAdapter loader =
                adapter != null ? adapter : new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter();

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        GridView grid = new GridView(this);
        grid.setNumColumns(getIntent().getIntExtra(SPAN, 4));
        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PickerActivity.this) {
                        @Override
                        protected void onMeasure(int widthSpec, int heightSpec) {
                            super.onMeasure(widthSpec, widthSpec); // square
                        }
                    };
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Uri uri = images.get(position);
                boolean selected = chosen.contains(uri);
                int pad = selected ? 12 : 0;
                view.setPadding(pad, pad, pad, pad);
                view.setBackgroundColor(selected ? Color.rgb(0x33, 0x99, 0xff) : Color.TRANSPARENT);
                loader.loadImage(view, uri);
                return view;
            }
        };
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (new com.sangcomz.fishbun.permission.PermissionCheck(this).checkStoragePermission()) {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 28) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            load();
        } else {
            new com.sangcomz.fishbun.permission.PermissionCheck(this).showPermissionMessage();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Loads every image on external storage, newest first, with no album filter, unlike FishBun,
     * whose picker lists the images of one album chosen beforehand on its album screen.
     */
    private void load() {
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
            }
            cursor.close();
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void toggle(Uri uri) {
        if (chosen.contains(uri)) {
            chosen.remove(uri);
        } else if (chosen.size() >= getIntent().getIntExtra(MAX, 1)) {
            Toast.makeText(this, getIntent().getStringExtra(LIMIT), Toast.LENGTH_SHORT).show();
        } else {
            chosen.add(uri);
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void done() {
        if (chosen.isEmpty()) {
            Toast.makeText(this, getIntent().getStringExtra(NOTHING), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("intent_path", new ArrayList<Uri>(chosen));
        setResult(RESULT_OK, data);
        finish();
    }
}
