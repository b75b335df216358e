/*
 * Binds the views of LottoResultCheckDialog's layout to the dialog's fields with ButterKnife, and
 * sends clicks on five of them to the dialog's single onViewClick handler. The constructor looks
 * up each required view in source, casts it to the field's type and stores it on the target. Views
 * that also take clicks are kept in private fields so unbind can detach their listeners later.
 * unbind may run only once: it clears every field the constructor set, then removes the five
 * listeners.
 */
package com.renrorio.uslotto.module.main.other;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

/**
 * Holds the dialog until unbind; a null target marks the bindings as already cleared.
 */
public class LottoResultCheckDialog_ViewBinding implements Unbinder {
  private LottoResultCheckDialog target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields are nulled.
   */
  private View ivCloseView;

  private View tvSelectView;

  private View btnCheckView;

  private View ivResultCloseView;

  private View btnResetView;

  /**
   * Must run on the UI thread with a source view that contains every listed id. A missing id or a
   * view of the wrong class makes Utils throw, and the quoted description names the field in that
   * error.
   */
  @UiThread
  public LottoResultCheckDialog_ViewBinding(LottoResultCheckDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the raw view is needed
    // both for the cast and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap triggers
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this handler, so onViewClick must tell them apart by the
        // id of v.
        target.onViewClick(v);
      }
    });
    // Plain fields with no click handling go straight through findRequiredViewAsType.
    target.llUserNumber = Utils.findRequiredViewAsType(source, R.id.ll_user_number, "field 'llUserNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", CFontTextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CFontTextView.class);
    target.cbxSwitch = Utils.findRequiredViewAsType(source, R.id.cbx_switch, "field 'cbxSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClick'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.clCheckContainer = Utils.findRequiredViewAsType(source, R.id.cl_check_container, "field 'clCheckContainer'", ConstraintLayout.class);
    target.clResultContainer = Utils.findRequiredViewAsType(source, R.id.cl_result_container, "field 'clResultContainer'", ConstraintLayout.class);
    target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tvRewardTitle'", CFontTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_result_close, "field 'ivResultClose' and method 'onViewClick'");
    target.ivResultClose = Utils.castView(view, R.id.iv_result_close, "field 'ivResultClose'", ImageView.class);
    ivResultCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", CFontTextView.class);
    target.llLastResult = Utils.findRequiredViewAsType(source, R.id.ll_last_result, "field 'llLastResult'", LinearLayout.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.llYourNumber = Utils.findRequiredViewAsType(source, R.id.ll_your_number, "field 'llYourNumber'", LinearLayout.class);
    target.llWinContainer = Utils.findRequiredViewAsType(source, R.id.ll_win_container, "field 'llWinContainer'", LinearLayout.class);
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", CFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tvNumTip'", TextView.class);
    target.tvYourNumberTip = Utils.findRequiredViewAsType(source, R.id.tv_your_number_tip, "field 'tvYourNumberTip'", TextView.class);
  }

  /**
   * Reverses the constructor: nulls the target's view fields so the dialog holds no stale views,
   * then detaches and drops the five listeners.
   */
  @Override
  public void unbind() {
    LottoResultCheckDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a failure further down still leaves the
    // binding marked as cleared.
    this.target = null;

    target.ivClose = null;
    target.llUserNumber = null;
    target.tvSelect = null;
    target.tvDate = null;
    target.cbxSwitch = null;
    target.btnCheck = null;
    target.clCheckContainer = null;
    target.clResultContainer = null;
    target.tvRewardTitle = null;
    target.ivResultClose = null;
    target.tvLastResult = null;
    target.llLastResult = null;
    target.ivArrowRight = null;
    target.llYourNumber = null;
    target.llWinContainer = null;
    target.tvResultTip = null;
    target.btnReset = null;
    target.tvReward = null;
    target.tvTitle = null;
    target.tvNumTip = null;
    target.tvYourNumberTip = null;

    // The listeners capture target, so removing them keeps the views from holding the dialog after
    // unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    ivResultCloseView.setOnClickListener(null);
    ivResultCloseView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
