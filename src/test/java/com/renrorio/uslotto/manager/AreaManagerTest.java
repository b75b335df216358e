/*
 * Checks AreaManager against the area list from the test server. Before each test the app
 * singletons are reset and the server started. The test feeds a fetched AreaBean to the manager,
 * selects an area by index, then checks the LiveData, jid and name. It also checks that the choice
 * survives a fresh list and a second restartApp.
 */
package com.renrorio.uslotto.manager;

import static org.junit.Assert.assertEquals;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.splash.AreaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        // The observer keeps every area id the LiveData emits; only the last one is checked.
        manager.getAreaLiveData().observeForever(heard::add);
        manager.setArea(area);

        assertEquals(area.continents, manager.getContinentsLiveData().getValue());
        assertEquals(area.continents_id, manager.getJid());
        // Index 1, so the served list must hold at least two continents.
        manager.selectArea(1);
        assertEquals(area.continents.get(1).id, heard.get(heard.size() - 1));
        assertEquals(area.continents.get(1).name, manager.getAreaName());

        // A new area list that still holds the choice keeps it.
        manager.setArea(AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class));
        // Re-setting a list that still contains the chosen id keeps that id rather than the list's
        // own continents_id.
        assertEquals(area.continents.get(1).id, manager.getJid());

        AppTestSupport.restartApp();
        // restartApp drops the instance, so this new AreaManager can only know the choice from
        // stored state.
        assertEquals(area.continents.get(1).id, AreaManager.getInstance().getJid());
        assertEquals(area.continents.get(1).name, AreaManager.getInstance().getAreaName());
    }
}
