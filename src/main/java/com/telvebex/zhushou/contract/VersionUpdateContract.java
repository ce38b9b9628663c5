/*
 * Update view receives the version check result and repeated download reports carrying finished
 * and success flags, progress text, an error message and the downloaded file.
 */
package com.telvebex.zhushou.contract;

import com.telvebex.core.update.UpdateInfo;
import com.telvebex.zhushou.presenter.BasePresenter;

import java.io.File;

public interface VersionUpdateContract {
    interface VersionUpdateView {
        void checkNewVersionSuccess(UpdateInfo updateInfo);

        void updateProcess(boolean finished, boolean success, String progress, String msg, File file);
    }

    interface VersionUpdatePresenter extends BasePresenter {
    }
}
