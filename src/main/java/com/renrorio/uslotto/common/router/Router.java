package com.renrorio.uslotto.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renrorio.uslotto.module.login.LoginActivity;
import com.renrorio.uslotto.module.personalinfo.PersonalInfoActivity;
import com.renrorio.uslotto.webview.ActiveWebActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import common.base.utils.AppLogger;

/**
 * Opens the app's links: wlt://NAME starts the app screen of that name, any other link opens in
 * a web page.
 */
public class Router {

    public static final String SCHEME = "wlt";

    /**
     * A screen's static start(Context).
     */
    interface Screen {
        void start(Context context);
    }

    private static final Map<String, Screen> SCREENS = new HashMap<>();

    static {
        SCREENS.put("login", LoginActivity::start);
        SCREENS.put("personalinfo", PersonalInfoActivity::start);
    }

    public static void open(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            ActiveWebActivity.launch(activity, url);
            return;
        }
        Screen screen = uri.getHost() == null ? null : SCREENS.get(uri.getHost().toLowerCase(Locale.ROOT));
        if (screen != null) {
            screen.start(activity);
        } else {
            AppLogger.error("Router", "no screen for " + url);
        }
    }

    /**
     * A screen has done its step (key): it closes, and the link its intent carries under that
     * key, if any, opens next.
     */
    public static void dispatch(Activity activity, Intent intent, String key) {
        String next = intent == null ? null : intent.getStringExtra(key);
        activity.finish();
        open(activity, next);
    }
}
