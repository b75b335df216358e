package com.renrorio.uslotto.module.personalinfo;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;

import common.base.utils.ErrorLogger;

/**
 * Sends the user's edited details to the server; its answer goes to onSubmit, a refusal shows
 * the server's message.
 */
public class PersonalInfoPresenter {

    private final PersonalInfoCallback callback;

    public PersonalInfoPresenter(PersonalInfoCallback callback) {
        this.callback = callback;
    }

    public void updateUserInfo(String email, String firstname, String lastname, String birthday) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.USER_UPDATE);
        request.setBeanClass(PersonalInfoBean.class);
        request.addParam("email", email);
        request.addParam("firstname", firstname);
        request.addParam("lastname", lastname);
        request.addParam("birthday", birthday);
        NetClient.getInstance().request(request, new ResponseCallback<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean info) {
                callback.onSubmit(info);
            }

            @Override
            public void onFailure(NetError error, PersonalInfoBean info) {
                ErrorLogger.show(error.message);
            }
        });
    }
}
