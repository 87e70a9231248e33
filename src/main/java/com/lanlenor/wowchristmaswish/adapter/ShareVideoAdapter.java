/*
 * Fills a ListView or GridView row for each ShareImagePathBean by loading the file at its path
 * with Glide. Rows are reused: the first inflation stores a Holder in the row's tag, and later
 * calls read it back instead of looking up the ImageView again.
 */
package com.lanlenor.wowchristmaswish.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanlenor.wowchristmaswish.Bean.ShareImagePathBean;
import com.lanlenor.wowchristmaswish.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ShareVideoAdapter extends ArrayAdapter<ShareImagePathBean> {

    ArrayList<ShareImagePathBean> beans;
    Context context;

    public ShareVideoAdapter(Context context, ArrayList<ShareImagePathBean> beans) {
        super(context, R.layout.vodeo_row, beans);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareImagePathBean bean = beans.get(position);
        Holder holder;
        View rowView = convertView;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // Holder attached as the tag.
        if (rowView == null) {
            holder = new Holder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.vodeo_row, parent, false);
            holder.image = rowView.findViewById(R.id.img1);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }
        String path =bean.path;
        Uri videoUri = Uri.fromFile(new File(path));
        Glide.with(this.context)
                .load(videoUri)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(holder.image);
        return rowView;
    }

    class Holder {
        ImageView image;

    }
}
