/*
 * Password change screen: confirm validates the two typed passwords locally and only then hands
 * the new password and the cached login account to ChangePwdPresenterImpl. The presenter reports
 * back through the ChangePasswordView callbacks, and on success the screen shows the returned
 * message and closes.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.contract.ChangePasswordContract;
import com.telvebex.zhushou.presenter.ChangePwdPresenterImpl;

/**
 * @category 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements ChangePasswordContract.ChangePasswordView {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtNewPwd)
    TitleEditText edtNewPwd;
    @BindView(R.id.edtConfirmPwd)
    TitleEditText edtConfirmPwd;

    private ChangePwdPresenterImpl changePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        setupToolbarWithNavBack(R.id.toolbar);
        tvTitle.setText(R.string.change_pwd);

        changePwdPresenter = new ChangePwdPresenterImpl(this);
        // Stores the presenter in the inherited field as well, so base-class code can reach it
        // alongside the typed reference used here.
        presenter = changePwdPresenter;
    }

    @OnClick(R.id.btnConfirm)
    public void confirm() {
        String newPwd = edtNewPwd.getText().toString();
        String confirmPwd = edtConfirmPwd.getText().toString();

        // Checks run in order and stop at the first failure: an empty new password shows the hint,
        // and "abc" versus "abd" fails the equality check and shows the mismatch message.
        if (StringUtil.isEmptyString(newPwd)) {
            showToast(R.string.new_pwd_hint);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.pwd_not_same);
            return;
        }
        // The account comes from the shared AppStateCache, so this screen relies on a login having
        // been stored there.
        changePwdPresenter.changePwd(ZhushouApplication.getInstance().getAppCache().getLoginAccount(), newPwd, this);
    }

    @Override
    public void changePwdSuccess(final String msg) {
        // runOnUiThread runs the block at once on the UI thread or posts it there otherwise, so
        // the toast and finish are safe whichever thread calls back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        showDftLoading();
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    public void hideLoading(String errorInfo) {
        // Passes the activity itself so the base helper can display the error text in this screen.
        hideDftLoading(this, errorInfo);
    }
}
