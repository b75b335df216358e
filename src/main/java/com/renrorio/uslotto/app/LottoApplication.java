/*
 * Application subclass that, at process start, installs multidex for the main process, publishes
 * itself as a static context, and then sets up error logging, app logging, fonts, the network
 * client and Umeng analytics.
 */
package com.renrorio.uslotto.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import common.base.utils.AppLogger;
import common.base.utils.DeviceUtils;
import common.base.utils.ErrorLogger;

import com.renrorio.uslotto.config.AppConfig;
import com.lib.net.NetClient;
import com.lib.widgets.fonttype.FontManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class LottoApplication extends Application {

    /**
     * Set in onCreate, so getAppContext returns null before that runs.
     */
    private static Context instance;

    public static Context getAppContext() {
        return instance;
    }

    private void initSdks() {
        ErrorLogger.init(this);
        AppLogger.debug = AppConfig.DEBUG;
        AppLogger.init();
        FontManager.getInstance().init(this);
        NetClient.getInstance().setConfig(new AppNetConfig());
        UMConfigure.setLogEnabled(AppConfig.DEBUG);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "10006", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Only the main process installs MultiDex here; any other process skips it.
        if (DeviceUtils.isMainProcess(this)) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before initSdks so code run during SDK setup can already reach getAppContext.
        instance = this;

        initSdks();
    }
}
