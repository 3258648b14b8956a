/*
 * Shows a paged list of InfolistData as two row kinds: content rows with an image, title and short
 * description, and a loading footer. The footer is a blank InfolistData appended to the same list
 * by addLoadingFooter; isLoadingAdded then makes getItemViewType treat the last position as
 * LOADING. The call order that keeps the footer last is addLoadingFooter while a page loads, then
 * removeLoadingFooter, then addAll for the new items. Each helper edits the list and sends the
 * matching insert or remove notification itself.
 */
package com.zenvitor.knowledgehindi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.itemclicklistener.SingleinfoClickListener;
import com.zenvitor.knowledgehindi.models.InfolistData;

import java.util.ArrayList;
import java.util.List;

public class NewInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<InfolistData> contentList = new ArrayList<>();
    SingleinfoClickListener viewClickListener;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    /**
     * True while the last list entry is the footer placeholder; set by addLoadingFooter and
     * cleared by removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;

    public NewInfoListAdapter(List<InfolistData> contentList, SingleinfoClickListener viewClickListener) {
        this.contentList = contentList;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields ITEM or LOADING, so one of the cases always assigns a
        // holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                viewHolder = new LoadingVH(inflater.inflate(R.layout.item_loading, parent, false));
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new InfoVH(inflater.inflate(R.layout.item_infolist, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the switch, so the footer's blank placeholder is fetched too,
        // but only the ITEM branch uses it.
        final InfolistData content = contentList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final InfoVH infoVH = (InfoVH) holder;
                Glide.with(holder.itemView.getContext())
                        .load(content.getMainImage())
                        .apply(new RequestOptions().placeholder(R.drawable.app).error(R.drawable.app))
                        .into(infoVH.img);
                infoVH.title.setText(content.getContentTitle());
                infoVH.discription.setText(content.getSortDesc());
                infoVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the id as text and the title to the listener; the listener is
                        // replaced on each bind so a recycled row reports its current item.
                        viewClickListener.SingleinfoClicked(content.getId().toString(),content.getContentTitle());
                    }
                });
                break;
            case LOADING:

                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder, since it is stored in contentList.
        return (contentList == null) ? 0 : contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 entries and the footer added, position 9 is LOADING and 0 to 8 are
        // ITEM; without the footer all 10 are ITEM.
        return (position == contentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class InfoVH extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img;
        TextView discription;


        InfoVH(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            discription = itemView.findViewById(R.id.discription);

        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);

        }
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(InfolistData item) {
        contentList.add(item);
        // Notifies only the new last position so RecyclerView animates a single insertion; addAll
        // calls this per item, sending one notification for each.
        notifyItemInserted(contentList.size() - 1);
    }

    public void addAll(List<InfolistData>results) {
        for (InfolistData item : results) {
            add(item);
        }
    }

    public void remove(InfolistData item) {
        // indexOf matches by equals, so only the first matching entry is removed; an item not in
        // the list is ignored.
        int position = contentList.indexOf(item);
        if (position > -1) {
            contentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from the head one entry at a time so each removal is notified. The flag is reset
        // first because the footer entry is removed along with everything else.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank entry keeps list positions aligned with adapter rows, so the footer sits at
        // size - 1.
        add(new InfolistData());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Call this only while the footer is still last: it removes whatever entry is at the end,
        // and getItem throws IndexOutOfBoundsException on an empty list.
        int position = contentList.size() - 1;
        InfolistData item = getItem(position);

        // getItem returns the stored element, so this check only skips a null entry at the end.
        if (item != null) {
            contentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InfolistData getItem(int position) {
        return contentList.get(position);
    }


}
