/*
 * Adapts a list of clip beans to grid cells, where each cell is one ImageView. Glide loads the
 * bean's image URL into that view and shows the launcher icon until the load finishes. A recycled
 * cell keeps its ImageView in a Holder tag, so findViewById runs only when a cell is first
 * inflated.
 */
package com.lanlenor.wowchristmaswish.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanlenor.wowchristmaswish.Bean.NewActivityBean;
import com.lanlenor.wowchristmaswish.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid adapter of NewActivity: one cell per clip, showing its preview GIF.
 */
public class CustomGridViewAdapter extends ArrayAdapter<NewActivityBean> {

    /**
     * This is the same list handed to the superclass, so getCount and getView index the same
     * items.
     */
    ArrayList<NewActivityBean> beans;
    Context context;

    public CustomGridViewAdapter(Context context, ArrayList<NewActivityBean> beans) {
        super(context, R.layout.vodeo_row, beans);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid passes a position in 0..getCount()-1, which is the size of beans.
        NewActivityBean bean = beans.get(position);
        Holder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new Holder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.vodeo_row, parent, false);
            holder.image = rowView.findViewById(R.id.img1);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }
        // Glide is called on every bind, for new and recycled cells alike, so a reused cell's
        // earlier request is replaced by this bean's image. dontAnimate skips the crossfade.
        Glide.with(this.context)
                .load(bean.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(holder.image);
        return rowView;
    }

    class Holder {
        ImageView image;
    }
}
