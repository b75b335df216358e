package com.renrorio.uslotto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import com.lib.widgets.fonttype.FontManager;
import com.lib.widgets.fonttype.FontType;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.AppConfig;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.splash.AreaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.base.utils.AppLogger;

@RunWith(RobolectricTestRunner.class)
public class LottoApplicationTest {

    @Test
    public void startSetsUpLoggingFontsAndTheNetworkConfig() {
        assertSame(RuntimeEnvironment.getApplication(), LottoApplication.getAppContext());
        assertEquals(AppConfig.DEBUG, AppLogger.debug);
        assertNotEquals(Typeface.DEFAULT, FontManager.getInstance().getTypeface(FontType.BOLD));

        // The common params reach the server: the area answer names the area the app asked for.
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
        AreaBean first = AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class);
        AreaManager.getInstance().setArea(first);
        String other = first.continents.get(1).id;
        AreaManager.getInstance().selectArea(1);
        assertEquals(other, AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class).continents_id);
    }
}
