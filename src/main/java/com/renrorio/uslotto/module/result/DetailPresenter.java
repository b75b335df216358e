package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.content.Intent;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.result.bean.DetailBean;

import common.base.utils.ErrorLogger;

/**
 * Loads one draw of a lottery for the detail screen; the links to the draws before and after it
 * load those in its place.
 */
public class DetailPresenter {

    private final Context context;
    private final DetailCallback listener;
    private String lottoid;

    public DetailPresenter(Context context, DetailCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The intent of DetailActivity.start: the lottery and its draw.
     */
    public void load(Intent intent) {
        lottoid = intent.getStringExtra("lottoid");
        loadDraw(intent.getStringExtra("drawid"));
    }

    /**
     * A tap on the previous or next draw's link.
     */
    public void onItemClick(String playlistid) {
        loadDraw(playlistid);
    }

    private void loadDraw(String drawid) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.URL_LOTTO_DETAIL);
        request.setBeanClass(DetailBean.class);
        request.setContext(context);
        request.addParam("lottoid", lottoid);
        request.addParam("drawid", drawid);
        NetClient.getInstance().request(request, new ResponseCallback<DetailBean>() {
            @Override
            public void onSuccess(DetailBean result) {
                listener.onDetailLoaded(result);
            }

            @Override
            public void onFailure(NetError error, DetailBean result) {
                ErrorLogger.show(error.message);
            }
        });
    }
}
