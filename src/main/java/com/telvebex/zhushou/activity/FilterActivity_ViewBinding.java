/*
 * Binds FilterActivity to its layout. The constructor finds the three date and store indicators
 * and the title in the given view and assigns them to the activity's fields. It also wires the
 * search button to search through a debouncing click listener. unbind nulls those fields, removes
 * the click listener and refuses a second call.
 */
package com.telvebex.zhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.zhushou.R;

public class FilterActivity_ViewBinding implements Unbinder {

    private FilterActivity target;

    private View targetView;

    public FilterActivity_ViewBinding(FilterActivity activity) {
        // Looks views up in the window's decor view, so the layout must already be set, as
        // FilterActivity.onCreate does before it binds.
        this(activity, activity.getWindow().getDecorView());
    }

    public FilterActivity_ViewBinding(final FilterActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another type; the
        // description string names the field in that error.
        target.edtBegin = Utils.findRequiredViewAsType(view, R.id.edtBegin, "field 'edtBegin'", ImageTextViewIndicator.class);
        target.edtEnd = Utils.findRequiredViewAsType(view, R.id.edtEnd, "field 'edtEnd'", ImageTextViewIndicator.class);
        target.edtStore = Utils.findRequiredViewAsType(view, R.id.edtStore, "field 'edtStore'", ImageTextViewIndicator.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        targetView = Utils.findRequiredView(view, R.id.btnSearch, "method 'search'");
        targetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });

    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtBegin = null;
        target.edtEnd = null;
        target.edtStore = null;
        target.tvTitle = null;

        targetView.setOnClickListener(null);
        targetView = null;
    }
}
