/*
 * Screen that lists the languages stored in the local config table and lets the user pick one. On
 * save it asks the server for that language's pack and sends the locally stored pack version. It
 * stores any returned pack on a worker thread, switches the current language, starts a reload of
 * the area list and closes. Back, or save with nothing selected, just closes the screen.
 */
package com.renrorio.uslotto.module.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.utils.AppLogger;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.ThreadPoolManager;
import com.renrorio.uslotto.module.language.bean.LanguageBean;
import com.renrorio.uslotto.module.language.bean.PackBean;
import com.renrorio.uslotto.module.splash.AreaBean;
import com.lib.base.BaseActivity;
import com.lib.net.NetClient;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.lib.widgets.fonttype.CFontTextView;

import java.util.List;

public class LanguageActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    CFontTextView tvTitle;
    @BindView(R.id.tv_right)
    CFontTextView tvRight;

    @BindView(R.id.rv)
    RecyclerView rv;

    private LanguageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(LanguageManager.getInstance().getText("language"));
        tvRight.setText(LanguageManager.getInstance().getText("save"));

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LanguageAdapter(context);
        rv.setAdapter(adapter);

        // The config holds a JSON array of LanguageBean; when it is missing or empty, the adapter
        // gets no data.
        String languageConfig = DatabaseHelper.getInstance().getConfig("language_config");
        if (!TextUtils.isEmpty(languageConfig)) {
            List<LanguageBean> languageBeans = JSON.parseArray(languageConfig, LanguageBean.class);
            adapter.setData(languageBeans);
            // Position 0 is already visible, so scrolling is needed only for a later selection.
            if (adapter.getSelectedPosition() != 0) {
                rv.scrollToPosition(adapter.getSelectedPosition());
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                LanguageBean bean = adapter.getSelectedItem();
                AppLogger.log(tag, "select and save: " + bean);
                if (bean != null) {
                    saveLanguage(bean);
                    break;
                }
                // nothing selected: close like the back button
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void saveLanguage(LanguageBean bean) {
        // With no locale there is nothing to request, so save does nothing and the screen stays
        // open.
        if (TextUtils.isEmpty(bean.locale)) {
            return;
        }
        String langVersion = DatabaseHelper.getInstance().getLanguageVersion(bean.locale);
        // A locale with no stored pack is sent as version 0.0.0.
        if (TextUtils.isEmpty(langVersion)) {
            langVersion = "0.0.0";
        }
        NetRequest request = new NetRequest();
        request.addParam("lang", bean.locale);
        request.addParam("lang_version", langVersion);
        request.setUrl(UrlConfig.URL_LANGUAGE_PACK);
        request.setBeanClass(PackBean.class);
        request.setContext(this);
        NetClient.getInstance().request(request, new ResponseCallback<PackBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(final PackBean pack) {
                // The pack is written off the main thread, and only the first result is stored.
                if (pack != null && !pack.results.isEmpty()) {
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseHelper.getInstance().saveLanguagePack(bean.locale, pack.results.get(0));
                        }
                    });
                }
                // These run whether or not a pack came back, so the language switches even when no
                // new pack was stored, and the database write may still be running when finish is
                // called.
                LanguageManager.getInstance().setLanguage(bean);
                loadAreas();
                finish();
            }
        });
    }

    /**
     * Refreshes the area list. The request sets no context, and the result goes only to
     * AreaManager, not to this screen, which has already finished.
     */
    private void loadAreas() {
        NetRequest request = new NetRequest();
        request.setBeanClass(AreaBean.class);
        request.setUrl(UrlConfig.URL_AREA);
        NetClient.getInstance().request(request, new ResponseCallback<AreaBean>() {
            @Override
            public void onSuccess(AreaBean bean) {
                AreaManager.getInstance().setArea(bean);
            }
        });
    }
}
