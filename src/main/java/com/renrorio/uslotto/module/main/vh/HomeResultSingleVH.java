/*
 * Renders one lottery's latest-result card. bindLot fills the name, jackpot, cash option,
 * next-draw date and latest-result date from a LotBean, then calls a hook that subclasses may
 * override. updateCountdown steps the remaining time kept on the bound bean and can refresh the
 * time label, which bindLot resets to zeros. Clicks on the result area, the past-drawings link or
 * the top view open the results screen for the bound lot.
 */
package com.renrorio.uslotto.module.main.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.CountdownFormatter;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.bean.LotBean;
import com.renrorio.uslotto.module.result.ResultsActivity;
import com.lib.base.BaseViewHolder;
import com.lib.widgets.fonttype.CFontTextView;
import common.base.utils.DateFormatter;
import common.base.utils.DeviceUtils;

public class HomeResultSingleVH extends BaseViewHolder {

    @BindView(R.id.tv_lot_name)
    CFontTextView tvLotName;
    @BindView(R.id.tv_lot_jackpot)
    CFontTextView tvLotJackpot;
    @BindView(R.id.tv_lot_tip)
    CFontTextView tvLotTip;
    @BindView(R.id.tv_lot_nextdraw_date)
    CFontTextView tvLotNextdrawDate;
    @BindView(R.id.tv_lot_nextdraw_time)
    CFontTextView tvLotNextdrawTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_lot_latest_result_date)
    CFontTextView tvLotLatestResultDate;
    @BindView(R.id.ll_lot_latest_result_container)
    LinearLayout llLotLatestResultContainer;
    @BindView(R.id.tv_past_draw)
    TextView tvPastDraw;
    @BindView(R.id.top_click_view)
    View topClickView;

    /**
     * Visible to subclasses, so onLotBound overrides can read the bean just bound.
     */
    protected LotBean lot;

    /**
     * Read again at each bind, so it follows a language switch.
     */
    private String pendingText;

    public HomeResultSingleVH(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.ll_lot_latest_result_container, R.id.tv_past_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids share one action.
            case R.id.ll_lot_latest_result_container:
            case R.id.tv_past_draw:
                ResultsActivity.start(context, lot);
                break;
        }
    }

    // Steps the remaining time down by one and refreshes the label when asked to.
    public void updateCountdown(boolean update) {
        // A negative count stays pending at -1, and 0 is seeded from the parsed draw time minus
        // one. Any other value drops by one, and results of 0 or below are stored as -1. Example:
        // 2 becomes 1, then 0 is shown once and stored as -1, and the next call shows pending. A
        // missing draw time leaves the label unchanged here.
        if (lot != null) {
            if (!TextUtils.isEmpty(lot.nextdrawtime)) {
                long current;
                if (lot.dataRemainTime < 0) {
                    lot.showRemainTime = pendingText;
                    lot.dataRemainTime = -1;
                } else if (lot.dataRemainTime == 0) {
                    long drawTime;
                    try {
                        // A parse failure is caught and treated as 0, so the count goes straight
                        // to pending.
                        drawTime = Long.valueOf(lot.nextdrawtime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        drawTime = 0;
                    }
                    if (drawTime > 0) {
                        current = drawTime - 1;
                        lot.showRemainTime = CountdownFormatter.formatRemaining(context, current);
                        lot.dataRemainTime = current > 0 ? current : -1;
                    } else {
                        lot.showRemainTime = pendingText;
                        lot.dataRemainTime = -1;
                    }
                } else {
                    current = lot.dataRemainTime - 1;
                    lot.dataRemainTime = current > 0 ? current : -1;
                    lot.showRemainTime = CountdownFormatter.formatRemaining(context, current);
                }

                // With update false the bean advances without touching the label; a cleared
                // binding leaves the view null.
                if (tvLotNextdrawTime != null && update) {
                    tvLotNextdrawTime.setText(lot.showRemainTime);
                }
            }
        }
    }


    public void bindLot(final LotBean bean) {
        if (bean == null)
            return;
        lot = bean;
        // Fetched without a fallback text.
        pendingText = LanguageManager.getInstance().getText("pending");
        // A null name view means the bindings were cleared; the lot and pending text are still
        // stored.
        if (tvLotName != null) {
            // Set at each bind, so the rows reused after a language switch carry its text.
            tvPastDraw.setText(LanguageManager.getInstance().getText("past_drawings"));
            tvLotName.setText(DeviceUtils.localize(bean.name));
            tvLotJackpot.setText(TextUtils.isEmpty(bean.jackpot_format) ? "" : bean.jackpot_format);

            if (!TextUtils.isEmpty(bean.cashjackpot)) {
                tvLotTip.setVisibility(View.VISIBLE);
                String jpStr = TextUtils.isEmpty(bean.cash_jackpot_format) ? "" : bean.cash_jackpot_format;
                tvLotTip.setText(jpStr + " " + LanguageManager.getInstance().getText("cash_option"));
            } else
                tvLotTip.setVisibility(View.GONE);

            // Parsed, then reformatted from a date-time pattern to month/day/year; an empty parse
            // clears the label.
            String nextStr = DateFormatter.parseDate(bean.nextdrawdate);
            if (!TextUtils.isEmpty(nextStr)) {
                nextStr = DateFormatter.reformat(nextStr, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy");
                tvLotNextdrawDate.setText(LanguageManager.getInstance().getText("current_estimated_jackpot_for") + nextStr);
            } else {
                tvLotNextdrawDate.setText("");
            }
            topClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResultsActivity.start(context, lot);
                }
            });
            // Stays at zeros until updateCountdown runs with update true and writes the bean's
            // formatted time.
            tvLotNextdrawTime.setText("00:00:00");

            String latestDateStr = DateFormatter.parseDate(bean.drawtime);
            if (TextUtils.isEmpty(latestDateStr))
                tvLotLatestResultDate.setText("");
            else {
                latestDateStr = DateFormatter.reformat(latestDateStr, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy");
                tvLotLatestResultDate.setText(LanguageManager.getInstance().getText("result_for") + latestDateStr);
            }
            // Runs only when views are bound, after all labels are set.
            onLotBound();
        }
    }

    // Hook for subclasses, called after the lot has been bound.
    protected void onLotBound() {

    }
}
