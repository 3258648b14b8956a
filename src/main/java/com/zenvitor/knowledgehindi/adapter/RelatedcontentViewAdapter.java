/*
 * Lists related content items with an image and title; tapping one replaces the fragment in
 * R.id.container with a new Fragment_SingleInfo for that item. Navigation goes through
 * MainActivity's static fields: the header text view tvmain gets the item's title, and
 * fragmentManager and fragment are overwritten, so this state is shared with any other code that
 * uses those fields. The category id given at construction is passed on unchanged, so the opened
 * item keeps the same category.
 */
package com.zenvitor.knowledgehindi.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.models.RelatedContent;

import java.util.ArrayList;
import java.util.List;

// class to make view for each related content item
public class RelatedcontentViewAdapter extends RecyclerView.Adapter<RelatedcontentViewAdapter.ViewHolder> {
    List<RelatedContent> contentList = new ArrayList<>();
    Fragment_SingleInfo fragment;
    String category_id;
    public RelatedcontentViewAdapter(List<RelatedContent> contentList,
                                     Fragment_SingleInfo fragment,String category_id) {
        this.contentList = contentList;
        this.fragment = fragment;
        this.category_id = category_id;
    }
    // item's container
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_relatedcontent, viewGroup, false);
        return new ViewHolder(view);
    }
    // item's content
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final RelatedContent content = contentList.get(position);
        // Glide is tied to the image view's context; R.drawable.app covers both loading and
        // failure.
        Glide.with(holder.img.getContext())
                .load(content.getMainImage())
                .apply(new RequestOptions().placeholder(R.drawable.app).error(R.drawable.app))
                .into(holder.img);
        holder.textView.setText(content.getContentTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.tvmain.setText(content.getContentTitle());
                // The manager is taken at tap time from the fragment that owns this list.
                MainActivity.fragmentManager = fragment.getFragmentManager();
                Bundle bundle = new Bundle();
                // Arguments go under the keys "category_id" and "Info_id", with the content id
                // converted to text.
                bundle.putString("category_id",category_id);
                bundle.putString("Info_id",content.getContentId().toString());
                MainActivity.fragment = new Fragment_SingleInfo();
                MainActivity.fragment.setArguments(bundle);
                // replace is used without addToBackStack, and commit schedules the transaction
                // rather than running it at once.
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }


    // for to hold item's object values.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView ans;
        ImageView img;
        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.title);
            img = v.findViewById(R.id.img);
        }
    }
}
