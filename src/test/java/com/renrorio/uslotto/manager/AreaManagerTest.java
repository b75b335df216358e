package com.renrorio.uslotto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.splash.AreaBean;
import com.renrorio.uslotto.module.splash.ConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class AreaManagerTest {

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    @Test
    public void serverAreasFillTheManagerAndTheChoiceOutlivesARestart() {
        AreaBean area = AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class);
        AreaManager manager = AreaManager.getInstance();
        List<String> heard = new ArrayList<>();
        manager.getAreaLiveData().observeForever(heard::add);
        manager.setArea(area);

        assertEquals(area.continents, manager.getContinentsLiveData().getValue());
        assertEquals(area.continents_id, manager.getJid());
        manager.selectArea(1);
        assertEquals(area.continents.get(1).id, heard.get(heard.size() - 1));
        assertEquals(area.continents.get(1).name, manager.getAreaName());

        // A new area list that still holds the choice keeps it.
        manager.setArea(AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class));
        assertEquals(area.continents.get(1).id, manager.getJid());

        AppTestSupport.restartApp();
        assertEquals(area.continents.get(1).id, AreaManager.getInstance().getJid());
        assertEquals(area.continents.get(1).name, AreaManager.getInstance().getAreaName());
    }

    @Test
    public void favouritesPersist() {
        AreaManager.getInstance().addCollect("1");
        AreaManager.getInstance().addCollect("2");
        AreaManager.getInstance().removeCollect("1");
        AppTestSupport.restartApp();
        assertFalse(AreaManager.getInstance().isCollected("1"));
        assertTrue(AreaManager.getInstance().isCollected("2"));
    }

    @Test
    public void adValuesComeFromTheConfigAnswer() {
        ConfigBean config = AppTestSupport.fetch(UrlConfig.URL_CONFIG, ConfigBean.class);
        AdBean ad = AppTestSupport.fetch(UrlConfig.URL_AD, AdBean.class, "jid", config.jid);
        AreaManager manager = AreaManager.getInstance();
        manager.setAd(ad);

        assertEquals(ad.open == 1, manager.isAdEnabled());
        assertEquals(ad.ads.splashAd.img, manager.getAdImageUrl());
        assertEquals(ad.ads.splashAd.url, manager.getAdLink());
        assertEquals(ad.ads.splashAd.type, PrefsUtils.getString(RuntimeEnvironment.getApplication(), "splash_ad_img_type"));
        assertEquals(ad.ads.slides.size(), manager.getBannerList().size());
        assertEquals(ad.url, manager.getBetUrl());
        assertEquals(ad.faq, manager.getFaqUrl());

        // An area whose ads are off shows no splash ad.
        for (ConfigBean.AreaBean other : config.jList) {
            AdBean otherAd = AppTestSupport.fetch(UrlConfig.URL_AD, AdBean.class, "jid", other.jid);
            manager.setAd(otherAd);
            assertEquals(otherAd.open == 1, manager.isAdEnabled());
        }
    }
}
