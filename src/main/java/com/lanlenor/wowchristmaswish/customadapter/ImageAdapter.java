/*
 * Supplies a ViewPager with one page per string in imagePaths, each loaded into an ImageView with
 * Glide. instantiateItem inflates a page, adds it to the container and returns that same View as
 * the page key. destroyItem removes it again, and isViewFromObject matches pages by identity.
 */
package com.lanlenor.wowchristmaswish.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lanlenor.wowchristmaswish.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String>imagePaths;


    public ImageAdapter(Context context,ArrayList<String>imagePaths) {
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagePaths=imagePaths;
    }

    /**
     * The cast assumes the root of viewpager_row is a RelativeLayout, and any other root type
     * throws ClassCastException.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from the ViewPager
        container.removeView((RelativeLayout) object);

    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return imagePaths!=null? imagePaths.size() :0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false here because the page is added explicitly with container.addView
        // below.
        View itemView = inflater.inflate(R.layout.viewpager_row, container,false);

        // Locate the ImageView in viewpager_row.xml
        ImageView img = itemView.findViewById(R.id.imgviewpager);
        // Load the image for this position into the ImageView
        Glide.with(context)
                .load(imagePaths.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(img);
        // Add the page to the ViewPager
        container.addView(itemView);

        return itemView;
    }
}
