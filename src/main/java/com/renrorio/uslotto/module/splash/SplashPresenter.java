package com.renrorio.uslotto.module.splash;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.language.bean.LanguageListBean;
import com.renrorio.uslotto.module.language.bean.PackBean;

import common.base.utils.AppLogger;

/**
 * Loads what the app needs before main, one answer after the other: the server's config, the
 * language list (kept under "language_config"), the ads, the areas and the current language's
 * pack. Then it tells its callback, once. A failed step ends the loading there: the app goes on
 * with what it stored before. Its requests carry the screen, so answers that come after it is
 * gone are dropped.
 */
public class SplashPresenter {

    private static final String TAG = "SplashPresenter";

    private final Context context;
    private final NavigationCallback callback;

    public SplashPresenter(Context context, NavigationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadConfig() {
        load(UrlConfig.URL_CONFIG, ConfigBean.class, new Step<ConfigBean>(true) {
            @Override
            void onLoaded(ConfigBean config) {
                loadLanguageList();
            }
        });
    }

    private void loadLanguageList() {
        load(UrlConfig.URL_LANGUAGE_LIST, LanguageListBean.class, new Step<LanguageListBean>(true) {
            @Override
            void onLoaded(LanguageListBean list) {
                DatabaseHelper.getInstance().saveConfig("language_config", JSON.toJSONString(list.results));
                loadAd();
            }
        });
    }

    private void loadAd() {
        load(UrlConfig.URL_AD, AdBean.class, new Step<AdBean>(true) {
            @Override
            void onLoaded(AdBean ad) {
                AreaManager.getInstance().setAd(ad);
                loadArea();
            }
        });
    }

    private void loadArea() {
        load(UrlConfig.URL_AREA, AreaBean.class, new Step<AreaBean>(true) {
            @Override
            void onLoaded(AreaBean area) {
                AreaManager.getInstance().setArea(area);
                loadPack(null, true);
            }
        });
    }

    /**
     * Fetches the language's pack (null: the current language) when the server has a newer one
     * than the stored version.
     */
    public void loadLanguage(String locale) {
        loadPack(locale, false);
    }

    private void loadPack(String locale, final boolean inChain) {
        final String lang = TextUtils.isEmpty(locale) ? LanguageManager.getInstance().getLanguage() : locale;
        String version = DatabaseHelper.getInstance().getLanguageVersion(lang);
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.URL_LANGUAGE_PACK);
        request.setBeanClass(PackBean.class);
        request.setContext(context);
        request.addParam("lang", lang);
        request.addParam("lang_version", TextUtils.isEmpty(version) ? "0.0.0" : version);
        NetClient.getInstance().request(request, new Step<PackBean>(inChain) {
            @Override
            void onLoaded(PackBean pack) {
                // No entry: the stored pack is the newest.
                if (pack != null && pack.results != null && !pack.results.isEmpty()) {
                    DatabaseHelper.getInstance().saveLanguagePack(lang, pack.results.get(0));
                }
                if (inChain) {
                    finish();
                }
            }
        });
    }

    private <T> void load(String url, Class<T> beanClass, Step<T> step) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        request.setBeanClass(beanClass);
        request.setContext(context);
        NetClient.getInstance().request(request, step);
    }

    private void finish() {
        callback.hideLoading();
        callback.onFinished();
    }

    /**
     * One answer of the loading. In the splash's chain it leads to the next step, and a failure
     * ends the loading there.
     */
    private abstract class Step<T> extends ResponseCallback<T> {

        private final boolean inChain;

        Step(boolean inChain) {
            this.inChain = inChain;
        }

        abstract void onLoaded(T result);

        @Override
        public void onSuccess(T result) {
            onLoaded(result);
        }

        @Override
        public void onFailure(NetError error, T result) {
            AppLogger.error(TAG, error.code + " " + error.message);
            if (inChain) {
                finish();
            }
        }
    }
}
