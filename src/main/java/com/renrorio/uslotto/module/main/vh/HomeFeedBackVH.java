/*
 * Home list card with a title and description; tapping anywhere on it starts an email using the
 * ad_feed_back string.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.lib.base.BaseViewHolder;

public class HomeFeedBackVH extends BaseViewHolder {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvDesc) TextView tvDesc;

    public HomeFeedBackVH(View rootView) {
        super(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AdLauncher.sendEmail(context, context.getString(R.string.ad_feed_back));
            }
        });
    }

    /**
     * The caller supplies both texts; the click behaviour set in the constructor is not affected.
     */
    public void setContent(String title, String desc) {
        tvTitle.setText(title);
        tvDesc.setText(desc);
    }
}
