/*
 * Builds the side menu: click handlers open the bet page, language screen, feedback, FAQ and about
 * pages, and request a session. Some labels are reset from LanguageManager whenever the language
 * changes. A UserManager listener is added in initView and removed in onDestroyView. Most clicks
 * come through MenuFragment_ViewBinding, but tvTest is wired by hand here.
 */
package com.renrorio.uslotto.module.main.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.language.LanguageActivity;
import com.renrorio.uslotto.module.main.presenter.MenuPresenter;
import com.renrorio.uslotto.webview.ActiveWebActivity;
import com.renrorio.uslotto.webview.TestWebActivity;
import com.lib.base.BaseFragment;
import com.lib.widgets.fonttype.CFontTextView;

public class MenuFragment extends BaseFragment<MenuPresenter> {
    @BindView(R.id.tv_lotto_bet)
    CFontTextView tvLottoBet;
    @BindView(R.id.tv_feedback)
    CFontTextView tvSupport;
    @BindView(R.id.tv_faq)
    CFontTextView tvFaq;
    @BindView(R.id.tv_play_responsibiliy)
    CFontTextView tvPlayResponsibiliy;
    @BindView(R.id.tv_language)
    CFontTextView tvLanguage;
    @BindView(R.id.tv_about)
    CFontTextView tvAbout;
    @BindView(R.id.tv_test)
    CFontTextView tvTest;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initView() {
        // Added here and removed in onDestroyView, so the manager does not keep the fragment after it is
        // gone.
        UserManager.getInstance().addListener(sessionListener);


        // tvTest is bound without @OnClick, so its click is set here and opens TestWebActivity
        // with an empty string.
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestWebActivity.launch(getActivity(), "");
            }
        });

        // Resets four labels from LanguageManager keys on each language value. The responsibility
        // label reads the rate_this_app key, and tvLottoBet and tvAbout are left unchanged.
        LanguageManager.getInstance().getLanguageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvSupport.setText(LanguageManager.getInstance().getString("feedback_title"));
                tvFaq.setText(LanguageManager.getInstance().getString("faq"));
                tvPlayResponsibiliy.setText(LanguageManager.getInstance().getString("rate_this_app"));
                tvLanguage.setText(LanguageManager.getInstance().getString("language"));
            }
        });
    }

    /**
     * onUserChanged has an empty body, so user changes do nothing in this fragment.
     */
    private UserManager.Listener sessionListener = new UserManager.Listener() {
        @Override
        public void onUserChanged() {
        }
    };
    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenter(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserManager.getInstance().removeListener(sessionListener);
    }

    /**
     * Bet and FAQ take their addresses from AreaManager, feedback from the feedback_url resource,
     * and the language screen is started directly.
     */
    @OnClick({R.id.tv_lotto_bet, R.id.tv_language, R.id.tv_feedback, R.id.tv_faq, R.id.tv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lotto_bet:
                AdLauncher.openUrl(mActivity, AreaManager.getInstance().getBetUrl());
                break;
            case R.id.tv_language:
                LanguageActivity.start(getActivity());
                break;
            case R.id.tv_feedback:
                AdLauncher.openFeedback(mActivity, mActivity.getString(R.string.feedback_url));
                break;
            case R.id.tv_faq:
                ActiveWebActivity.launchWithTitle(getActivity(), AreaManager.getInstance().getFaqUrl(), getString(R.string.faq));
                break;
            case R.id.tv_about:
                // About opens a fixed address in ActiveWebActivity, titled from the about string
                // resource.
                ActiveWebActivity.launchWithTitle(getActivity(), "http://www.baidu.com", getString(R.string.about));
                break;
        }
    }


    /**
     * Bound only to tv_play_responsibiliy, so the id check passes whenever the binding calls it.
     */
    @OnClick(R.id.tv_play_responsibiliy)
    public void onViewClickRequestSeesion(View view) {

        if (view.getId() == R.id.tv_play_responsibiliy) {

            AdLauncher.requestSession();
        }

    }
}
