/*
 * Shows a list of MenuItem2 entries in a RecyclerView. Each row has an icon loaded from an address
 * built on the server base URL, plus a name and a hint line. Row taps go to
 * BaseItemClickAdapter.notifyItemClick with the tapped holder. updateData swaps the list and
 * redraws all rows.
 */
package com.telvebex.zhushou.view.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvebex.core.adapter.BaseItemClickAdapter;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.model.api.Api;
import com.telvebex.zhushou.model.chart.MenuItem2;

import java.util.ArrayList;

public class MainMenuAdapter extends BaseItemClickAdapter<MainMenuAdapter.ViewHolder> {

    private ArrayList<MenuItem2> menus;
    /**
     * Holds the server base address read once from Api.getUrl at construction. A later switch
     * between online and local server does not change this adapter's icon URLs.
     */
    private String baseUrl;

    public void updateData(ArrayList<MenuItem2> menus) {
        this.menus = menus;
        this.notifyDataSetChanged();
    }

    public MainMenuAdapter(ArrayList<MenuItem2> menus) {
        this.menus = menus;
        this.baseUrl = Api.getUrl();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_main_menu, viewGroup, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final MenuItem2 item = menus.get(i);

        // Icons load only when a base address is set; item.getImageUrl builds the full address
        // from it.
        if (!StringUtil.isEmptyString(baseUrl)){
            holder.imgIcon.setImageURI(Uri.parse(item.getImageUrl(baseUrl)));
        }

        holder.tvName.setText(item.getMenuName());
        holder.tvSubName.setText(item.getMenuHint());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing, so the adapter can exist before data
        // arrives.
        return menus == null ? 0 : menus.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgIcon)
        SimpleDraweeView imgIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvSubName)
        TextView tvSubName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(View itemView, final MainMenuAdapter adapter) {
            super(itemView);

            // setup view and add listeners
            ButterKnife.bind(this, itemView);
            final ViewHolder holder = this;

            // The listener is attached once per holder and passes the holder itself, not a
            // position, to notifyItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.notifyItemClick(holder);
                }
            });
        }
    }
}
