/*
 * Connects HomeRecommVH to its layout. The constructor finds each annotated view by id inside the
 * item view, casts it to the field's type and stores it on the holder, and wires four views to the
 * holder's onViewClicked. Each lookup is required, so a layout missing any of these ids fails at
 * construction with a message naming the field. unbind reverses the work by nulling every field
 * and detaching the four listeners, and it may be called only once.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;
import com.lib.widgets.view.FlowLayout;

public class HomeRecommVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind nulls it, which also marks the bindings as cleared.
   */
  private HomeRecommVH target;

  /**
   * Kept so unbind can detach the click listener from each clicked view.
   */
  private View btnCheckNumberView;
  private View tvCheckNumberView;
  private View ivMoreView;
  private View flowLayoutView;

  public HomeRecommVH_ViewBinding(final HomeRecommVH target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once as a plain view, then cast to the field
    // type, kept for unbind and given a listener.
    View view;
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", CFontTextView.class);
    target.tvLotJackpot = Utils.findRequiredViewAsType(source, R.id.tv_lot_jackpot, "field 'tvLotJackpot'", CFontTextView.class);
    target.tvLotTip = Utils.findRequiredViewAsType(source, R.id.tv_lot_tip, "field 'tvLotTip'", CFontTextView.class);
    target.tvLotNextdrawDate = Utils.findRequiredViewAsType(source, R.id.tv_lot_nextdraw_date, "field 'tvLotNextdrawDate'", CFontTextView.class);
    target.tvLotNextdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_lot_nextdraw_time, "field 'tvLotNextdrawTime'", CFontTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvLotLatestResultDate = Utils.findRequiredViewAsType(source, R.id.tv_lot_latest_result_date, "field 'tvLotLatestResultDate'", CFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_number, "field 'btnCheckNumber' and method 'onViewClicked'");
    target.btnCheckNumber = Utils.castView(view, R.id.btn_check_number, "field 'btnCheckNumber'", Button.class);
    btnCheckNumberView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_number, "field 'tvCheckNumber' and method 'onViewClicked'");
    target.tvCheckNumber = Utils.castView(view, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    tvCheckNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvLotMovementsTip = Utils.findRequiredViewAsType(source, R.id.tv_lot_movements_tip, "field 'tvLotMovementsTip'", CFontTextView.class);
    target.tvHotTip = Utils.findRequiredViewAsType(source, R.id.tv_hot_tip, "field 'tvHotTip'", CFontTextView.class);
    target.llHotResult = Utils.findRequiredViewAsType(source, R.id.ll_hot_result, "field 'llHotResult'", LinearLayout.class);
    target.tvColdTip = Utils.findRequiredViewAsType(source, R.id.tv_cold_tip, "field 'tvColdTip'", CFontTextView.class);
    target.llColdResult = Utils.findRequiredViewAsType(source, R.id.ll_cold_result, "field 'llColdResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // Clicks on the more icon are forwarded to onViewClicked like the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.topClickView = Utils.findRequiredView(source, R.id.top_click_view, "field 'topClickView'");
    view = Utils.findRequiredView(source, R.id.flow_layout, "field 'flowLayout' and method 'onViewClicked'");
    target.flowLayout = Utils.castView(view, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    flowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeRecommVH target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // After this the holder's name view is null, which its bindLot treats as the signal to skip
    // all drawing.
    target.tvLotName = null;
    target.tvLotJackpot = null;
    target.tvLotTip = null;
    target.tvLotNextdrawDate = null;
    target.tvLotNextdrawTime = null;
    target.viewLine = null;
    target.tvLotLatestResultDate = null;
    target.btnCheckNumber = null;
    target.tvCheckNumber = null;
    target.tvLotMovementsTip = null;
    target.tvHotTip = null;
    target.llHotResult = null;
    target.tvColdTip = null;
    target.llColdResult = null;
    target.ivMore = null;
    target.ivCollect = null;
    target.topClickView = null;
    target.flowLayout = null;

    // Listeners are removed so the views no longer call into the holder.
    btnCheckNumberView.setOnClickListener(null);
    btnCheckNumberView = null;
    tvCheckNumberView.setOnClickListener(null);
    tvCheckNumberView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    flowLayoutView.setOnClickListener(null);
    flowLayoutView = null;
  }
}
