/*
 * Lets RecyclerView adapters report item clicks through an AdapterView.OnItemClickListener;
 * subclasses call notifyItemClick, which does nothing until setOnItemClickListener stores a
 * listener.
 */
package com.telvebex.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

/**
 * @ClassName: BaseItemClickAdapter 
 * @Description: RecyclerView 的item Click 的封装
 */


public abstract class BaseItemClickAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected void notifyItemClick(RecyclerView.ViewHolder viewHolder) {
        if (itemClickListener != null) {
            // The parent argument is null because a RecyclerView is not an AdapterView; the
            // position and id come from the clicked holder.
            itemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
        }
    }
}
