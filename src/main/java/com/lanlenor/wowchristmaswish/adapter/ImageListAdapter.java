/*
 * Backs a RecyclerView of quote cards. Each bind puts a randomly chosen drawable from
 * R.array.images behind the quote text and wires four share buttons. Each button renders the
 * card's RelativeLayout into a bitmap at click time and passes it, with the current adapter
 * position, to the CustomItemClickListener given to the constructor. The list is kept by
 * reference, so a caller that changes it must notify the adapter.
 */
package com.lanlenor.wowchristmaswish.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.wowchristmaswish.Bean.QuotesBean;
import com.lanlenor.wowchristmaswish.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {
    private final Context mcontext;
    private final ArrayList<QuotesBean> quotesBeanArrayList;
    CustomItemClickListener itemClickListener;

    public ImageListAdapter(Context context, ArrayList<QuotesBean> quotesBeanArrayList, CustomItemClickListener customItemClickListener) {
        this.mcontext = context;
        this.quotesBeanArrayList = quotesBeanArrayList;
        this.itemClickListener = customItemClickListener;
    }


    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap, four bytes per
     * pixel, so a 1080x1080 card takes about 4.6 MB. Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0, so the view must already be laid out.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    @Override
    public int getItemCount() {
        return quotesBeanArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The TypedArray is read on every bind and recycled right after, so the image picked for a
        // row can change each time the row is scrolled back into view.
        TypedArray images = mcontext.getResources().obtainTypedArray(R.array.images);
        // Math.random() is in [0, 1), so with 5 entries the product is in [0, 5) and the cast
        // gives an index from 0 to 4.
        int index = (int)(Math.random()*images.length());
        // If the chosen array entry is not a resource reference, R.drawable.queto_1img is used
        // instead.
        holder.quoteImage.setImageResource(images.getResourceId(index, R.drawable.queto_1img));
        images.recycle();
        holder.quoteText.setText(quotesBeanArrayList.get(position).getQueto_text());
        // The lambda reads getAdapterPosition() when tapped rather than capturing position, so it
        // reflects later inserts or removals. It can be RecyclerView.NO_POSITION (-1) if the item
        // was removed.
        holder.shareImage.setOnClickListener(view -> {
            Bitmap bmp = loadBitmapFromView(holder.layout);
            itemClickListener.onShareClick(view,holder.getAdapterPosition(),bmp);
        });
        holder.instagramImage.setOnClickListener(view -> {
            Bitmap bmp = loadBitmapFromView(holder.layout);
            itemClickListener.onInstaAppShareClick(view,holder.getAdapterPosition(),bmp);
        });
        holder.whatsAppImage.setOnClickListener(view -> {
            Bitmap bmp = loadBitmapFromView(holder.layout);
            itemClickListener.onWhatsAppShareClick(view,holder.getAdapterPosition(),bmp);
        });
        holder.facebookImage.setOnClickListener(view -> {
            Bitmap bmp = loadBitmapFromView(holder.layout);
            itemClickListener.onfbAppShareClick(view,holder.getAdapterPosition(),bmp);
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the item's child views so binding does not repeat findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView quoteImage, whatsAppImage, facebookImage, shareImage, instagramImage;
        TextView quoteText;
        RelativeLayout layout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            quoteImage = itemView.findViewById(R.id.img_quote);
            quoteText = itemView.findViewById(R.id.txt_quote);
            whatsAppImage = itemView.findViewById(R.id.img_wa);
            facebookImage = itemView.findViewById(R.id.img_fb);
            shareImage = itemView.findViewById(R.id.img_share);
            instagramImage = itemView.findViewById(R.id.img_insta);
            layout = itemView.findViewById(R.id.rele_iv);
        }
    }

    /**
     * The caller implements one callback per share target. Each callback receives the tapped view,
     * the adapter position and a freshly rendered bitmap of the card.
     */
    public interface CustomItemClickListener {
        void onWhatsAppShareClick(View view, Integer position, Bitmap bitmap);

        void onInstaAppShareClick(View view, Integer position, Bitmap bitmap);

        void onfbAppShareClick(View view, Integer position, Bitmap bitmap);

        void onShareClick(View view, Integer position, Bitmap bitmap);
    }
}
