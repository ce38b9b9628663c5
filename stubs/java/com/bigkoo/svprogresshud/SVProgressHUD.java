// Stand-in for SVProgressHUD (not served by Maven Central): a plain dialog showing the status text.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class SVProgressHUD {

    // Accepted for compatibility; the dialog looks the same for every mask type.
    public enum SVProgressHUDMaskType {
        None, Clear, Black, Gradient
    }

    private final Context context;
    private Dialog dialog;
    private TextView statusView;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        if (isGone()) {
            return;
        }
        if (dialog == null) {
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            statusView = new TextView(context);
            statusView.setPadding(padding, padding, padding, padding);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(statusView);
        }
        statusView.setText(status);
        dialog.show();
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window already went away with its activity
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private boolean isGone() {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
