package com.renrorio.uslotto.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an ad's link. A temporary minimal stand-in for the results screens' rows: it opens every
 * link with ACTION_VIEW; the full launcher (issue 4) replaces it.
 */
public class AdLauncher {

    public static void openUrl(Context context, String url, boolean openInBrowser) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
