package com.renrorio.uslotto.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.webview.ActiveWebActivity;

/**
 * Opens what ads and menu items point at: links in the app's web page or the browser, the
 * feedback mail and page, the app's store page; and the logo for the kind of device.
 */
public class AdLauncher {

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    /**
     * In the browser when openInBrowser, else in the app's web page; an empty url opens nothing.
     */
    public static void openUrl(Context context, String url, boolean openInBrowser) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (openInBrowser) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActiveWebActivity.launch(context, url);
        }
    }

    /**
     * A mail to the app's feedback address with the subject.
     */
    public static void sendEmail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context, String url) {
        ActiveWebActivity.launch(context, url);
    }

    /**
     * The "rate this app" item: the app's page in the store.
     */
    public static void requestSession() {
        Context context = LottoApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The logo for a DeviceInfo.getDeviceType value.
     */
    public static int getLogoRes(int deviceType) {
        return deviceType == DeviceInfo.DEVICE_TABLET ? R.drawable.logo_tablet : R.drawable.logo;
    }
}
