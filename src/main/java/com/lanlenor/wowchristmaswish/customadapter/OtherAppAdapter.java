/*
 * Backs a RecyclerView of other apps, showing each app's name and Glide-loaded icon. On each bind
 * it sets a fresh ItemClickListener on the holder. The holder forwards both taps and long presses,
 * with its current position, to that listener, which opens the entry's download link with an
 * ACTION_VIEW intent.
 */
package com.lanlenor.wowchristmaswish.customadapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.wowchristmaswish.Bean.OtherAppBean;
import com.lanlenor.wowchristmaswish.ItemClickListener;
import com.lanlenor.wowchristmaswish.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class OtherAppAdapter extends RecyclerView.Adapter<OtherAppAdapter.ViewHolder> {
    Context context;
    private final List<OtherAppBean> applist;

    public OtherAppAdapter(Context context, List<OtherAppBean> app) {
        this.context = context;
        this.applist= app;
    }

    @Override
    public int getItemCount() {
        return applist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The name and icon come from the same entry, and the launcher icon shows until Glide
        // finishes.
        holder.appname.setText(applist.get(position).getName());
            Glide.with(context)
                    .load(applist.get(position).getImageUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .into(holder.imageView);

        // A new listener replaces the previous one on every bind. It indexes applist with the
        // position the holder passes in at click time, not with the bind parameter.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // No new-task flag is added, so context must be an Activity. If no app can handle
                // the link, the ActivityNotFoundException is swallowed and the tap does nothing.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(applist.get(position).getDownloadLink()));
                // Logs the link under the tag "Link" before launching.
                Log.i("Link","Adapter"+applist.get(position).getDownloadLink());
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from moreapp_item without attaching it, since RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapp_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public ImageView imageView;
        public TextView appname;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_thumbnail);
            appname = itemView.findViewById(R.id.tv_species);
            // Both gestures go to the same clickListener, which onBindViewHolder sets before the
            // row is shown.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getPosition() supplies the holder's current position, which the listener uses as the
            // index into applist.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // isLongClick is true here, but the bound listener ignores it, so a long press opens
            // the same link as a tap.
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
