/*
 * Shared base for the app's screens. Each instance is added to the application's activity list on
 * create and removed on destroy, where the presenter is also told to tear down. Subclasses call
 * the toolbar setup helpers after setContentView, because those helpers look views up by id. The
 * loading and toast helpers can be called from any thread, since each posts its UI work through
 * runOnUiThread. Permission-gated work goes through PermissionHelper, and
 * onRequestPermissionsResult passes the system's answer back to that same helper.
 */
package com.telvebex.zhushou.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telvebex.core.permission.PermissionHelper;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.callback.Task;
import com.telvebex.zhushou.presenter.BasePresenter;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set by subclasses; onDestroy calls its onDestroy only when it is non-null.
     */
    protected BasePresenter presenter;
    /**
     * True between a showDftLoading call and the next hideDftLoading call; it is set on the
     * calling thread, before the HUD actually appears or disappears.
     */
    protected boolean loading;
    public SVProgressHUD progressHud;
    /**
     * One cached toast per duration, so a repeated message replaces the text of the toast already
     * showing instead of queueing new toasts.
     */
    private Toast shortToast;
    private Toast longToast;

    public Toolbar toolbar;

    /**
     * Casts the context to Activity, so passing any context that is not an Activity throws
     * ClassCastException.
     */
    public static void actionStartForResult(Context context, Class<?> claz, int requestCode){
        Intent intent = new Intent(context, claz);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task, the
     * activities above it are finished and it is brought forward instead of a new copy stacking on
     * top.
     */
    public static void actionReplaceForResult(Context context, Class<?> claz, int requestCode){
        Intent intent = new Intent(context, claz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // push current activity to activity stack
        ZhushouApplication.getInstance().addActivity(this);

        // Created once per activity so every later show and dismiss call works on the same HUD.
        progressHud = new SVProgressHUD(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove current activity from activity stack
        ZhushouApplication.getInstance().removeActivity(this);
        if (presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isBackEnabled is false, returning false for the back key skips the default
        // handling, so the screen stays open; every other key goes to the default handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isBackEnabled()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for subclasses that need to block the back key.
     */
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Runs the task only after write-storage permission is confirmed; both refusal callbacks are
     * empty, so on refusal the task is dropped without any message.
     */
    public void wrapWriteExternalStorageWork(final Task task) {
        PermissionHelper.getHelper().startToCheckPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 11, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRefuseBefore() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onSuccess() {
                if (task != null) {
                    task.work();
                }
            }
        });
    }

    /**
     * Same flow as wrapWriteExternalStorageWork, but for the camera permission and with its own
     * request code, 12 instead of 11.
     */
    public void wrapCameraWork(final Task task) {
        PermissionHelper.getHelper().startToCheckPermission(this, Manifest.permission.CAMERA, 12, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRefuseBefore() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onSuccess() {
                if (task != null) {
                    task.work();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's permission answer to the same PermissionHelper instance that the wrap
        // methods started their checks with.
        PermissionHelper.getHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must run after setContentView, since findViewById finds nothing before the layout exists; a
     * missing id leaves toolbar null and no action bar is set.
     */
    public void setupToolbar(int toolbarId) {
        toolbar = findViewById(toolbarId);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void setupToolbarWithNavBack(int toolbarId) {
        setupToolbarWithNavBack(toolbarId, null, null);
    }

    public void setupToolbarWithNavBack(int toolbarId, View.OnClickListener onClickListener) {
        setupToolbarWithNavBack(toolbarId, null, onClickListener);
    }

    /**
     * The title is applied before setSupportActionBar. A null or empty title keeps the toolbar's
     * existing title. Without a listener, tapping the back arrow finishes this activity; a given
     * listener replaces that behaviour entirely.
     */
    public void setupToolbarWithNavBack(int toolbarId, String title, View.OnClickListener onClickListener) {
        toolbar = findViewById(toolbarId);

        if (toolbar != null) {

            if (!StringUtil.isEmptyString(title)) {
                toolbar.setTitle(title);
            }

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.nav_back_w);

            if (onClickListener == null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                toolbar.setNavigationOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Posts to the UI thread and delegates to the resource overload with the default loading text;
     * that overload posts again, and on the UI thread runOnUiThread runs its task at once.
     */
    public void showDftLoading() {
        loading = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDftLoading(R.string.loading);
            }
        });
    }

    public void showDftLoading(final int stringResId) {
        loading = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The gradient mask dims the screen behind the HUD, and the soft keyboard is
                // hidden at the same time so it does not cover the HUD.
                progressHud.showWithStatus(getString(stringResId), SVProgressHUD.SVProgressHUDMaskType.Gradient);
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    /**
     * The flag clears immediately, but the HUD is dismissed later, on the UI thread.
     */
    public void hideDftLoading() {
        loading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud.dismiss();
            }
        });
    }

    /**
     * Dismisses the HUD and then shows status as a toast; a null or empty status shows no toast.
     */
    public void hideDftLoading(Context context, final String status) {
        loading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud.dismiss();
                showToastText(status);
            }
        });
    }

    /**
     * Resolves the string on the calling thread, then posts the toast the same way as the String
     * overload.
     */
    public void showToast(int id) {
        String text = getString(id);
        showToast(text);
    }

    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastText(text);
            }
        });
    }

    /**
     * Must run on the UI thread, so callers reach it through runOnUiThread. Text longer than 15
     * characters uses the long toast: a 5-character message shows briefly, while a 20-character
     * one stays up longer. Empty text shows nothing.
     */
    private void showToastText(String text) {
        if (!StringUtil.isEmptyString(text)) {
            if (text.length() > 15) {
                if (longToast == null) {
                    longToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
                } else {
                    longToast.setText(text);
                }

                longToast.show();
            } else {
                if (shortToast == null) {
                    shortToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                } else {
                    shortToast.setText(text);
                }

                shortToast.show();
            }

        }
    }
}
