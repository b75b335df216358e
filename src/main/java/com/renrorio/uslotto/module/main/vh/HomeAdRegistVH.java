/*
 * Ad card on the home list whose image opens a page for logged-in users and the login screen for
 * everyone else.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.login.LoginActivity;
import com.renrorio.uslotto.webview.ActiveWebActivity;
import com.lib.base.BaseViewHolder;

public class HomeAdRegistVH extends BaseViewHolder {

    @BindView(R.id.ivRegist) ImageView ivRegist;

    public HomeAdRegistVH(View rootView) {
        super(rootView);
        ivRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked on each tap rather than once at bind time, so the card
                // works correctly after the user logs in or out.
                if (UserManager.getInstance().isLogin()) {
                    ActiveWebActivity.launchWithTitle(context, UrlConfig.REGIST_URL, context.getString(R.string.goto_result));
                } else {
                    LoginActivity.start(context);
                }
            }
        });
    }

    public void refresh() {

    }

}
