/*
 * Renders a SchemaList as a table. Each row's item holds one TextView per schema field inside
 * cellContainer, sized by field width and aligned by field alignment. Cells are built when a
 * holder is created and rebuilt on bind whenever the field count differs, so updateData can swap
 * in a list with another layout. Each row is drawn as a divider line, a blank gap or a row of
 * values, and row taps go to notifyItemClick.
 */
package com.telvebex.zhushou.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.core.adapter.BaseItemClickAdapter;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.model.chart.SchemaField;
import com.telvebex.zhushou.model.chart.SchemaList;
import com.telvebex.zhushou.model.chart.SchemaRow;
import com.telvebex.zhushou.model.enums.SchemaAlignment;

import java.util.ArrayList;

public class SubMenuAdapter extends BaseItemClickAdapter<SubMenuAdapter.ViewHolder> {
    private Context context;
    private SchemaList model;

    public void updateData(SchemaList model) {
        this.model = model;
        this.notifyDataSetChanged();
    }

    public SubMenuAdapter(SchemaList model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_result, viewGroup, false);

        LinearLayout cellContainer = view.findViewById(R.id.cellContainer);
        // Cells are built before the holder binds its views, so a new holder already has one
        // TextView per field.
        buildCellViews(cellContainer);

        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        SchemaRow row = model.getArrRows().get(i);
        // Only the count is compared: a new model with the same number of fields but different
        // widths or alignments keeps the old cells.
        if (holder.cellContainer.getChildCount() != model.getArrFields().size()) {
            buildCellViews(holder.cellContainer);
        }
        // Line rows clear every cell and hide the cells, showing only the divider. Blank rows
        // below do the same but leave the divider invisible, so its space shows as an empty gap.
        if (row.isLine()){
            int count = holder.cellContainer.getChildCount();
            for (int j = 0; j < count; j++){
                TextView cell = (TextView)holder.cellContainer.getChildAt(j);
                cell.setText(StringUtil.emptyString());
            }

            holder.cellContainer.setVisibility(View.GONE);
            holder.cellLine.setVisibility(View.VISIBLE);
        } else if (row.isBlank()){
            int count = holder.cellContainer.getChildCount();
            for (int j = 0; j < count; j++){
                TextView cell = (TextView)holder.cellContainer.getChildAt(j);
                cell.setText(StringUtil.emptyString());
            }

            holder.cellContainer.setVisibility(View.GONE);
            holder.cellLine.setVisibility(View.INVISIBLE);
        } else {
            int count = holder.cellContainer.getChildCount();
            for (int j = 0; j < count; j++) {
                TextView cell = (TextView) holder.cellContainer.getChildAt(j);
                cell.setText(row.getArrValues().get(j));
            }

            holder.cellContainer.setVisibility(View.VISIBLE);
            holder.cellLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows only. The model itself must be non-null here and in onBindViewHolder.
        return model.getArrRows() == null ? 0 : model.getArrRows().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cellContainer)
        LinearLayout cellContainer;
        @BindView(R.id.cellLine)
        View cellLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(View itemView, final SubMenuAdapter adapter) {
            super(itemView);

            // setup view and add listeners
            ButterKnife.bind(this, itemView);
            final ViewHolder holder = this;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.notifyItemClick(holder);
                }
            });
        }
    }

    /**
     * Clears the container first, so repeated calls replace the cells rather than appending to
     * them.
     */
    private void buildCellViews(LinearLayout container){
        container.removeAllViews();
        ArrayList<SchemaField> arrFields = model.getArrFields();

        for (int i = 0; i < arrFields.size(); i++){
            SchemaField field = arrFields.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Cell widths come from weights. For example, display widths 1, 2 and 1 give a
            // quarter, a half and a quarter of the row.
            layoutParams.weight = field.getDisplayWidth();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView tv = new TextView(context);
            // Left and Right keep vertical centering; Center and any other value fall back to full
            // centering.
            if (field.getSchemaAlignment() == SchemaAlignment.Left){
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else if (field.getSchemaAlignment() == SchemaAlignment.Right){
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                tv.setGravity(Gravity.CENTER);
            }
            // A zero own width means the row's whole width is split by weight alone, not by the
            // length of the text.
            tv.setWidth(0);
            tv.setText(StringUtil.emptyString());
            tv.setTextSize(14);
            Resources resources = context.getResources();
            tv.setTextColor(resources.getColor(R.color.colorBlack));
            container.addView(tv, layoutParams);
        }
    }
}
