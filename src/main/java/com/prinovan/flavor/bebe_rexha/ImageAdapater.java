/*
 * Feeds an AdapterView fixed-size ImageViews that display drawable resources taken from image_id.
 * Because the array is empty, getCount returns 0 and getView is never asked for a row.
 */
package com.prinovan.flavor.bebe_rexha;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapater extends BaseAdapter {

   private Integer[] image_id = {};
    private Context CTX;

    public ImageAdapater(Context c){
        CTX = c;
    }

    @Override
    public int getCount() {
        return image_id.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView IMG;
        // A recycled view is reused as is; a new one is given 250×250 layout params, center-crop
        // scaling and 8-pixel padding.
        if (view == null){
            IMG = new ImageView(CTX);
            IMG.setLayoutParams(new AbsListView.LayoutParams(250,250));
            IMG.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IMG.setPadding(8,8,8,8);

        }
        else{
            IMG = (ImageView) view;
        }
        IMG.setImageResource(image_id[i]);
        return IMG;

    }
}
