/*
 * Butter Knife binding for LocationTypeChooseActivity. The constructor finds both buttons in the
 * source view, assigns them to the activity's fields and sends their clicks through debouncing
 * listeners to onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.renrorio.uslotto.module.splash;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class LocationTypeChooseActivity_ViewBinding implements Unbinder {
  private LocationTypeChooseActivity target;

  private View viewBtnGps;

  private View viewBtnManua;

  public LocationTypeChooseActivity_ViewBinding(final LocationTypeChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_gps, "field 'btnGps' and method 'onViewClicked'");
    target.btnGps = Utils.castView(view, R.id.btn_gps, "field 'btnGps'", Button.class);
    viewBtnGps = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start locating
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manua, "field 'btnManua' and method 'onViewClicked'");
    target.btnManua = Utils.castView(view, R.id.btn_manua, "field 'btnManua'", Button.class);
    viewBtnManua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationTypeChooseActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGps = null;
    target.btnManua = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewBtnGps.setOnClickListener(null);
    viewBtnGps = null;
    viewBtnManua.setOnClickListener(null);
    viewBtnManua = null;
  }
}
