/*
 * Web screen that loads the URL passed in its launch intent, and closes entirely on the Back key
 * instead of stepping back through web history. The static launchers build the intent extras that
 * the base class reads in loadRootUrl.
 */
package com.renrorio.uslotto.webview;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.renrorio.uslotto.webview.basic.BaseWebViewActivity;

/**
 * 活动界面
 */

public class ActiveWebActivity extends BaseWebViewActivity {
    /**
     * Passes an empty title. The extra is still present, so the base class shows an empty title
     * rather than the app name.
     */
    public static void launch(Context context, String url) {
        launchWithTitle(context, url, "");
    }

    public static void launchWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, ActiveWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back here, so the base class's history navigation in onBackPressed is never
        // reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
