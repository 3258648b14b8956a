/*
 * Lists the selectable languages, each row showing the item's HTML-parsed title and, for the
 * titles English, Hindi and Gujarati, a matching icon and a label chosen by the code saved under
 * "langid" (default "en"). Tapping a row passes the item's short code to the
 * LanguageClickListener. The saved code is read from PreferenceHelper on every bind. Rows bound
 * after it changes pick up the new labels, while rows already on screen keep theirs until they are
 * rebound.
 */
package com.zenvitor.knowledgehindi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.itemclicklistener.LanguageClickListener;
import com.zenvitor.knowledgehindi.models.LanguageData;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

// class to make view for each Language's item
public class LanguageViewAdapter extends RecyclerView.Adapter<LanguageViewAdapter.ViewHolder> {
    List<LanguageData> contentList = new ArrayList<>();
    private LanguageClickListener itemListener;

    public LanguageViewAdapter(List<LanguageData> contentList, LanguageClickListener itemListener) {
        this.contentList = contentList;
        this.itemListener = itemListener;
    }

    // item's container
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_language, viewGroup, false);
        return new ViewHolder(view);
    }

    // item's content
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final LanguageData content = contentList.get(position);
        // Only "gu" and "hi" change the labels below; any other value, including the default "en",
        // keeps the item's own title.
        String  langId = PreferenceHelper.getString("langid", "en");

        // The title is set here first so a row whose title matches none of the three cases still
        // shows it; the branches below may overwrite it.
        holder.textView.setText(Html.fromHtml(content.getTitle()));

        // The listener captures this bind's content, so it must be reset on each bind because rows
        // are recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.LanguageClicked(content.getShortCode());
            }
        });


        // Titles are matched ignoring case, so "english" also matches here. Only these three
        // titles set a background image; a reused row drops the one it had.
        holder.image.setBackgroundResource(0);
        if(content.getTitle().equalsIgnoreCase("English"))
        {
            holder.image.setBackgroundResource(R.drawable.e);
            // For "gu" and "hi" a fixed literal replaces the title. The comparison is
            // case-sensitive, so "GU" falls through to the else branch.
            if(langId.equals("gu"))
            {
                holder.textView.setText(Html.fromHtml("\u0a85\u0a82\u0a97\u0acd\u0ab0\u0ac7\u0a9c\u0ac0"));
            }
            else if(langId.equals("hi"))
            {
                holder.textView.setText(Html.fromHtml("\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940"));
            }
            else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }

        else if(content.getTitle().equalsIgnoreCase("Hindi")) {
            holder.image.setBackgroundResource(R.drawable.h);
            if(langId.equals("gu"))
            {
                holder.textView.setText(Html.fromHtml("\u0ab9\u0abf\u0aa8\u0acd\u0aa6\u0ac0"));
            }
            else if(langId.equals("hi"))
            {
                holder.textView.setText(Html.fromHtml("\u0939\u093f\u0902\u0926\u0940"));
            }
            else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }

        else if(content.getTitle().equalsIgnoreCase("Gujarati")) {
            holder.image.setBackgroundResource(R.drawable.g);
            if(langId.equals("gu"))
            {
                holder.textView.setText(Html.fromHtml("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0"));
            }
            else if(langId.equals("hi"))
            {
                holder.textView.setText(Html.fromHtml("\u0917\u0941\u091c\u0930\u093e\u0924\u0940"));
            }
            else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }


    // for to hold item's object values.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView num;
        ImageView image;
        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.title);
            // The icon ImageView is the view with id num in item_language.
            image = v.findViewById(R.id.num);
        }


    }
}
