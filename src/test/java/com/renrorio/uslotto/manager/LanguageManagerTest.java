/*
 * Checks that LanguageManager picks up a language pack saved straight to DatabaseHelper for the
 * current language, and ignores one saved for another. It sets EN, fetches a pack from the test
 * server, stores it and waits for the language LiveData to fire. Then getText must return the
 * pack's value in place of the fallback.
 */
package com.renrorio.uslotto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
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
    public void aPackStoredForTheCurrentLanguageReplacesItsTextsAndIsHeard() {
        // EN is set first, so the pack saved under EN below belongs to the current language.
        LanguageManager.getInstance().setLanguage(language("EN"));
        shadowOf(Looper.getMainLooper()).idle();
        // getText returns its second argument while no pack supplies the key.
        assertEquals("none yet", LanguageManager.getInstance().getText("save", "none yet"));
        List<String> heard = new ArrayList<>();
        LanguageManager.getInstance().getLanguageLiveData().observeForever(heard::add);
        // Cleared after observing, since observeForever delivers the current value at once when
        // one is set.
        heard.clear();

        PackBean pack = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_PACK, PackBean.class, "lang", "EN", "lang_version", "0.0.0");
        DatabaseHelper.getInstance().saveLanguagePack("EN", pack.results.get(0));
        // The update arrives asynchronously, so the test runs the looper through await until the
        // observer hears something.
        AppTestSupport.await(() -> !heard.isEmpty());
        assertEquals(pack.results.get(0).languages.get("save"), LanguageManager.getInstance().getText("save", "none yet"));

        // A pack of another language changes nothing that is shown.
        heard.clear();
        // The same pack under FR; after idling, the observer has received nothing.
        DatabaseHelper.getInstance().saveLanguagePack("FR", pack.results.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }
}
