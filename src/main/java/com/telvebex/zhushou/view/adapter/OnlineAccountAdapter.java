/*
 * Lists saved LoginCredentials as rows showing the dog number and account id, with a delete button
 * that shows only in editing mode. Outside editing mode a row tap is passed to notifyItemClick. In
 * editing mode row taps are ignored, and the delete button removes that row from the list and
 * saves the application config through ConfigStore.
 */
package com.telvebex.zhushou.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.core.adapter.BaseItemClickAdapter;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.chart.LoginCredentials;
import com.telvebex.zhushou.model.store.ConfigStore;

import java.util.ArrayList;

public class OnlineAccountAdapter extends BaseItemClickAdapter<OnlineAccountAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LoginCredentials> accounts;
    private boolean editing;

    private boolean isEditing(){
        return editing;
    }

    /**
     * Redraws every row so each delete button's visibility follows the new mode.
     */
    public void setEditing(boolean val){
        editing = val;
        this.notifyDataSetChanged();
    }

    public OnlineAccountAdapter(ArrayList<LoginCredentials> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_online_account, viewGroup, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final LoginCredentials item = accounts.get(i);
        // Builds one line of the form input_dog label, colon, dog number, four spaces, account
        // label, colon, user id.
        holder.tvTitle.setText(context.getString(R.string.input_dog) +":" + item.getDogNo() + "    " +
                context.getString(R.string.account) +":" + item.getUserId());
        if (editing){
            holder.btnDel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when editing is toggled.
            holder.btnDel.setVisibility(View.INVISIBLE);
        }
    }

    protected void deleteItem(RecyclerView.ViewHolder holder){
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is not currently tied to an adapter row, for example while
        // a layout update is pending, so nothing is removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        accounts.remove(position);
        // Persists the application's current AppConfig right after the removal, before the rows
        // are redrawn.
        ConfigStore.saveConfig(context, ZhushouApplication.getInstance().getAppConfig());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.btnDel)
        Button btnDel;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(View itemView, final OnlineAccountAdapter adapter) {
            super(itemView);

            // setup view and add listeners
            ButterKnife.bind(this, itemView);
            final ViewHolder holder = this;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps while editing do nothing, so in that mode only the delete button acts.
                    if (!adapter.isEditing()) {
                        adapter.notifyItemClick(holder);
                    }
                }
            });

            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.deleteItem(holder);
                }
            });
        }
    }
}
