/*
 * Restores the area choice, the areas, the ad config and the favourites from preferences when the
 * singleton is created. Each setter writes its value back to preferences. The chosen area and the
 * areas are exposed as LiveData. setArea keeps the choice only while it is among the server's
 * areas and otherwise falls back to the server's own area. The ad getters treat a missing config
 * or list as null or empty.
 */
package com.renrorio.uslotto.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.language.bean.AdChildBean;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.splash.AreaBean;
import com.renrorio.uslotto.module.splash.Continent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.base.utils.PrefsUtils;

/**
 * The areas (states) the server offers and the one chosen, the ads of the config answer, the
 * lottos on sale in the area, and the user's favourite lottos. The choice, the areas, the ads and
 * the favourites are remembered across starts.
 */
public class AreaManager {

    private static final String KEY_AREA = "area_bean";
    private static final String KEY_JID = "area_jid";
    private static final String KEY_AD = "ad_bean";
    private static final String KEY_COLLECT = "collect_lottos";
    private static AreaManager instance;

    /**
     * The application context, so the singleton holds no activity.
     */
    private final Context context = LottoApplication.getAppContext();
    private final MutableLiveData<String> areaLiveData;
    private final MutableLiveData<List<Continent>> continentsLiveData;
    private final Map<String, LotAvalBean> lotAvalBeans = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private final Set<String> collects = new LinkedHashSet<>();
    private AdBean ad;

    private AreaManager() {
        // A missing area, or one without continents, starts the list as empty rather than null, so
        // indexOf and getAreaName can iterate it.
        AreaBean area = JSON.parseObject(PrefsUtils.getString(context, KEY_AREA), AreaBean.class);
        continentsLiveData = new MutableLiveData<>(area == null || area.continents == null
                ? Collections.<Continent>emptyList() : area.continents);
        areaLiveData = new MutableLiveData<>(PrefsUtils.getString(context, KEY_JID));
        ad = JSON.parseObject(PrefsUtils.getString(context, KEY_AD), AdBean.class);
        String collected = PrefsUtils.getString(context, KEY_COLLECT);
        if (!TextUtils.isEmpty(collected)) {
            // Favourites are stored as a comma-joined string; for example, "a,b" restores as {a,
            // b}. The LinkedHashSet keeps their order and drops duplicates.
            collects.addAll(Arrays.asList(collected.split(",")));
        }
    }

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    public LiveData<String> getAreaLiveData() {
        return areaLiveData;
    }

    public LiveData<List<Continent>> getContinentsLiveData() {
        return continentsLiveData;
    }

    /**
     * The server's areas. The chosen area stays while it is among them; else the server's current
     * one is chosen.
     */
    public void setArea(AreaBean bean) {
        // The whole answer is stored, so the next start restores these areas before the server
        // replies.
        PrefsUtils.putString(context, KEY_AREA, JSON.toJSONString(bean));
        List<Continent> continents = bean.continents == null ? Collections.<Continent>emptyList() : bean.continents;
        continentsLiveData.setValue(continents);
        // Example: if the chosen jid is absent from the new list, or no jid was chosen,
        // continents_id becomes the choice; if it is present, the choice is left alone.
        if (indexOf(getJid(), continents) < 0) {
            setJid(bean.continents_id);
        }
    }

    public void selectArea(int index) {
        // The index refers to the current continents list; an index outside it throws.
        setJid(continentsLiveData.getValue().get(index).id);
    }

    private void setJid(String jid) {
        PrefsUtils.putString(context, KEY_JID, jid);
        // Uses setValue, so the area is changed from the main thread.
        areaLiveData.setValue(jid);
    }

    private static int indexOf(String jid, List<Continent> continents) {
        for (int i = 0; i < continents.size(); i++) {
            // Continents with a null id never match.
            if (continents.get(i).id != null && continents.get(i).id.equals(jid)) {
                return i;
            }
        }
        return -1;
    }

    public String getJid() {
        return areaLiveData.getValue();
    }

    public String getAreaName() {
        List<Continent> continents = continentsLiveData.getValue();
        int index = indexOf(getJid(), continents);
        // Returns an empty string when the chosen jid is not in the list.
        return index < 0 ? "" : continents.get(index).name;
    }

    /**
     * The config answer's ads; the splash ad's type is kept for the splash's tap.
     */
    public void setAd(AdBean bean) {
        ad = bean;
        PrefsUtils.putString(context, KEY_AD, JSON.toJSONString(bean));
        // Stored under its own key, and as an empty string when the config has no splash ad.
        PrefsUtils.putString(context, "splash_ad_img_type", getSplashAd() == null ? "" : getSplashAd().type);
    }

    private AdChildBean getSplashAd() {
        return ad == null || ad.ads == null ? null : ad.ads.splashAd;
    }

    public boolean isAdEnabled() {
        // Ads are on only when the config's open flag is exactly 1.
        return ad != null && ad.open == 1;
    }

    public String getAdImageUrl() {
        return getSplashAd() == null ? null : getSplashAd().img;
    }

    public String getAdLink() {
        return getSplashAd() == null ? null : getSplashAd().url;
    }

    public List<AdChildBean> getBannerList() {
        // An empty list, never null, when the config, its ads or its slides are missing.
        return ad == null || ad.ads == null || ad.ads.slides == null
                ? Collections.<AdChildBean>emptyList() : ad.ads.slides;
    }

    /**
     * Banners are a third as tall as the screen is wide.
     */
    public int getBannerHeight() {
        // Example: a screen 1080 pixels wide gives banners 360 pixels tall (integer division).
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public String getBetUrl() {
        return ad == null ? null : ad.url;
    }

    public String getFaqUrl() {
        return ad == null ? null : ad.faq;
    }

    /**
     * The lottos on sale in the chosen area, with their ball settings.
     */
    public void setLotAvalList(List<LotAvalBean> beans) {
        // Cleared first, so lottos missing from the new list drop out; when two share a lottoid,
        // the later one wins.
        lotAvalBeans.clear();
        for (LotAvalBean bean : beans) {
            lotAvalBeans.put(bean.lottoid, bean);
        }
    }

    public LotAvalBean getLotAvalBean(String lottoId) {
        // null for a lotto that is not in the current list.
        return lotAvalBeans.get(lottoId);
    }

    public boolean isCollected(String lottoId) {
        return collects.contains(lottoId);
    }

    public void addCollect(String lottoId) {
        collects.add(lottoId);
        saveCollects();
    }

    public void removeCollect(String lottoId) {
        collects.remove(lottoId);
        saveCollects();
    }

    private void saveCollects() {
        // The whole set is rewritten on every add or remove.
        PrefsUtils.putString(context, KEY_COLLECT, TextUtils.join(",", collects));
    }

    /**
     * Held until release, when the main screen goes.
     */
    public void addListener(Object listener) {
        // Listeners are only held in this list, which release empties.
        listeners.add(listener);
    }

    public void release() {
        listeners.clear();
    }
}
