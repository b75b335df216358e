/*
 * Splash screen. initView sets a device-specific logo, shows progress, loads an optional ad and
 * asks the presenter for config and, on each language change, for language. The presenter reports
 * through callback: hideLoading hides progress, and onFinished starts a Handler-driven countdown.
 * Each tick message carries the remaining seconds in its what field. A zero tick or a tap on skip
 * calls openMain, which routes by a stored flag. onPause removes pending ticks and onResume
 * reposts one.
 */
package com.renrorio.uslotto.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.base.utils.PrefsUtils;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.common.utils.DeviceInfo;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.MainActivity;
import com.lib.base.BaseMvpActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> {

    @BindView(R.id.rooot)
    ConstraintLayout rooot;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_splash_ad)
    ImageView ivSplashAd;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    /**
     * Seconds shown in the skip label. It is also the what value of the next posted tick, so the
     * count travels inside the messages.
     */
    private int countdownSeconds = 4;
    /**
     * Set only once the countdown starts. onResume reposts a tick only when this is true, so
     * pausing before config loads schedules nothing.
     */
    private boolean countdownRunning = false;
    private CountdownHandler handler;
    /**
     * Given to the presenter in createPresenter, so presenter events drive the countdown and the
     * progress bar.
     */
    private NavigationCallback callback = new NavigationCallback() {
        @Override
        public void onFinished() {
            startCountdown();
        }

        @Override
        public void hideLoading() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Static with a weak reference, so queued delayed messages do not hold a finished activity. A
     * message whose activity was collected is dropped.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<SplashActivity> ref;

        CountdownHandler(SplashActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = ref.get();
            if (activity == null) return;
            activity.onCountdownTick(msg);
        }
    }

    private void setupSplashAd() {
        // When the ad is enabled, load its image and open the ad link on click.
        if (AreaManager.getInstance().isAdEnabled()) {
            ivSplashAd.setVisibility(View.VISIBLE);
            DrawableTypeRequest<String> imageRequest = Glide.with(LottoApplication.getAppContext())
                    .load(AreaManager.getInstance().getAdImageUrl());
            // SOURCE makes Glide cache the original downloaded image on disk.
            imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            imageRequest.into(ivSplashAd);
            ivSplashAd.setOnClickListener(v -> {
                // A stored type of "1" passes true to AdLauncher.openUrl; any other value, or no
                // value, passes false.
                String imgType = PrefsUtils.getString(context, "splash_ad_img_type");
                AdLauncher.openUrl(context, AreaManager.getInstance().getAdLink(), "1".equals(imgType));
            });
        }
    }

    private void startCountdown() {
        if (llSkip != null) llSkip.setVisibility(View.VISIBLE);
        if (tvSecond != null) tvSecond.setText(countdownSeconds + "s");
        // Each onFinished creates a new handler, and later ticks go through it.
        handler = new CountdownHandler(this);
        // Update local flag and schedule first tick
        countdownRunning = true;
        if (handler != null) {
            // Worked example: the start shows "4s" and posts what=4. Ticks at 1 to 4 s show 3, 2,
            // 1 and 0. The tick at 5 s carries 0 and opens main.
            handler.sendEmptyMessageDelayed(countdownSeconds, 1000);
        }
    }

    private void openMain() {
        // Until the location choice has been made once, it opens instead of main.
        if (PrefsUtils.getBoolean(context, "sp_has_location_setting")) {
            MainActivity.restart(context);
        } else {
            startActivity(new Intent(context, LocationTypeChooseActivity.class));
        }
        // Called in both branches so the splash is not returned to.
        finish();
    }

    private void onCountdownTick(Message msg) {
        if (handler == null) return;
        // Reading the count from the message keeps it in step after a pause and resume repost.
        countdownSeconds = msg.what;
        if (countdownSeconds <= 0) {
            openMain();
        } else {
            countdownSeconds--;
            if (tvSecond != null) {
                tvSecond.setText(countdownSeconds + "s");
            }
            // Each tick schedules the next one a second later, carrying the already decremented
            // count.
            handler.sendEmptyMessageDelayed(countdownSeconds, 1000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivLogo.setBackgroundResource(AdLauncher.getLogoRes(DeviceInfo.getDeviceType(this)));
        AreaManager.getInstance().addListener(this);
        progressBar.setVisibility(View.VISIBLE);
        setupSplashAd();
        presenter.loadConfig();
        // Observation follows this activity's lifecycle, and each emitted language code calls
        // loadLanguage with null.
        LanguageManager.getInstance().getLanguageLiveData().observe(this, languageCode -> {
            presenter.loadLanguage(null);
        });
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this, callback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing every message freezes the countdown while paused. countdownSeconds keeps
            // the value posted last.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null && countdownRunning) {
            // Resumes from the stored count. If a pause follows the tick that showed "3s", the
            // repost carries 3 and the count goes on from there.
            handler.sendEmptyMessageDelayed(countdownSeconds, 1000);
        }
    }

    @OnClick(R.id.ll_skip)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_skip:
                // Skip opens main at once. Any pending tick is removed when the finishing activity
                // pauses.
                openMain();
                break;
            default:
                break;
        }
    }
}
