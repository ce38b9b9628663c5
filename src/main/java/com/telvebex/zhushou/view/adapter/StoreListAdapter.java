/*
 * Shows StoreInfo entries as one-line rows of store names. Row taps are forwarded to
 * notifyItemClick with the tapped holder. updateData replaces the whole list and redraws every
 * row.
 */
package com.telvebex.zhushou.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.core.adapter.BaseItemClickAdapter;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.model.chart.StoreInfo;

import java.util.List;

public class StoreListAdapter extends BaseItemClickAdapter<StoreListAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to the list appear only after
     * notifyDataSetChanged or updateData.
     */
    private List<StoreInfo> stores;

    public void updateData(List<StoreInfo> stores) {
        this.stores = stores;
        this.notifyDataSetChanged();
    }

    public StoreListAdapter(List<StoreInfo> stores) {
        this.stores = stores;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_store, viewGroup, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final StoreInfo item = stores.get(i);
        holder.tvTitle.setText(item.getStoreName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before any stores are loaded.
        return stores == null ? 0 : stores.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(View itemView, final StoreListAdapter adapter) {
            super(itemView);

            // setup view and add listeners
            ButterKnife.bind(this, itemView);
            final ViewHolder holder = this;

            // The listener is created once per holder and stays in place as the holder is rebound
            // to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.notifyItemClick(holder);
                }
            });
        }
    }
}
