/*
 * Checks for a newer app version and downloads the update package, feeding progress and the result
 * back to its view. A static flag keeps overlapping version checks from starting across all
 * instances, and is cleared when a check succeeds or fails. The download reports through one view
 * method whose first argument marks completion.
 */
package com.telvebex.zhushou.presenter;

import com.telvebex.core.net.DownloadCallback;
import com.telvebex.core.net.HttpHelper2;
import com.telvebex.core.net.StringCallback;
import com.telvebex.core.net.UpdateChecker;
import com.telvebex.core.update.UpdateInfo;
import com.telvebex.zhushou.contract.VersionUpdateContract;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

public class UpdatePresenterImpl implements VersionUpdateContract.VersionUpdatePresenter {

    private VersionUpdateContract.VersionUpdateView view;
    /**
     * Static, so the guard covers every instance; a second call while a check is pending does
     * nothing.
     */
    private static boolean checkingUpdate;

    public UpdatePresenterImpl(VersionUpdateContract.VersionUpdateView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        UpdateChecker.cancelYYZLAppUpdateInfo(this);
    }

    public void checkNewVersion() {
        if (!checkingUpdate) {
            checkingUpdate = true;
            UpdateChecker.checkYYZLAppUpdateInfo(this, new StringCallback() {
                @Override
                public void onFailure(Call call, String errorMessage, IOException e) {
                    checkingUpdate = false;
                }

                @Override
                public void onSuccess(Call call, boolean succeed, String result) {
                    checkingUpdate = false;
                    // The flag is cleared before the view is called, so the view can start a new
                    // check from inside its callback.
                    view.checkNewVersionSuccess(UpdateInfo.parseUpdateInfo(result));
                }
            });
        }
    }

    public void updateApp(UpdateInfo updateInfo) {
        // Only the last path component of the name is used, plus ".apk": "app/v2" becomes
        // "v2.apk", and a null name becomes "null.apk" through String.valueOf.
        String fileName = new File(String.valueOf(updateInfo.getName())).getName() + ".apk";
        new HttpHelper2().startAsyncDownloadFile(updateInfo.getUrl(), fileName, new DownloadCallback() {
            @Override
            public void onFailure(Call call, String errorMessage, IOException e) {
                // Completion calls pass true first with progress text "0"; failures carry the
                // error message and no file.
                view.updateProcess(true, false, "0", errorMessage, null);
            }

            @Override
            public void onSuccess(Call call, boolean succeed, String url, File file) {
                view.updateProcess(true, succeed, "0", "", file);
            }

            @Override
            public void downloadProgress(long bytesRead, long totalBytes, float percent, long speed, String percentText) {
                // Progress calls pass false as the completion flag and the library's formatted
                // percent text.
                view.updateProcess(false, true, percentText, "", null);
            }
        });
    }
}
