package com.renrorio.uslotto.module.login;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;

import common.base.utils.ErrorLogger;

/**
 * Logs in: sends the fields to the server, keeps the user it answers and lets the
 * login screen go on; a refusal shows the server's message.
 */
public class LoginPresenter {

    private final LoginActivity view;

    public LoginPresenter(LoginActivity view) {
        this.view = view;
    }

    public void login(String phone, String password) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.LOGIN);
        request.setBeanClass(UserBean.class);
        request.setContext(view);
        request.addParam("phone", phone.trim());
        request.addParam("password", password);
        NetClient.getInstance().request(request, new ResponseCallback<UserBean>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(UserBean user) {
                UserManager.getInstance().saveUser(user);
                view.navigateToLogin();
            }

            @Override
            public void onFailure(NetError error, UserBean result) {
                ErrorLogger.show(error.message);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
