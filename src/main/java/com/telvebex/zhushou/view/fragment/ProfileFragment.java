/*
 * Profile tab: shows the logged-in user id and app version, opens the password change screen, and
 * logs out by clearing the session and closing the host activity. Tapping the version asks
 * UpdatePresenterImpl to check for a new version; checkNewVersionSuccess either reports the app is
 * current or offers an update dialog, and accepting it starts the download inside the activity's
 * external-storage handling. Download progress then comes back through updateProcess, which shows
 * progress, installs the APK or shows the failure.
 */
package com.telvebex.zhushou.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.update.UpdateInfo;
import com.telvebex.core.util.AppUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.activity.BaseActivity;
import com.telvebex.zhushou.activity.ChangePwdActivity;
import com.telvebex.zhushou.contract.VersionUpdateContract;
import com.telvebex.zhushou.model.callback.Task;
import com.telvebex.zhushou.model.chart.LoginAccount;
import com.telvebex.zhushou.presenter.UpdatePresenterImpl;

import java.io.File;

/**
 * @category 我的：修改密码、检查更新、退出登录
 */
public class ProfileFragment extends Fragment implements VersionUpdateContract.VersionUpdateView {
    @BindView(R.id.itvAccount)
    ImageTextViewIndicator itvAccount;
    @BindView(R.id.itvVersion)
    ImageTextViewIndicator itvVersion;

    private Unbinder unbinder;
    private UpdatePresenterImpl updatePresenter;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        LoginAccount loginAccount = ZhushouApplication.getInstance().getAppCache().getLoginAccount();
        // With no login account cached, the account row keeps its layout default.
        if (loginAccount != null) {
            itvAccount.setContent(loginAccount.getUserId());
        }
        itvVersion.setContent(AppUtil.getVersionName(getContext()));
        // Created here and released in onDestroyView, so the presenter lives as long as the
        // fragment's view.
        updatePresenter = new UpdatePresenterImpl(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updatePresenter.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.itvChangePwd)
    public void changePwd() {
        BaseActivity.actionStartForResult(getActivity(), ChangePwdActivity.class, 0);
    }

    @OnClick(R.id.itvVersion)
    public void checkUpdate() {
        updatePresenter.checkNewVersion();
    }

    @OnClick(R.id.btnLogout)
    public void logout() {
        ZhushouApplication.getInstance().logout();
        // The session is cleared first, so whatever screen follows the closed activity no longer
        // finds a login account.
        getActivity().finish();
    }

    @Override
    public void checkNewVersionSuccess(final UpdateInfo updateInfo) {
        // Both callbacks check for a detached fragment and do nothing then, since there is no
        // activity to show results in.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // needUpdate compares against the running app, which it reads through the
                // activity; when no update is needed only a toast is shown.
                if (!updateInfo.needUpdate(activity)) {
                    activity.showToast(R.string.latest_version);
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.new_version)
                        .setMessage(updateInfo.getMsg())
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download is started through the activity's storage wrapper,
                                // which receives the task and decides when it runs.
                                activity.wrapWriteExternalStorageWork(new Task() {
                                    @Override
                                    public void work() {
                                        updatePresenter.updateApp(updateInfo);
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }

    @Override
    public void updateProcess(final boolean finished, final boolean success, final String progress,
                              final String msg, final File file) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three cases: while unfinished the HUD shows the downloading text followed by a
                // space and the progress, such as "Downloading 42%"; on success the HUD closes and
                // the file at its absolute path is installed; on failure the error text is shown
                // after the failure label.
                if (!finished) {
                    activity.progressHud.showWithStatus(activity.getString(R.string.downloading) + " " + progress,
                            SVProgressHUD.SVProgressHUDMaskType.Gradient);
                } else if (success) {
                    activity.hideDftLoading();
                    AppUtil.installApk(file.getAbsolutePath(), activity);
                } else {
                    activity.hideDftLoading(activity, activity.getString(R.string.download_failed) + " " + msg);
                }
            }
        });
    }
}
