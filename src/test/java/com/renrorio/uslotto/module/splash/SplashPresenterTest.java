package com.renrorio.uslotto.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.language.bean.LanguageListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lottoserver.LottoServer;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private final List<String> heard = new ArrayList<>();
    private final SplashPresenter presenter = new SplashPresenter(new NavigationCallback() {
        @Override
        public void onFinished() {
            heard.add("finished");
        }

        @Override
        public void hideLoading() {
            heard.add("hide");
        }
    });

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    @Test
    public void loadingFillsTheStoresThenTellsTheSplashOnce() {
        presenter.loadConfig();
        AppTestSupport.await(() -> heard.contains("finished"));
        DatabaseHelper db = DatabaseHelper.getInstance();
        LanguageListBean languages = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_LIST, LanguageListBean.class);
        assertEquals(JSON.toJSONString(languages.results), db.getConfig("language_config"));
        assertEquals(AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class).continents_id, AreaManager.getInstance().getJid());
        AdBean ad = AppTestSupport.fetch(UrlConfig.URL_AD, AdBean.class);
        assertTrue(AreaManager.getInstance().isAdEnabled());
        assertEquals(ad.ads.splashAd.img, AreaManager.getInstance().getAdImageUrl());
        assertEquals(ad.url, AreaManager.getInstance().getBetUrl());
        assertEquals(LottoServer.start().data.jsonOrNull("lang/EN.json").getString("version"), db.getLanguageVersion("EN"));
        assertEquals("Results", LanguageManager.getInstance().getText("results"));
        assertEquals("[hide, finished]", heard.toString());

        // the language changed: its pack
        presenter.loadLanguage("FR");
        AppTestSupport.await(() -> db.getLanguageVersion("FR") != null);
        assertEquals("[hide, finished]", heard.toString());
    }

    @Test
    public void withoutTheServerTheSplashStillGoesOnAndNothingIsStored() {
        LottoServer.start().stop();
        try {
            presenter.loadConfig();
            AppTestSupport.await(() -> heard.contains("finished"));
        } finally {
            LottoServer.start();
        }
        assertEquals("[hide, finished]", heard.toString());
        assertNull(DatabaseHelper.getInstance().getConfig("language_config"));
        assertNull(DatabaseHelper.getInstance().getLanguageVersion("EN"));
    }
}
