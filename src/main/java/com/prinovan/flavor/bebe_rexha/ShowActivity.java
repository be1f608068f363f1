/*
 * Builds the URL from the wallpapersbaselink string, the id at the extra's index and ".jpg", then
 * lets Picasso load it into the image view asynchronously.
 */
package com.prinovan.flavor.bebe_rexha;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the wallpaper at index "pic" of Constant.wallpaper_id full size.
 */
public class ShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        // With no extra, the first wallpaper is shown; an index past the array's end throws.
        int pic = getIntent().getIntExtra("pic", 0);
        ImageView imageView = findViewById(R.id.show_imageview);
        Picasso.get().load(getResources().getString(R.string.wallpapersbaselink) + Constant.wallpaper_id[pic] + ".jpg").into(imageView);
    }
}
