package com.renrorio.uslotto.module.personalinfo;

import com.renrorio.uslotto.manager.UserBean;

/**
 * The personal details screen as its presenter sees it.
 */
public interface PersonalInfoCallback {

    void showUserInfo(UserBean user);

    /**
     * The server took the update: info holds the fields it stored.
     */
    void onSubmit(PersonalInfoBean info);
}
