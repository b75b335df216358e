package com.renrorio.uslotto.module.main.presenter;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.main.bean.HomeBean;
import com.renrorio.uslotto.module.main.fragment.HomeFragment;

import common.base.utils.ErrorLogger;

/**
 * Loads the ads and then the home lists of the current area (the requests carry the area): the
 * ads and the lottos on sale go to AreaManager, so the banner, the buttons and the menu links
 * follow an area switch; the lists go to the fragment; the refresh ends either way.
 */
public class HomePresenter {

    private final HomeFragment fragment;

    public HomePresenter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void loadHomeData() {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.URL_AD);
        request.setBeanClass(AdBean.class);
        request.setContext(fragment.getActivity());
        NetClient.getInstance().request(request, new ResponseCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean result) {
                AreaManager.getInstance().setAd(result);
            }

            @Override
            public void onFinish() {
                loadHome();
            }
        });
    }

    private void loadHome() {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.URL_HOME);
        request.setBeanClass(HomeBean.class);
        request.setContext(fragment.getActivity());
        NetClient.getInstance().request(request, new ResponseCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
                result = result == null ? new HomeBean() : result;
                if (result.availableLotto != null) {
                    AreaManager.getInstance().setLotAvalList(result.availableLotto);
                }
                fragment.showHomeData(result);
                fragment.stopRefreshing();
            }

            @Override
            public void onFailure(NetError error, HomeBean result) {
                fragment.stopRefreshing();
                ErrorLogger.show(error.message);
            }
        });
    }
}
