/*
 * Shows related categories as cards with an image and title, and reports row taps to the
 * ImageViewClickListener with the category id and title. The category id given at construction is
 * compared with each item's id as text. The card of the matching item is set to GONE so the
 * current category does not appear among its relatives, but that item still takes a position in
 * the adapter.
 */
package com.zenvitor.knowledgehindi.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.itemclicklistener.ImageViewClickListener;
import com.zenvitor.knowledgehindi.models.RelatedCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RelatedCategoryAdapter extends RecyclerView.Adapter<RelatedCategoryAdapter.ViewHolder> {
    List<RelatedCategory> contentList =new ArrayList<>();
    View view;
    private Random mRandom = new Random();
    ImageViewClickListener imageViewClickListener;
    /**
     * Compared against getId().toString(), so it must be in the same textual form; for example
     * "12" matches an id of 12.
     */
    String Category_id;
    public RelatedCategoryAdapter(List<RelatedCategory> contentList,
                           ImageViewClickListener imageViewClickListener,String Category_id){
        this.contentList = contentList;
        this.imageViewClickListener=imageViewClickListener;
        this.Category_id=Category_id;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_relatedcontent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RelatedCategory category = contentList.get(position);
        // the category currently shown is hidden from the related list
        if(!category.getId().toString().equals(Category_id))
        {
            // Visibility is set in both branches because holders are recycled. Without VISIBLE
            // here, a card hidden for the current category would stay hidden when its holder is
            // reused for another item.
            holder.wimage_linear2.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(category.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.app).error(R.drawable.app))
                    .into(holder.image);
            holder.imgname.setText(category.getTitle());
        }
        else
        {
            holder.wimage_linear2.setVisibility(View.GONE);
        }

        // The click listener is set whether or not the card is hidden.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        CardView wimage_linear2;
        ViewHolder(View itemView) {
            super(itemView);
            // These are the img and title ids from item_relatedcontent, the same layout
            // RelatedcontentViewAdapter inflates.
            image=itemView.findViewById(R.id.img);
            imgname=itemView.findViewById(R.id.title);
            wimage_linear2=itemView.findViewById(R.id.wimage_linear2);
        }
    }
}
