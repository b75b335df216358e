/*
 * Builds the parameters shared by every request from the language, area and user singletons and
 * the app's version name. They are read again on each call, so a change of language, area or
 * sign-in shows in the next request.
 */
package com.renrorio.uslotto.app;

import com.lib.net.NetConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import common.base.utils.DeviceUtils;

/**
 * The params every request carries: language, area, the user's token and id, and the app version.
 */
public class AppNetConfig implements NetConfig {

    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("lang", LanguageManager.getInstance().getLanguage());
        params.put("jid", AreaManager.getInstance().getJid());
        // With no saved user, UserManager gives empty strings for both the token and the uid.
        params.put("token", UserManager.getInstance().getUcToken());
        params.put("uid", UserManager.getInstance().getUid());
        params.put("version", DeviceUtils.getVersionName(LottoApplication.getAppContext()));
        return params;
    }
}
