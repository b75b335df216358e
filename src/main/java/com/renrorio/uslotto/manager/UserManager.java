/*
 * Keeps the signed-in user as a field and as JSON in preferences, restoring it when the singleton
 * is created. Every save, including a sign-out with null, rewrites the preference and then
 * notifies each registered listener. Token and uid fall back to empty strings when there is no
 * user.
 */
package com.renrorio.uslotto.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.app.LottoApplication;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import common.base.utils.PrefsUtils;

/**
 * The signed-in user, remembered across starts, and the listeners that hear of its changes.
 */
public class UserManager {

    private static final String KEY_USER = "user_bean";
    private static UserManager instance;

    private final Context context = LottoApplication.getAppContext();
    private final List<Listener> listeners = new ArrayList<>();
    private UserBean user;

    private UserManager() {
        // A missing user, or one cleared to an empty string, leaves user null, which means signed
        // out.
        user = JSON.parseObject(PrefsUtils.getString(context, KEY_USER), UserBean.class);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isLogin() {
        // A user object without a token does not count as signed in.
        return user != null && !TextUtils.isEmpty(user.uc_token);
    }

    public String getUcToken() {
        return user == null ? "" : user.uc_token;
    }

    public String getUid() {
        return user == null ? "" : user.uid;
    }

    /**
     * The symbol of the user's currency (a code such as USD), dollars without one.
     */
    public String getCurrencySymbol() {
        try {
            // Example: "USD" gives "$". A missing user, a null code or an unknown code throws, and
            // the catch then returns "$".
            return Currency.getInstance(user.currency).getSymbol(Locale.US);
        } catch (RuntimeException e) {
            return "$";
        }
    }

    public void saveUser(UserBean bean) {
        user = bean;
        // Saving null stores an empty string, so the next start has no user.
        PrefsUtils.putString(context, KEY_USER, bean == null ? "" : JSON.toJSONString(bean));
        // Notifies a copy of the list, so a listener can unregister itself during the callback.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onUserChanged();
        }
    }

    public void updateUser(UserBean bean) {
        // Same as saveUser: the preference is rewritten and the listeners are notified.
        saveUser(bean);
    }

    /**
     * The app is closing: the listeners go with its screens; the user stays signed in.
     */
    public void onAppExit() {
        listeners.clear();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        void onUserChanged();
    }
}
