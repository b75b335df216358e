/*
 * Butter Knife binding for SplashActivity. The constructor assigns the six required views to the
 * activity's fields and sends skip clicks through a debouncing listener to onViewClick. unbind
 * nulls those fields and the listener, and a second call throws.
 */
package com.renrorio.uslotto.module.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewLlSkip;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, so the layout must
    // supply every bound id.
    target.rooot = Utils.findRequiredViewAsType(source, R.id.rooot, "field 'rooot'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivSplashAd = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'ivSplashAd'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The skip view is kept separately so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClick'");
    target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
    viewLlSkip = view;
    // Debouncing stops a quick double tap from calling openMain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rooot = null;
    target.ivLogo = null;
    target.ivSplashAd = null;
    target.progressBar = null;
    target.llSkip = null;
    target.tvSecond = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    viewLlSkip.setOnClickListener(null);
    viewLlSkip = null;
  }
}
