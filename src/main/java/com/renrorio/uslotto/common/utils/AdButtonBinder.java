package com.renrorio.uslotto.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.AdChildBean;

/**
 * Gives a lottery card's action button its look: orange while it plays the card's ad, green while
 * it checks numbers or opens the results.
 */
public class AdButtonBinder {

    public static void bind(Context context, Button button, AdChildBean ad) {
        boolean playsAd = AreaManager.getInstance().isAdEnabled() && ad != null && !TextUtils.isEmpty(ad.url);
        button.setBackgroundColor(ContextCompat.getColor(context, playsAd ? R.color.c2_orange : R.color.c1_green));
        button.setTextColor(ContextCompat.getColor(context, R.color.white));
    }
}
