/*
 * Connects HomeResultSingleVH to its layout. The constructor finds each annotated view by id in
 * the item view, casts it and stores it on the holder, and routes clicks on the latest-result
 * container and the past-drawings text to onViewClicked. A missing id fails at construction with a
 * message naming the field. unbind nulls the fields, removes both listeners, and throws if called
 * again.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class HomeResultSingleVH_ViewBinding implements Unbinder {
  private HomeResultSingleVH target;

  /**
   * Held so unbind can detach their click listeners.
   */
  private View llLotLatestResultContainerView;
  private View tvPastDrawView;

  public HomeResultSingleVH_ViewBinding(final HomeResultSingleVH target, View source) {
    this.target = target;

    View view;
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", CFontTextView.class);
    target.tvLotJackpot = Utils.findRequiredViewAsType(source, R.id.tv_lot_jackpot, "field 'tvLotJackpot'", CFontTextView.class);
    target.tvLotTip = Utils.findRequiredViewAsType(source, R.id.tv_lot_tip, "field 'tvLotTip'", CFontTextView.class);
    target.tvLotNextdrawDate = Utils.findRequiredViewAsType(source, R.id.tv_lot_nextdraw_date, "field 'tvLotNextdrawDate'", CFontTextView.class);
    target.tvLotNextdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_lot_nextdraw_time, "field 'tvLotNextdrawTime'", CFontTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvLotLatestResultDate = Utils.findRequiredViewAsType(source, R.id.tv_lot_latest_result_date, "field 'tvLotLatestResultDate'", CFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lot_latest_result_container, "field 'llLotLatestResultContainer' and method 'onViewClicked'");
    target.llLotLatestResultContainer = Utils.castView(view, R.id.ll_lot_latest_result_container, "field 'llLotLatestResultContainer'", LinearLayout.class);
    llLotLatestResultContainerView = view;
    // The debouncing listener filters rapid repeat clicks. Both listeners forward to the same
    // handler, which opens results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_past_draw, "field 'tvPastDraw' and method 'onViewClicked'");
    target.tvPastDraw = Utils.castView(view, R.id.tv_past_draw, "field 'tvPastDraw'", TextView.class);
    tvPastDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The top view gets its click listener from bindLot, not from this binding.
    target.topClickView = Utils.findRequiredView(source, R.id.top_click_view, "field 'topClickView'");
  }

  @Override
  public void unbind() {
    HomeResultSingleVH target = this.target;
    // Checked before clearing, so a repeated call fails at once instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the name view null, the holder's bindLot skips drawing.
    target.tvLotName = null;
    target.tvLotJackpot = null;
    target.tvLotTip = null;
    target.tvLotNextdrawDate = null;
    target.tvLotNextdrawTime = null;
    target.viewLine = null;
    target.tvLotLatestResultDate = null;
    target.llLotLatestResultContainer = null;
    target.tvPastDraw = null;
    target.topClickView = null;

    // Detached so the views stop calling into the holder.
    llLotLatestResultContainerView.setOnClickListener(null);
    llLotLatestResultContainerView = null;
    tvPastDrawView.setOnClickListener(null);
    tvPastDrawView = null;
  }
}
