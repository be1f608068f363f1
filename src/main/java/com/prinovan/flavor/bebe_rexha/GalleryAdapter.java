/*
 * Binds each wallpaper id to a grid tile that shows a 180×180 thumbnail downloaded with Picasso.
 * The URL is the base link resource, then Constant.wallpaper_id[position], then ".jpg". The first
 * attempt reads only from the offline cache, and if that fails a second attempt fetches from the
 * network while bypassing the caches. The item count is also taken from Constant.wallpaper_id,
 * which keeps the positions in range for that array.
 */
package com.prinovan.flavor.bebe_rexha;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private Context mContext;
    private String[] mImage;
    static ArrayList<WallpaperModel> wallpaperModelArrayList;


    /**
     * Looks up the ImageView once per inflated tile so that rebinding a recycled holder skips
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        public MyViewHolder(View view) {
            super(view);
            imgView = view.findViewById(R.id.item_wallpaper_imageview);
        }

    }

    public GalleryAdapter(Context mContext, String[] mImage) {
        this.mContext = mContext;
        this.mImage = mImage;
    }

    @Override
    public GalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpaper, parent, false);
        return new GalleryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryAdapter.MyViewHolder holder,final int position) {

        // If the id at position 2 is "abc", the URL is the base link followed by "abc.jpg", and
        // NetworkPolicy.OFFLINE makes this attempt succeed only when the image is already cached.
        Picasso.get().load(mContext.getResources().getString(R.string.wallpapersbaselink)+Constant.wallpaper_id[position]+".jpg").networkPolicy(NetworkPolicy.OFFLINE).resize(180,180).into(holder.imgView, new Callback() {
            @Override
            public void onSuccess() {
                Log.v("Picasso","fetch image success in first time.");
            }

            @Override
            public void onError(Exception e) {
                Log.v("Picasso","Could not fetch image in first time...");

                // The retry skips the disk cache (NetworkPolicy.NO_CACHE) and both reads from and
                // writes to the memory cache (MemoryPolicy.NO_CACHE, NO_STORE), and it shows
                // R.drawable.more if this attempt also fails.
                Picasso.get().load(mContext.getResources().getString(R.string.wallpapersbaselink)+ Constant.wallpaper_id[position]+".jpg").networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.drawable.more).resize(180,180).into(holder.imgView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.v("Picasso","fetch image success in try again.");
                        Toast.makeText(mContext.getApplicationContext(),"WAIT UNTIL LOADING FINISH..",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.v("Picasso","Could not fetch image again...");
                    }
                });
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counting the same array that onBindViewHolder indexes keeps every bound position valid.
        return Constant.wallpaper_id.length;
    }
}
