/*
 * Connects LoginActivity's annotated view fields and its click handler to the views under a given
 * layout root, and undoes that wiring on unbind. The constructor looks up each required view by id
 * and assigns the three fields. It keeps the three clickable views in its own fields so their
 * listeners can be removed later. Each click is routed through a debouncing listener into
 * onViewClicked. unbind may run only once; it clears the target's view fields and every listener
 * it set.
 */
package com.renrorio.uslotto.module.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.view.CTextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivCloseView;

  private View btnLoginView;

  private View tvForgetPasswordView;

  /**
   * Each Utils lookup throws if the id is missing or the view has another type; the quoted string
   * names the field or method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
    target.ctlPhone = Utils.findRequiredViewAsType(source, R.id.ctl_phone, "field 'ctlPhone'", CTextInputLayout.class);
    target.ctlPassword = Utils.findRequiredViewAsType(source, R.id.ctl_password, "field 'ctlPassword'", CTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on login does not call presenter.login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is set to null on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRoot = null;
    target.ctlPhone = null;
    target.ctlPassword = null;

    // Removing the listeners drops the anonymous listener objects, which hold the final target
    // reference, from the views.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
