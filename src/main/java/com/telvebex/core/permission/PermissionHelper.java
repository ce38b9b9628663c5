/*
 * Process-wide helper that checks one runtime permission and reports the outcome to a callback.
 * startToCheckPermission stores the callback in the single shared instance and either reports
 * success at once or asks the system. The activity must forward its onRequestPermissionsResult to
 * this helper, which then reports to whichever callback was stored last.
 */
package com.telvebex.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    private static PermissionHelper instance = new PermissionHelper();
    private PermissionCallback callback;

    private PermissionHelper() {
    }

    public static PermissionHelper getHelper() {
        return instance;
    }

    /**
     * 开始检查权限
     * @param activity 需要检查权限的Activity
     * @param permission 需要检查的权限名称 比如Manifest.permission.CAMERA 相机权限
     * @param requestCode 检查权限的请求码
     * @param callback 权限检查回调
     * @return 权限辅助类
     */
    public PermissionHelper startToCheckPermission(Activity activity, String permission,
                                                   int requestCode,
                                                   PermissionCallback callback) {
        this.callback = callback;
        // 权限没有授权
        if (ContextCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                // onRefuseBefore is only a notice: the request below is still made, so onSuccess
                // or onRefuse follows later.
                callback.onRefuseBefore();
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        } else {
            callback.onSuccess();
        }
        return this;
    }

    /**
     * 在activity中重写onRequestPermissionsResult方法并调用此方法
     */
    public PermissionHelper onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and permissions are not read, and only the first result decides. An empty
        // array, as from a cancelled request, counts as refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null){
                callback.onSuccess();
            }
        } else {
            if (callback != null){
                callback.onRefuse();
            }
        }
        return this;
    }

    public static abstract class PermissionCallback{
        public abstract void onSuccess();
        public abstract void onRefuse();
        public abstract void onRefuseBefore();
    }
}
