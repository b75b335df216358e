package com.renrorio.uslotto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.module.language.bean.EntryBean;
import com.renrorio.uslotto.module.language.bean.LanguageBean;
import com.renrorio.uslotto.module.language.bean.PackBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    private static LanguageBean language(String locale) {
        LanguageBean bean = new LanguageBean();
        bean.locale = locale;
        return bean;
    }

    @Test
    public void aFetchedPackIsStoredAndGivesTheTextsOfTheChosenLanguage() {
        PackBean pack = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_PACK, PackBean.class, "lang", "ES", "lang_version", "0.0.0");
        EntryBean entry = pack.results.get(0);
        DatabaseHelper.getInstance().saveLanguagePack("ES", entry);
        assertEquals(entry.version, DatabaseHelper.getInstance().getLanguageVersion("ES"));

        List<String> heard = new ArrayList<>();
        LanguageManager.getInstance().getLanguageLiveData().observeForever(heard::add);
        LanguageManager.getInstance().setLanguage(language("ES"));
        AppTestSupport.await(() -> heard.contains("ES"));

        assertEquals(entry.languages.get("save"), LanguageManager.getInstance().getString("save"));
        assertEquals(entry.languages.get("win_tip"), LanguageManager.getInstance().getText("win_tip"));
        assertEquals("fallback", LanguageManager.getInstance().getText("no_such_key", "fallback"));
        assertEquals("", LanguageManager.getInstance().getText("no_such_key"));

        // The choice outlives a restart.
        AppTestSupport.restartApp();
        assertEquals("ES", LanguageManager.getInstance().getLanguage());
    }

    @Test
    public void aPackStoredForTheCurrentLanguageReplacesItsTextsAndIsHeard() {
        LanguageManager.getInstance().setLanguage(language("EN"));
        AppTestSupport.await(() -> "EN".equals(LanguageManager.getInstance().getLanguage()));
        assertEquals("none yet", LanguageManager.getInstance().getText("save", "none yet"));
        List<String> heard = new ArrayList<>();
        LanguageManager.getInstance().getLanguageLiveData().observeForever(heard::add);
        heard.clear();

        PackBean pack = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_PACK, PackBean.class, "lang", "EN", "lang_version", "0.0.0");
        DatabaseHelper.getInstance().saveLanguagePack("EN", pack.results.get(0));
        AppTestSupport.await(() -> !heard.isEmpty());
        assertEquals(pack.results.get(0).languages.get("save"), LanguageManager.getInstance().getText("save", "none yet"));

        // A pack of another language changes nothing that is shown.
        heard.clear();
        DatabaseHelper.getInstance().saveLanguagePack("FR", pack.results.get(0));
        AppTestSupport.await(() -> true);
        assertTrue(heard.isEmpty());
    }
}
