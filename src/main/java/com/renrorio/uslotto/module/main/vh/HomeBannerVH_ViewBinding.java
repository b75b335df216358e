/*
 * ButterKnife binding for HomeBannerVH: it looks up mBanner, stores it on the holder, and unbind
 * clears it exactly once.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.youth.banner.Banner;

public class HomeBannerVH_ViewBinding implements Unbinder {
  private HomeBannerVH target;

  @UiThread
  public HomeBannerVH_ViewBinding(HomeBannerVH target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    HomeBannerVH target = this.target;
    // unbind throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
