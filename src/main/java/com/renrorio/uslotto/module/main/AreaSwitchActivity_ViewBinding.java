/*
 * Binds AreaSwitchActivity's list and description views and wires the close button to
 * onViewClicked through a debouncing listener. unbind clears both fields and removes the listener,
 * and throws if called twice.
 */
package com.renrorio.uslotto.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class AreaSwitchActivity_ViewBinding implements Unbinder {
  private AreaSwitchActivity target;

  private View ivCloseView;

  public AreaSwitchActivity_ViewBinding(final AreaSwitchActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AreaSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvDesc = null;

    // Removing the listener drops the reference that runs from the close view back to the
    // activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
