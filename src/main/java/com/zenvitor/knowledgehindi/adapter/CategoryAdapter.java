/*
 * Shows each CategoryData as a row with a Glide-loaded image and its title, and reports taps on
 * the row's frame to the ImageViewClickListener with the category id as text and the title. The
 * list is the caller's own object, assigned in the constructor, so getItemCount and binding
 * reflect whatever that list holds. The caller must notify the adapter after changing it.
 */
package com.zenvitor.knowledgehindi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.itemclicklistener.ImageViewClickListener;
import com.zenvitor.knowledgehindi.models.CategoryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    List<CategoryData> contentList =new ArrayList<>();
    View view;
    private Random mRandom = new Random();
    ImageViewClickListener imageViewClickListener;
    public CategoryAdapter(List<CategoryData> contentList, ImageViewClickListener imageViewClickListener){
        this.contentList = contentList;
        this.imageViewClickListener=imageViewClickListener;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last inflated view is also kept in the view field, which is overwritten on every
        // call.
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryData category = contentList.get(position);
        // Glide shows R.drawable.app while loading and again if loading fails, so the image slot
        // is never left empty.
        Glide.with(holder.itemView.getContext())
                .load(category.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.app).error(R.drawable.app))
                .into(holder.image);
        holder.imgname.setText(category.getTitle());
        // A new listener is set on every bind so that a recycled row reports the category now at
        // its position, not the one it showed before.
        holder.wimage_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewClickListener.ImageViewListClicked(String.valueOf(category.getId()),category.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView imgname;
        FrameLayout wimage_linear;
        ViewHolder(View itemView) {
            super(itemView);
            // The three lookups run once per holder, so binding only fills in views that are
            // already found.
            image=itemView.findViewById(R.id.image);
            imgname=itemView.findViewById(R.id.imgname);
            wimage_linear=itemView.findViewById(R.id.wimage_linear);
        }
    }

}
