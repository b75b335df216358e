package com.renrorio.uslotto.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renrorio.uslotto.app.LottoApplication;

import java.util.UUID;

import common.base.utils.PrefsUtils;

/**
 * What the app tells about this device: its kind (phone or tablet), the app's channel and an id
 * made once for this install.
 */
public class DeviceInfo {

    public static final int DEVICE_PHONE = 0;
    public static final int DEVICE_TABLET = 1;

    private static final String KEY_UUID = "device_uuid";
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    /**
     * DEVICE_TABLET from a smallest screen width of 600dp, DEVICE_PHONE below.
     */
    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /**
     * The channel the manifest names (meta-data UMENG_CHANNEL), "" without one.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get(META_CHANNEL);
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static synchronized String getUuid() {
        Context context = LottoApplication.getAppContext();
        String uuid = PrefsUtils.getString(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsUtils.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
