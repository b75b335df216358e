/*
 * ButterKnife binding for HomeAdRegistVH: it looks up ivRegist in the source view, and unbind
 * clears that field once.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class HomeAdRegistVH_ViewBinding implements Unbinder {
  private HomeAdRegistVH target;

  @UiThread
  public HomeAdRegistVH_ViewBinding(HomeAdRegistVH target, View source) {
    this.target = target;

    target.ivRegist = Utils.findRequiredViewAsType(source, R.id.ivRegist, "field 'ivRegist'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeAdRegistVH target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegist = null;
  }
}
