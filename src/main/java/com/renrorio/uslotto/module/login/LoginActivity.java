/*
 * Shows the login screen and hands the typed phone and password to the LoginPresenter built in
 * createPresenter. The close button finishes the screen and the forget-password link opens
 * Reset1Activity. All three clicks reach one handler that switches on the view id.
 */
package com.renrorio.uslotto.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.utils.DeviceUtils;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.router.Router;
import com.renrorio.uslotto.module.resetpassword.Reset1Activity;
import com.lib.base.BaseMvpActivity;
import com.lib.widgets.view.CTextInputLayout;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> {


    @BindView(R.id.ctl_phone)
    CTextInputLayout ctlPhone;
    @BindView(R.id.ctl_password)
    CTextInputLayout ctlPassword;
    @BindView(R.id.v_root)
    RelativeLayout vRoot;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the call also works from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        DeviceUtils.attach(vRoot, this);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    /**
     * Forwards the intent that started this screen to Router.dispatch under the "login" label.
     */
    public void navigateToLogin() {
        Router.dispatch(this, getIntent(), "login");
    }


    @OnClick({R.id.iv_close, R.id.btn_login, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_login:
                // No check happens here; empty strings reach presenter.login as they are.
                String username = ctlPhone.getInputString();
                String password = ctlPassword.getInputString();
                presenter.login(username, password);
                break;
            case R.id.tv_forget_password:
                Reset1Activity.start(this);
                break;
        }
    }


}
