/*
 * Fills list rows from OtherAppBean entries, showing the category name and a round icon. Rows are
 * reused through a Holder stored in each row's tag. The icon is fetched as a bitmap and
 * center-cropped by Glide, then a custom BitmapImageViewTarget wraps it in a circular
 * RoundedBitmapDrawable before display.
 */
package com.lanlenor.wowchristmaswish.customadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.lanlenor.wowchristmaswish.Bean.OtherAppBean;
import com.lanlenor.wowchristmaswish.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class OtherAppAapter extends ArrayAdapter<OtherAppBean> {


    ArrayList<OtherAppBean> beans;
    Context context;

    public OtherAppAapter(Context context, ArrayList<OtherAppBean> beans) {

        super(context, R.layout.list_row_otherapp, beans);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OtherAppBean bean = beans.get(position);
        Holder holder;
        View rowView = convertView;
          // With no recycled row, a new one is inflated and its two child views are cached in a
          // Holder set as the row's tag.
          if (rowView == null) {
             holder = new Holder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_otherapp, parent, false);
            holder.name = rowView.findViewById(R.id.txtName);
            holder.icon = rowView.findViewById(R.id.ImageView1);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }
        holder.name.setText(bean.categoryname);
        String imgUrl=bean.imagelink;

        // The anonymous target below reaches the row's ImageView through this reference.
        final Holder iconHolder = holder;
        Glide.with(this.context)
                .asBitmap()
                .load(imgUrl)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.icon) {
                    // Glide calls this when the bitmap is ready. setCircular(true) sets the corner
                    // radius to half the smaller side, so a 200x150 bitmap is clipped with radius
                    // 75.
                    @Override protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iconHolder.icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        return rowView;

    }

    class Holder {
        TextView name;
        ImageView icon;

    }

}
