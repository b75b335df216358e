package com.renrorio.uslotto.manager;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.module.language.bean.LanguageBean;

import java.util.Map;

import common.base.utils.PrefsUtils;

/**
 * The app's language: its locale code as LiveData, remembered across starts, and the texts of its
 * stored language pack by key.
 */
public class LanguageManager {

    private static final String KEY_LANGUAGE = "language_locale";
    private static final String DEFAULT_LANGUAGE = "EN";
    private static LanguageManager instance;

    private final MutableLiveData<String> languageLiveData;
    private volatile Map<String, String> texts;

    private LanguageManager() {
        String locale = PrefsUtils.getString(LottoApplication.getAppContext(), KEY_LANGUAGE);
        languageLiveData = new MutableLiveData<>(TextUtils.isEmpty(locale) ? DEFAULT_LANGUAGE : locale);
    }

    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public LiveData<String> getLanguageLiveData() {
        return languageLiveData;
    }

    public String getLanguage() {
        return languageLiveData.getValue();
    }

    public void setLanguage(LanguageBean bean) {
        PrefsUtils.putString(LottoApplication.getAppContext(), KEY_LANGUAGE, bean.locale);
        texts = null;
        languageLiveData.postValue(bean.locale);
    }

    /**
     * A pack stored for the current language replaces its texts, and observers hear of it again.
     */
    public void onPackSaved(String locale) {
        if (locale.equals(getLanguage())) {
            texts = null;
            languageLiveData.postValue(locale);
        }
    }

    public String getString(String key) {
        return getText(key);
    }

    public String getText(String key) {
        return getText(key, "");
    }

    /**
     * The current pack's text for the key, or the fallback where the pack has none.
     */
    public String getText(String key, String fallback) {
        Map<String, String> current = texts;
        if (current == null) {
            current = DatabaseHelper.getInstance().getLanguageTexts(getLanguage());
            texts = current;
        }
        String text = current == null ? null : current.get(key);
        return text == null ? fallback : text;
    }
}
