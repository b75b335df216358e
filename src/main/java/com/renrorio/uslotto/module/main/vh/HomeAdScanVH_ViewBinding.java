/*
 * ButterKnife binding for HomeAdScanVH: it looks up btnTry, stores it on the holder, and routes
 * its clicks to onViewClicked. unbind clears the field and detaches the listener, and may run only
 * once.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontButton;

public class HomeAdScanVH_ViewBinding implements Unbinder {
  private HomeAdScanVH target;

  /**
   * Kept so unbind can detach the click listener after target.btnTry has been nulled.
   */
  private View btnTryView;

  @UiThread
  public HomeAdScanVH_ViewBinding(HomeAdScanVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTry, "field 'btnTry' and method 'onViewClicked'");
    target.btnTry = Utils.castView(view, R.id.btnTry, "field 'btnTry'", CFontButton.class);
    btnTryView = view;
    // The debounced listener drops rapid repeat taps, so a double tap opens the photo screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeAdScanVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTry = null;

    // The listener captures target, so removing it stops the button from keeping the view holder
    // reachable.
    btnTryView.setOnClickListener(null);
    btnTryView = null;
  }
}
